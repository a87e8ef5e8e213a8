/*
 * Derives per-key touch statistics and neighbor lists from the keyboard's layout data.
 * refreshLayout runs from the constructor and again on each call. It converts pixels to
 * millimetres with the display dpi, rewrites one Gaussian model per key in place, and records
 * which other key centers lie near each key's rectangle. Arrays are indexed by a key's position in
 * the layout's keyViews list.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.common.primitives.Ints;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.ArrayList;
import java.util.Comparator;

public final class KeyNeighborhood {
	/**
	 * For key i, the indices of other keys whose centers lie within 1.2 times the most common key
	 * dimension of key i's rectangle, measured in pixels.
	 */
	public final int[][] neighborIndexArrays;
	public final KeyGaussianModel[] keyModels;
	public final SoftKeyboardView keyboardView;
	public final SoftKeyGeometry layoutData;
	public final ArrayList<SoftKeyView> keyViews = new ArrayList<>();
	public final ArrayList<Integer> neighborIndices = new ArrayList<>();
	/**
	 * distanceComparator uses each compared Integer as an index into this list, so it must hold an
	 * entry at every index being sorted.
	 */
	public final ArrayList<Float> neighborDistances = new ArrayList<>();
	public final Comparator<Integer> distanceComparator = new DistanceComparator(this);
	public float mmPerPixelX;
	public float mmPerPixelY;
	public int thresholdSquared;

	public KeyNeighborhood(SoftKeyboardView keyboardView) {
		this.keyboardView = keyboardView;
		this.layoutData = keyboardView.getLayoutData();
		int keyCount = layoutData.keyViews.size();
		keyModels = new KeyGaussianModel[keyCount];
		neighborIndexArrays = new int[keyCount][];
		refreshLayout();
	}

	public final void refreshLayout() {
		android.view.Display display;
		DisplayMetrics displayMetrics;
		View wrapped = keyboardView;
		// Real metrics of the attached display are preferred; an unattached view has no display,
		// so resource metrics are used.
		display = wrapped.getDisplay();
		if (display != null) {
			displayMetrics = new DisplayMetrics();
			display.getRealMetrics(displayMetrics);
		} else {
			displayMetrics = wrapped.getResources().getDisplayMetrics();
		}
		// 25.4 mm per inch divided by dots per inch: at 320 dpi one pixel is about 0.079 mm.
		mmPerPixelX = 25.4f / displayMetrics.xdpi;
		mmPerPixelY = 25.4f / displayMetrics.ydpi;
		if (DebugFlags.enabled) {
			Object[] objArr = new Object[4];
			objArr[0] = displayMetrics.xdpi;
			objArr[1] = mmPerPixelX;
			objArr[2] = displayMetrics.ydpi;
			objArr[3] = mmPerPixelY;
		}
		// A most common key of 40 by 50 px gives dimension 40, thresholdSquared 1600 and a
		// neighbor cutoff of 2304, which is 48 px squared.
		int dimension = Math.min(layoutData.mostCommonWidth, layoutData.mostCommonHeight);
		thresholdSquared = dimension * dimension;
		int keyCount = layoutData.keyViews.size();
		for (int i = 0; i < keyCount; i++) {
			if (keyModels[i] == null) {
				keyModels[i] = new KeyGaussianModel();
			}
			float touchRadiusX = layoutData.widths[i] * mmPerPixelX * 1.5f;
			float touchRadiusY = layoutData.heights[i] * mmPerPixelY * 1.5f;
			float centerX = layoutData.centerXs[i] * mmPerPixelX;
			float centerY = layoutData.centerYs[i] * mmPerPixelY;
			// Variance grows with the square of the enlarged key size, plus a floor. A key 10 mm
			// wide gives a 15 mm radius and 0.0075*225+1.68, about 3.37.
			float varianceX = touchRadiusX * (0.0075f * touchRadiusX) + 1.68f;
			float varianceY = touchRadiusY * (0.0108f * touchRadiusY) + 1.33f;
			KeyGaussianModel model = keyModels[i];
			model.centerX = centerX;
			model.centerY = centerY;
			model.invVarianceX = 1.0f / varianceX;
			model.invVarianceY = 1.0f / varianceY;
			// This is the peak density of a 2D Gaussian with independent axes; its log is cached
			// for getLogLikelihood.
			model.normalizer = 1.0f / (float) (Math.sqrt(varianceX * varianceY) * 6.283185307179586);
			model.logNormalizer = (float) Math.log(model.normalizer);
		}
		int count = layoutData.keyViews.size();
		ArrayList<Integer> databases = neighborIndices;
		float[] xs = layoutData.centerXs;
		float[] ys = layoutData.centerYs;
		float multXThreshold = thresholdSquared * 1.44f;
		for (int i = 0; i < count; i++) {
			float top = layoutData.tops[i];
			float bottom = top + layoutData.heights[i];
			float left = layoutData.lefts[i];
			float right = left + layoutData.widths[i];
			databases.clear();
			for (int j = 0; j < count; j++) {
				if (j != i && squaredDistanceToRect(left, right, top, bottom, xs[j], ys[j]) < multXThreshold) {
					databases.add(j);
				}
			}
			neighborIndexArrays[i] = Ints.toArray(databases);
		}
	}
	public static boolean hasDecodeAction(SoftKeyView view) {
		Action decodeAction = view.getActionDef(GestureType.PRESS);
		return decodeAction != null && decodeAction.keyDatas[0].intention == KeyIntention.DECODE;
	}
	/**
	 * Clamps targetX into the first two bounds and targetY into the last two, then returns the
	 * squared distance to that nearest point, which is zero inside. Example: x 0..10, y 0..5 and
	 * point (13, 9) give nearest (10, 5) and 9+16=25.
	 */
	public static float squaredDistanceToRect(float top, float bottom, float left, float right, float targetX, float targetY) {
		float closestX = targetX;
		if (closestX < top) {
			closestX = top;
		} else if (targetX > bottom) {
			closestX = bottom;
		}
		float closestY = targetY;
		if (closestY < left) {
			closestY = left;
		} else if (targetY > right) {
			closestY = right;
		}
		return (targetX - closestX) * (targetX - closestX) + (targetY - closestY) * (targetY - closestY);
	}
}
