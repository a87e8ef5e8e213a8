package com.google.android.inputmethod.latin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import unnamed.ImeService;

/**
 * 悬浮返回球：叠加在屏幕上，点击切回 Gboard(pyggSwitchBack)，可拖动并记住位置。
 * 用代码绘制圆形背景和文字，不依赖资源 ID。
 */
public class PyggReturnBall {
  /**
   * The poll brings the ball back only while this is true. A tap, or a hide by the poll, clears
   * it.
   */
  public static boolean pyggBallArmed = false;
  /**
   * Static state shared by show, hide, move and the poll. A non-null pyggBallView means a ball is
   * attached or being attached.
   */
  public static ImeService pyggBallSvc;
  public static WindowManager pyggBallWm;
  public static View pyggBallView;
  public static WindowManager.LayoutParams pyggBallLp;
  public static Handler pyggBallHandler;
  public static Runnable pyggBallPoll;

  /**
   * Stores the current position under the same keys that pyggShow reads back.
   */
  public static void pyggSavePos() {
    if (pyggBallView == null || pyggBallLp == null) return;
    SharedPreferences sp = pyggBallView.getContext().getSharedPreferences("pygg_ball", Context.MODE_PRIVATE);
    sp.edit().putInt("x", pyggBallLp.x).putInt("y", pyggBallLp.y).apply();
  }

  /**
   * Moves the ball during a drag. It does nothing once the ball is hidden, and window errors are
   * swallowed.
   */
  public static void pyggMove(int x, int y) {
    try {
      if (pyggBallLp == null) return;
      pyggBallLp.x = x;
      pyggBallLp.y = y;
      if (pyggBallWm != null && pyggBallView != null)
        pyggBallWm.updateViewLayout(pyggBallView, pyggBallLp);
    } catch (Throwable ignored) {}
  }

  /** 点球=切回Gboard：立刻回键盘(pyggSwitchBack)并移除球。 */
  public static void pyggDoReturn() {
    try {
      // FLAG_IGNORE_GLOBAL_SETTING gives the tap feedback even when system haptics are off.
      if (pyggBallView != null)
        pyggBallView.performHapticFeedback(
            android.view.HapticFeedbackConstants.VIRTUAL_KEY,
            android.view.HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
      ImeService.pyggSwitchBack();
      pyggHide();
      // Armed is cleared on both paths, so the poll does not bring the ball back after a tap.
      pyggBallArmed = false;
    } catch (Throwable ignored) {
      pyggHide();
      pyggBallArmed = false;
    }
  }

  /** 移除浮窗球并清空引用。 */
  public static void pyggHide() {
    try {
      if (pyggBallView != null && pyggBallWm != null) pyggBallWm.removeView(pyggBallView);
      // References are cleared even if removeView throws, so a later pyggShow can add a fresh
      // ball.
      pyggBallView = null;
      pyggBallLp = null;
    } catch (Throwable ignored) {
      pyggBallView = null;
      pyggBallLp = null;
    }
  }

  public static void pyggShow(final ImeService svc) {
    try {
      // Only one ball at a time; a call while one is shown does nothing.
      if (pyggBallView != null) return;
      pyggBallWm = (WindowManager) svc.getSystemService(svc.WINDOW_SERVICE);
      TextView tv = new TextView(svc);
      tv.setText("G"); // 文字徽章
      tv.setTextColor(Color.WHITE);
      tv.setTextSize(20f);
      tv.setGravity(Gravity.CENTER);
      tv.setTypeface(Typeface.DEFAULT_BOLD);
      android.graphics.drawable.GradientDrawable bg =
          new android.graphics.drawable.GradientDrawable();
      // A radius of half the 48dp side makes the background a circle.
      bg.setCornerRadius(GboardWindowHelper.dp(svc, 48) / 2);
      bg.setColors(new int[] {0xB3000000, 0x73000000}); // 半透明渐变背景
      bg.setStroke(GboardWindowHelper.dp(svc, 1), 0x26FFFFFF);
      tv.setBackground(bg);
      tv.setElevation(GboardWindowHelper.dp(svc, 6));
      final int sz = GboardWindowHelper.dp(svc, 48);
      // API 26 and later need TYPE_APPLICATION_OVERLAY for overlays; older releases use a fixed
      // raw type value.
      int type =
          android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
              ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
              : 2034;
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.width = sz;
      lp.height = sz;
      lp.type = type;
      // The ball is not focusable, so it never takes focus from the app being typed into. Touches
      // outside it pass to the windows below.
      lp.flags =
          WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
              | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
      // LEFT|TOP makes x and y offsets from the top-left corner, which matches the saved
      // coordinates.
      lp.gravity = Gravity.LEFT | Gravity.TOP;
      // 停靠位可自定义：读保存的坐标；-600 表示尚未保存过，使用默认位置，拖过一次即记住
      SharedPreferences spp = svc.getSharedPreferences("pygg_ball", Context.MODE_PRIVATE);
      int sx = spp.getInt("x", -600);
      if (sx == -600) {
        Display dpb = pyggBallWm.getDefaultDisplay();
        DisplayMetrics db = new DisplayMetrics();
        dpb.getRealMetrics(db);
        // 60dp in from the right edge leaves the 48dp ball a 12dp margin.
        lp.x = db.widthPixels - GboardWindowHelper.dp(svc, 60); // 默认靠屏幕右侧
      } else lp.x = sx;
      int sy = spp.getInt("y", -600);
      if (sy == -600) {
        DisplayMetrics dm = new DisplayMetrics();
        pyggBallWm.getDefaultDisplay().getRealMetrics(dm);
        // Subtracting half of the 48dp size centers the ball vertically.
        lp.y = dm.heightPixels / 2 - GboardWindowHelper.dp(svc, 24); // 默认垂直居中
      } else lp.y = sy;
      pyggBallLp = lp;
      pyggBallView = tv;
      tv.setOnTouchListener(
          new View.OnTouchListener() {
            private float pyggDownX, pyggDownY;
            private int pyggDownLx, pyggDownLy;

            @Override
            public boolean onTouch(View v, android.view.MotionEvent e) {
              switch (e.getActionMasked()) {
                case android.view.MotionEvent.ACTION_DOWN:
                  pyggDownX = e.getRawX();
                  pyggDownY = e.getRawY();
                  if (pyggBallLp != null) {
                    // The drag is measured from the ball position at touch down, not from the last
                    // move event.
                    pyggDownLx = pyggBallLp.x;
                    pyggDownLy = pyggBallLp.y;
                  }
                  return true;
                case android.view.MotionEvent.ACTION_MOVE:
                  // Raw coordinates are screen based, so the delta stays correct while the ball
                  // window itself moves.
                  pyggMove(
                      pyggDownLx + (int) (e.getRawX() - pyggDownX),
                      pyggDownLy + (int) (e.getRawY() - pyggDownY));
                  return true;
                case android.view.MotionEvent.ACTION_UP:
                  {
                    // Movement of 10 px or less on both axes counts as a tap.
                    boolean tap =
                        Math.abs(e.getRawX() - pyggDownX) <= 10
                            && Math.abs(e.getRawY() - pyggDownY) <= 10;
                    if (tap) pyggDoReturn(); // 点=切回Gboard
                    // After a tap the ball is already hidden, so this save returns without
                    // writing.
                    pyggSavePos(); // 拖动=记住落点
                    return true;
                  }
                // On cancel, the last dragged position stays on screen but is not saved.
                case android.view.MotionEvent.ACTION_CANCEL:
                  return true;
              }
              return true;
            }
          });
      pyggBallWm.addView(tv, lp);
      pyggBallSvc = svc;
      if (pyggBallHandler == null) pyggBallHandler = new Handler(Looper.getMainLooper());
      // The poll is built once and reused across shows. It reschedules itself every 300 ms even
      // while the ball is hidden.
      if (pyggBallPoll == null)
        pyggBallPoll =
            new Runnable() {
              @Override
              public void run() {
                ImeService s = pyggBallSvc;
                if (s == null) return;
                // The ball is wanted only while the default input method is something other than
                // this service.
                boolean onOther =
                    !new android.content.ComponentName(s, ImeService.class).flattenToShortString()
                        .equals(
                            android.provider.Settings.Secure.getString(
                                s.getContentResolver(), "default_input_method"));
                android.view.inputmethod.InputMethodManager imm_pygg =
                    (android.view.inputmethod.InputMethodManager)
                        pyggBallSvc.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                boolean inputShown = false;
                try {
                  WindowManager wm_pygg =
                      (WindowManager) pyggBallSvc.getSystemService(android.content.Context.WINDOW_SERVICE);
                  android.view.WindowInsets wi_pygg = wm_pygg.getCurrentWindowMetrics().getWindowInsets();
                  inputShown = wi_pygg.getInsets(1 << 16).bottom > 0;
                } catch (Throwable ignored) {
                  // On releases without getCurrentWindowMetrics, only the default input method
                  // check decides.
                  inputShown = true; // getInsets不可用时按“有键盘”处理
                }
                boolean ballOk = onOther && inputShown;
                if (ballOk) {
                  // Only a ball that is still armed is shown again.
                  if (pyggBallView == null && pyggBallArmed) pyggShow(pyggBallSvc);
                } else {
                  if (pyggBallView != null) {
                    pyggHide();
                    pyggBallArmed = false;
                  }
                }
                // Removing first keeps a single pending poll, even if run is also posted from
                // pyggShow.
                pyggBallHandler.removeCallbacks(this);
                pyggBallHandler.postDelayed(this, 300);
              }
            };
      pyggBallHandler.removeCallbacks(pyggBallPoll);
      pyggBallHandler.postDelayed(pyggBallPoll, 300);
    } catch (Throwable ignored) {
      // On any failure the ball counts as not shown, so a later call can try again.
      pyggBallView = null;
      pyggBallLp = null;
    }
  }
}
