/*
 * Manages a hint view shown through IPopupViewManager, together with an AccessPointDragHandler.
 * The constructor builds that handler around a delegate (a no-op one from the public constructor),
 * points its drag popup and its order-update animation at this class's layout resources, and hands
 * it the popup view manager. moveHint replays a synthetic pointer event into softKeyboardView,
 * createHintItems makes placeholder items, and hideHint unhooks everything tied to the hint before
 * running pendingAction. softKeyboardView, hintView and animatorSet are mutable fields set outside
 * the shown methods, and moveHint needs softKeyboardView set first.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.AccessPointDragHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ExpandAccessPointsHintView;
import com.google.android.apps.inputmethod.wear.R;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class AccessPointHintController {
	public final Context context;
	public final IPopupViewManager popupViewManager;

	/**
	 * Two-element int arrays allocated once in the constructor and never replaced, so any code
	 * holding a reference sees later writes.
	 */
	public final int[] firstPoint;
	public final int[] secondPoint;
	public final int[] thirdPoint;
	public final int[] hintOffset;

	/**
	 * Created once so that hideHint can pass these same instances to removeCallbacks and
	 * removeOnAttachStateChangeListener; a new instance there would match nothing.
	 */
	public final Runnable hintPositionRunnable;
	public final Runnable showHintRunnable;
	public final Runnable redisplayHintRunnable;
	public final View.OnAttachStateChangeListener dismissOnDetachListener;
	
	public final AccessPointDragHandler dragHandler;

	public final AccessPointBuilder itemBuilder;
	public final AccessibilityAnnouncer accessibilityAnnouncer;

	public SoftKeyboardView softKeyboardView;
	public ExpandAccessPointsHintView hintView;
	public View hintIndicator;
	public AccessPointsBar accessPointsBar;
	public AccessPointsPanel accessPointsPanel;
	public Animator animatorSet;
	
	/**
	 * Run at the end of every hideHint call; it is not cleared there, so each call runs it again.
	 */
	public Runnable pendingAction;
	
	public PointAnimatorUpdateListener firstPointUpdater;
	public PointAnimatorUpdateListener secondPointUpdater;

	public AccessPoint secondAccessPoint;

	public static final int HINT_LAYOUT_RES_ID;
	public static final int DRAG_POPUP_LAYOUT_RES_ID;
	public static final int DROP_DOWN_POPUP_LAYOUT_RES_ID;
	public static final int PLACE_HOLDER_DRAWABLE_RES_ID;
	public static final int MORE_ACCESS_POINTS_ICON;

	static {
		HINT_LAYOUT_RES_ID = R.layout.expand_access_points_hint;
		DRAG_POPUP_LAYOUT_RES_ID = R.layout.popup_expand_access_points_hint_drag;
		DROP_DOWN_POPUP_LAYOUT_RES_ID = R.layout.popup_expand_access_points_hint_drop_down;
		PLACE_HOLDER_DRAWABLE_RES_ID = R.drawable.ic_expand_access_points_hint_item_place_holder;
		MORE_ACCESS_POINTS_ICON = R.drawable.ic_more_access_points;
	}

	public AccessPointHintController(Context context, IPopupViewManager popupViewManager) {
		// The drag handler built by the private constructor gets a NoOpAccessPointDelegate.
		this(context, popupViewManager, new NoOpAccessPointDelegate());
	}
	
	private AccessPointHintController(Context context, IPopupViewManager popupViewManager, AccessPointDragHandler.Delegate delegate) {
		this.firstPoint = new int[2];
		this.secondPoint = new int[2];
		this.thirdPoint = new int[2];
		this.hintOffset = new int[2];

		this.hintPositionRunnable = new HintPositionRunnable(this);
		this.showHintRunnable = new ShowHintRunnable(this);
		this.redisplayHintRunnable = new RedisplayHintRunnable(this);	
		this.dismissOnDetachListener = new DismissOnDetachListener(this);	
		this.context = context;
		this.popupViewManager = popupViewManager;

		this.dragHandler = new AccessPointDragHandler(context, delegate);

		{
			AccessPointDragHandler dragHandler = this.dragHandler;
			int resId = AccessPointHintController.DRAG_POPUP_LAYOUT_RES_ID;
			// Only a changed layout id resets the handler and drops its cached drag popup view,
			// which was built from the old layout; the same id keeps the existing view.
			if (resId != dragHandler.popupLayoutId) {
				dragHandler.reset();

				dragHandler.popupLayoutId = resId;
				dragHandler.dragPopupView = null;
			}
		}

		{
			AccessPointDragHandler dragHandler = this.dragHandler;
			int resId = AccessPointHintController.DROP_DOWN_POPUP_LAYOUT_RES_ID;
			OrderUpdateAnimation animation = dragHandler.orderUpdateAnimation;
			// Same check for the order-update animation's popup, but here the handler is not
			// reset.
			if (resId != animation.popupLayoutId) {
				animation.popupLayoutId = resId;
				animation.popupView = null;
			}
		}

		this.dragHandler.setPopupViewManager(popupViewManager);
		this.itemBuilder = new AccessPointBuilder();
		this.accessibilityAnnouncer = AccessibilityAnnouncer.getInstance(context);
	}


	/**
	 * Builds one MotionEvent whose down time and event time are both now, with pressure and size
	 * 1.0. Whether it goes through dispatchHoverEvent or dispatchTouchEvent follows
	 * accessibilityAnnouncer.touchExplorationEnabled at the time of the call.
	 */
	final void moveHint(int action, float x, float y) {
		long uptime = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(uptime, uptime, action, x, y, 1.0F, 1.0F, 0, 1.0F, 1.0F, 4098, 0);
		if (this.accessibilityAnnouncer.touchExplorationEnabled) {	
			softKeyboardView.dispatchHoverEvent(event);
		} else {
			softKeyboardView.dispatchTouchEvent(event);
		}
	}

	/**
	 * Returns an immutable list of count placeholder items whose ids are the prefix followed by
	 * the index, e.g. prefix "hint" and count 3 give "hint0", "hint1", "hint2", each with the
	 * placeholder drawable as icon; count 0 or less gives an empty list.
	 */
	public final List<AccessPoint> createHintItems(String itemIdPrefix, int count) {
		ImmutableList.Builder<AccessPoint> builder = ImmutableList.builder();
		for (int i = 0; i < count; i++) {
			AccessPointBuilder itemBuilder = this.itemBuilder.reset();
			// String.valueOf turns a null prefix into "null", the same text append writes; the
			// extra 11 characters fit any int index, so the capacity is only a presizing hint.
			int minLen = String.valueOf(itemIdPrefix).length();
			itemBuilder.id = (new StringBuilder(11 + minLen)).append(itemIdPrefix).append(i).toString(); 
			itemBuilder.icon = PLACE_HOLDER_DRAWABLE_RES_ID;
			builder.add(this.itemBuilder.build());
		}

		return builder.build();
	}

	/**
	 * Works when no hint is shown: the null checks skip the view steps, and only the drag handler
	 * reset and pendingAction run.
	 */
	public final void hideHint(){
		// The isStarted guard leaves an animator that never started untouched.
		if (this.animatorSet != null && this.animatorSet.isStarted()) {
			this.animatorSet.cancel();
		}

		this.dragHandler.reset();

		if (this.hintView != null) {
			// The detach listener is removed before dismissal, so it is no longer notified when
			// the dismissed view leaves the window, and the three posted runnables are removed so
			// none runs after the hint is gone.
			this.hintView.removeOnAttachStateChangeListener(this.dismissOnDetachListener);
			this.hintView.removeCallbacks(this.redisplayHintRunnable);
			this.hintView.removeCallbacks(this.hintPositionRunnable);
			this.hintView.removeCallbacks(this.showHintRunnable);
			this.popupViewManager.dismissPopupView(this.hintView, null, true);
		}

		// Cleared even when it was already null, so later calls see no hint.
		this.hintView = null;
		if (this.pendingAction != null) {
			this.pendingAction.run();
		}
	}
}
