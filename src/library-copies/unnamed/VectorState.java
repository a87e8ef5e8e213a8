/*
 * Holds the shared state for drawing a vector image: a tree of groups and paths under rootGroup,
 * the viewport size that path coordinates are written in, an overall alpha, and scratch matrices,
 * paths and paints that are reused on every draw. drawGroup walks the tree depth first and
 * composes each group's local matrix onto its parent's. For each path it decodes the command nodes
 * into an android Path with fromPathData and scales the result from viewport units to the target
 * width and height. It then either clips the canvas with that path or fills and strokes it. The
 * scratch objects are fields, so each path's work overwrites the same renderMatrix, pathData,
 * renderedPath and paints, while the copy constructor builds fresh ones.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

final class VectorState {
   
   public static final Matrix IDENTITY_MATRIX = new Matrix();

   /** The target render matrix **/
   public final Matrix renderMatrix;

   /** The intermediate path object to avoid memory allocations **/
   public final Path pathData;

   /** The intermediate path object to avoid memory allocations **/
   public final Path renderedPath;

   /** The intermediate path measure to avoid memory allocations **/
   public PathMeasure pathMeasure;

   public float baseWidth;
   public float baseHeight;
   /**
    * Viewport size is the coordinate space the path data is written in; drawGroup divides the
    * target width and height by these values, so a 24 by 24 viewport drawn at 48 by 96 pixels
    * scales x by 2 and y by 4.
    */
   public float viewportWidth;
   public float viewportHeight;

   /**
    * Overall opacity on a 0 to 255 scale, 0xFF when constructed.
    */
   public int rootAlpha;
   public int changingConfigurations;

   /** The root group of all groups and paths **/
   public final VectorGroup rootGroup;

   /** The supported drawable ID **/
   public String rootName;

   /** The paint to draw the rasterized path **/
   public Paint fillPaint;

   /** The paint to draw the path stroke **/
   public Paint strokePaint;

   /** Sequential mapping from IDs to objects **/
   public final kz<String, Object> namedObjects;

   public VectorState() {
      this.renderMatrix = new Matrix();
      this.baseWidth = 0;
      this.baseHeight = 0;
      this.viewportWidth = 0;
      this.viewportHeight = 0;
      this.rootAlpha = 0xFF;
      this.rootName = null;
      this.namedObjects = new kz<>();
      this.rootGroup = new VectorGroup();
      this.pathData = new Path();
      this.renderedPath = new Path();
   }

   public final void setRootAlpha(int alpha) {
      this.rootAlpha = alpha;
   }

   public final int getRootAlpha() {
      return rootAlpha;
   }

   /**
    * Converts a 0 to 1 fraction to the 0 to 255 scale by truncation, so 0.5f stores 127 and
    * getAlpha then returns about 0.498 rather than 0.5.
    */
   public final void setAlpha(float alpha) {
      setRootAlpha((int) (255 * alpha));
   }

   public final float getAlpha() {
      return getRootAlpha() / 255.0f;
   }

   /**
    * Builds new scratch paths from the source's, a new empty map, and a root group copied from the
    * source's with that new map passed in, so the copy's named objects come from its own tree.
    */
   public VectorState(VectorState copyFrom) { 
      this.renderMatrix = new Matrix();
      this.namedObjects = new kz<>();
      this.rootGroup = new VectorGroup(copyFrom.rootGroup, namedObjects);
      this.pathData = new Path(copyFrom.pathData);
      this.renderedPath = new Path(copyFrom.renderedPath);
      baseWidth = copyFrom.baseWidth;
      baseHeight = copyFrom.baseHeight;
      viewportWidth = copyFrom.viewportWidth;
      viewportHeight = copyFrom.viewportHeight;
      changingConfigurations = copyFrom.changingConfigurations;
      rootAlpha = copyFrom.rootAlpha;
      rootName = copyFrom.rootName;
      // Registers the copied state itself under the root name, so lookups by that name reach this
      // state.
      if (copyFrom.rootName != null) {
         namedObjects.put(copyFrom.rootName, this);
      }
   }

   /**
    * Copies the path data into the path.
    * @param renderedPath the target path
    * @param pathData the source path data
    */
   private final static void fromPathData(Path renderedPath, PathNode[] pathData) {
      // current carries six values from node to node: the current point (0, 1), the last control
      // point used to reflect S, s, T and t (2, 3), and the start of the current subpath that Z
      // returns to (4, 5).
      float[] current = new float[6];
      // Starting as 'm' means a leading S or T finds no previous curve and uses the current point
      // as its first control point.
      char previousCommand = 'm';

      for (int i = 0; i < pathData.length; i++) {
         // fetch the command
         char command = pathData[i].type;
         float[] params = pathData[i].params;
         float currentX = current[0];
         float currentY = current[1];
         float ctrlPointX = current[2];
         float ctrlPointY = current[3];
         float currentSegmentStartX = current[4];
         float currentSegmentStartY = current[5];
         // assume 2 parameters by default
         int stride = 2;
         // determine stride
         switch (command) {
            case 'Z':
            case 'z':
               // double move required
               renderedPath.close();
               renderedPath.moveTo(currentSegmentStartX, currentSegmentStartY);
               currentX = currentSegmentStartX;
               ctrlPointX = currentSegmentStartX;
               currentY = currentSegmentStartY;
               ctrlPointY = currentSegmentStartY;
               break;

            case 'A':
            case 'a':
               stride = 7;
               break;

            case 'C':
            case 'c':
               stride = 6;
               break;

            case 'H':
            case 'V':
            case 'h':
            case 'v':
               stride = 1;
               break;

            case 'L':
            case 'M':
            case 'T':
            case 'l':
            case 'm':
            case 't':
               stride = 2;
               break;

            case 'Q':
            case 'S':
            case 'q':
            case 's':
               stride = 4;
               break;
         }

         // A node may repeat its command, and params is consumed in groups of stride values: an L
         // node with params {1, 2, 3, 4} draws lines to (1, 2) and then (3, 4). A node whose
         // command matches no case keeps stride 2 and draws nothing.
         for (int offset = 0; offset < params.length; offset += stride) {
            switch (command) {
               case 'A':
                  // Arc params are radius x, radius y, rotation, large-arc flag, sweep flag, then
                  // the end point; a nonzero flag counts as true.
                  PathNode.arcTo(renderedPath, currentX, currentY, params[offset + 5], params[offset + 6],
                               params[offset + 0], params[offset + 1], params[offset + 2], params[offset + 3] != 0,
                               params[offset + 4] != 0);
                  currentX = params[offset + 5];
                  currentY = params[offset + 6];
                  ctrlPointX = currentX;
                  ctrlPointY = currentY;
                  break;

               case 'C':
                  renderedPath.cubicTo(params[offset + 0], params[offset + 1], params[offset + 2], params[offset + 3],
                                     params[offset + 4], params[offset + 5]);
                  currentX = params[offset + 4];
                  currentY = params[offset + 5];
                  // The second control point is kept so that a following S or s can mirror it.
                  ctrlPointX = params[offset + 2];
                  ctrlPointY = params[offset + 3];
                  break;

               case 'H':
                  renderedPath.lineTo(params[offset + 0], currentY);
                  currentX = params[offset + 0];
                  break;

               case 'L':
                  renderedPath.lineTo(params[offset + 0], params[offset + 1]);
                  currentX = params[offset + 0];
                  currentY = params[offset + 1];
                  break;

               case 'M':
                  currentX = params[offset + 0];
                  currentY = params[offset + 1];
                  // Only the first pair of an M node is a move, and only that pair starts a new
                  // subpath for Z to return to; later pairs draw lines.
                  if (offset == 0) {
                     renderedPath.moveTo(params[offset + 0], params[offset + 1]);
                     currentSegmentStartX = currentX;
                     currentSegmentStartY = currentY;
                  } else {
                     // implicit line to command
                     renderedPath.lineTo(params[offset + 0], params[offset + 1]);
                  }
                  break;

               case 'Q':
                  renderedPath.quadTo(params[offset + 0], params[offset + 1], params[offset + 2], params[offset + 3]);
                  ctrlPointX = params[offset + 0];
                  ctrlPointY = params[offset + 1];
                  currentX = params[offset + 2];
                  currentY = params[offset + 3];
                  break;

               case 'S':
                  float reflectiveCtrlPointX = currentX;
                  float reflectiveCtrlPointY = currentY;
                  // The first control point is the previous curve's second control point mirrored
                  // through the current point, e.g. current (10, 10) and control (8, 6) give (12,
                  // 14). After any command other than a cubic it is just the current point.
                  if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C'
                        || previousCommand == 'S') {
                     reflectiveCtrlPointX = 2 * currentX - ctrlPointX;
                     reflectiveCtrlPointY = 2 * currentY - ctrlPointY;
                  }
                  renderedPath.cubicTo(reflectiveCtrlPointX, reflectiveCtrlPointY, params[offset + 0],
                                     params[offset + 1], params[offset + 2], params[offset + 3]);
                  ctrlPointX = params[offset + 0];
                  ctrlPointY = params[offset + 1];
                  currentX = params[offset + 2];
                  currentY = params[offset + 3];
                  break;

               case 'T':
                  reflectiveCtrlPointX = currentX;
                  reflectiveCtrlPointY = currentY;
                  if (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q'
                        || previousCommand == 'T') {
                     reflectiveCtrlPointX = 2 * currentX - ctrlPointX;
                     reflectiveCtrlPointY = 2 * currentY - ctrlPointY;
                  }
                  renderedPath.quadTo(reflectiveCtrlPointX, reflectiveCtrlPointY, params[offset + 0],
                                    params[offset + 1]);
                  // The implied control point is stored so that a chain of T commands keeps
                  // reflecting it.
                  ctrlPointX = reflectiveCtrlPointX;
                  ctrlPointY = reflectiveCtrlPointY;
                  currentX = params[offset + 0];
                  currentY = params[offset + 1];
                  break;

               case 'V':
                  renderedPath.lineTo(currentX, params[offset + 0]);
                  currentY = params[offset + 0];
                  break;

               case 'a':
                  PathNode.arcTo(renderedPath, currentX, currentY, params[offset + 5] + currentX,
                               params[offset + 6] + currentY, params[offset + 0], params[offset + 1],
                               params[offset + 2], params[offset + 3] != 0, params[offset + 4] != 0);
                  currentX += params[offset + 5];
                  currentY += params[offset + 6];
                  ctrlPointX = currentX;
                  ctrlPointY = currentY;
                  break;

               case 'c':
                  renderedPath.rCubicTo(params[offset + 0], params[offset + 1], params[offset + 2], params[offset + 3],
                                      params[offset + 4], params[offset + 5]);
                  // The absolute control point must be computed before currentX and currentY
                  // advance, since the relative offsets are measured from the segment's start
                  // point.
                  ctrlPointX = currentX + params[offset + 2];
                  ctrlPointY = currentY + params[offset + 3];
                  currentX += params[offset + 4];
                  currentY += params[offset + 5];
                  break;

               case 'h':
                  renderedPath.rLineTo(params[offset + 0], 0);
                  currentX += params[offset + 0];
                  break;

               case 'l':
                  renderedPath.rLineTo(params[offset + 0], params[offset + 1]);
                  currentX += params[offset + 0];
                  currentY += params[offset + 1];
                  break;

               case 'm':
                  currentX += params[offset + 0];
                  currentY += params[offset + 1];
                  if (offset == 0) {
                     renderedPath.rMoveTo(params[offset + 0], params[offset + 1]);
                     currentSegmentStartX = currentX;
                     currentSegmentStartY = currentY;
                  } else {
                     renderedPath.rLineTo(params[offset + 0], params[offset + 1]);
                  }
                  break;

               case 'q':
                  renderedPath.rQuadTo(params[offset + 0], params[offset + 1], params[offset + 2], params[offset + 3]);
                  ctrlPointX = currentX + params[offset + 0];
                  ctrlPointY = currentY + params[offset + 1];
                  currentX += params[offset + 2];
                  currentY += params[offset + 3];
                  break;

               case 's':
                  reflectiveCtrlPointX = 0;
                  reflectiveCtrlPointY = 0;
                  if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C'
                        || previousCommand == 'S') {
                     // Relative form of the same reflection: the offset from the current point to
                     // the mirrored point is current minus control, so current (10, 10) and
                     // control (8, 6) give (2, 4). With no previous cubic the offset is (0, 0).
                     reflectiveCtrlPointX = currentX - ctrlPointX;
                     reflectiveCtrlPointY = currentY - ctrlPointY;
                  }
                  renderedPath.rCubicTo(reflectiveCtrlPointX, reflectiveCtrlPointY, params[offset + 0],
                                      params[offset + 1], params[offset + 2], params[offset + 3]);
                  ctrlPointX = currentX + params[offset + 0];
                  ctrlPointY = currentY + params[offset + 1];
                  currentX += params[offset + 2];
                  currentY += params[offset + 3];
                  break;

               case 't':
                  reflectiveCtrlPointX = 0;
                  reflectiveCtrlPointY = 0;
                  if (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q'
                        || previousCommand == 'T') {
                     reflectiveCtrlPointX = currentX - ctrlPointX;
                     reflectiveCtrlPointY = currentY - ctrlPointY;
                  }
                  renderedPath.rQuadTo(reflectiveCtrlPointX, reflectiveCtrlPointY, params[offset + 0], params[offset + 1]);
                  // Stored as an absolute point, like the other cases, so the next t or T can
                  // reflect it.
                  ctrlPointX = currentX + reflectiveCtrlPointX;
                  ctrlPointY = currentY + reflectiveCtrlPointY;
                  currentX += params[offset + 0];
                  currentY += params[offset + 1];
                  break;

               case 'v':
                  renderedPath.rLineTo(0, params[offset + 0]);
                  currentY += params[offset + 0];
                  break;
            }
            // Repeated groups within one node count as the same command, so the second segment of
            // a multi-group S node reflects the first.
            previousCommand = command;
         }
         current[0] = currentX;
         current[1] = currentY;
         current[2] = ctrlPointX;
         current[3] = ctrlPointY;
         current[4] = currentSegmentStartX;
         current[5] = currentSegmentStartY;
         // Records the node's type even when it had no params, so a Z node stops a following S or
         // T from reflecting.
         previousCommand = pathData[i].type;
      }
   }

   /**
    * Draw the group inside the canvas.
    * @param group the current group element
    * @param parentMatrix the parent matrix
    * @param canvas the canvas to draw to
    * @param w the target width of the view
    * @param h the target height of the view
    */
   final void drawGroup(VectorGroup group, Matrix parentMatrix, Canvas canvas, int w, int h,
         ColorFilter colorFilter) {
      // concat the group's transformation matrix
      group.stackMatrix.set(parentMatrix);
      // preConcat applies the group's own matrix before the parent's, so a point is first placed
      // by the child transform and then by each ancestor's transform in turn.
      group.stackMatrix.preConcat(group.localMatrix);

      // render all the elements on top of the group's matrix
      canvas.save();

      // Children are drawn in list order, so later ones paint over earlier ones. A clip set by a
      // clip path here limits the siblings after it, and their descendants, until the restore at
      // the end of this method.
      for (int i = 0; i < group.children.size(); i++) {
         Object child = group.children.get(i);
         if (child instanceof VectorGroup) {
            // render the group on the canvas
            drawGroup((VectorGroup) child, group.stackMatrix, canvas, w, h, colorFilter);
         } else if (child instanceof VectorPath) {
            VectorPath vectorPath = (VectorPath) child;

            // The factors map viewport units to pixels on each axis; minScale, the smaller of the
            // two, is used only for the stroke width.
            float scaleX = w / viewportWidth;
            float scaleY = h / viewportHeight;
            float minScale = Math.min(scaleX, scaleY);

            // initialize the final matrix
            Matrix finalMatrix = group.stackMatrix;
            // renderMatrix is the group transform followed by the viewport-to-pixel scale; it is
            // shared and rebuilt for each path.
            renderMatrix.set(finalMatrix);
            renderMatrix.postScale(scaleX, scaleY);

            // transform the axes to find the smallest
            float unitAxes[] = { 0, 1, 1, 0 };
            // mapVectors ignores translation, so the two mapped unit axes capture only the scale,
            // rotation and skew of the group transform.
            finalMatrix.mapVectors(unitAxes);
            float magnitude1 = (float) Math.hypot(unitAxes[0], unitAxes[1]);
            float magnitude2 = (float) Math.hypot(unitAxes[2], unitAxes[3]);
            float crossProduct = unitAxes[0] * unitAxes[3] - unitAxes[1] * unitAxes[2];
            float maxMagnitude = Math.max(magnitude1, magnitude2);

            // The determinant divided by the longer axis length gives the smaller scale factor: a
            // uniform scale of 2 gives 4 / 2 = 2, and scale 3 in x with 1 in y gives 3 / 3 = 1. A
            // singular matrix gives 0, and the path is then skipped.
            float magnitudeScale = maxMagnitude > 0 ? Math.abs(crossProduct) / maxMagnitude : 0;

            // skip rendering if the scale is zero (scale is ill-formed)
            boolean skipRender = magnitudeScale == 0;

            if (!skipRender) {
               // dst and src below are both pathData, so the trimming step rewrites the same Path
               // that addPath later reads.
               final Path dst = pathData;
               dst.reset();
               if (vectorPath.pathData != null) {
                  fromPathData(dst, vectorPath.pathData);
               }
               Path src = pathData;
               final Path renderPath = renderedPath;
               renderPath.reset();
               // A path that reports canInterpolate is used only to clip the canvas and is never
               // painted. Any other path is cast to VectorFullPath, so it must be one or the cast
               // throws.
               if (vectorPath.canInterpolate()) {
                  renderPath.addPath(src, renderMatrix);

                  canvas.clipPath(renderPath);
               } else {
                  VectorFullPath vectorFullPath = (VectorFullPath) vectorPath;
                  if (vectorFullPath.trimPathStart != 0f || vectorFullPath.trimPathEnd != 1f) {
                     // Adding the offset and wrapping modulo 1 can put the end before the start:
                     // start 0.5, end 1.0 and offset 0.25 give start 0.75 and end 0.25, so on a
                     // path 100 long the segments 75 to 100 and 0 to 25 are joined.
                     float start = (vectorFullPath.trimPathStart + vectorFullPath.trimPathOffset) % 1.0f;
                     float end = (vectorFullPath.trimPathEnd + vectorFullPath.trimPathOffset) % 1.0f;

                     // Created on the first trimmed path and reused afterwards.
                     if (pathMeasure == null) {
                        pathMeasure = new PathMeasure();
                     }
                     // The measure is bound to pathData before dst, which is the same Path, is
                     // reset and refilled with the trimmed segments.
                     pathMeasure.setPath(pathData, false);

                     float len = pathMeasure.getLength();
                     start = start * len;
                     end = end * len;
                     dst.reset();
                     if (start > end) {
                        pathMeasure.getSegment(start, len, dst, true);
                        pathMeasure.getSegment(0f, end, dst, true);
                     } else {
                        pathMeasure.getSegment(start, end, dst, true);
                     }
                     dst.rLineTo(0, 0);
                  }
                  // Whether trimmed or not, the path is copied through renderMatrix, so the
                  // scaling is applied to the geometry rather than to the canvas.
                  renderPath.addPath(src, renderMatrix);

                  // A fill color of 0 means no fill is drawn. The paint is created once and shared
                  // by every filled path.
                  if (vectorFullPath.fillColor != 0) {
                     if (fillPaint == null) {
                        fillPaint = new Paint();
                        fillPaint.setStyle(Paint.Style.FILL);
                        fillPaint.setAntiAlias(true);
                     }

                     final Paint fillPaint = this.fillPaint;
                     fillPaint.setColor(aq.a(vectorFullPath.fillColor, vectorFullPath.fillAlpha));
                     fillPaint.setColorFilter(colorFilter);
                     // fillType 0 selects nonzero winding, and any other value selects even-odd.
                     renderPath.setFillType(vectorFullPath.fillType == 0 ? Path.FillType.WINDING
                           : Path.FillType.EVEN_ODD);
                     canvas.drawPath(renderPath, fillPaint);
                  }

                  // A stroke color of 0 means no stroke; like the fill paint, this paint is
                  // created once and shared.
                  if (vectorFullPath.strokeColor != 0) {
                     if (strokePaint == null) {
                        strokePaint = new Paint();
                        strokePaint.setStyle(Paint.Style.STROKE);
                        strokePaint.setAntiAlias(true);
                     }

                     final Paint strokePaint = this.strokePaint;
                     // When join or cap is null, the shared paint keeps whatever value it was last
                     // given.
                     if (vectorFullPath.strokeLineJoin != null) {
                        strokePaint.setStrokeJoin(vectorFullPath.strokeLineJoin);
                     }
                     if (vectorFullPath.strokeLineCap != null) {
                        strokePaint.setStrokeCap(vectorFullPath.strokeLineCap);
                     }

                     strokePaint.setStrokeMiter(vectorFullPath.strokeMiterLimit);

                     strokePaint.setColor(aq.a(vectorFullPath.strokeColor, vectorFullPath.strokeAlpha));
                     strokePaint.setColorFilter(colorFilter);
                     // Stroke width is in viewport units and is scaled by minScale and by the
                     // group transform's smaller axis scale: width 1 in a 24 by 24 viewport drawn
                     // at 48 by 96 with no group transform gives 2 * 1 * 1 = 2 pixels.
                     strokePaint.setStrokeWidth(minScale * magnitudeScale * vectorFullPath.strokeWidth);
                     canvas.drawPath(renderPath, strokePaint);
                  }
               }
            }
         }
      }
      // Undoes clips made by this group's clip paths, so they do not affect the parent's later
      // children.
      canvas.restore();
   }
}
