/*
 * Geometric preprocessing of handwritten ink; each method builds new strokes instead of altering
 * its input. The normalize methods derive an offset and scale from the BoundingBox and an optional
 * guideline, then pass them to moveAndScale, which maps each point to (p + d) * scale. getSubInk
 * and getDelayedStrokeOrder treat ink.cuts() as boundaries between numbered segments.
 * resampleLinearInterpolation respaces points evenly along each stroke, and
 * smoothInkRectangleFilter averages neighbouring points.
 */
package com.google.research.handwriting.base;

import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class InkUtils
{
  public static StrokeList normalizeY(StrokeList ink)
  {
    return normalizeY(ink, 0.0F);
  }

  public static StrokeList normalizeY(StrokeList ink, float margin)
  {
    BoundingBox inkBoundingBox = new BoundingBox(ink);

    float height = inkBoundingBox.getHeight();

    float dx = -inkBoundingBox.left();
    float dy = -inkBoundingBox.top();

    // Moves the top-left corner to the origin and fits the height plus a margin into 1, with the
    // extra space below the ink. Height 50 and margin 0.1 give scale 1/60, so y spans 0 to about
    // 0.83.
    float scale = 1.0F / (height + height * margin * 2.0F);

    return moveAndScale(ink, dx, dy, scale);
  }

  public static StrokeList normalizeWritingGuide(StrokeList ink, float guideLineY, float guideLineHeight)
  {
    // A guideline height under 1e-6 falls back to normalizeY. Otherwise only x is shifted, and
    // both axes are divided by the guideline height.
    if ((guideLineHeight < 1.E-006D) || (guideLineHeight < 1.E-006D)) {
      return normalizeY(ink);
    }

    BoundingBox inkBoundingBox = new BoundingBox(ink);

    float dx = -inkBoundingBox.left();
    float scale = 1.0F / guideLineHeight;

    return moveAndScale(ink, dx, 0.0F, scale);
  }

  public static StrokeList normalizeHeuristic(StrokeList ink, float guideLineY, float guideLineHeight, float confidentHeight)
  {
    boolean useGuideline = !(guideLineHeight < (1.1754944E-38F)) && !(guideLineHeight < (1.1754944E-38F));

    BoundingBox inkBoundingBox = new BoundingBox(ink);
    float inkHeight = inkBoundingBox.getHeight();

    float dx = inkBoundingBox.left();
    float dy = 0.0F;

    float height;

    // A guideline shorter than the ink is replaced by the ink's own height, with its top-left
    // corner at the origin. Otherwise the guideline height is used and y is not shifted.
    if (useGuideline && guideLineHeight < inkHeight)
    {
      height = inkHeight;
      dy = inkBoundingBox.top();
      dx = inkBoundingBox.left();
    }
    else
    {
      height = guideLineHeight;
    }

    // Raising confidentHeight to at least 1 keeps the box from being smaller than the ink.
    // Example: with inkHeight 20, confidentHeight 2 and no guideline, height is 40 and dy is top -
    // 10, so the ink spans 0.25 to 0.75 vertically.
    if (confidentHeight < 1.0F) {
      confidentHeight = 1.0F;
    }
    // Without a usable guideline, or with one much taller than the ink, center the ink in a box of confidentHeight * inkHeight
    if (!useGuideline || guideLineHeight > confidentHeight * inkHeight) {
      height = confidentHeight * inkHeight;
      dx = inkBoundingBox.left() - 0.5F * (confidentHeight - 1.0F) * inkHeight;
      dy = inkBoundingBox.top() - 0.5F * (confidentHeight - 1.0F) * inkHeight;
    }

    // dx and dy hold the point that should land on the origin, hence the negation.
    return moveAndScale(ink, -dx, -dy, 1.0F / height);
  }

  public static StrokeList moveAndScale(StrokeList ink, float dx, float dy, float scale)
  {
    StrokeList result = new StrokeList(ink.size());
    for (Stroke stroke : (Iterable<Stroke>) ink) {
      result.add(moveAndScale(stroke, dx, dy, scale));
    }
    return result;
  }

  public static Stroke moveAndScale(Stroke stroke, float dx, float dy, float scale)
  {
    Stroke result = new Stroke(stroke.size());
    for (Stroke$Point point : (Iterable<Stroke$Point>) stroke)
      result.addPoint((point.x + dx) * scale, (point.y + dy) * scale, point.t, point.p);

    return result;
  }

  /**
   * This is the point a quarter of the way from the left edge to the right edge; left 0 and right
   * 100 give 25.
   */
  private static Float weightedHorizontal(BoundingBox box)
  {
    return new Float(0.75F * box.left() + 0.25F * box.right());
  }

  private static boolean isBefore(StrokeList$Cut a, StrokeList$Cut b)
  {
    return (a.stroke < b.stroke) || ((a.stroke == b.stroke) && (a.point < b.point));
  }

  /**
   * Steps one point forward, wrapping to point 0 of the next stroke; cut.stroke must be a valid
   * index for get. The result may pass the last stroke, and isBefore still compares it by stroke
   * first.
   */
  private static StrokeList$Cut nextCut(StrokeList strokes, StrokeList$Cut cut)
  {
    int stroke = cut.stroke;
    int point = cut.point + 1;
    if (point >= strokes.get(stroke).size()) {
      stroke++;
      point = 0;
    }
    return new StrokeList$Cut(stroke, point, cut.cost, cut.type);
  }

  /**
   * Segment i runs from cut i-1 to cut i; segment 0 starts at the first point and segment n ends
   * after the last point. Consecutive indices merge into one span, so {1, 2, 4} yields spans 1-2
   * and 4. Each span is copied into a new Stroke, and another Stroke starts whenever the walk
   * enters a later input stroke.
   */
  public static StrokeList getSubInk(StrokeList ink, TreeSet cuts)
  {
    StrokeList subInk = new StrokeList();

    int n = ink.cuts().size();

    int nStrokes = ink.size();
    int size = cuts.size();
    int[] arrayCuts = new int[cuts.size()];
    int rank = 0;
    for (Iterator rankId = cuts.iterator(); rankId.hasNext(); rank++) {
      arrayCuts[rank] = (Integer)rankId.next();
    }
    for (int i = 0; i < size; i++) {
      int indexStart = arrayCuts[i];
      while ((i + 1 < size) && (arrayCuts[(i + 1)] - arrayCuts[i] == 1)) {
        i++;
      }
      int indexEnd = arrayCuts[i];

      StrokeList$Cut subStart = indexStart == 0 ? new StrokeList$Cut(0, 0) : ink.cuts().get(indexStart - 1);
      // For the last segment the end lies one past the final point, so isBefore still includes
      // that point.
      StrokeList$Cut subEnd = indexEnd == n ? new StrokeList$Cut(nStrokes - 1, ink.getLast().size()) : ink.cuts().get(indexEnd);

      Stroke cutStroke = ink.get(subStart.stroke);
      Stroke stroke = new Stroke();
      subInk.add(stroke);
      for (StrokeList$Cut currentCut = subStart; 
        isBefore(
        currentCut, subEnd); 
        currentCut = 
        nextCut(ink, currentCut))
      {
        stroke.addPoint(cutStroke.get(currentCut.point));

        StrokeList$Cut nextCut = nextCut(ink, currentCut);
        // A new output stroke opens only when the next point lies in a later input stroke and is
        // still inside the span.
        if ((nextCut.stroke <= currentCut.stroke) || 
          (!isBefore(nextCut, 
          subEnd))) continue;
        cutStroke = ink.get(nextCut.stroke);
        stroke = new Stroke();
        subInk.add(stroke);
      }

    }

    return subInk;
  }

  public static List getDelayedStrokeOrder(StrokeList ink)
  {
    // Each of the cuts+1 segments is scored by weightedHorizontal of its box, and the indices are
    // returned in the order CostComparator sorts them.
    ArrayList costs = new ArrayList(ink.cuts().size());
    TreeSet subset = new TreeSet();
    for (int i = 0; i < ink.cuts().size() + 1; i++) {
      subset.clear();
      subset.add(Integer.valueOf(i));
      BoundingBox boundingBox = new BoundingBox(getSubInk(ink, subset));
      float cost = weightedHorizontal(boundingBox).floatValue();
      costs.add(new CostIndexPair(cost, i));
    }

    Collections.sort(costs, new CostComparator());

    List order = new ArrayList();
    for (CostIndexPair costIndexPair : (List<CostIndexPair>) costs) {
      order.add(Integer.valueOf(costIndexPair.index));
    }
    return order;
  }

  public static StrokeList resampleLinearInterpolation(StrokeList oldInk, float delta, int maxFactor)
  {
    // Empty ink returns null, and empty strokes are left out of the result.
    if (oldInk.size() == 0) {
      return null;
    }

    StrokeList result = new StrokeList(oldInk.size());
    for (Iterator strokeIterator = oldInk.iterator(); strokeIterator.hasNext(); ) { Stroke oldStroke = (Stroke)strokeIterator.next();
      if (!oldStroke.isEmpty()) {
        float[] lengths = new float[oldStroke.size()];
        float[] offset = new float[oldStroke.size()];

        Stroke$Point prev = null;
        int c = 0;
        for (Stroke$Point p : (Iterable<Stroke$Point>) oldStroke) {
          if (prev != null) {
            float dx = prev.x - p.x;
            float dy = prev.y - p.y;

            // lengths holds each point's distance from its predecessor and offset the cumulative
            // arc length, with offset[0] left at 0.
            lengths[c] = FloatMath.sqrt(dx * dx + dy * dy);

            offset[c] = (offset[(c - 1)] + lengths[c]);
          }

          prev = p;
          c++;
        }

        float length = offset[(offset.length - 1)];

        // n is the number of equal steps. Example: length 10 and delta 3 give n = 4 and newDelta
        // 2.5, with points at 0, 2.5, 5, 7.5 and 10. With maxFactor 1 and 3 input points, the
        // 5-point result is capped to n = 2.
        int n = (int)FloatMath.ceil(length / delta);
        if ((maxFactor > 0) && (n + 1 > maxFactor * oldStroke.size())) {
          n = maxFactor * oldStroke.size() - 1;
        }

        float newDelta = 0.0F;
        // A zero-length stroke keeps n at 0 and gets only its first point.
        if (n > 0) {
          newDelta = length / n;
        }
        Stroke newStroke = new Stroke(n + 1, oldStroke.isPenDown());
        result.add(newStroke);

        Iterator oldStrokeIterator = oldStroke.iterator();
        Stroke$Point curP = (Stroke$Point)oldStrokeIterator.next();
        newStroke.addPoint(curP.x, curP.y, curP.t, curP.p);
        Stroke$Point lastP = null;

        c = 0;
        float s = 0.0F;

        for (int i = 1; i <= n; i++) {
          s += newDelta;

          // Advances until offset[c] is at least s, so that s lies between offset[c-1] and
          // offset[c].
          while ((oldStrokeIterator.hasNext()) && (s > offset[c])) {
            lastP = curP;
            curP = (Stroke$Point)oldStrokeIterator.next();

            c++;
          }
          float lastDist = Math.abs(s - offset[(c - 1)]);
          float curDist = Math.abs(offset[c] - s);
          float denominator = lastDist + curDist;

          // Linear interpolation of x, y, t and p, where each endpoint is weighted by the distance
          // to the other one.
          newStroke.addPoint(
            (lastDist * curP.x + curDist * lastP.x) / denominator, (lastDist * curP.y + curDist * lastP.y) / denominator, (lastDist * curP.t + curDist * lastP.t) / denominator, (lastDist * curP.p + curDist * lastP.p) / denominator);
        }
      } }

    return result;
  }

  public static StrokeList smoothInkRectangleFilter(StrokeList oldInk, int halfMaskLength)
  {
    // Box filter of width 2h+1: every weight is 1, so each point becomes the plain mean of its
    // neighbours.
    float[] kernel = new float[halfMaskLength * 2 + 1];

    Arrays.fill(kernel, 1.0F);

    return smoothWithKernel(oldInk, kernel);
  }

  private static StrokeList smoothWithKernel(StrokeList oldInk, float[] kernel)
  {
    StrokeList result = new StrokeList(oldInk.size());
    for (Iterator strokeIterator = oldInk.iterator(); strokeIterator.hasNext(); ) { Stroke oldStroke = (Stroke)strokeIterator.next();
      int nPoints = oldStroke.size();
      Stroke newStroke = new Stroke(nPoints, oldStroke.isPenDown());
      result.add(newStroke);

      // For a kernel of length 2h+1 this gives h before and h+1 (exclusive) after, so the offsets
      // run from -h to h.
      int nNeighborsBefore = kernel.length / 2;
      int nNeighborsAfter = (kernel.length + 1) / 2;

      float[] x = new float[oldStroke.size()];
      float[] y = new float[oldStroke.size()];
      int c = 0;
      for (Stroke$Point point : (Iterable<Stroke$Point>) oldStroke) {
        x[c] = point.x;
        y[c] = point.y;
        c++;
      }

      c = 0;
      for (Stroke$Point point : (Iterable<Stroke$Point>) oldStroke) {
        float newX = 0.0F;
        float newY = 0.0F;

        float weight = 0.0F;

        for (int i = -nNeighborsBefore; i < nNeighborsAfter; i++) {
          // Neighbours outside the stroke are skipped and weight counts only the ones used. With h
          // = 1, the first point becomes the mean of points 0 and 1.
          if ((c + i < 0) || (c + i >= nPoints))
            continue;
          newX += kernel[(i + nNeighborsBefore)] * x[(c + i)];
          newY += kernel[(i + nNeighborsBefore)] * y[(c + i)];
          weight += kernel[(i + nNeighborsBefore)];
        }

        // Only x and y are smoothed; t and p stay unchanged.
        newStroke.addPoint(newX / weight, newY / weight, point.t, point.p);

        c++;
      }
    }
    return result;
  }
}
