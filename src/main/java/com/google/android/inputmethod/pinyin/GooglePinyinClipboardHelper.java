package com.google.android.inputmethod.pinyin;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreno.PyggDiag;

import java.util.ArrayList;

import unnamed.ImeService;

/**
 * 剪贴板助手：记录复制过的文本，键盘显示时在顶栏快捷条上提供，点选即提交；面板列出固定项与历史。
 */
public class GooglePinyinClipboardHelper {

    static final String TAG_QUICKBAR = "codex_quickbar";
    static final String TAG_PANEL = "codex_clipboard_panel";
    static final String TAG_PIN_PANEL = "codex_pin_panel";
    private static final String PREF_PINS = "pygg_clipboard_pins";
    private static final int MAX_HISTORY = 20;
    private static final int QUICK_BAR_ITEMS = 3;

    /** 快捷条当前显示的文本；没有快捷条时为 null（PyggDiag 反射读取）。 */
    public static String sQuickBarText;
    /** 最新的快捷条等待任务，旧的见到被替换即停止。 */
    static QuickBarShower sActiveShower;
    /** 复制过的文本，新的在前。 */
    static final ArrayList<String> sHistory = new ArrayList<>();
    /** 已经提供过的剪贴板文本，同一文本只自动提供一次。 */
    static String sOfferedText;
    static ClipboardManager.OnPrimaryClipChangedListener sClipListener;

    /** Panel, row and text colours of the clipboard and segmentation panels. */
    public static final class ThemeColors {
        public final int panelBg;
        public final int rowBg;
        public final int text;

        ThemeColors(int panelBg, int rowBg, int text) {
            this.panelBg = panelBg;
            this.rowBg = rowBg;
            this.text = text;
        }
    }

    // ==================== 入口 ====================

    /** 输入视图建好时开始记录剪贴板。 */
    public static void onInputViewReady(InputMethodService ims) {
        if (ims != null) listenClipboard(ims);
    }

    /** 键盘窗口显示时：剪贴板有未提供过的文本就等键盘区就绪后显示快捷条。 */
    public static void onShown(InputMethodService ims) {
        if (ims == null) return;
        listenClipboard(ims);
        String cur = currentClipboardText(ims);
        if (cur != null && cur.length() > 0) {
            addHistory(cur);
            if (!cur.equals(sOfferedText)) {
                sActiveShower = new QuickBarShower(ims, cur, false);
                new Handler(Looper.getMainLooper()).post(sActiveShower);
            }
        }
        new Handler(Looper.getMainLooper()).post(new SyncRunnable(ims));
    }

    /** 打开剪贴板面板（先收起仪表盘）。 */
    public static void showPanel(InputMethodService ims) {
        new Handler(Looper.getMainLooper()).post(new ShowPanelTask(ims));
    }

    private static void listenClipboard(Context ctx) {
        if (sClipListener != null) return;
        final Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) return;
        sClipListener = () -> addHistory(currentClipboardText(app));
        cm.addPrimaryClipChangedListener(sClipListener);
    }

    static void addHistory(String text) {
        if (text == null || text.length() == 0) return;
        sHistory.remove(text);
        sHistory.add(0, text);
        while (sHistory.size() > MAX_HISTORY) sHistory.remove(sHistory.size() - 1);
    }

    static String currentClipboardText(Context ctx) {
        if (ctx == null) return null;
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) return null;
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return null;
        CharSequence text = clip.getItemAt(0).coerceToText(ctx);
        return text == null ? null : text.toString();
    }

    static View getRootView(InputMethodService ims) {
        if (ims == null) return null;
        Dialog dialog = ims.getWindow();
        Window win = (dialog == null) ? null : dialog.getWindow();
        return (win == null) ? null : win.getDecorView();
    }

    private static ViewGroup keyboardArea(InputMethodService ims) {
        View root = getRootView(ims);
        View ka = (root == null) ? null : root.findViewById(R.id.keyboard_area);
        return (ka instanceof ViewGroup) ? (ViewGroup) ka : null;
    }

    private static void removeTagged(ViewGroup host, String tag) {
        if (host == null) return;
        for (int i = host.getChildCount() - 1; i >= 0; i--) {
            if (tag.equals(host.getChildAt(i).getTag())) host.removeViewAt(i);
        }
    }

    // ==================== 快捷条 ====================

    /** 在键盘区顶部显示快捷条：最新的几条复制文本，点选提交，长按分词，右侧关闭。 */
    static void showClipboardQuickBar(InputMethodService ims, String cur, boolean force) {
        ViewGroup ka = keyboardArea(ims);
        if (ka == null || cur == null) return;
        if (!force && cur.equals(sOfferedText)) return;
        removeTagged(ka, TAG_QUICKBAR);
        addHistory(cur);
        sOfferedText = cur;
        sQuickBarText = cur;
        ThemeColors tc = themeColors(ims);
        LinearLayout bar = new LinearLayout(ims);
        bar.setTag(TAG_QUICKBAR);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundDrawable(makeBg(tc.panelBg, 0));
        bar.setClickable(true);
        int pad = GooglePinyinWordSegmentationHelper.dp(ims, 4);
        bar.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < sHistory.size() && i < QUICK_BAR_ITEMS; i++) {
            String text = sHistory.get(i);
            TextView item = new TextView(ims);
            item.setText(text);
            item.setTag(text);
            item.setSingleLine(true);
            item.setEllipsize(TextUtils.TruncateAt.END);
            item.setTextColor(tc.text);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setBackgroundDrawable(makeShadowedBg(ims, tc.rowBg, pad * 2));
            applyElevation(ims, item);
            item.setOnClickListener(new EntryClickListener());
            item.setOnLongClickListener(new SegmentLongClickListener());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            lp.rightMargin = pad;
            bar.addView(item, lp);
        }
        TextView close = makeHeaderButton(ims, "\u00d7", tc);
        close.setOnClickListener(new QuickBarCloseClickListener());
        bar.addView(close, new LinearLayout.LayoutParams(GooglePinyinWordSegmentationHelper.dp(ims, 40), ViewGroup.LayoutParams.WRAP_CONTENT));
        ka.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        PyggDiag.hdrQB("qb-show");
        bar.post(new HeaderIconHider(ims));
    }

    static void dismissClipboardQuickBar(InputMethodService ims) {
        sActiveShower = null;
        sQuickBarText = null;
        removeTagged(keyboardArea(ims), TAG_QUICKBAR);
        PyggDiag.hdrQB("qb-remove");
        setHeaderIconsVisibility(ims, View.VISIBLE);
        new SyncRunnable(ims).run();
    }

    /** 快捷条盖住的顶栏图标：折叠菜单、剪贴板键、文字编辑键。 */
    static void setHeaderIconsVisibility(InputMethodService ims, int visibility) {
        PyggDiag.hdrVis(visibility);
        View root = getRootView(ims);
        if (root == null) return;
        int[] ids = { R.id.key_pos_header_access_points_menu, R.id.key_pos_header_clipboard, R.id.key_pos_header_text_editing };
        for (int id : ids) {
            View v = root.findViewById(id);
            if (v != null) v.setVisibility(visibility);
        }
    }

    /** 剪贴板键：有历史且没有快捷条时显示，点按打开面板。 */
    static void syncClipboardKeyVisibility(final InputMethodService ims) {
        View root = getRootView(ims);
        View key = (root == null) ? null : root.findViewById(R.id.key_pos_header_clipboard);
        if (key == null) return;
        key.setVisibility((sQuickBarText == null && !sHistory.isEmpty()) ? View.VISIBLE : View.GONE);
        key.setOnClickListener(v -> showPanel(ims));
    }

    /** 文字编辑键：快捷条显示时让位。 */
    static void syncTextEditingKeyVisibility(InputMethodService ims) {
        View root = getRootView(ims);
        View key = (root == null) ? null : root.findViewById(R.id.key_pos_header_text_editing);
        if (key != null) key.setVisibility(sQuickBarText == null ? View.VISIBLE : View.INVISIBLE);
    }

    // ==================== 面板 ====================

    static void showPanelInternal(InputMethodService ims) {
        View root = getRootView(ims);
        if (root != null) new Handler(Looper.getMainLooper()).post(new ShowPanelNowTask(ims, root));
    }

    /** 面板：粘贴与关闭按钮，下面是固定项和历史；点选提交，长按固定。 */
    static void showPanelNow(final InputMethodService ims, View root) {
        View v = (root == null) ? null : root.findViewById(R.id.keyboard_area);
        if (!(v instanceof ViewGroup)) return;
        final ViewGroup ka = (ViewGroup) v;
        removeTagged(ka, TAG_PANEL);
        ThemeColors tc = themeColors(ims);
        int pad = GooglePinyinWordSegmentationHelper.dp(ims, 6);
        LinearLayout panel = new LinearLayout(ims);
        panel.setTag(TAG_PANEL);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        panel.setBackgroundDrawable(makeBg(tc.panelBg, 0));
        panel.setClickable(true);
        LinearLayout head = new LinearLayout(ims);
        TextView paste = makeHeaderButton(ims, "\u7c98\u8d34", tc);
        paste.setOnClickListener(new PasteClickListener());
        TextView close = makeHeaderButton(ims, "\u5173\u95ed", tc);
        close.setOnClickListener(w -> closePanel(ims));
        int bw = GooglePinyinWordSegmentationHelper.dp(ims, 76);
        head.addView(paste, new LinearLayout.LayoutParams(bw, ViewGroup.LayoutParams.WRAP_CONTENT));
        head.addView(close, new LinearLayout.LayoutParams(bw, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(head);
        ArrayList<String> entries = pinEntries(ims);
        for (String s : sHistory) if (!entries.contains(s)) entries.add(s);
        for (final String text : entries) {
            TextView row = new TextView(ims);
            row.setText(text);
            row.setTag(text);
            row.setMaxLines(2);
            row.setEllipsize(TextUtils.TruncateAt.END);
            row.setTextColor(tc.text);
            row.setPadding(pad, pad, pad, pad);
            row.setBackgroundDrawable(makeShadowedBg(ims, tc.rowBg, pad));
            applyElevation(ims, row);
            row.setOnClickListener(new EntryClickListener());
            row.setOnLongClickListener(w -> {
                showPinPanel(ims, ka, text);
                return true;
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = pad;
            panel.addView(row, lp);
        }
        ka.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void closePanel(InputMethodService ims) {
        ViewGroup ka = keyboardArea(ims);
        removeTagged(ka, TAG_PIN_PANEL);
        removeTagged(ka, TAG_PANEL);
    }

    // ==================== 固定项 ====================

    private static void showPinPanel(InputMethodService ims, ViewGroup host, String text) {
        removePinPanel(host);
        ThemeColors tc = themeColors(ims);
        int pad = GooglePinyinWordSegmentationHelper.dp(ims, 6);
        LinearLayout pin = new LinearLayout(ims);
        pin.setTag(TAG_PIN_PANEL);
        pin.setGravity(Gravity.CENTER_VERTICAL);
        pin.setPadding(pad, pad, pad, pad);
        pin.setBackgroundDrawable(makeShadowedBg(ims, tc.panelBg, pad));
        pin.setClickable(true);
        TextView label = new TextView(ims);
        label.setText(text);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setTextColor(tc.text);
        pin.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView ok = makeHeaderButton(ims, "\u56fa\u5b9a", tc);
        ok.setOnClickListener(new PinConfirmClickListener(ims, host, text));
        TextView cancel = makeHeaderButton(ims, "\u53d6\u6d88", tc);
        cancel.setOnClickListener(new PinDismissClickListener(host));
        int bw = GooglePinyinWordSegmentationHelper.dp(ims, 64);
        pin.addView(ok, new LinearLayout.LayoutParams(bw, ViewGroup.LayoutParams.WRAP_CONTENT));
        pin.addView(cancel, new LinearLayout.LayoutParams(bw, ViewGroup.LayoutParams.WRAP_CONTENT));
        host.addView(pin, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    static void removePinPanel(ViewGroup host) {
        removeTagged(host, TAG_PIN_PANEL);
    }

    /** 固定项存在默认偏好里，一行一条，新的在前。 */
    static void savePinEntry(InputMethodService ims, String text) {
        if (ims == null || text == null || text.length() == 0 || text.indexOf('\n') >= 0) return;
        ArrayList<String> pins = pinEntries(ims);
        pins.remove(text);
        pins.add(0, text);
        PreferenceManager.getDefaultSharedPreferences(ims).edit()
                .putString(PREF_PINS, TextUtils.join("\n", pins)).apply();
    }

    private static ArrayList<String> pinEntries(Context ctx) {
        ArrayList<String> pins = new ArrayList<>();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        String saved = sp.getString(PREF_PINS, "");
        if (saved.length() > 0) for (String s : saved.split("\n")) pins.add(s);
        return pins;
    }

    // ==================== 分词 ====================

    static void showWordSegmentationPanel(InputMethodService ims, String text) {
        GooglePinyinWordSegmentationHelper.showSegmentationPanel(ims, getRootView(ims), text);
    }

    // ==================== 震动 ====================

    static void vibrateTick(InputMethodService ims) {
        View root = getRootView(ims);
        if (root != null) root.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
    }

    static void vibrateTickClipboard(InputMethodService ims) {
        vibrateTick(ims);
    }

    static void vibrateTickSegPanel(InputMethodService ims) {
        vibrateTick(ims);
    }

    // ==================== 外观 ====================

    static ThemeColors themeColors(Context ctx) {
        boolean night = (ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        return night ? new ThemeColors(0xff263238, 0xff37474f, 0xffeceff1)
                : new ThemeColors(0xffeceff1, 0xffffffff, 0xff212121);
    }

    static GradientDrawable makeBg(int color, int radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(radius);
        return gd;
    }

    /** 底部多 1dp 的暗边当作阴影。 */
    static Drawable makeShadowedBg(Context ctx, int color, int radius) {
        LayerDrawable ld = new LayerDrawable(new Drawable[] { makeBg(0x33000000, radius), makeBg(color, radius) });
        ld.setLayerInset(1, 0, 0, 0, GooglePinyinWordSegmentationHelper.dp(ctx, 1));
        return ld;
    }

    static void applyElevation(InputMethodService ims, View v) {
        if (ims != null && v != null) v.setElevation(GooglePinyinWordSegmentationHelper.dp(ims, 1));
    }

    static TextView makeHeaderButton(InputMethodService ims, String label, ThemeColors tc) {
        TextView b = new TextView(ims);
        b.setText(label);
        b.setTextColor(tc.text);
        b.setGravity(Gravity.CENTER);
        b.setSingleLine(true);
        b.setBackgroundDrawable(makeBg(tc.rowBg, GooglePinyinWordSegmentationHelper.dp(ims, 6)));
        b.setClickable(true);
        return b;
    }

    /**
     * Deferred call to showPanelNow with the service and root view captured when it was posted.
     */
    static class ShowPanelNowTask implements Runnable {
        final InputMethodService ime;
        final View root;

        ShowPanelNowTask(InputMethodService service, View view) {
            this.ime = service;
            this.root = view;
        }

        public void run() {
            GooglePinyinClipboardHelper.showPanelNow(this.ime, this.root);
        }
    }

    static class EntryClickListener implements View.OnClickListener {
        EntryClickListener() {
        }

        /**
         * Handles a click on a clipboard entry; the text to insert comes from the view's String tag.
         */
        public void onClick(View v) {
            GooglePinyinClipboardHelper.vibrateTickClipboard(ImeService.sInstance);
            if (v != null) {
                Object t = v.getTag();
                // A view without a String tag only gives the tick and inserts nothing.
                if ((t != null) && ((t instanceof String))) {
                    String text = (String) t;
                    InputMethodService ime = ImeService.sInstance;
                    if (ime != null) {
                        InputConnection ic = ime.getCurrentInputConnection();
                        // Without an input connection nothing is inserted, and the bar and panel stay
                        // open.
                        if (ic != null) {
                            ic.commitText(text, 1);
                            GooglePinyinClipboardHelper.dismissClipboardQuickBar(ime);
                            GooglePinyinClipboardHelper.closePanel(ime);
                        }
                    }
                }
            }
        }
    }

    /**
     * Close button for the clipboard quick bar. The tick runs even when no service instance exists.
     */
    static class QuickBarCloseClickListener implements View.OnClickListener {
        QuickBarCloseClickListener() {
        }

        public void onClick(View v) {
            ImeService ime = ImeService.sInstance;
            GooglePinyinClipboardHelper.vibrateTickClipboard(ime);
            if (ime != null) {
                GooglePinyinClipboardHelper.dismissClipboardQuickBar(ime);
            }
        }
    }

    /**
     * Pastes the current clipboard text. A null or empty clipboard, or no input connection, leaves the
     * bar and panel open.
     */
    static class PasteClickListener implements View.OnClickListener {
        PasteClickListener() {
        }

        public void onClick(View v) {
            InputMethodService ime = ImeService.sInstance;
            if (ime != null) {
                String sel = GooglePinyinClipboardHelper.currentClipboardText(ime);
                if ((sel != null) && (sel.length() > 0)) {
                    InputConnection ic = ime.getCurrentInputConnection();
                    if (ic != null) {
                        // A cursor position of 1 leaves the cursor after the pasted text.
                        ic.commitText(sel, 1);
                        GooglePinyinClipboardHelper.dismissClipboardQuickBar(ime);
                        GooglePinyinClipboardHelper.closePanel(ime);
                    }
                }
            }
        }
    }

    /**
     * Long press opens word segmentation. It returns false, so normal long-press handling goes on,
     * when the service is absent or toolbar_longpress_segment is off (default on).
     */
    static class SegmentLongClickListener implements View.OnLongClickListener {
        SegmentLongClickListener() {
        }

        public boolean onLongClick(View v) {
            ImeService ime = ImeService.sInstance;
            if (ime == null) {
                return false;
            }
            if (PreferenceManager.getDefaultSharedPreferences(ime).getBoolean("toolbar_longpress_segment", true) == false) {
                return false;
            }
            Object t = v.getTag();
            String text;
            if ((t != null) && (t instanceof String) && (((String) t).length() > 0)) {
                text = (String) t;
            } else {
                // Falls back to the last quick bar text; with none, the long press is not consumed.
                text = GooglePinyinClipboardHelper.sQuickBarText;
                if (text == null) return false;
            }

            GooglePinyinClipboardHelper.vibrateTick(ime);
            GooglePinyinClipboardHelper.dismissClipboardQuickBar(ime);
            GooglePinyinClipboardHelper.showWordSegmentationPanel(ime, text);
            return true;
        }
    }

    /**
     * Opens the panel after collapsing the dashboard. After at most 2 retries 16 ms apart, the panel
     * is shown anyway.
     */
    public static final class ShowPanelTask implements Runnable {
        final InputMethodService ime;
        int retries;

        ShowPanelTask(InputMethodService service) {
            this.ime = service;
            this.retries = 0;
        }

        // 先收起仪表盘（最多重试 2 次），再显示面板
        public final void run() {
            // ime must be an ImeService, or this cast throws.
            if ((this.retries < 2) && (((ImeService) ime).collapseDashboardIfActive())) {
                this.retries += 1;
                new Handler(Looper.getMainLooper()).postDelayed(this, 16L);
                return;
            }
            GooglePinyinClipboardHelper.showPanelInternal(this.ime);
        }
    }

    /**
     * Dismiss button: removes the pin panel from host without saving.
     */
    static class PinDismissClickListener implements View.OnClickListener {
        final ViewGroup host;

        PinDismissClickListener(ViewGroup group) {
            this.host = group;
        }

        public void onClick(View v) {
            GooglePinyinClipboardHelper.removePinPanel(this.host);
        }
    }

    /**
     * Confirm button: saves text as a pin entry first, then removes the pin panel from host.
     */
    static class PinConfirmClickListener implements View.OnClickListener {
        final InputMethodService ime;
        final ViewGroup host;
        final String text;

        PinConfirmClickListener(InputMethodService service, ViewGroup group, String s) {
            this.ime = service;
            this.host = group;
            this.text = s;
        }

        public void onClick(View v) {
            GooglePinyinClipboardHelper.savePinEntry(this.ime, this.text);
            GooglePinyinClipboardHelper.removePinPanel(this.host);
        }
    }

    /**
     * Posted task that applies a fixed visibility value to the header icons of service.
     */
    public static class HeaderIconHider implements Runnable {
        private final InputMethodService service;

        public HeaderIconHider(InputMethodService ime) {
            this.service = ime;
        }

        public void run() {
            GooglePinyinClipboardHelper.setHeaderIconsVisibility(this.service, 4);
        }
    }

    /**
     * Waits for the keyboard area to exist, then shows the clipboard quick bar.
     */
    public static class QuickBarShower implements Runnable {
        int retryCount;
        final InputMethodService svc;
        final boolean force;
        final String text;

        QuickBarShower(InputMethodService svc, String text, boolean force) {
            this.svc = svc;
            this.text = text;
            this.force = force;
            this.retryCount = 0;
        }

        public void run() {
            // Only the newest shower goes on; an older one stops once sActiveShower is replaced.
            if (GooglePinyinClipboardHelper.sActiveShower != this) {
                return;
            }
            // Gives up after 24 attempts, about 1.2 s at 50 ms between attempts.
            if (this.retryCount >= 24) {
                return;
            }
            this.retryCount += 1;
            Dialog dialog = this.svc.getWindow();
            if (dialog != null) {
                View root = dialog.findViewById(R.id.keyboard_area);
                if (root != null) {
                    // The clipboard is read again at show time; if it is null or empty, the shower
                    // stops without showing.
                    String cur = GooglePinyinClipboardHelper.currentClipboardText(this.svc);
                    if ((cur == null) || (cur.length() <= 0)) {
                        return;
                    }
                    GooglePinyinClipboardHelper.showClipboardQuickBar(this.svc, cur, this.force);
                    return;
                }
            }
            // 键盘区域尚未就绪，稍后重试
            new Handler(Looper.getMainLooper()).postDelayed(this, 50L);
        }
    }

    /**
     * Re-applies clipboard and text-editing key visibility. Both sync calls run whether or not the
     * header clipboard key is found.
     */
    public static class SyncRunnable implements Runnable {
        private final InputMethodService ime;

        public SyncRunnable(InputMethodService service) {
            this.ime = service;
        }

        public void run() {
            if (this.ime == null) return;

            // 检查顶栏是否存在
            View rootBefore = GooglePinyinClipboardHelper.getRootView(this.ime);
            boolean headerExists = (rootBefore != null) && (rootBefore.findViewById(R.id.key_pos_header_clipboard) != null);
            if (headerExists) {
                View rootAfter = GooglePinyinClipboardHelper.getRootView(this.ime);
                boolean hasTextEditing = (rootAfter != null) && (rootAfter.findViewById(R.id.key_pos_header_text_editing) != null);
            }

            // 同步更新剪贴板和文字编辑键的显隐
            GooglePinyinClipboardHelper.syncClipboardKeyVisibility(this.ime);
            GooglePinyinClipboardHelper.syncTextEditingKeyVisibility(this.ime);
        }
    }
}
