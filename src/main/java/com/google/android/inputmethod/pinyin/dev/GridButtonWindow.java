/*
 * Shows a popup grid of labelled soft keys centred on a parent view and reports which label was
 * pressed. The inner GridButtonView lays out one key per label in rows of a given count, sized
 * from the current keyboard resource and the screen size. A key press calls the listener's onClick
 * with the label's index and value. A finger release closes the popup, and each dismissal is
 * forwarded to the listener's onDismiss.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class GridButtonWindow implements PopupWindow.OnDismissListener {
	private int mCountPerRow;
	private int mWidth, mHeight, mX, mY;
	private int mLeft, mTop;
	private PopupWindow mWindow;
	private OnClickListener mListener;
	private GridButtonView mView;
	private View mParent;

	/**
	 * The popup's width and height are fixed here, and show never resizes them to the grid size
	 * computed in setItems. x and y are offsets from the centre of the parent's window, because
	 * show places the popup with centre gravity.
	 */
	public GridButtonWindow(View parent, Context context, int x, int y, int width, int height) {

		mParent = parent;
		mWindow = new PopupWindow(context);
		mWindow.setTouchable(true);
		mView = new GridButtonView(context);

		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.addView(mView);

		mWindow.setContentView(layout);
		mWindow.setBackgroundDrawable(ResourceManager.getInstance(context).getCurrentResource().getImage(75));
		mWindow.setOnDismissListener(this);

		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}

	/**
	 * countPerRow must be stored before setItems runs, because setItems divides by it, so it must
	 * be positive. A second call while the popup is open only moves and resizes it in place
	 * instead of opening another window.
	 */
	public void show(List<Object> labels, int countPerRow) {
		mCountPerRow = countPerRow;
		mView.setItems(labels);

		mWindow.setWidth(mWidth);
		mWindow.setHeight(mHeight);

		if (mWindow.isShowing()) {
			mWindow.update(mX, mY, mWidth, mHeight);
		} else {
			mWindow.showAtLocation(mParent, Gravity.CENTER, mX, mY);
		}
	}

	public void dismiss() {
		mWindow.dismiss();
	}

	/**
	 * Runs for any dismissal of the popup, including the one made on finger release.
	 */
	@Override
	public void onDismiss() {
		if (mListener != null) {
			mListener.onDismiss();
		}
	}

	public void setOnClickListener(OnClickListener listener) {
		mListener = listener;
	}

	public static interface OnClickListener {
		public void onClick(int index, Object object);
		public void onDismiss();
	}

	private class GridButtonView extends SoftKeyboardView implements SoftKeyboardView.EventListener {
		private static final int CODE_LABEL = 1;

		private Context mContext;


		private List<Object> mLabels;

		private float mKeyAbsHeight;
		private float mKeyAbsWidth;

		/**
		 * Keyboard resource used to draw the keyboard.
		 */
		private Resource mResource;

		private Rect mPadding = new Rect();

		int mWidth, mHeight;

		public GridButtonView(Context context) {
			super(context);

			mContext = context;

			mResourceManager = ResourceManager.getInstance(context);
			mResourceManager.addOnResourceChangedListener(new ResourceManager.OnResourceChangedListener() {
				@Override
				public void onResourceChanged(Resource newResource) {
					initFromResources(newResource);
				}
			});
			initFromResources(mResourceManager.getCurrentResource());

			setEventListener(this);
		}

		/**
		 * Returning true consumes every touch event, so none passes through the grid.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent me) {
			super.onTouchEvent(me);

			// The key fires on release, so the grid closes only then.
			if (me.getAction() == MotionEvent.ACTION_UP)
				GridButtonWindow.this.dismiss();
			return true;
		}

		/**
		 * Converts the resource's key sizes, given as fractions of the screen, to pixels: float 8
		 * scales the screen height and float 7 the screen width. A resource change only updates
		 * these values, so keys already laid out keep their old size until setItems runs again.
		 */
		private void initFromResources(Resource resource) {
			mResource = resource;

			mBackground = mResource.getImage(31);

			mBackground.getPadding(mPadding);
			
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		    Display d = wm.getDefaultDisplay();

			int screenWidth = d.getWidth();
			int screenHeight = d.getHeight();

			mKeyAbsHeight = mResource.getFloat(8) * screenHeight;
			mKeyAbsWidth = mResource.getFloat(7) * screenWidth;
		}

		/**
		 * Before setItems runs, both values are zero.
		 */
		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(mWidth, mHeight);
		}

		@Override
		void invokePopupHint(int l, int t, int w, int h) {
			// The hint is shown in the parent's window, so the grid's offset is its screen position
			// less that window's.
			int[] xy = new int[2];
			int[] origin = new int[2];
			getLocationOnScreen(xy);
			GridButtonWindow.this.mParent.getRootView().getLocationOnScreen(origin);
			// Recomputed on every hint, so the offset follows the grid if the popup has moved.
			GridButtonWindow.this.mLeft = xy[0] - origin[0];
			GridButtonWindow.this.mTop = xy[1] - origin[1];
			int x = l + GridButtonWindow.this.mLeft;
			int y = t + GridButtonWindow.this.mTop;

			if (!mPopupHint.isShowing())
				mPopupHint.showAtLocation(GridButtonWindow.this.mParent, Gravity.NO_GRAVITY, x, y);
			else
				mPopupHint.update(x, y, w, h);
		}

		private void setItems(List<Object> labels) {
			mLabels = labels;

			int count = mLabels.size();

			// Ceiling division: 7 labels with 3 per row give (7 + 2) / 3 = 3 rows, and the last
			// row holds one key.
			int rowCount = (count + mCountPerRow - 1) / mCountPerRow;

			mWidth = (int) (mCountPerRow * mKeyAbsWidth) + mPadding.left + mPadding.right;
			mHeight = (int) (rowCount * mKeyAbsHeight) + mPadding.top + mPadding.bottom;

			// Key rectangles are fractions of the whole view size, padding included. With keys 40
			// pixels wide, 3 per row and 5 pixels of padding on each side, mWidth is 130,
			// base_left is 5/130 and each key spans 40/130.
			float base_left = (float) mPadding.left / (float) mWidth;
			float base_top = (float) mPadding.top / (float) mHeight;
			float key_width = (float) mKeyAbsWidth / (float) mWidth;
			float key_height = (float) mKeyAbsHeight / (float) mHeight;

			ArrayList<SoftKey> keys = new ArrayList<SoftKey>();
			SoftKey.Rect[] rects = new SoftKey.Rect[count];
			// Keys fill row by row: with 3 per row, index 4 lands at row 1, column 1.
			for (int i = 0; i < count; i++) {
				int row = i / mCountPerRow;
				int col = i % mCountPerRow;

				rects[i] = new SoftKey.Rect(base_left + key_width * col, base_top + key_height * row, base_left + key_width * (col + 1), base_top + key_height * (row + 1));
				SoftKey key = createSoftKey(rects[i], i, mLabels.get(i).toString());
				keys.add(key);
			}

			int largestRowHeight = (mHeight - mPadding.top - mPadding.bottom) / 2;
			
			float popupWidth = base_left + key_width * mCountPerRow;

			setSoftKeys(keys.toArray(new SoftKey[0]));
		}

		public SoftKey createSoftKey(SoftKey.Rect rect, int i, String name) {
			return new SoftKey(CODE_LABEL, i, rect, 21, 4, 26, -1, name, CODE_LABEL, 27, -1, name, CODE_LABEL,
					15, -1, name, 9);
		}

		@Override
		public void onKey(int keyCode, Object extra) {
			switch (keyCode) {
			case CODE_LABEL:
				if (GridButtonWindow.this.mListener != null) {
					// extra is cast to an Integer and used as the key's position in mLabels.
					int index = (Integer) extra;
					GridButtonWindow.this.mListener.onClick(index, mLabels.get(index));
				}
				break;
			}
		}

		@Override
		public void onLongPress(int keyCode, Object extra) {

		}
	}
}
