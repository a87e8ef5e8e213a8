/*
 * Lets the input method's keyboard float in landscape: the window gets a width in percent of the
 * screen and a free position, which the user changes with drag and resize handles or a toolbar
 * gesture zone. Position and width live in public static int fields winX, winY and winW on the
 * service class; getWin and setWin read and write them through reflection, and saveCfg and loadCfg
 * persist them. Touch listeners update those fields and call applyWindow, which runs doApplyWindow
 * at most once per frame, or forceApply when a gesture ends; doApplyWindow turns the fields into
 * WindowManager layout params. PositionRetry and MarginRetry then correct any offset left between
 * the keyboard area and its target. onInputViewReady must run first, because it stores the service
 * and input view that nearly every other method reads. The remaining methods sync the fit-insets
 * types and FLAG_LAYOUT_NO_LIMITS, apply a portrait raise margin and pick a navigation color from
 * the theme preferences.
 */
package com.google.android.inputmethod.latin;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.inputmethod.pinyin.GooglePinyinClipboardHelper;
import com.google.android.inputmethod.pinyin.R;
import com.zenreno.PyggDiag;
import com.zenreno.PyggUi;

import java.io.BufferedWriter;
import java.lang.reflect.Field;

import unnamed.avy;
import unnamed.ResourceAttrUtils;

/**
 * All state is static, so the process holds one set of handles, listeners and applied-parameter
 * cache. The service reference and input view recorded by onInputViewReady are what later calls
 * work on.
 */
public class GboardWindowHelper {
    /**
     * Private preferences file holding the w/x/y values written by saveCfg and read by loadCfg,
     * plus the drag offsets, botInset and the portrait kbdRatio.
     */
    private static final String SP_NAME = "gboard_win2";
    /**
     * Width limits in percent of the screen width. loadCfg and both resize paths clamp winW into
     * 30..95, so a stored 20 becomes 30 and 120 becomes 95.
     */
    private static final int W_MIN = 30;
    private static final int W_MAX = 95;

    // 拖拽/缩放手柄容器
    private static View dragView;
    /**
     * Stays null when the pygg_land_resize preference is off; the layout listener and
     * repositionControls then skip it.
     */
    private static View resizeView;
    // 当前注册的布局监听及其所在视图
    private static View.OnLayoutChangeListener pyggLayoutL = null;
    /**
     * Kept together with pyggLayoutL so setupHandles can unregister the old listener from the view
     * it was added to before adding a new one.
     */
    private static View pyggLayoutV = null;
    // 当前注册的背景清理监听
    private static FloatBgClear pyggFbc = null;

    // 静态引用
    static InputMethodService svcRef = null;
    // 窗口 fitInsetsTypes 的原始值
    private static int pyggFitTypesOrig = 0;
    // 反射字段缓存
    private static java.util.HashMap pyggFldCache = null;
    /**
     * Caches the service's mWindowLayoutParams field for the fast path of doApplyWindow; the full
     * path looks the field up again on each call.
     */
    private static java.lang.reflect.Field pyggFldMLP = null;

    /**
     * While true, the layout listener skips restoring padding and handles, and MarginRetry is
     * allowed to run; the UP and CANCEL branches of the touch listeners set it back to false.
     */
    static boolean inGesture = false; // 手势进行中
    /**
     * Created once and reused on every doApplyWindow, so the window background is always set to
     * the same transparent drawable instance.
     */
    private static ColorDrawable pyggBgDrawable = null;
    private static View dragHandle;
    /**
     * Last offset between screen position and window parameters, measured on a drag or
     * toolbar-move DOWN and mirrored into the offX/offY preferences.
     */
    private static int offX = 0, offY = 0;
    /**
     * Input view passed to onInputViewReady. The drag listener, toolbarScreenRect, forceApply,
     * onShown and pyggRebuildHandles look up the keyboard area under it.
     */
    private static View svcInputView;
    /**
     * Set only by resize gestures; while inGesture is also true, the layout listener still
     * repositions the handles so they follow the changing width.
     */
    private static boolean resizing = false;
    private static int kbdH = 0;
    /**
     * The window the applied cache belongs to. When win() returns a different window,
     * doApplyWindow drops the cache so the new window gets the full parameters.
     */
    private static Window appliedWin = null;

    private static int savedAbsY;
    public static int savedAbsY2;
    private static int savedInsetTop = -1;
    public static int savedPdCnt;
    public static int savedPdD;
    /**
     * -1 means FloatBgClear.run has not yet seeded savedWinY2 and savedAbsY2.
     */
    public static int savedWinY2 = -1;

    /**
     * The keyboard area receives the handles, gets repositioned by margins during a drag, and is
     * the view both retry runnables measure.
     */
    private static final int KEYBOARD_AREA_ID = R.id.keyboard_area;

    // 已应用的窗口参数，相同则跳过 updateViewLayout
    private static int appliedX = Integer.MIN_VALUE, appliedY = Integer.MIN_VALUE;
    /**
     * -1 never equals a width in use, because doApplyWindow turns any non-positive winW into 40
     * before it compares.
     */
    private static int appliedW = -1;
    /**
     * True from applyWindow until the frame callback runs, so repeated calls within one frame post
     * a single callback.
     */
    private static boolean applyScheduled = false;

    /**
     * Portrait: records the input view's aspect ratio, hides the handles and returns. Landscape:
     * makes the input view transparent and wrap-content, schedules a move to the last drop point,
     * loads and applies the stored config and builds the handles. svcRef and svcInputView are set
     * here for every later call.
     */
    public static void onInputViewReady(InputMethodService svc, View inputView) {
        // On API 30 and above, captures the window's fit-insets types on the first call that sees
        // a nonzero value. In portrait with pygg_full_bottom off, pyggFitInsetsSync restores this
        // value.
        try { if(pyggFitTypesOrig == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){ Dialog iw = svc.getWindow(); Window w2 = iw != null ? iw.getWindow() : null; WindowManager.LayoutParams wl = w2 != null ? w2.getAttributes() : null; int t = wl != null ? wl.getFitInsetsTypes() : 0; if(t != 0) pyggFitTypesOrig = t; } } catch(Throwable ignored) {}
        svcRef = svc; svcInputView = inputView;
        // 剪贴板：从此记录复制的文本
        GooglePinyinClipboardHelper.onInputViewReady(svc);
        // 横屏强制 fitInsetsTypes=0
        try {
            // In landscape on API 30 and above, the window is set to fit no inset types, so the
            // system no longer shrinks or offsets it for insets. Any failure here is ignored.
            if(svc != null){ android.content.SharedPreferences sfk_sg = PreferenceManager.getDefaultSharedPreferences(svc); boolean fullBottom = sfk_sg.getBoolean("pygg_full_bottom", false); Window w = win(svc); View dv = w != null ? w.getDecorView() : null; if(dv != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){ if(isLandscape(svc)){ Window w2s = win(svc); WindowManager.LayoutParams wls = w2s != null ? w2s.getAttributes() : null; if(wls != null){ wls.setFitInsetsTypes(0); w2s.setAttributes(wls); } } } }
        } catch(Throwable ignored) {}
        // Landscape with a keyboard area present: the input view loses its background and takes
        // wrap-content height, so only the floating panel is visible.
        if(svc != null && inputView != null && isLandscape(svc)){
            View ka = inputView.findViewById(KEYBOARD_AREA_ID);
            if(ka != null){
                inputView.setBackgroundColor(Color.TRANSPARENT);
                ViewGroup.LayoutParams ivLp = inputView.getLayoutParams();
                if(ivLp != null){ ivLp.height = ViewGroup.LayoutParams.WRAP_CONTENT; inputView.setLayoutParams(ivLp); }
                // The last drop point stored by the drag handle's ACTION_UP; -1 means none was
                // saved.
                int txY = PreferenceManager.getDefaultSharedPreferences(svc).getInt("pygg_targetY", -1);
                int txX = PreferenceManager.getDefaultSharedPreferences(svc).getInt("pygg_targetX", -1);
                // The move is scheduled only when both coordinates were saved. The 80 ms delay
                // lets the new view lay out before PositionRetry measures it.
                if(txY != -1 && txX >= 0){
                    ka.postDelayed(new PositionRetry(ka, txX, txY), 80);
                }
            }
        }
        if(svc != null && inputView != null){
            if(!isLandscape(svc)){
                // Stores width divided by height, times 1000; for example 1080×540 gives 2000.
                // Only laid-out sizes (both above 0) with a ratio strictly between 500 and 5000
                // are kept.
                try { int iw = inputView.getWidth(), ih = inputView.getHeight(); if(iw > 0 && ih > 0){ int ks = iw * 1000 / ih; if(ks > 500 && ks < 5000){ android.content.SharedPreferences sRatio = svc.getSharedPreferences(SP_NAME, InputMethodService.MODE_PRIVATE); sRatio.edit().putInt("kbdRatio", ks).apply(); } } } catch(Throwable ig){}
                // Handles left from an earlier landscape session are hidden here, not removed;
                // setupHandles removes and rebuilds them on the next landscape call.
                try { if(dragView != null) dragView.setVisibility(View.GONE); if(resizeView != null) resizeView.setVisibility(View.GONE); } catch(Throwable ig){ }
                return;
            }
            // The order matters: loadCfg validates the stored values into winX/winY/winW,
            // forceApply sizes and places the window with them, and setupHandles then attaches to
            // the keyboard area.
            try { loadCfg(svc); forceApply(); setupHandles(svc, inputView); } catch(Throwable ignored) {}
        }
    }

    /**
     * Compares the current display's pixel sizes instead of the configuration orientation, so a
     * square display counts as portrait.
     */
    private static boolean isLandscape(InputMethodService svc){
        android.util.DisplayMetrics dm = svc.getResources().getDisplayMetrics();
        return dm.widthPixels > dm.heightPixels;
    }

    /**
     * Calls getWindow through reflection, first on the service and then on the returned dialog. A
     * missing method or a null result ends in an exception, which callers catch.
     */
    private static Window win(InputMethodService svc) throws Exception {
        Object floatingDialog = svc.getClass().getMethod("getWindow").invoke(svc);
        return (Window) floatingDialog.getClass().getMethod("getWindow").invoke(floatingDialog);
    }

    /**
     * Returns lo when the range is empty (hi < lo); for example clamp(50, 100, 80) is 100.
     * Otherwise it limits v to [lo, hi].
     */
    private static float clamp(float v, float lo, float hi){
        if(hi < lo) return lo; if(v < lo) return lo; if(v > hi) return hi; return v;
    }

    /**
     * Copies persisted w/x/y values into the service fields after range checks; a key that was
     * never saved leaves its field as it is.
     */
    private static void loadCfg(InputMethodService svc){
        SharedPreferences p = svc.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // clamp
        if(p.contains("w")){ int ww = p.getInt("w", 40); if(ww < W_MIN) ww = W_MIN; if(ww > W_MAX) ww = W_MAX; setWin(svc, "winW", ww); }int w = getWin(svc, "winW");
        int dw = scrW(svc);
        int dh = scrH(svc);
        int ww = dw * (w > 0 ? w : 40) / 100;
        // An x outside [-physical width, physical width] becomes -1, the value that makes
        // doApplyWindow keep the window's default placement.
        if(p.contains("x")){ int ix = p.getInt("x", -1); if(ix < -physW(svc) || ix > physW(svc)) ix = -1; setWin(svc, "winX", ix); }
        // A y above 0 or below minus the screen height is discarded: y becomes 0 and x is forced
        // to -1, so for example y = 50 returns the window to its default placement.
        if(p.contains("y")){ int iy = p.getInt("y", 0); if(iy > 0 || iy < -dh){ setWin(svc, "winX", -1); iy = 0; } setWin(svc, "winY", iy); }
    }

    /**
     * Persists the current winW, winX and winY fields; apply() writes asynchronously. Called when
     * a gesture completes and by PositionRetry.
     */
    static void saveCfg(InputMethodService svc){
        svc.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt("w", getWin(svc, "winW"))
                .putInt("x", getWin(svc, "winX"))
                .putInt("y", getWin(svc, "winY"))
                .apply();
    }

    /**
     * scrW and scrH return the display size from resources. physH and physW ask for the real
     * display size through getRealMetrics and fall back to scrH/scrW when that fails or reports 0.
     */
    private static int scrW(InputMethodService svc){ return svc.getResources().getDisplayMetrics().widthPixels; }private static int scrH(InputMethodService svc){ return svc.getResources().getDisplayMetrics().heightPixels; }private static int physH(InputMethodService svc){
        try {DisplayMetrics rm = new DisplayMetrics();
            ((WindowManager) svc.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRealMetrics(rm);
            if(rm.heightPixels > 0) return rm.heightPixels;
        } catch(Throwable ignored) {} return scrH(svc);
    }

    private static int physW(InputMethodService svc){
        try { DisplayMetrics rm = new DisplayMetrics();
            ((WindowManager) svc.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRealMetrics(rm);
            if(rm.widthPixels > 0) return rm.widthPixels;
        } catch(Throwable ignored) {} return scrW(svc);
    }

    /**
     * Rebuilds the drag handle and, if pygg_land_resize is on, the resize handle inside the
     * keyboard area, or inside the input view when no area ViewGroup exists. Earlier handles are
     * removed first, so repeated calls replace them instead of adding more. It also installs the
     * layout listener that keeps the handles attached and placed.
     */
    private static void setupHandles(InputMethodService svc, View inputView){
        Context ctx = svc.getApplicationContext();
        View kaRaw = inputView.findViewById(KEYBOARD_AREA_ID);
        final ViewGroup ka = (kaRaw instanceof ViewGroup) ? (ViewGroup) kaRaw : null;
        ViewGroup targetVp = ka;
        // keyboard_area 未找到时 fallback 到 inputView 自身
        if(targetVp == null && inputView instanceof ViewGroup) targetVp = (ViewGroup) inputView;
        if(targetVp == null) return;
        final ViewGroup fp = targetVp;
        // Landscape only: outline clipping through KeyboardCornerProvider, applied to the area
        // and, if present, to keyboard_holder.
        if(isLandscape(svc)){ fp.setOutlineProvider(new KeyboardCornerProvider()); fp.setClipToOutline(true); View holder = fp.findViewById(R.id.keyboard_holder); if(holder != null){ holder.setOutlineProvider(new KeyboardCornerProvider()); holder.setClipToOutline(true); } }
        // Hides the first TextView under the input view whose text contains ↔; if there is none,
        // nothing changes.
        try {TextView ap = findViewByText(inputView, "↔");
            if(ap != null) ap.setVisibility(View.GONE);
        } catch(Throwable ignored) {}
        PyggDiag.kaRemove(fp);
        if(dragView != null) { try { if(dragView.getParent() != null) PyggUi.removeView((ViewGroup) dragView.getParent(), dragView); } catch(Throwable ignored) {} dragView = null; }
        if(resizeView != null) { try { if(resizeView.getParent() != null) PyggUi.removeView((ViewGroup) resizeView.getParent(), resizeView); } catch(Throwable ignored) {} resizeView = null; }
        {
            try {
                // Lets children draw outside the area's bounds, which the handles need once they
                // are translated into the bottom band.
                fp.setClipChildren(false); fp.setClipToPadding(false);
                // Clears backgrounds from the area up to the root, hides keyboard_background_frame
                // now, and attaches a FloatBgClear that keeps hiding it on later layouts and
                // draws.
                clearBgUp(fp); clearFloatBgRecurring(fp); attachFloatBgClear(fp);
                try { win(svc).setBackgroundDrawable(new ColorDrawable(0)); } catch(Throwable ignored) {}
                // Bottom padding reserved for the handles, 15 dp, for example 30 px at density 2;
                // the layout listener restores it if a later pass changes it.
                final int BAND = dp(ctx, 15);
                try { fp.setPadding(0, 0, 0, BAND); } catch(Throwable ignored) {}
                // ── ◜─◝ 拖拽控件 ──
                int pad = dp(ctx, 8);
                ImageView dragImg = new ImageView(ctx);
                // Draws the bar glyph at 26 dp into a bitmap. The image sits at the container's
                // bottom, lifted 10 dp and scaled 2.1 times around its centre, without changing
                // the 17 dp container height.
                dragImg.setImageBitmap(makeGlyphBitmap("———", dp(ctx, 26), Color.GRAY));
                dragImg.setPadding(pad, pad, pad, 0);
                dragImg.setClickable(false); dragImg.setFocusable(false);
                FrameLayout dragBox = new FrameLayout(ctx);
                dragBox.setClickable(true); dragBox.setClipChildren(false); dragBox.setClipToPadding(false);
                // The container owns the touch listener; the image is neither clickable nor
                // focusable, so touches on it reach the container.
                dragBox.setOnTouchListener(makeDragListener());
                dragBox.addView(dragImg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                dragImg.setTranslationY(-dp(ctx, 10));
                dragImg.setScaleX(2.1f);
                dragImg.setScaleY(2.1f);
                // Added at the area's top-left with NO_GRAVITY and a height of 17 dp;
                // repositionControls later moves it by translation only.
                fp.addView(dragBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(ctx, 17), Gravity.NO_GRAVITY));
                dragView = dragBox;
                // 拖拽点放到前景，确保压在键盘之上
                dragBox.bringToFront();
                // ── ⇁ 缩放控件 ──
                if(PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("pygg_land_resize", false)){
                // The resize handle exists only when the pygg_land_resize default preference is
                // true; the default is false.
                ImageView resizeImg = new ImageView(ctx);
                resizeImg.setImageBitmap(makeGlyphBitmap("⇁", dp(ctx, 34), Color.GRAY));
                resizeImg.setPadding(pad, pad,0, 0);
                resizeImg.setClickable(false); resizeImg.setFocusable(false);
                FrameLayout resizeBox = new FrameLayout(ctx);
                resizeBox.setClickable(true); resizeBox.setClipChildren(false); resizeBox.setClipToPadding(false);
                resizeBox.setOnTouchListener(makeResizeListener());
                 resizeBox.addView(resizeImg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                 resizeImg.setTranslationY(-dp(ctx, 15));
                resizeImg.setScaleX(2.4f);
                resizeImg.setScaleY(2.4f);
                // Uses the same 17 dp container as the drag handle; repositionControls aligns it
                // with the area's right edge.
                fp.addView(resizeBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(ctx, 17), Gravity.NO_GRAVITY));
                resizeView = resizeBox;
                resizeBox.bringToFront();
                }
                // 布局变化时恢复 padding 与手柄，并重新定位手柄
                final InputMethodService fsvc = svc;
                // The previous listener is removed from the view it was added to, which may differ
                // from fp, so only one layout listener stays active.
                if(pyggLayoutV != null && pyggLayoutL != null) pyggLayoutV.removeOnLayoutChangeListener(pyggLayoutL);
                pyggLayoutV = fp;
                // On each layout outside a gesture, the listener restores the bottom band, clears
                // backgrounds up the tree again, re-adds any handle a relayout detached, and
                // repositions the handles.
                fp.addOnLayoutChangeListener(pyggLayoutL = new View.OnLayoutChangeListener(){
                    @Override public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int orr, int ob){
                        try { Window kw = win(fsvc);WindowManager.LayoutParams kp = kw != null ? kw.getAttributes() : null; }catch(Throwable ignored) {}
                        PyggDiag.kaLayout(v);
                        // During a gesture the listener does no restore work; only a resize still
                        // repositions the handles so they follow the changing area width.
                        if(inGesture){ if(resizing) repositionControls(svc, (ViewGroup)v, BAND); return; }
                        try {
                            ViewGroup vg = (ViewGroup)v;
                            // The padding is rewritten only when the bottom no longer equals the
                            // band; left, top and right are forced to 0.
                            if(vg.getPaddingBottom() != BAND) vg.setPadding(0,0,0,BAND);
                            clearBgUp(vg);
                            // A handle re-added here gets wrap-content height instead of the 17 dp
                            // it was created with.
                            if(dragView != null && dragView.getParent() == null){ vg.addView(dragView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY)); dragView.bringToFront(); }
                            if(resizeView != null && resizeView.getParent() == null){ vg.addView(resizeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY)); resizeView.bringToFront(); }
                            repositionControls(fsvc, vg, BAND);
                        } catch(Throwable ignored){}
                    }
                });
                // Posted so the first positioning happens after fp is laid out; before that its
                // size is 0 and repositionControls returns early.
                fp.post(new Runnable() { public void run() { try { repositionControls(svc, fp, BAND); } catch(Throwable ignored) {} } });
                dbgLog("SETUP handles created (drag=——— resize=⇁), toolbar restored");
            } catch(Throwable ctrlE) { dbgLog("SETUP ctrlBar FAIL " + ctrlE); };
        }
    }

    /**
     * Moves each handle by translation relative to the area's top-left. Its bottom goes to the
     * area's bottom, the drag handle centred and the resize handle flush right, clamped inside the
     * window's decor. BAND only appears in the log text. Example: area at (100,500) sized 800×400,
     * handle 100×50, decor at (0,0) sized 2000×1000: the drag handle gets translation (350, 350).
     */
    private static void repositionControls(InputMethodService svc, ViewGroup ka, int BAND){
        if(dragView == null && resizeView == null) return;
        try {
            int[] kaLoc = new int[2]; ka.getLocationOnScreen(kaLoc);
            int kaW = ka.getWidth(), kaH = ka.getHeight();
            // Nothing moves before the area has a size; the call posted in setupHandles and later
            // layouts try again.
            if(kaW <= 0 || kaH <= 0) return;
            int[] dlc = new int[2]; int dw, dh;
            // If the decor cannot be reached, the area itself serves as the clamping bounds.
            try { View decor = win(svc).getDecorView(); decor.getLocationOnScreen(dlc); dw = decor.getWidth(); dh = decor.getHeight(); } catch(Throwable ignored) { dlc[0] = kaLoc[0]; dlc[1] = kaLoc[1]; dw = kaW; dh = kaH; }
            if(dragView != null){
                int sw = dragView.getWidth(), sh = dragView.getHeight(); if(sw > 0 && sh > 0){
                    float ky = kaLoc[1] + kaH;
                    float minY = dlc[1] + sh;
                    float maxY = dlc[1] + dh;
                    // ky is the handle's bottom edge on screen, kept between the decor top plus
                    // the handle height and the decor bottom.
                    if(ky < minY) ky = minY; if(ky > maxY) ky = maxY;
                    // Keeps the whole handle inside the decor horizontally: its left edge stays
                    // within [decor left, decor right minus handle width].
                    float kx = clamp(kaLoc[0] + kaW/2f - sw/2f, dlc[0], dlc[0]+dw-sw);
                    float ty = ky - kaLoc[1] - sh; dragView.setTranslationX(kx - kaLoc[0]); dragView.setTranslationY(ty);
                }
            }
            if(resizeView != null){
                int sw = resizeView.getWidth(), sh = resizeView.getHeight(); if(sw > 0 && sh > 0){
                    float ky = kaLoc[1] + kaH;
                    float minY = dlc[1] + sh;
                    float maxY = dlc[1] + dh;
                    if(ky < minY) ky = minY; if(ky > maxY) ky = maxY;
                    // Before clamping, the resize handle's right edge matches the area's right
                    // edge.
                    float kx = clamp(kaLoc[0] + kaW - sw, dlc[0], dlc[0]+dw-sw);
                    float ty = ky - kaLoc[1] - sh; resizeView.setTranslationX(kx - kaLoc[0]); resizeView.setTranslationY(ty);
                }
            }
            StringBuilder rb = new StringBuilder("REPOSITION kaW=" + kaW + " kaH=" + kaH + " BAND=" + BAND + " winW=" + dw + " winH=" + dh);
            if(dragView != null) rb.append(" drag@(" + (int)(kaLoc[0]+dragView.getTranslationX()) + "," + (int)(kaLoc[1]+dragView.getTranslationY()) + ")");
            if(resizeView != null) rb.append(" rz@(" + (int)(kaLoc[0]+resizeView.getTranslationX()) + "," + (int)(kaLoc[1]+resizeView.getTranslationY()) + ")");
            dbgLog(rb.toString());
        } catch(Throwable e){}
    }

    /**
     * The bitmap is the measured text width plus 2 px wide and the ascent-to-descent height plus 2
     * px tall. Drawing starts at a 1 px inset with the baseline at -ascent + 1, and each side is
     * at least 1 px, so an empty string still gives a valid bitmap.
     */
    private static Bitmap makeGlyphBitmap(String text, int sizePx, int color){
        Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
        tp.setColor(color); tp.setTextSize(sizePx); tp.setTypeface(Typeface.DEFAULT_BOLD); tp.setFakeBoldText(true); tp.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = tp.getFontMetrics();
        float ascent = fm.ascent, descent = fm.descent;
        int w = (int) Math.ceil(tp.measureText(text)) + 2;
        int h = (int) Math.ceil(descent - ascent) + 2;
        Bitmap bm = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas cv = new android.graphics.Canvas(bm);
        // 先描边再填充，加粗字形
        tp.setStrokeWidth(tp.getTextSize() * 0.039794922f); tp.setStyle(Paint.Style.STROKE);
        // Both passes use the same origin, so the filled glyph sits exactly inside its outline.
        cv.drawText(text, 1f, -ascent+1f, tp); tp.setStyle(Paint.Style.FILL);
        cv.drawText(text, 1f, -ascent+1f, tp); return bm;
    }

    /**
     * Walks from v up through each parent View to the root, removing the background, elevation and
     * outline provider of each. The loop stops at the first parent that is not a View, such as the
     * view root.
     */
    private static void clearBgUp(View v){
        View cur = v;
        while(cur != null){
            try { cur.setBackgroundDrawable(null); } catch(Throwable ignored) {}
            try { cur.setBackgroundColor(Color.TRANSPARENT); } catch(Throwable ignored) {}
            try { cur.setElevation(0f); } catch(Throwable ignored) {}
            try { cur.setOutlineProvider(null); } catch(Throwable ignored) {}
            ViewParent p = cur.getParent();
            cur = (p instanceof View) ? (View) p : null;
        }
    }

    // ── ◜◝ 拖拽手柄的触摸监听 ──
    private static View.OnTouchListener makeDragListener(){
        // Each call creates a listener with its own gesture state. The fields below hold values
        // measured on ACTION_DOWN and used by the MOVE and UP events that follow.
        return new View.OnTouchListener(){
            // Raw screen coordinates of the pointer at ACTION_DOWN.
            private final float[] down = new float[2];
            private int downDlocX = 0, downDlocY = 0;
            private int downWinX = 0, downWinY = 0;
            // Decor screen position minus the stored window x/y, measured at DOWN; subtracting it
            // turns a wanted screen position into a window parameter.
            private int offsetX = 0, offsetY = 0;
            private int winH = 0; // 窗口高度
            private int cTopInWin = 0, cBottomInWin = 0; // 键盘区上下边（窗口坐标）
            private int cLeftInWin = 0; // 键盘区左边（窗口坐标）
            private int bottomWinY = 0; // winY 下限
            private int kbdW = 0; // 键盘宽度
            private View contentView, decorView; // 拖动中平移的键盘区与窗口 decor
            // The layout params replaced for the drag; UP and CANCEL put them back.
            private ViewGroup.LayoutParams savedContentLp, savedInputLp;
            // Records the screen positions of the keyboard area and of avy.pyggSelf, but only when
            // that view exists and is shown; pyggHasBase tells whether the capture succeeded.
            public void pyggCaptureBase(View v) {
                pyggHasBase = false;
                try {
                    if(v != null){ View root = v.getRootView(); if(root != null){ View kaB = root.findViewById(KEYBOARD_AREA_ID); if(kaB != null){ View pop = avy.pyggSelf; if(pop != null && pop.isShown()){ int[] kl = new int[2]; kaB.getLocationOnScreen(kl); pyggKaBX = kl[0]; pyggKaBY = kl[1]; int[] pl = new int[2]; pop.getLocationOnScreen(pl); pyggPopBX = pl[0]; pyggPopBY = pl[1]; pyggHasBase = true; } } } }
                } catch(Throwable ignored) {}
            }
            // Clears the capture flag and removes the translation and background of avy.pyggSelf,
            // if that view exists.
            public void pyggReset() {
                pyggHasBase = false;
                try {
                    View pop = avy.pyggSelf;
                    if(pop != null){ pop.setTranslationX(0f); pop.setTranslationY(0f); pop.setBackgroundColor(Color.TRANSPARENT); }
                } catch(Throwable ignored) {}
            }
            private boolean pyggHasBase; private int pyggKaBX, pyggKaBY, pyggPopBX, pyggPopBY; private int pyggDropX;
            // ACTION_DOWN breaks out of the switch and goes on to the window setup after it; every
            // other action returns inside the switch. An exception inside the switch is swallowed
            // and the event still counts as consumed; one in the setup is rethrown unchanged
            // through sneakyThrow.
            @Override public boolean onTouch(View v, MotionEvent e){ try {
                try {
                switch(e.getActionMasked()){
                    // Measures where the keyboard area sits inside the window and where the window
                    // sits on screen, so MOVE can clamp and translate without measuring again.
                    case MotionEvent.ACTION_DOWN:
                        PyggDiag.dragDown(); v.setBackgroundColor(Color.TRANSPARENT);
                        // inGesture is raised first, so the layout passes caused by the changes
                        // that follow skip the layout listener's restore work.
                        inGesture = true;down[0] = e.getRawX();down[1] = e.getRawY();
                        View decor = win(svcRef).getDecorView();
                        int[] dlc = new int[2]; decor.getLocationOnScreen(dlc); winH = decor.getHeight();
                        View keyboardArea = svcInputView != null ? svcInputView.findViewById(KEYBOARD_AREA_ID) : null;
                        // 键盘区相对窗口的上边与左边
                        int ct = 0, cl = 0;
                        if(keyboardArea != null){
                            // ct and cl are the keyboard area's top and left relative to the
                            // decor; without an area, the input view is used, or the decor itself
                            // if that is missing too.
                            int[] kaLoc = new int[2];keyboardArea.getLocationOnScreen(kaLoc);ct = kaLoc[1] - dlc[1];cl = kaLoc[0] - dlc[0];
                        }
                        else{ int[] ivLoc = new int[2]; if(svcInputView != null) svcInputView.getLocationOnScreen(ivLoc); else decor.getLocationOnScreen(ivLoc); ct = ivLoc[1] - dlc[1]; cl = ivLoc[0] - dlc[0]; }
                        // cb is the lower of the area's and the input view's bottom edges,
                        // relative to the decor; it falls back to the decor height when neither
                        // gives a positive value.
                        int kbBot = 0; if(keyboardArea != null){ int[] kaLocAabove=new int[2]; keyboardArea.getLocationOnScreen(kaLocAabove); kbBot=Math.max(kbBot,kaLocAabove[1]+keyboardArea.getHeight()-dlc[1]); } if(svcInputView != null){ int[] ivLocAabove=new int[2]; svcInputView.getLocationOnScreen(ivLocAabove); kbBot=Math.max(kbBot,ivLocAabove[1]+svcInputView.getHeight()-dlc[1]); } int cb = kbBot>0?kbBot:decor.getHeight();
                        if(cb <= ct) cb = ct + 1; // 底边至少在上边之下
                        cTopInWin = ct;cLeftInWin = cl;cBottomInWin = cb;downDlocX = dlc[0];downDlocY = dlc[1];
                        downWinX = getWin(svcRef, "winX");downWinY = getWin(svcRef, "winY");
                        String pyggP = SP_NAME;
                        android.content.SharedPreferences pyggSp = svcRef.getSharedPreferences(pyggP, Context.MODE_PRIVATE);
                        // A stored x of 0 or more means the window is already placed. The offset
                        // is the actual screen position minus the stored parameters; for example
                        // winY 200 with the decor at y 260 gives offsetY 60.
                        if(downWinX >= 0){
                            offsetX = dlc[0] - downWinX;offsetY = dlc[1] - downWinY;
                            try { pyggSp.edit().putInt("offX", offsetX).putInt("offY", offsetY).apply(); } catch(Throwable ignored){}
                        } else{
                            // Default placement: the current screen position becomes the window
                            // position with zero offset, so the first MOVE starts from where the
                            // keyboard already is.
                            offsetX = 0; offsetY = 0; downWinX = dlc[0]; downWinY = dlc[1];
                            setWin(svcRef, "winX", downWinX); setWin(svcRef, "winY", downWinY);
                            pyggSp.edit().putInt("offX", 0).putInt("offY", 0).apply();
                        }
                        offX = offsetX;offY = offsetY;
                        int gntA = physH(svcRef);
                        if(downWinX < 0){
                            int botInset = gntA - (dlc[1] + winH);
                            // 只记录合理范围内的底部 inset
                            if(botInset > 0 && botInset < gntA / 2) {
                                try { pyggSp.edit().putInt("botInset", botInset).apply(); } catch(Throwable ignored){}
                            }
                        }
                        // Largest decor y during the drag, which keeps the area's bottom at the
                        // physical screen bottom; for example screen height 1080, area top 0 and
                        // area height 400 give 680.
                        bottomWinY = gntA - cTopInWin - (keyboardArea != null ? keyboardArea.getHeight() : cBottomInWin);
                        // 键盘宽度：优先 keyboard_area，其次 inputView，最后按 winW 百分比计算
                        kbdW = 0; if(keyboardArea != null) kbdW = keyboardArea.getWidth();
                        if(kbdW <= 0 && svcInputView != null) kbdW = svcInputView.getWidth();
                        if(kbdW <= 0) kbdW = scrW(svcRef) * (getWin(svcRef, "winW")) / 100;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // New decor position = decor position at DOWN plus pointer movement,
                        // clamped so the area stays on the physical screen: left edge at least 0,
                        // right edge at most the physical width, top at least 0, decor y at most
                        // bottomWinY. Example: width 2400, left offset 0 and a 960 px keyboard
                        // allow x from 0 to 1440.
                        int dlx = downDlocX + (int)(e.getRawX() - down[0]);
                        int dly = downDlocY + (int)(e.getRawY() - down[1]);
                        int physWM = physW(svcRef);
                        if(dlx < -cLeftInWin) dlx = -cLeftInWin;
                        if(dlx > physWM - cLeftInWin - kbdW) dlx = physWM - cLeftInWin - kbdW;
                        if(dly < -cTopInWin) dly = -cTopInWin;
                        if(dly > bottomWinY) dly = bottomWinY;
                        // Subtracting the DOWN offset turns the screen position into winX/winY.
                        // The full-screen window is not updated while the finger moves; only the
                        // area's translation changes.
                        int nx = dlx - offsetX;
                        int ny = dly - offsetY;
                        setWin(svcRef, "winX", nx);setWin(svcRef, "winY", ny);
                        if(contentView != null){
                            // 平移量 = 新窗口位置相对按下时的偏移
                            contentView.setTranslationX(nx - downWinX);
                            contentView.setTranslationY(ny - downWinY);
                        }
                        return true;
                    // The area's screen position is read before its translation is cleared and the
                    // window re-applied, because after that it no longer shows the drop point.
                    case MotionEvent.ACTION_UP:
                        PyggDiag.dragUp(); v.setBackgroundColor(Color.TRANSPARENT);
                        View kaU = contentView;
                        if(kaU != null){
                            int[] clc = new int[2]; kaU.getLocationOnScreen(clc); pyggDropX = clc[0];
                            // The drop point goes into the default preferences for
                            // onInputViewReady and onShown. PositionRetry runs 48 ms later, after
                            // forceApply below has re-placed the window.
                            final PositionRetry popRetry = new PositionRetry(kaU, pyggDropX, clc[1]);
                            InputMethodService fsvc0 = svcRef; if(fsvc0 != null) { android.content.SharedPreferences sp0 = PreferenceManager.getDefaultSharedPreferences((android.content.Context) fsvc0); sp0.edit().putInt("pygg_targetY", clc[1]).putInt("pygg_targetX", pyggDropX).apply(); }
                            v.postDelayed(popRetry, 48);
                        }
                        // forceApply shrinks the full-screen window back to winW at winX/winY,
                        // using the fields MOVE last wrote.
                        inGesture = false;forceApply();
                        View kaC = contentView;
                        if(kaC != null){
                            kaC.setTranslationX(0f);kaC.setTranslationY(0f);
                            // 恢复拖动前的布局参数
                            if(savedContentLp != null) kaC.setLayoutParams(savedContentLp);
                        }
                        View ivC = svcInputView;
                        // The input view is restored with wrap-content height, not the height it
                        // had before the drag.
                        if(ivC != null && savedInputLp != null){ savedInputLp.height = ViewGroup.LayoutParams.WRAP_CONTENT; ivC.setLayoutParams(savedInputLp); }
                        saveCfg(svcRef);
                        return true;
                    // Same restore as UP, but no drop point or config is saved; forceApply still
                    // uses the winX/winY values MOVE wrote, while the persisted values stay as
                    // they were.
                    case MotionEvent.ACTION_CANCEL:
                        PyggDiag.dragCancel(); v.setBackgroundColor(Color.TRANSPARENT);
                        inGesture = false;forceApply();
                        View kaX = contentView;
                        if(kaX != null){ kaX.setTranslationX(0f);kaX.setTranslationY(0f); if(savedContentLp != null) kaX.setLayoutParams(savedContentLp); }
                        View ivX = svcInputView; if(ivX != null && savedInputLp != null) ivX.setLayoutParams(savedInputLp);
                        return true;
                    default:
                        return true;
                }
                } catch(Throwable dEx){ return true; }
                // 按下后把窗口铺满物理屏，键盘区改用边距定位，拖动时只做平移
                View decorD = win(svcRef).getDecorView();
                decorView = decorD;
                decorD.setBackgroundColor(Color.TRANSPARENT);
                Window winD = win(svcRef);
                WindowManager.LayoutParams wlpD = winD.getAttributes();
                wlpD.width = physW(svcRef);
                wlpD.height = physH(svcRef);
                wlpD.x = 0;
                wlpD.y = 0;
                wlpD.gravity = Gravity.LEFT | Gravity.TOP;
                winD.getWindowManager().updateViewLayout(decorD, wlpD);
                // The area gets an explicit kbdW width and margins equal to its screen position at
                // DOWN, clamped to the physical screen; MarginRetry then corrects any remaining
                // gap.
                View kaD = decorD.findViewById(KEYBOARD_AREA_ID);
                contentView = kaD;
                if(kaD != null){
                    try {
                        savedContentLp = kaD.getLayoutParams();
                        FrameLayout.LayoutParams flpD = new FrameLayout.LayoutParams(kbdW, kaD.getHeight());
                        flpD.gravity = Gravity.LEFT | Gravity.TOP;
                        // downWinX + offsetX is the decor's screen x at DOWN, so lm is the area's
                        // screen x; for example a decor at 300 with the area 20 px inside it gives
                        // 320.
                        int lm = downWinX + offsetX + cLeftInWin;
                        if(lm < 0) lm = 0;
                        int maxLm = physW(svcRef) - kbdW;
                        flpD.leftMargin = lm > maxLm ? maxLm : lm;
                        int tm = downWinY + offsetY + cTopInWin;
                        if(tm < 0) tm = 0;
                        int maxTm = physH(svcRef) - kaD.getHeight();
                        flpD.topMargin = tm > maxTm ? maxTm : tm;
                        kaD.setLayoutParams(flpD);
                        // MarginRetry gets the unclamped target, so it corrects toward the true
                        // DOWN position.
                        kaD.post(new MarginRetry(kaD, downWinX + offsetX + cLeftInWin, downWinY + offsetY + cTopInWin));
                        View ivD = svcInputView;
                        if(ivD != null){
                            savedInputLp = ivD.getLayoutParams();
                            // The input view fills the full-screen window, so the area's margins
                            // are measured from the screen's top-left.
                            ivD.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                    } catch(Throwable ignored) {}
                }
                return true;
            } catch(Throwable t){ throw sneakyThrow(t); } }
        };
    }

    // ── 缩放手柄的触摸监听 ──
    private static View.OnTouchListener makeResizeListener(){
        // Width only. DOWN records the current width in pixels, and MOVE turns start width plus
        // horizontal drag back into a percentage: on a 2400 px screen at 40%, 960 px plus 240 px
        // gives 50%. The result is clamped to 30..95.
        return new View.OnTouchListener(){
            private final float[] down = new float[2];
            private int startW = 0;
            @Override public boolean onTouch(View v, MotionEvent e){ try {
                switch(e.getActionMasked()){
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundColor(Color.TRANSPARENT);
                        inGesture = true;resizing = true;down[0] = e.getRawX();down[1] = e.getRawY();
                        startW = scrW(svcRef) * (getWin(svcRef, "winW")) / 100;break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int)(e.getRawX() - down[0]);
                        int nw = (startW + dx) * 100 / scrW(svcRef);
                        if(nw < W_MIN) nw = W_MIN; if(nw > W_MAX) nw = W_MAX;
                        // applyWindow merges these updates into at most one per frame.
                        setWin(svcRef, "winW", nw);applyWindow();break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundColor(Color.TRANSPARENT);
                        // UP applies the window now and persists the width; CANCEL applies it
                        // without saving, so the persisted width stays as before.
                        inGesture = false;resizing = false;forceApply();saveCfg(svcRef);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        v.setBackgroundColor(Color.TRANSPARENT);
                        inGesture = false;resizing = false;forceApply();
                        return true;
                }
                // Returns true for every action, so the whole gesture stays on this handle.
                return true;
            } catch(Throwable eEx){ return true; } }
        };
    }

    // ── 递归搜 TextView 内容标签 ──
    private static TextView findViewByText(View root, String kw){
        // Depth-first, parent before children: returns the first TextView whose text contains kw,
        // or null.
        if(root instanceof TextView){ TextView tv = (TextView) root; CharSequence t = tv.getText(); if(t != null && t.toString().contains(kw)) return tv; }
        if(root instanceof ViewGroup){ ViewGroup vg = (ViewGroup) root; for(int i = 0; i < vg.getChildCount(); i++){ TextView found = findViewByText(vg.getChildAt(i), kw); if(found != null) return found; } }
        return null;
    }

    /**
     * At each node it first tries the id named idName in this package, which searches the whole
     * subtree, then a text match on the node itself, then the children. A null argument skips that
     * test, and any error ends in null.
     */
    private static View findViewDeep(View root, String idName, String txtMatch){
        if(root == null) return null;
        try { if(idName != null){ int ly = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()); if(ly != 0){ View found = root.findViewById(ly); if(found != null) return found; } } if(txtMatch != null && root instanceof TextView){ CharSequence t = ((TextView) root).getText(); if(t != null && t.toString().contains(txtMatch)) return root; } if(root instanceof ViewGroup){ ViewGroup vg = (ViewGroup) root; for(int i = 0; i < vg.getChildCount(); i++){ View found = findViewDeep(vg.getChildAt(i), idName, txtMatch); if(found != null) return found; } } } catch(Throwable ignored) {}
        return null;
    }

    // ── 递归查找类名含 AccessPointsBar 的视图 ──
    private static View findAccessPointsBar(View root){
        if(root == null) return null;
        // Matches on the runtime class name containing AccessPointsBar, depth-first; returns the
        // first match or null.
        try {if(root.getClass().getName().contains("AccessPointsBar")) return root;
            if(root instanceof ViewGroup){ ViewGroup vg = (ViewGroup) root; for(int i = 0; i < vg.getChildCount(); i++){ View found = findAccessPointsBar(vg.getChildAt(i)); if(found != null) return found; } }
        } catch(Throwable ignored) {} return null;
    }

    /**
     * Errors anywhere in the walk are swallowed, and views already visited keep their changes.
     */
    private static void hideAllExcept(View root, String keepText, View keepView){
        try { hideRecursive(root, keepText, keepView); } catch(Throwable ignored) {}
    }

    /**
     * Sets GONE on every TextView under root, other than keepView, whose text contains keepText;
     * all other views keep their visibility.
     */
    private static void hideRecursive(View root, String keepText, View keepView){
        if(root == null) return;
        try { if(root instanceof TextView && root != keepView){ CharSequence t = ((TextView) root).getText(); if(t != null && t.toString().contains(keepText)){ root.setVisibility(View.GONE); } } if(root instanceof ViewGroup){ ViewGroup vgShared = (ViewGroup) root; for(int i = 0; i < vgShared.getChildCount(); i++) hideRecursive(vgShared.getChildAt(i), keepText, keepView); } } catch(Throwable ignored) {}
    }

    // ── 工具栏在屏幕上的矩形 [左, 上, 右, 下] ──
    private static int[] toolbarScreenRect(){
        // Searches the input view, then its root view, then the service window's decor; returns
        // the bar's screen [left, top, right, bottom], or null if no bar is found.
        try {
            View bar = svcInputView != null ? findAccessPointsBar(svcInputView) : null;
            if(bar == null && svcInputView != null) bar = findAccessPointsBar(svcInputView.getRootView());
            if(bar == null && svcRef != null){ try { bar = findAccessPointsBar(win(svcRef).getDecorView()); } catch(Throwable ignored) {} }
            if(bar != null){
                int[] rr = new int[4];
                int[] lc = new int[2]; bar.getLocationOnScreen(lc); rr[0] = lc[0];rr[1] = lc[1];rr[2] = lc[0] + bar.getWidth();rr[3] = lc[1] + bar.getHeight();
                return rr;
            }
        } catch(Throwable ignored) {} return null;
    }

    // ── ＋－ / 移动手势层：工具栏最右端为缩放区，其左为移动区 ──
    private static View.OnTouchListener makeToolbarGestureListener(){
        // Takes a DOWN only inside two 48 dp zones at the toolbar's right end: the rightmost one
        // resizes, the one to its left moves the window. Other DOWNs return false, so the view's
        // own touch handling runs.
        return new View.OnTouchListener(){
            private float downX = 0f, downY = 0f;
            private int mode = 0; // 0=无 1=缩放 2=移动
            private int startW = 0;
            private int downDlocX = 0, downDlocY = 0;
            private int downWinX = 0, downWinY = 0;
            private int offXg = 0, offYg = 0;
            private int winHg = 0;
            private int cTopg = 0, cBottomg = 0, cLeftg = 0;
            private int botYg = 0;
            private int kbdWg = 0;
            @Override public boolean onTouch(View v, MotionEvent e){ try {
                switch(e.getActionMasked()){
                    case MotionEvent.ACTION_DOWN: {
                        downX = e.getRawX(); downY = e.getRawY();
                        int[] tb = toolbarScreenRect();
                        if(tb == null) return false;
                        // The zones step leftward from the toolbar's right edge with 4 dp gaps; at
                        // density 2 and a right edge of 1000, resize covers 896..992 and move
                        // covers 792..888. The row test extends the bar by 8 dp above and below.
                        int btnW = dp(svcRef, 48), gap = dp(svcRef, 4);
                        float plusR = tb[2] - gap;
                        float plusL = plusR - btnW;
                        float moveR = plusL - gap;
                        float moveL = moveR - btnW;
                        boolean inRow = downY >= tb[1] - dp(svcRef, 8) && downY <= tb[3] + dp(svcRef, 8);
                        if(inRow && downX >= plusL && downX <= plusR){
                            mode = 1;
                            inGesture = true; resizing = true;
                            // Start width in pixels from the stored percentage, as in the resize
                            // handle.
                            startW = scrW(svcRef) * getWin(svcRef, "winW") / 100;
                            dbgLog("GESTURE +- DOWN");
                            return true;
                        }
                        if(inRow && downX >= moveL && downX <= moveR){
                            mode = 2;
                            inGesture = true;
                            try {
                                // Same measurements as the drag handle's DOWN, but here the window
                                // itself moves on each MOVE instead of becoming full-screen.
                                View decor = win(svcRef).getDecorView();
                                int[] dlc = new int[2]; decor.getLocationOnScreen(dlc); winHg = decor.getHeight();
                                View ka = svcInputView != null ? svcInputView.findViewById(KEYBOARD_AREA_ID) : null;
                                if(ka != null){ int[] kaLoc = new int[2]; ka.getLocationOnScreen(kaLoc); cTopg = kaLoc[1] - dlc[1]; cLeftg = kaLoc[0] - dlc[0]; }
                                else { int[] ivLoc = new int[2]; if(svcInputView != null) svcInputView.getLocationOnScreen(ivLoc); else decor.getLocationOnScreen(ivLoc); cTopg = ivLoc[1] - dlc[1]; cLeftg = ivLoc[0] - dlc[0]; }
                                int kbBot = 0;
                                if(ka != null){ int[] kaLocB = new int[2]; ka.getLocationOnScreen(kaLocB); kbBot = Math.max(0, kaLocB[1] + ka.getHeight() - dlc[1]); }
                                if(svcInputView != null){ int[] ivLocB = new int[2]; svcInputView.getLocationOnScreen(ivLocB); kbBot = Math.max(kbBot, ivLocB[1] + svcInputView.getHeight() - dlc[1]); }
                                // Here the bottom is at least the decor height; the drag handle
                                // uses the decor height only as a fallback.
                                cBottomg = Math.max(kbBot, decor.getHeight());
                                if(cBottomg <= cTopg) cBottomg = cTopg + 1;
                                downDlocX = dlc[0]; downDlocY = dlc[1];
                                downWinX = getWin(svcRef, "winX"); downWinY = getWin(svcRef, "winY");
                                SharedPreferences sp = svcRef.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                                if(downWinX >= 0){
                                    offXg = dlc[0] - downWinX; offYg = dlc[1] - downWinY;
                                    try { sp.edit().putInt("offX", offXg).putInt("offY", offYg).apply(); } catch(Throwable ignored){}
                                } else {
                                    // Without a stored position, the offsets saved earlier are
                                    // reused, defaulting to 0.
                                    offXg = sp.getInt("offX", 0); offYg = sp.getInt("offY", 0);
                                }
                                offX = offXg; offY = offYg;
                                int sh = scrH(svcRef);
                                if(downWinX < 0){
                                    int botInset = sh - (dlc[1] + winHg);
                                    if(botInset > 0 && botInset < sh / 2){
                                        try { sp.edit().putInt("botInset", botInset).apply(); } catch(Throwable ignored){}
                                    }
                                }
                                // Largest allowed decor y: screen height minus the saved bottom
                                // inset minus the content bottom, capped at 0.
                                botYg = sh - sp.getInt("botInset", 0) - cBottomg;
                                if(botYg > 0) botYg = 0;
                                kbdWg = 0; if(ka != null) kbdWg = ka.getWidth();
                                if(kbdWg <= 0 && svcInputView != null) kbdWg = svcInputView.getWidth();
                                if(kbdWg <= 0) kbdWg = scrW(svcRef) * getWin(svcRef, "winW") / 100;
                            } catch(Throwable ignored) {}
                            dbgLog("GESTURE <- DOWN");
                            return true;
                        }
                        return false;
                    }
                    // UP and CANCEL both end an active gesture the same way, applying and saving;
                    // when no zone was hit, the event is passed on.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if(mode != 0){
                            inGesture = false; resizing = false;
                            forceApply(); saveCfg(svcRef);
                            mode = 0;
                            return true;
                        }
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // Mode 1 works like the resize handle: start width plus drag, converted to
                        // 30..95 percent.
                        if(mode == 1){
                            int dx = (int)(e.getRawX() - downX);
                            int nw = (startW + dx) * 100 / scrW(svcRef);
                            if(nw < W_MIN) nw = W_MIN; if(nw > W_MAX) nw = W_MAX;
                            setWin(svcRef, "winW", nw); applyWindow();
                            return true;
                        }
                        if(mode == 2){
                            // Mode 2 clamps like the drag handle, then writes winX/winY and
                            // applies them on the next frame.
                            int dlx = downDlocX + (int)(e.getRawX() - downX);
                            int dly = downDlocY + (int)(e.getRawY() - downY);
                            int pw = physW(svcRef);
                            if(dlx < -cLeftg) dlx = -cLeftg;
                            if(dlx > pw - cLeftg - kbdWg) dlx = pw - cLeftg - kbdWg;
                            if(dly < -cTopg) dly = -cTopg;
                            if(dly > botYg) dly = botYg;
                            setWin(svcRef, "winX", dlx - offXg); setWin(svcRef, "winY", dly - offYg);
                            applyWindow();
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            } catch(Throwable gEx){ return false; } }
        };
    }

    /**
     * Moves the found toolbar 23 dp left by translation, which leaves its layout bounds unchanged.
     */
    private static void shiftToolbarLeft(View kb){ if(kb == null) return; try { ViewGroup tb = findToolbar(kb); if(tb != null){ tb.setTranslationX(-dp(tb.getContext(), 23)); } } catch(Throwable ignored) {} }

    /**
     * Tries in order: the access_points_overlay_view container, the parent of the clipboard header
     * key, the parent of a TextView containing Clip or 剪贴板, and the parent of one containing 中.
     * Returns null if none applies.
     */
    private static ViewGroup findToolbar(View root){
        if(root == null) return null;
        try { View clip = root.findViewById(R.id.access_points_overlay_view); if(clip instanceof ViewGroup) return (ViewGroup) clip; View clipImg = root.findViewById(R.id.key_pos_header_clipboard); if(clipImg != null && clipImg.getParent() instanceof ViewGroup) return (ViewGroup) clipImg.getParent(); TextView clipLabel = findViewByText(root, "Clip"); if(clipLabel == null) clipLabel = findViewByText(root, "剪贴板"); if(clipLabel != null && clipLabel.getParent() instanceof ViewGroup) return (ViewGroup) clipLabel.getParent(); TextView zhLabel = findViewByText(root, "中"); if(zhLabel != null && zhLabel.getParent() instanceof ViewGroup) return (ViewGroup) zhLabel.getParent(); } catch(Throwable ignored) {} return null;
    }

    // ── access points 菜单按钮宽度缩到 24dp ──
    private static void shrinkGtButton(View kb){if(kb == null) return; try { int AMID = kb.getResources().getIdentifier("key_pos_header_access_points_menu", "id", kb.getContext().getPackageName()); if(AMID == 0) return; View btn = kb.findViewById(AMID); if(btn != null){ ViewGroup.LayoutParams lp = btn.getLayoutParams(); int W24 = dp(btn.getContext(), 24); if(lp instanceof LinearLayout.LayoutParams) ((LinearLayout.LayoutParams)lp).width = W24; else if(lp instanceof FrameLayout.LayoutParams) ((FrameLayout.LayoutParams)lp).width = W24; else lp.width = W24; btn.setLayoutParams(lp); } } catch(Throwable ignored) {} }

    // ── 每帧最多应用一次窗口参数 ──
    private static final android.view.Choreographer.FrameCallback sFrameCb =
            new android.view.Choreographer.FrameCallback() {
                // The flag is cleared before applying, so a call made during doApplyWindow can
                // schedule the next frame.
                public void doFrame(long frameTimeNanos) {
                    applyScheduled = false; doApplyWindow();
                }
            };

    /**
     * Keeps at most one frame callback pending. If Choreographer cannot be obtained, for example
     * on a thread without a Looper, the window is applied at once.
     */
    private static void applyWindow(){
        if(applyScheduled) return; applyScheduled = true;
        try {android.view.Choreographer.getInstance().postFrameCallback(sFrameCb); }
        catch(Throwable t){ applyScheduled = false; doApplyWindow(); }
    }

    /**
     * Resets the cache to values no real parameters match, which forces the next doApplyWindow
     * through the full update.
     */
    private static void invalidateApplied(){
        appliedX = Integer.MIN_VALUE;
        appliedY = Integer.MIN_VALUE;
        appliedW = -1;
    }

    /**
     * Cancels any pending frame apply, clears the cache and applies at once, then posts a handle
     * reposition so it runs after the resulting layout.
     */
    static void forceApply(){
        try { android.view.Choreographer.getInstance().removeFrameCallback(sFrameCb); } catch(Throwable ignored){}
        applyScheduled = false;
        invalidateApplied();
        doApplyWindow();
        // Passes 25 dp as BAND, which only affects the logged text.
        try { if(svcInputView != null){ final View ka = svcInputView.findViewById(KEYBOARD_AREA_ID); if(ka instanceof ViewGroup) ka.post(new Runnable(){ public void run(){ try { repositionControls(svcRef, (ViewGroup)ka, dp(svcRef, 25)); } catch(Throwable e){} } }); } } catch(Throwable ignored){}
    }

    /**
     * Turns winW/winX/winY into window layout params with width = screen width × winW / 100 (2400
     * × 40 / 100 = 960 px) and wrap-content height. A winX of 0 or more anchors the window
     * top-left at (winX, winY) with FLAG_LAYOUT_NO_LIMITS; a negative winX keeps the current
     * gravity and position. Any exception ends the call silently.
     */
    private static void doApplyWindow(){
        try {Window win = win(svcRef);
            if(pyggBgDrawable == null) pyggBgDrawable = new ColorDrawable(Color.TRANSPARENT);
            win.setBackgroundDrawable(pyggBgDrawable);
            // The input view's background is cleared only outside gestures.
            if(!inGesture){ View iv = svcInputView; if(iv != null) iv.setBackgroundColor(Color.TRANSPARENT); }
            if(win != appliedWin){ appliedWin = win; invalidateApplied(); }
            int w = getWin(svcRef, "winW");
            // A missing or non-positive width falls back to 40%.
            if(w <= 0) w = 40;
            int x = getWin(svcRef, "winX");
            int y = getWin(svcRef, "winY");
            // 参数未变时只补上 FLAG_LAYOUT_NO_LIMITS
            if(x == appliedX && y == appliedY && w == appliedW){
                WindowManager.LayoutParams lpT = win.getAttributes();
                // Fast path for unchanged parameters: only re-adds FLAG_LAYOUT_NO_LIMITS if it was
                // lost, writes the params into the service's mWindowLayoutParams field and updates
                // the layout.
                if((lpT.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0){ lpT.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS; Field mwlpT = pyggFldMLP; if(mwlpT == null){ mwlpT = svcRef.getClass().getDeclaredField("mWindowLayoutParams"); mwlpT.setAccessible(true); pyggFldMLP = mwlpT; } mwlpT.set(svcRef, lpT); WindowManager wmT = win.getWindowManager(); if(wmT != null) wmT.updateViewLayout(win.getDecorView(), lpT); }
                return;
            }
            appliedX = x; appliedY = y; appliedW = w;
            int fw = scrW(svcRef) * w / 100;
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = fw;lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if(x >= 0){ lp.gravity = Gravity.LEFT | Gravity.TOP; lp.x = x; lp.y = y; lp.flags |=WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            }
            // getDeclaredField searches only the service's runtime class, not its superclasses; if
            // the field is absent, the window is still updated below.
            try { Field mwlp = svcRef.getClass().getDeclaredField("mWindowLayoutParams");
                mwlp.setAccessible(true);mwlp.set(svcRef, lp);
            } catch(Throwable e){}
            WindowManager wm = win.getWindowManager();
            // Falls back to the service's window manager when the window has none.
            if(wm == null) wm = (WindowManager) svcRef.getSystemService(Context.WINDOW_SERVICE);
            wm.updateViewLayout(win.getDecorView(), lp);
        } catch(Throwable ignored) {}
    }

    // ── 文字手柄视图 ──
    private static TextView mkHandle(Context ctx, String glyph){
        // Builds a centred label with 12 sp white text on a semi-transparent background.
        TextView h = new TextView(ctx);h.setText(glyph);
        h.setTextColor(Color.WHITE);h.setTextSize(12);
        h.setGravity(Gravity.CENTER);h.setBackgroundColor(0x99222222);
        return h;
    }

    /**
     * Truncates toward zero, so 15 dp at density 2.75 is 41 px, not 41.25.
     */
    static int dp(Context ctx, int v){ return (int) (v * ctx.getResources().getDisplayMetrics().density); }

    // 按 winW/winX 设置 keyboard_area 的宽度与左边距
    private static void applyFloatPanel(){ try { InputMethodService svc = svcRef; if(svc == null) return; Window win = win(svc); if(win == null) return; View decorView = win.getDecorView(); if(decorView == null) return; View ka = decorView.findViewById(KEYBOARD_AREA_ID); if(ka == null) return; final int W = scrW(svc);final int P = getWin(svc, "winW");final int floatW = W * (P > 0 ? P : 40) / 100; final int floatX = getWin(svc, "winX"); android.view.ViewGroup.LayoutParams lp = ka.getLayoutParams(); if(!(lp instanceof android.widget.FrameLayout.LayoutParams)) return; final android.widget.FrameLayout.LayoutParams flp = (android.widget.FrameLayout.LayoutParams) lp; if(flp.width == floatW && flp.leftMargin == floatX) return; flp.width = floatW;flp.leftMargin = floatX;flp.rightMargin = 0;flp.topMargin = 0;flp.bottomMargin = 0; ka.setLayoutParams(flp);} catch(Throwable ignored) {} }

    /**
     * One object serves both callbacks. Each call replaces the listeners registered by the
     * previous call.
     */
    private static void attachFloatBgClear(View target){ if(pyggFbc != null && pyggFbc.target != null){ android.view.ViewTreeObserver old = pyggFbc.target.getViewTreeObserver(); if(old.isAlive()){ old.removeOnGlobalLayoutListener(pyggFbc); old.removeOnPreDrawListener(pyggFbc); } } android.view.ViewTreeObserver vto = target.getViewTreeObserver(); FloatBgClear bl = new FloatBgClear(target); pyggFbc = bl; vto.addOnGlobalLayoutListener(bl); vto.addOnPreDrawListener(bl); }

    /**
     * Clears only the immediate children, not v itself or deeper descendants; views that are not
     * ViewGroups are ignored.
     */
    private static void clearBgDirectChildren(View v){ if(v == null || !(v instanceof ViewGroup)) return; ViewGroup vg = (ViewGroup) v; int n = vg.getChildCount(); if(n == 0) return; for(int i = 0; i < n; i++){ View c = vg.getChildAt(i); if(c != null){ c.setBackgroundDrawable(null); c.setBackgroundColor(Color.TRANSPARENT); } } }

    /**
     * Clears v and then, recursively, every descendant.
     */
    private static void clearBgDown(View v){ if(v == null) return; v.setBackgroundDrawable(null); v.setBackgroundColor(Color.TRANSPARENT); if(!(v instanceof ViewGroup)) return; ViewGroup vg = (ViewGroup) v; int n = vg.getChildCount(); if(n == 0) return; for(int i = 0; i < n; i++){ clearBgDown(vg.getChildAt(i)); } }

    private static long dbgLast = 0;

    /**
     * Called from the FloatBgClear callbacks, including every pre-draw, so
     * keyboard_background_frame is hidden again whenever it is shown.
     */
    public static void clearFloatBgRecurring(View target) { if(target == null) return; InputMethodService svc = svcRef; if(svc == null) return; int pct = getWin(svc, "winW");
        // winW 为 100 时不处理；否则隐藏 keyboard_background_frame
        if(pct == 100) return; long now = System.currentTimeMillis(); if(now - dbgLast >= 800){dbgLast = now; } if(!(target instanceof ViewGroup)) return;
        // INVISIBLE keeps the frame's layout space, so the keyboard's size does not change.
        View kbg = ((ViewGroup)target).findViewById(R.id.keyboard_background_frame); if(kbg != null) { kbg.setVisibility(View.INVISIBLE);kbg.setBackgroundDrawable(null); } }

    static void dbgLog(String m){ }

    /**
     * Builds one indented line per view with class, visibility, null background, hex id when set
     * and size, and passes it to dbgEmit.
     */
    private static void dbgNodeLine(View v, int level, BufferedWriter w){ if(v == null) return; try { StringBuilder sb = new StringBuilder(); for(int i = 0; i < level; i++) sb.append("  "); sb.append(v.getClass().getName());sb.append(" V=").append(v.getVisibility()); sb.append(" bg="); if(v.getBackground() == null) sb.append("null"); int id = v.getId(); if(id != 0){ sb.append(" id=0x").append(Integer.toHexString(id)); } sb.append(" [").append(v.getWidth()).append("x").append(v.getHeight()).append("]"); dbgEmit(sb.toString(), w); } catch(Exception e){} }

    private static void dbgEmit(String line, BufferedWriter w){
    }

    /**
     * True only when the window has an explicit pixel width; MATCH_PARENT and WRAP_CONTENT are
     * negative constants, and any failure, including a missing service, gives false.
     */
    public static boolean isFloating() {
        try {
            InputMethodService svc = svcRef;
            return svc != null && win(svc).getAttributes().width > 0;
        } catch(Exception ignored) { return false; }
    }

    public static void onShown(InputMethodService svc) {
        // 每次显示时同步 fitInsets；横屏时把键盘校正到上次拖放的位置
       if(svc != null){ Dialog p = svc.getWindow(); if(p != null){ pyggFitInsetsSync(p.getWindow()); } }
       // 剪贴板快捷条：显示时提供新复制的文本
       GooglePinyinClipboardHelper.onShown(svc);
       // Same drop-point restore as in onInputViewReady, repeated each time the keyboard is shown.
       try { if(svc != null && isLandscape(svc)){ View iv = svcInputView; if(iv != null){ final View ka = iv.findViewById(KEYBOARD_AREA_ID); if(ka != null){ android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(svc); int txY = sp.getInt("pygg_targetY", -1); int txX = sp.getInt("pygg_targetX", -1); if(txY != -1 && txX >= 0){ ka.postDelayed(new PositionRetry(ka, txX, txY), 80); } } } } } catch(Throwable ignored) {} }

    /**
     * Writes a static int field on the service class; failures such as a missing field are
     * ignored.
     */
    static void setWin(InputMethodService svc, String key, int val){
        try { Field f = pyggField(svc.getClass(), key); f.setInt(null, val); }
        catch(Throwable ignored) {}
    }

    /**
     * Reads the static int field and returns -1 on any failure. A negative winX means default
     * placement, and doApplyWindow and loadCfg treat a non-positive width as 40.
     */
    static int getWin(InputMethodService svc, String key){
        try { Field f = pyggField(svc.getClass(), key); return f.getInt(null); }
        catch(Throwable t){ return -1; }
    }
    // 按名称查找服务类的公共静态字段
    private static Field pyggField(Class<?> cls, String key) throws Throwable {
        // Class.getField finds public fields, inherited ones included, and throws
        // NoSuchFieldException otherwise, which getWin and setWin absorb.
        java.util.HashMap c = pyggFldCache; if(c != null){ Field ff = (Field)c.get(key); if(ff != null) return ff; }
        Field f = cls.getField(key); if(c != null) c.put(key, f); return f;}

    // 横屏 0；竖屏 pygg_full_bottom 时 1，否则用原始值（为 0 时取 3）
    public static void pyggFitInsetsSync(Window win){
        // The attributes are written only when the current types differ from the target, so a
        // repeated call on a matching window changes nothing.
        if(win != null){ PyggDiag.winNote(win); InputMethodService svcSync = svcRef;
        if(svcSync != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            try { WindowManager.LayoutParams wl = win.getAttributes(); if(wl != null){ int curr = wl.getFitInsetsTypes(); int tgt = isLandscape(svcSync) ? 0 : (PreferenceManager.getDefaultSharedPreferences(svcSync).getBoolean("pygg_full_bottom", false) ? 1 : (pyggFitTypesOrig == 0 ? 3 : pyggFitTypesOrig)); PyggDiag.winNoteA(win, curr, tgt); if(curr != tgt){ wl.setFitInsetsTypes(tgt); win.setAttributes(wl); } } } catch(Throwable winErr){ PyggDiag.winErr(winErr); } } }
        PyggDiag.winNoteX(win); }

    /**
     * Landscape always gets FLAG_LAYOUT_NO_LIMITS; portrait keeps it only with pygg_full_bottom on
     * API 30 and above, and otherwise it is cleared. Fit insets are synced afterwards in every
     * case.
     */
    public static void pyggFixNoLimitsFlag(Window win){
        if(win != null){
            InputMethodService svc = svcRef;
            if(svc != null){
                boolean tgl = PreferenceManager.getDefaultSharedPreferences(svc).getBoolean("pygg_full_bottom", false);
                if(isLandscape(svc)) win.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                else if(tgl && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) win.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                else win.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    pyggFitInsetsSync(win);}

    /**
     * In portrait, margin = 15dp * pygg_keyboard_raise; for example 2 at density 3 gives 90 px. A
     * non-numeric or non-positive value gives 0. The tagged clickable view is inserted at index 0,
     * below the decor's other children, and is resized on later calls instead of duplicated. It is
     * removed when the margin is 0. The cast to ImeService throws for any other
     * service.
     */
    public static void pyggApplyRaise(InputMethodService imsA){
       // Portrait is taken from the Configuration here, unlike isLandscape, which compares pixel
       // sizes. The same margin is also set as bottom padding on the input view.
       PyggDiag.raiseNote();if(imsA != null){String raisePctA = PreferenceManager.getDefaultSharedPreferences(imsA).getString("pygg_keyboard_raise", "0"); int marginBA = 0; if(imsA.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){ try { int pctA = Integer.parseInt(raisePctA); if(pctA > 0) marginBA = (int)(15 * imsA.getResources().getDisplayMetrics().density * pctA); } catch(NumberFormatException ignored){} } View kbdA = ((unnamed.ImeService) imsA).inputView; if(kbdA != null){ kbdA.setPadding(0, 0, 0, marginBA); Dialog dialogA = imsA.getWindow(); if(dialogA != null){ Window winA = dialogA.getWindow(); if(winA != null){ ViewGroup decorA = (ViewGroup) winA.getDecorView(); if(marginBA > 0){ View mpA = decorA.findViewWithTag("pygg_raise_touch"); if(mpA == null){ mpA = new View(imsA); mpA.setTag("pygg_raise_touch"); mpA.setClickable(true); mpA.setFocusable(true); decorA.addView(mpA, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginBA, Gravity.BOTTOM)); } else { FrameLayout.LayoutParams lpA = (FrameLayout.LayoutParams) mpA.getLayoutParams(); lpA.height = marginBA;mpA.setLayoutParams(lpA);
        }} else { View mpA = decorA.findViewWithTag("pygg_raise_touch"); if(mpA != null) PyggUi.removeView(decorA, mpA); } } } } }
        imsA.updateInputViewShown();}

    /**
     * Does nothing in portrait or before onInputViewReady has stored an input view.
     */
    public static void pyggRebuildHandles(InputMethodService svc) {
        // 横屏时重新创建拖拽/缩放手柄
        if(svc == null || !isLandscape(svc)) return;
        final InputMethodService fSvc = svc;
        View iv = svcInputView; if(iv == null) return; setupHandles(fSvc, iv);
   }

    /**
     * With auto_dark_theme on (the default), the night- or day-mode skin key is used; if that is
     * empty, additional_keyboard_theme, then keyboard_theme. The lowercased key is matched by
     * substring in a fixed order and the first hit returns its color. With no key or no hit, the
     * color follows night mode; a null context gives a fixed default.
     */
    public static int pyggNavColor(Context ctx) {
        if(ctx != null) {
            android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
            String kt = null;
            if(sp.getBoolean("auto_dark_theme", true)) {
                final int nm = ctx.getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
                String sk = sp.getString(nm == Configuration.UI_MODE_NIGHT_YES ? "auto_dark_skin" : "auto_light_skin", "");
                if(!TextUtils.isEmpty(sk)) kt = sk;
            }
            if(TextUtils.isEmpty(kt))
                kt = sp.getString("additional_keyboard_theme", "");
            if(TextUtils.isEmpty(kt)) kt = sp.getString("keyboard_theme", "");
            if(!TextUtils.isEmpty(kt)) {
                String lk = kt.toLowerCase();
                if(lk.contains("material_light")) return 0xffeceff1;
                if(lk.contains("material_dark")) return 0xff263238;
                // The result for google_blue_light depends on whether key borders are enabled.
                if(lk.contains("google_blue_light")) return ResourceAttrUtils.isKeyBorderEnabled(ctx)
                        ? 0xffeeeeee : 0xfffafafa;
                if(lk.contains("google_blue_dark")) return 0xff2d2d2d;
                if(lk.contains("color_red")) return 0xffc62828;
                if(lk.contains("color_green")) return 0xff43a047;
                if(lk.contains("color_teal")) return 0xff00695c;
                // color_blue_grey also contains color_blue, so it must not take the plain blue
                // return, and the else checks run only for keys without color_blue. For example,
                // color_blue_grey falls through to the blue-grey check below.
                if(lk.contains("color_blue")) {
                    if(!lk.contains("color_blue_grey"))
                        return 0xff1565c0;
                } else {
                    if(lk.contains("color_cyan")) return 0xff80deea;
                    if(lk.contains("color_deep_purple")) return 0xff4527a0;
                    if(lk.contains("color_pink")) return 0xffad1457;
                    if(lk.contains("color_light_pink")) return 0xfff8bbd0;
                    if(lk.contains("color_brown")) return 0xff4e342e;
                }
                if(lk.contains("color_blue_grey")) return 0xff37474f;
                if(lk.contains("color_black")) return 0xff000000;
                if(lk.contains("holo_blue")) return 0xff161616;
                if(lk.contains("holo_white")) return 0xff161616;
            }
        }
        if(ctx != null) {
            final int nm = ctx.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            return nm == Configuration.UI_MODE_NIGHT_YES ? 0xff263238 : 0xffeceff1;
        }
        return 0xfffafafa;
    }

    /**
     * Rethrows any Throwable unchanged, checked or not. The cast to the type parameter is erased
     * at runtime, so onTouch can throw it without declaring it; the RuntimeException return type
     * only lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * attachFloatBgClear registers it on the keyboard area. A global layout posts run to the
     * area's queue, so clearing happens after the layout pass; each pre-draw clears directly and
     * returns true so drawing goes on.
     */
    public static class FloatBgClear implements ViewTreeObserver.OnGlobalLayoutListener,
            ViewTreeObserver.OnPreDrawListener, Runnable {

        View target;
        boolean savedVis; long savedVisTime;

        public FloatBgClear(View t){ target = t; }

        public void onGlobalLayout(){ dbgLog("FBC-GLOBAL fired"); if(target != null) target.post(this);}

        public boolean onPreDraw(){ clearFloatBgRecurring(target);
                return true; }

        /**
         * After clearing, records winY and the area's screen y. The first run seeds savedWinY2 and
         * savedAbsY2 (savedWinY2 == -1); later runs update them and reset savedPdD and savedPdCnt
         * to 0.
         */
        public void run(){ clearFloatBgRecurring(target); /* diag: winY/absY delta after clearFloatBg */
            { int wy = getWin(svcRef, "winY"); int[] pos = new int[2]; target.getLocationOnScreen(pos); int ay = pos[1];
                dbgLog("FBC-RUN winY=" + wy + " absY=" + ay);
                int curWy = getWin(svcRef,"winY"); if(savedWinY2 == -1){ savedWinY2=curWy; savedAbsY2=ay; } else { int dWy=curWy-savedWinY2, dAy=ay-savedAbsY2; savedWinY2=curWy; savedAbsY2=ay; savedPdD = 0; savedPdCnt = 0; } }
        }
    }

    /**
     * Wraps a touch listener so it only receives touches in the view's bottom overlapDp strip;
     * touches above it return false for the view's own handling. If the strip is at least as tall
     * as the view, every touch is forwarded.
     */
    public static class TouchGate implements View.OnTouchListener {
        View.OnTouchListener orig; int overlapDp;
        public TouchGate(View.OnTouchListener o, int dp) { orig = o; overlapDp = dp; }
        /**
         * Example: height 300 px and overlapDp 20 at density 2 give limit 260, so touches with y
         * of 260 or more go to orig.
         */
        public boolean onTouch(View v, MotionEvent e) { int overlapPx = dp(v.getContext(), overlapDp); int limit = v.getHeight() - overlapPx; if(limit <= 0 || e.getY() >= limit) return orig != null && orig.onTouch(v, e); return false; }
    }

}
