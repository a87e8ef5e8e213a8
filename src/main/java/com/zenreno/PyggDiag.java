/*
 * Builds a plain-text diagnostic snapshot of the input method window and keeps several small event
 * logs that hook sites feed while the keyboard runs. The public entry points append timestamped
 * lines to four bounded rings guarded by NOTE_LOCK: KA, KBD, WIN and HDR notes. tick, driven by
 * InputView drawing, samples keyboard_area state, records changes and posts an AutoDump when the
 * layout looks blank; it also posts HealRestore to make the header menu icon visible again. build
 * gathers window roots from several sources, then writes a device and package header, handle and
 * ancestor reports, the four rings, an optional stack and a node-budgeted view tree walk. persist
 * stores that text in two files and logcat, and optionally on the clipboard. Static fields of a
 * helper class are read by reflection, and every step catches Throwable so that a failure becomes
 * a text marker instead of a crash.
 */
package com.zenreno;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.inputmethod.pinyin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 输入法窗口诊断快照器：把视图树、版本/设备、偏好值、关键 handle 与各类事件环
 * 拼成一份文本，落盘并（可选）写入剪贴板。
 *
 * 本类全程 try/catch，记录现场这件事本身不能变成新的崩溃源。
 */
public final class PyggDiag {

    /**
     * Serves as both the logcat tag and the clipboard label in persist.
     */
    private static final String TAG = "PyggDiag";

    /**
     * Checked before each node in walk and after each root in build, so the text can run past this
     * limit by one node line plus the truncation marker.
     */
    private static final int MAX_CHARS = 120_000;   // 诊断文本总长上限
    /**
     * When the text is longer than this, persist first swaps in compactClip's short form, then
     * cuts to this length and appends a truncation marker.
     */
    private static final int CLIP_LIMIT = 16000;    // 剪贴板文本上限
    /**
     * One budget shared by all roots: build passes a one-element array that walk decrements, so a
     * large first root leaves fewer nodes for later roots.
     */
    private static final int MAX_NODES = 1500;      // walk 节点预算
    /**
     * Only used to build a ComponentName so appendPackageState can report that component's enabled
     * state for this package.
     */
    private static final String LAUNCHER_ACTIVITY =
            "com.google.android.apps.inputmethod.libs.framework.core.LauncherActivity";
    /**
     * tick ignores calls that come sooner than this after the last accepted one, so state sampling
     * runs at most about four times a second however often the view draws.
     */
    private static final long TICK_MS = 250L;

    /**
     * Resource ids looked up with findViewById under keyboard_area or the decor; none of them is
     * assumed to exist, and every lookup handles null.
     */
    private static final int ID_HDR_MENU = R.id.key_pos_header_access_points_menu;
    private static final int KEYBOARD_AREA_ID = R.id.keyboard_area;
    private static final int KEYBOARD_HOLDER_ID = R.id.keyboard_holder;
    private static final int KB_BG_FRAME_ID = R.id.keyboard_background_frame;

    // WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    private static final int FLAG_NO_LIMITS = 0x200;
    /**
     * Boolean preference read with a default of false by fbOn and winLine; it feeds the fb= field
     * and the tgt decision.
     */
    private static final String PREF_FULL_BOTTOM = "pygg_full_bottom";
    /**
     * Capacity of the header-icon ring; hdrNote drops the oldest line once the ring is larger than
     * this.
     */
    private static final int MAX_HDR_NOTES = 60;

    // KA NOTES：keyboard_area 的近期事件环（旧→新）
    private static final int MAX_NOTES = 24;
    /**
     * WIN_NOTES holds both window-sync lines (WIN, WIN!, WINX, WIN-EXC) and INS lines, so they
     * share this capacity.
     */
    private static final int MAX_WIN_NOTES = 40;
    // KBD NOTES：键盘每帧状态快照，变化才记（旧→新）
    private static final int MAX_KBD_NOTES = 24;
    /**
     * The prune matches any name that starts with pygg_diag and ends in .txt, so manual pygg_diag_
     * and automatic pygg_diag_auto_ files count toward the same limit.
     */
    private static final int KEEP_DUMPS = 5;          // 落盘目录保留的 pygg_diag*.txt 份数

    /**
     * Compared with equals against getTag of the direct children of keyboard_area only; a quick
     * bar nested deeper is not found.
     */
    private static final String TAG_QUICKBAR = "codex_quickbar";

    /**
     * noteKbd and checkBlank share the autoDumps counter, so together they post at most this many
     * AutoDumps per process.
     */
    private static final int AUTO_MAX = 3;            // 每进程最多自动快照次数（防刷盘）

    /**
     * The lookup for this field is tried once; after a failed first try F_FIT_ORIG stays null and
     * fitOrig returns -999 without trying again.
     */
    private static Field F_FIT_ORIG;
    private static boolean F_FIT_ORIG_tried;
    /**
     * Same one-shot pattern as F_FIT_ORIG: quickBarTextField sets the tried flag before the
     * reflective lookup, so a failing lookup is never repeated.
     */
    private static Field F_QB_TEXT;
    private static boolean F_QB_TEXT_tried;

    /**
     * Changed only under NOTE_LOCK and never reset, so it caps automatic dumps for the whole life
     * of the process.
     */
    private static int autoDumps;
    /**
     * Latch set when noteKbd posts a dump for a suspect state; it is cleared only when a later
     * changed state is not suspect, so one suspect episode yields at most one dump.
     */
    private static boolean kbdDumpedForState = false;
    /**
     * Last blank reason that checkBlank acted on; an unchanged reason is skipped, and null means
     * the last check found nothing wrong.
     */
    private static String lastBlankWhy;
    /**
     * Both hold SystemClock.uptimeMillis values: lastHideMs is set by hdrVis when icons are
     * hidden, lastIconPostMs when healHeaderIcons posts a restore.
     */
    private static long lastHideMs;
    private static long lastIconPostMs;
    /**
     * Content of the last INS line with its timestamp removed, and how many times in a row that
     * content was seen; noteWinIns uses them to merge repeats.
     */
    private static String lastInsKey;
    private static int lastInsRep;
    private static String lastKbdState;
    /**
     * Key of the last recorded note() entry (child list, plus state string for LAY); it is shared
     * across event types, so a forced RM entry also resets it.
     */
    private static String lastKidList;
    /**
     * Uptime of the last tick that passed the TICK_MS throttle; starting at 0 lets the first call
     * through.
     */
    private static long lastTick;
    /**
     * Set once and never cleared, so at most one layout listener is ever added per process, on the
     * first keyboard_area that insetsNote finds.
     */
    private static boolean watcherInstalled = false;

    /**
     * Guards the four note lists and the autoDumps and kbdDumpedForState counters; the append
     * methods hold it while reading so that lines are not added halfway through a copy.
     */
    private static final Object NOTE_LOCK = new Object();
    private static final ArrayList<String> NOTES = new ArrayList<>();
    private static final ArrayList<String> WIN_NOTES = new ArrayList<>();
    private static final ArrayList<String> HDR_NOTES = new ArrayList<>();
    /**
     * Index in WIN_NOTES of the last INS line; both eviction loops decrement it, and once it drops
     * below 0 noteWinIns stops merging and starts a new line.
     */
    private static int lastInsIdx = -1;
    private static final ArrayList<String> KBD_NOTES = new ArrayList<>();
    /**
     * Only successful field lookups are stored, so a field that fails to resolve is looked up
     * again on every staticFieldCached call.
     */
    private static final HashMap<String, Field> FIELD_CACHE = new HashMap<>();
    private static int lastQbSuppressed = -1;
    /**
     * Values of -1 mean nothing logged yet; they only stop the same heal or icon message from
     * being repeated in HDR_NOTES.
     */
    private static int lastHealLen = -1;
    private static int lastIconWas = -1;
    private static int lastHealWas = -1;

    /**
     * Everything is static; the private constructor keeps instances from being created.
     */
    private PyggDiag() {}

    // ============ 构建主体 ============

    private static String build(Context ctx, String reason, Throwable err) {
        // Sections go in a fixed order (header lines, OUR VIEWS, CHAIN, the four note rings,
        // optional STACK, VIEWS); compactClip depends on each section starting with a line that
        // begins "=== ".
        StringBuilder sb = new StringBuilder(8192);
        sb.append("=== PyggDiag ").append(reason).append(" ===\n");
        sb.append("time=").append(System.currentTimeMillis()).append('\n');
        appendDevice(sb);
        appendPackageState(ctx, sb);

        List<View> roots = new ArrayList<>();
        StringBuilder rootSrc = new StringBuilder();
        // Roots are gathered once and reused by appendHandles, appendChain and the tree walk, so
        // all sections describe the same set of windows.
        collectRoots(ctx, roots, rootSrc);

        appendHandles(sb, roots);
        appendChain(sb, roots);
        appendHdrNotes(sb);
        appendWinNotes(sb);
        appendKbdNotes(sb);
        appendNotes(sb);

        if (err != null) {
            sb.append("\n=== STACK ===\n").append(Log.getStackTraceString(err)).append('\n');
        }

        sb.append("\n=== VIEWS ===\n");
        sb.append("roots=").append(roots.size()).append(" (").append(rootSrc).append(")\n");

        // Node budget held in an array so the recursive walk can decrement one shared counter
        // across roots and depths.
        int[] budget = new int[]{ MAX_NODES };
        for (int i = 0; i < roots.size(); i++) {
            View r = roots.get(i);
            sb.append("--- ROOT ").append(i).append(" ---\n");
            // A throw inside one root's walk is noted under that root and does not stop the loop;
            // later roots are still walked if budget remains.
            try { walk(r, sb, 0, String.valueOf(i), budget); }
            catch (Throwable t) { sb.append("  walk failed: ").append(t).append('\n'); }
            // After each root, a used-up node budget or an over-long text stops the loop, so later
            // roots are left out and marked [truncated].
            if (budget[0] <= 0 || sb.length() > MAX_CHARS) {
                sb.append("  [truncated]\n");
                break;
            }
        }
        return sb.toString();
    }

    private static void appendDevice(StringBuilder sb) {
        // Build fields are joined with '/', for example maker/model/release/api34/display id, on a
        // single device= line.
        try {
            sb.append("device=").append(Build.MANUFACTURER).append('/').append(Build.MODEL)
              .append('/').append(Build.VERSION.RELEASE).append("/api").append(Build.VERSION.SDK_INT)
              .append('/').append(Build.DISPLAY).append('\n');
        } catch (Throwable ignore) {}
    }

    private static void appendPackageState(Context ctx, StringBuilder sb) {
        // Each probe has its own try, so one failing query (such as a missing package entry) still
        // lets the remaining lines be written.
        try {
            sb.append("pkg=").append(ctx.getPackageName()).append('\n');
        } catch (Throwable ignore) {}
        try {
            android.content.pm.ApplicationInfo ai = ctx.getApplicationInfo();
            sb.append("appFlags=0x").append(Integer.toHexString(ai.flags)).append('\n');
        } catch (Throwable ignore) {}
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            sb.append("version=").append(pi.versionName).append('/').append(pi.versionCode).append('\n');
        } catch (Throwable t) {
            sb.append("version=err:").append(t.getClass().getSimpleName()).append('\n');
        }
        try {
            Resources r = ctx.getResources();
            // getIdentifier returns 0 when the dimen does not exist, and the code then prints -1
            // rather than reading resource 0.
            int id = r.getIdentifier("status_bar_height", "dimen", "android");
            int sbh = (id > 0) ? r.getDimensionPixelSize(id) : -1;
            sb.append("statusBarHeight=").append(sbh).append('\n');
        } catch (Throwable ignore) {}
        try {
            PackageManager pm = ctx.getPackageManager();
            ComponentName cn = new ComponentName(ctx.getPackageName(), LAUNCHER_ACTIVITY);
            // The value is PackageManager's enabled-state constant for that component, for example
            // 0 for the manifest default, 1 enabled, 2 disabled.
            int st = pm.getComponentEnabledSetting(cn);
            sb.append("launcherActivityEnabledState=").append(st).append('\n');
        } catch (Throwable t) {
            sb.append("launcherActivityEnabledState=err:").append(t).append('\n');
        }
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
            // The reported value uses a default of true, so the contains flags are needed to tell
            // a stored true from an absent key; the old key name is only checked for presence.
            sb.append("prefs{pygg_show_icon=").append(sp.getBoolean("pygg_show_icon", true))
              .append(", contains=").append(sp.contains("pygg_show_icon"))
              .append(", containsOldKey=").append(sp.contains("show_launcher_icon"))
              .append("}\n");
        } catch (Throwable t) {
            sb.append("prefs=err:").append(t).append('\n');
        }
        try {
            ShortcutManager sm = (ShortcutManager) ctx.getSystemService(Context.SHORTCUT_SERVICE);
            // Reported as false when the service is null or does not support pinning; any
            // exception prints err: with the exception instead.
            boolean supported = false;
            if (sm != null && sm.isRequestPinShortcutSupported()) supported = true;
            sb.append("pinSupported=").append(supported).append('\n');
        } catch (Throwable t) {
            sb.append("pinSupported=err:").append(t).append('\n');
        }
    }

    /** 从多条来源收集窗口 root，去重后按发现顺序排列。 */
    private static void collectRoots(Context ctx, List<View> out, StringBuilder src) {
        // 1) 调用方传入的 ctx 所属 Activity 的 decor
        addByContext(ctx, out, src);
        // 2) 输入法服务窗口的 decor
        addByDecorFromSvc(out, src);
        // 3) GboardWindowHelper 持有的 View 字段所在的 root
        addByStaticViewField(out, src, "svcInputView");
        // Each handle view contributes the root of the window it is attached to; addRoot drops a
        // root already found through an earlier source.
        addByStaticViewField(out, src, "dragView");
        addByStaticViewField(out, src, "resizeView");
        addByStaticViewField(out, src, "dragHandle");
        // 4) 兜底：从 WindowManagerGlobal 反射拿全部 root
        addByWindowManagerGlobal(out, src);
    }

    private static void addByContext(Context ctx, List<View> out, StringBuilder src) {
        try {
            // Wrapper chains are unwrapped at most 8 levels deep, which bounds the loop even if a
            // wrapper returns itself as its base.
            Context c = ctx;
            // 拆 ContextWrapper 找 Activity
            for (int i = 0; i < 8 && c instanceof ContextWrapper && !(c instanceof Activity); i++) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) {
                Activity a = (Activity) c;
                Window w = a.getWindow();
                View decor = (w != null) ? w.getDecorView() : null;
                addRoot(out, src, "actDecor", decor);
            } else {
                src.append("|actDecor:noActivity");
            }
        } catch (Throwable t) {
            src.append("|actDecor:err=").append(t.getClass().getSimpleName());
        }
    }

    private static void addByDecorFromSvc(List<View> out, StringBuilder src) {
        try {
            // svcRef is a static field on the helper class; the service object is used through
            // reflection, so any type with a public getWindow() works here.
            Object svc = staticField("svcRef");
            if (svc == null) { src.append("|svcDecor:svcRef=null"); return; }
            Method getWindow = svc.getClass().getMethod("getWindow");
            Object win = getWindow.invoke(svc);
            // InputMethodService.getWindow returns a Dialog, so the Dialog is unwrapped to reach
            // its Window and then its decor view.
            if (win instanceof Dialog) win = ((Dialog) win).getWindow();
            if (win instanceof Window) {
                View decor = ((Window) win).getDecorView();
                addRoot(out, src, "svcDecor", decor);
            } else {
                src.append("|svcDecor:noWindow");
            }
        } catch (Throwable t) {
            src.append("|svcDecor:err=").append(t.getClass().getSimpleName());
        }
    }

    private static void addByStaticViewField(List<View> out, StringBuilder src, String fieldName) {
        try {
            Object v = staticField(fieldName);
            if (v instanceof View) {
                // getRootView climbs to the top of the view's hierarchy, so the whole window is
                // listed and not just the handle view.
                View root = ((View) v).getRootView();
                addRoot(out, src, fieldName, root);
            } else {
                src.append("|").append(fieldName).append("=null");
            }
        } catch (Throwable t) {
            src.append("|").append(fieldName).append(":err=").append(t.getClass().getSimpleName());
        }
    }

    private static void addRoot(List<View> out, StringBuilder src, String tag, View v) {
        // Null roots are not added but are noted in the source string so the report shows which
        // source came up empty.
        if (v == null) { src.append("|").append(tag).append(":root=null"); return; }
        // Duplicates are found by identity, so a window reached through several sources is listed
        // once, under the first source's tag.
        for (int i = 0; i < out.size(); i++) if (out.get(i) == v) return;
        out.add(v);
        src.append("|").append(tag);
    }

    private static void addByWindowManagerGlobal(List<View> out, StringBuilder src) {
        // 主路径：WindowManagerGlobal.getRootViews(IBinder)，参数传 null
        int beforeMgd = out.size();
        try {
            Class<?> wmgCls = Class.forName("android.view.WindowManagerGlobal");
            Method getInst = wmgCls.getMethod("getInstance");
            Object inst = getInst.invoke(null);
            Object list = null;
            String sig = "";
            try {
                // The variant that takes a window token is tried first with null; if it cannot be
                // found or called, the no-argument variant is tried and both exception names go
                // into sig.
                Method m = wmgCls.getDeclaredMethod("getRootViews", Class.forName("android.os.IBinder"));
                list = m.invoke(inst, (Object) null);
            } catch (Throwable t) {
                sig = t.getClass().getSimpleName();
                try {
                    Method m2 = wmgCls.getDeclaredMethod("getRootViews");
                    list = m2.invoke(inst);
                } catch (Throwable t2) {
                    sig = sig + "/" + t2.getClass().getSimpleName();
                }
            }
            // Any List result counts as ok; only View elements are added, and wmg:ok is written
            // even if every root was already present.
            if (list instanceof List) {
                @SuppressWarnings("unchecked")
                List<Object> rootsAny = (List<Object>) list;
                for (Object o : rootsAny) {
                    if (o instanceof View) addRoot(out, src, "wmg", (View) o);
                }
                src.append("|wmg:ok");
            } else {
                src.append("|wmg:noSig(").append(sig).append(')');
            }
        } catch (Throwable t) {
            src.append("|wmg:err=").append(t.getClass().getSimpleName());
        }
        // 兜底：如果上面一个 root 都没拿到，反射 mRoots 字段直接扫
        if (out.size() > beforeMgd) return;
        try {
            Class<?> wmgCls = Class.forName("android.view.WindowManagerGlobal");
            Method getInst = wmgCls.getMethod("getInstance");
            Object inst = getInst.invoke(null);
            // The private field is read with setAccessible; each element's public getView() gives
            // its root view, and one failing element is skipped without stopping the loop.
            Field f = wmgCls.getDeclaredField("mRoots");
            f.setAccessible(true);
            Object list = f.get(inst);
            if (list instanceof List) {
                @SuppressWarnings("unchecked")
                List<Object> ws = (List<Object>) list;
                for (Object w : ws) {
                    if (w == null) continue;
                    try {
                        Method gv = w.getClass().getMethod("getView");
                        addRoot(out, src, "mRoots", (View) gv.invoke(w));
                    } catch (Throwable ignore) {}
                }
            }
        } catch (Throwable t) {
            src.append("|mRoots:err=").append(t.getClass().getSimpleName());
        }
    }

    /**
     * Looks the field up on every call and throws on any failure; unlike staticFieldCached it does
     * not touch FIELD_CACHE, and every caller catches the exception.
     */
    private static Object staticField(String name) throws Exception {
        Class<?> c = Class.forName("com.google.android.inputmethod.latin.GboardWindowHelper");
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    // ============ 关键 handle 报告区 ============

    private static void appendHandles(StringBuilder sb, List<View> roots) {
        // The keyboard_area line casts to ViewGroup; if that cast fails, the outer catch ends the
        // section with "handles report failed" and no handle lines follow.
        sb.append("\n=== OUR VIEWS ===\n");
        try {
            View ka = findById(roots, KEYBOARD_AREA_ID);
            sb.append("keyboard_area=");
            if (ka == null) sb.append("NOT FOUND\n");
            else {
                sb.append(ka.getClass().getName()).append(" cc=").append(((ViewGroup) ka).getChildCount())
                  .append(' ').append(ka.getWidth()).append('x').append(ka.getHeight()).append('\n');
            }
            // For each handle the line shows class, parent class, IN_KA with its child index when
            // the parent is keyboard_area itself, visibility int, attach state and size.
            for (String f : new String[]{"svcInputView","dragView","resizeView","dragHandle"}) {
                Object v;
                try { v = staticField(f); }
                catch (Throwable t) { sb.append(f).append("=field err:").append(t.getClass().getSimpleName()).append('\n'); continue; }
                if (!(v instanceof View)) { sb.append(f).append("=null\n"); continue; }
                View hv = (View) v;
                sb.append(f).append(": ").append(hv.getClass().getName());
                ViewParent vp = hv.getParent();
                sb.append(" parent=").append(vp == null ? "null" : vp.getClass().getName());
                if (ka != null && vp == ka) {
                    try { sb.append(" IN_KA idx=").append(((ViewGroup) ka).indexOfChild(hv)); } catch (Throwable ignore) {}
                }
                try {
                    sb.append(" vis=").append(hv.getVisibility()).append(" att=").append(hv.isAttachedToWindow());
                } catch (Throwable ignore) {}
                sb.append(' ').append(hv.getWidth()).append('x').append(hv.getHeight()).append('\n');
            }
        } catch (Throwable t) {
            sb.append("handles report failed: ").append(t).append('\n');
        }
    }

    /** keyboard_area 祖先链（自顶向下）+ keyboard_area 的 children 明细。 */
    private static void appendChain(StringBuilder sb, List<View> roots) {
        sb.append("\n=== CHAIN ===\n");
        try {
            // Searches every collected root and uses the first match in root order.
            View ka = findById(roots, KEYBOARD_AREA_ID);
            if (ka == null) { sb.append("keyboard_area NOT FOUND (roots=").append(roots.size()).append(")\n"); return; }
            List<View> ancestorsTopDown = new ArrayList<>();
            View cur = ka;
            // Each ancestor is inserted at the front, so the list ends up top-down; at most 24
            // levels are kept, measured from keyboard_area upward.
            for (int i = 0; i < 24 && cur != null; i++) {
                ancestorsTopDown.add(0, cur);
                ViewParent vp = cur.getParent();
                cur = (vp instanceof View) ? (View) vp : null;
            }
            for (int i = 0; i < ancestorsTopDown.size(); i++) {
                // The indent grows by one step per level, so keyboard_area itself is the most
                // indented ^ line.
                indent(sb, i);
                sb.append("^ ").append(describe(ancestorsTopDown.get(i))).append('\n');
            }
            sb.append("keyboard_area children:\n");
            ViewGroup vg = (ViewGroup) ka;
            int cc = vg.getChildCount();
            for (int i = 0; i < cc; i++) {
                sb.append("  [").append(i).append("] ").append(describe(vg.getChildAt(i))).append('\n');
            }
        } catch (Throwable t) {
            sb.append("chain failed: ").append(t).append('\n');
        }
    }

    /**
     * Returns the first match found by a depth-first, pre-order search over roots in list order,
     * so an id repeated in several windows resolves to the earliest root.
     */
    private static View findById(List<View> roots, int targetId) {
        for (int i = 0; i < roots.size(); i++) {
            View r = roots.get(i);
            View f = findById(r, targetId);
            if (f != null) return f;
        }
        return null;
    }

    private static View findById(View v, int targetId) {
        if (v == null) return null;
        // A throwing getId is treated as no match, so the search still goes on into that view's
        // children.
        try { if (v.getId() == targetId) return v; } catch (Throwable ignore) {}
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View f = findById(vg.getChildAt(i), targetId);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ============ walk ============

    private static void walk(View v, StringBuilder sb, int depth, String path, int[] budget) {
        // path encodes the route from the root, for example "0.2.1" is root 0, its child 2, then
        // that child's child 1.
        if (v == null) return;
        // The budget and length are checked before the node is written, so the last line written
        // may push the text a little past MAX_CHARS.
        if (budget[0] <= 0 || sb.length() > MAX_CHARS) return;
        // One unit of budget is used per written node; null slots and error lines do not use
        // budget.
        budget[0]--;
        indent(sb, depth);
        sb.append(path).append(' ').append(describe(v)).append('\n');
        if (!(v instanceof ViewGroup)) return;
        ViewGroup vg = (ViewGroup) v;
        int cc;
        try { cc = vg.getChildCount(); }
        catch (Throwable t) { indent(sb, depth); sb.append("  childCount err: ").append(t).append('\n'); return; }
        for (int i = 0; i < cc; i++) {
            View c;
            try { c = vg.getChildAt(i); }
            catch (Throwable t) {
                indent(sb, depth + 1); sb.append(path).append('.').append(i).append(" getChildAt err: ").append(t).append('\n');
                continue;
            }
            // A null child is written as a placeholder line and the loop moves on to the next
            // index.
            if (c == null) {
                indent(sb, depth + 1); sb.append(path).append('.').append(i).append(" <<NULL SLOT>>\n");
                continue;
            }
            walk(c, sb, depth + 1, path + "." + i, budget);
        }
    }

    private static String describe(View v) {
        StringBuilder s = new StringBuilder(96);
        // Shows class simple name, #resource name (or hex id when the name cannot be resolved),
        // visibility, size, position within the parent, shown/hidden, child count, up to 20 chars
        // of text, attach state and a pending-layout flag.
        String cn = v.getClass().getName();
        int lastDot = cn.lastIndexOf('.');
        if (lastDot >= 0) cn = cn.substring(lastDot + 1);
        s.append(cn);
        try {
            int id = v.getId();
            if (id != View.NO_ID) {
                String enstr = null;
                try { enstr = v.getResources().getResourceName(id); } catch (Throwable ignore) {}
                s.append('#').append(enstr == null ? "0x" + Integer.toHexString(id) : enstr);
            }
        } catch (Throwable ignore) {}
        try {
            int vis = v.getVisibility();
            // Every value other than VISIBLE and INVISIBLE prints as G.
            switch (vis) {
                case View.VISIBLE: s.append(" vis=V"); break;
                case View.INVISIBLE: s.append(" vis=I"); break;
                default: s.append(" vis=G"); break;
            }
        } catch (Throwable ignore) {}
        try {
            s.append(' ').append(v.getWidth()).append('x').append(v.getHeight())
             .append(" @").append(v.getLeft()).append(',').append(v.getTop());
            s.append(v.isShown() ? " shown" : " hidden");
        } catch (Throwable ignore) {}
        if (v instanceof ViewGroup) {
            try {
                s.append(" cc=").append(((ViewGroup) v).getChildCount());
            } catch (Throwable ignore) {}
        }
        if (v instanceof TextView) {
            try {
                CharSequence cs = ((TextView) v).getText();
                if (cs != null && cs.length() > 0) {
                    String t = cs.toString().replace('\n', ' ');
                    // Newlines become spaces first; for example a 25-char label keeps its first 20
                    // chars followed by "..".
                    if (t.length() > 20) t = t.substring(0, 20) + "..";
                    s.append(" text=\"").append(t).append('"');
                }
            } catch (Throwable ignore) {}
        }
        try { s.append(v.isAttachedToWindow() ? " att" : " det"); } catch (Throwable ignore) {}
        try { if (v.isLayoutRequested()) s.append(" needLayout"); } catch (Throwable ignore) {}
        return s.toString();
    }

    private static void indent(StringBuilder sb, int depth) {
        for (int i = 0; i < depth; i++) sb.append("  ");
    }

    // ============ 简短状态串 ============

    /** 输入法窗口里 keyboard_area 的 top/高度/LP 高度，外加 InputView 的简况。 */
    private static String kaBrief() {
        // Output looks like "ka=120/640 lp=-2 iv=760 lp=-1/g80": top and height of keyboard_area,
        // its LayoutParams height, then InputView height and LayoutParams height.
        try {
            Object svc = staticFieldCached("svcRef");
            // The service must really be an InputMethodService here, unlike addByDecorFromSvc,
            // which calls getWindow reflectively on any type.
            if (!(svc instanceof InputMethodService)) return "ka=?";
            Dialog dlg = ((InputMethodService) svc).getWindow();
            Window w = (dlg == null) ? null : dlg.getWindow();
            View decor = (w != null) ? w.getDecorView() : null;
            if (decor == null) return "ka=?";
            View ka = decor.findViewById(KEYBOARD_AREA_ID);
            if (ka == null) return "ka=null";
            return "ka=" + ka.getTop() + "/" + ka.getHeight() + " lp=" + lp(ka) + " iv=" + ivBrief();
        } catch (Throwable t) {
            return "ka=e";
        }
    }

    private static String ivBrief() {
        try {
            // Reads the cached svcInputView field; "?" means the field is not a View, "e" means
            // the read threw.
            Object v = staticFieldCached("svcInputView");
            if (v instanceof View) return ((View) v).getHeight() + " lp=" + lp((View) v);
            return "?";
        } catch (Throwable t) {
            return "e";
        }
    }

    /** LayoutParams 高度，有 gravity 时追加 "/g<gravity>"。 */
    private static String lp(View v) {
        // Markers: "n" for a null view, "np" for missing LayoutParams, "e" for a throw; for
        // example a FrameLayout child with height -2 and gravity 80 gives "-2/g80".
        try {
            if (v == null) return "n";
            ViewGroup.LayoutParams p = v.getLayoutParams();
            if (p == null) return "np";
            StringBuilder s = new StringBuilder(12);
            s.append(p.height);
            if (p instanceof FrameLayout.LayoutParams) {
                s.append("/g").append(((FrameLayout.LayoutParams) p).gravity);
            } else if (p instanceof WindowManager.LayoutParams) {
                s.append("/g").append(((WindowManager.LayoutParams) p).gravity);
            }
            return s.toString();
        } catch (Throwable t) {
            return "e";
        }
    }

    // ============ KA NOTES（keyboard_area 事件环）============

    private static void mark(String msg) {
        // Adds a line to the KA ring with no dedupe, so every drag or raise event is recorded; the
        // oldest line is dropped beyond MAX_NOTES.
        try {
            synchronized (NOTE_LOCK) {
                NOTES.add("t" + Long.toString(System.currentTimeMillis()) + " " + msg);
                while (NOTES.size() > MAX_NOTES) NOTES.remove(0);
            }
        } catch (Throwable ignore) {}
    }

    /**
     * 记一条 keyboard_area 事件。子节点名单（LAY 事件再加状态串）不变时跳过，除非 force。
     */
    private static void note(String event, View v, boolean force, View target) {
        // The argument must be a ViewGroup (keyboard_area); anything else records nothing.
        try {
            if (!(v instanceof ViewGroup)) return;
            ViewGroup ka = (ViewGroup) v;
            String kids = kidList(ka);
            String st = "LAY".equals(event) ? stateOfKa(ka) : null;
            // LAY events add the state string to the dedupe key, so a layout where the child list
            // stays the same but sizes or visibility change is still recorded.
            String key = (st == null) ? kids : kids + "|" + st;
            // An unchanged key is skipped unless force is set; forced entries also update
            // lastKidList, so the next unforced entry is compared against them.
            if (!force && key.equals(lastKidList)) return;
            lastKidList = key;
            StringBuilder sb = new StringBuilder(360);
            sb.append('t').append(System.currentTimeMillis()).append(' ').append(event);
            try { sb.append(" il=").append(v.isInLayout() ? 1 : 0); } catch (Throwable ignore) {}
            try { sb.append(" att=").append(v.isAttachedToWindow() ? 1 : 0); } catch (Throwable ignore) {}
            sb.append(" cc=").append(ka.getChildCount());
            sb.append(" kid=").append(kids);
            sb.append(" hnd=").append(handleIdx(ka));
            if (st != null) sb.append(" st=").append(st);
            // Forced entries get a short caller stack so the code that triggered them can be
            // identified.
            if (force) sb.append(" st=").append(stack());
            if (target != null) sb.append(" tg=").append(brief(target));
            synchronized (NOTE_LOCK) {
                NOTES.add(sb.toString());
                while (NOTES.size() > MAX_NOTES) NOTES.remove(0);
            }
            // Runs after each recorded entry, so a blank keyboard_area seen at layout time can
            // start an automatic dump.
            checkBlank(v);
        } catch (Throwable ignore) {}
    }

    /**
     * Entries look like "0:FrameLayout#keyboard_holder{tag}(3)"; once the text reaches 320 chars
     * no more entries are started, though the current one is finished.
     */
    private static String kidList(ViewGroup vg) {
        StringBuilder sb = new StringBuilder(160);
        int cc = vg.getChildCount();
        for (int i = 0; i < cc && sb.length() < 320; i++) {
            if (i > 0) sb.append(' ');
            sb.append(i).append(':');
            String name = null;
            View c = null;
            try { c = vg.getChildAt(i); } catch (Throwable ignore) {}
            if (c == null) {
                sb.append("<<NULL>>");
                continue;
            }
            sb.append(simple(c.getClass().getName()));
            try {
                int id = c.getId();
                if (id != View.NO_ID) {
                    try { name = c.getResources().getResourceEntryName(id); } catch (Throwable ignore) {}
                    sb.append('#').append(name == null ? "0x" + Integer.toHexString(id) : name);
                }
            } catch (Throwable ignore) {}
            try {
                Object tag = c.getTag();
                if (tag != null) sb.append('{').append(String.valueOf(tag)).append('}');
            } catch (Throwable ignore) {}
            if (c instanceof ViewGroup) {
                try { sb.append('(').append(((ViewGroup) c).getChildCount()).append(')'); } catch (Throwable ignore) {}
            }
        }
        return sb.toString();
    }

    /** dragView/resizeView/dragHandle 在 vg 里的下标；不在 vg 里则给出父容器类名。 */
    private static String handleIdx(ViewGroup vg) {
        // Example result "drag=2 res=- hnd=LinearLayout": dragView is child 2 of vg, resizeView is
        // not a View, dragHandle sits in another parent.
        String[] fields = new String[]{"dragView", "resizeView", "dragHandle"};
        StringBuilder sb = new StringBuilder(64);
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(shortName(fields[i])).append('=');
            Object o = null;
            try { o = staticFieldCached(fields[i]); } catch (Throwable ignore) {}
            if (!(o instanceof View)) {
                sb.append('-');
                continue;
            }
            View hv = (View) o;
            ViewParent vp = hv.getParent();
            // Identity check against vg; a handle held anywhere else prints its parent's simple
            // class name, or noParent.
            if (vp == vg) {
                try { sb.append(vg.indexOfChild(hv)); } catch (Throwable ignore) {}
            } else {
                sb.append(vp == null ? "noParent" : simple(vp.getClass().getName()));
            }
        }
        return sb.toString();
    }

    /** 跳过本类的前 6 帧调用栈。 */
    private static String stack() {
        StringBuilder sb = new StringBuilder(200);
        try {
            // Frame 0 is stack() itself; it and the other frames of this class are skipped by the
            // exact class-name check.
            StackTraceElement[] st = new Throwable().getStackTrace();
            // Collects at most 6 frames, joined with " < ". It skips only frames whose class is
            // exactly com.zenreno.PyggDiag; nested classes are kept, unlike stackHint, which matches
            // by prefix.
            int n = 0;
            for (int i = 0; i < st.length && n < 6; i++) {
                String cls = st[i].getClassName();
                if (cls.equals("com.zenreno.PyggDiag")) continue;
                if (n > 0) sb.append(" < ");
                sb.append(simple(cls)).append('.').append(st[i].getMethodName()).append(':').append(st[i].getLineNumber());
                n++;
            }
        } catch (Throwable ignore) {}
        return sb.toString();
    }

    /**
     * Any name not starting with "drag" maps to res; "dragHandle" maps to hnd and "dragView" to
     * drag.
     */
    private static String shortName(String field) {
        if (!field.startsWith("drag")) return "res";
        return field.startsWith("dragHandle") ? "hnd" : "drag";
    }

    /**
     * Returns the part after the last dot, or the whole string when there is no dot.
     */
    private static String simple(String cn) {
        int lastDot = cn.lastIndexOf('.');
        if (lastDot >= 0) cn = cn.substring(lastDot + 1);
        return cn;
    }

    /**
     * Same short form as kidList's entries but without the child count; an id whose name cannot be
     * resolved is printed in hex.
     */
    private static String brief(View v) {
        StringBuilder sb = new StringBuilder(48);
        try {
            sb.append(simple(v.getClass().getName()));
            int id = v.getId();
            if (id != View.NO_ID) {
                String name;
                try { name = v.getResources().getResourceEntryName(id); } catch (Throwable t) { name = null; }
                sb.append('#').append(name == null ? "0x" + Integer.toHexString(id) : name);
            }
        } catch (Throwable ignore) {}
        try {
            Object tag = v.getTag();
            if (tag != null) sb.append('{').append(String.valueOf(tag)).append('}');
        } catch (Throwable ignore) {}
        return sb.toString();
    }

    /**
     * Throws when the class or field cannot be found; only resolved Field objects are cached,
     * keyed by name.
     */
    private static Object staticFieldCached(String name) throws Exception {
        Field f = FIELD_CACHE.get(name);
        if (f == null) {
            f = Class.forName("com.google.android.inputmethod.latin.GboardWindowHelper").getDeclaredField(name);
            f.setAccessible(true);
            FIELD_CACHE.put(name, f);
        }
        return f.get(null);
    }

    private static void appendNotes(StringBuilder sb) {
        sb.append("\n=== KA NOTES (keyboard_area \u8fd1\u671f\u4e8b\u4ef6\uff0c\u65e7\u2192\u65b0\uff1b\u5d29\u6e83\u524d\u6700\u540e\u4e00\u6761 LAY \u5373\u57fa\u7ebf) ===\n");
        // Copied under the lock so lines added on other threads cannot change the list during the
        // loop.
        synchronized (NOTE_LOCK) {
            if (NOTES.isEmpty()) {
                sb.append("(empty \u2014 \u672c\u8fdb\u7a0b\u5185\u952e\u76d8\u8fd8\u6ca1\u5e03\u5c40\u8fc7)\n");
                return;
            }
            for (int i = 0; i < NOTES.size(); i++) sb.append(NOTES.get(i)).append('\n');
        }
    }

    private static void installWatcher(View ka) {
        try {
            // The flag is set before the listener is added, so a failure in
            // addOnLayoutChangeListener is never retried.
            if (watcherInstalled || !(ka instanceof ViewGroup)) return;
            watcherInstalled = true;
            ((ViewGroup) ka).addOnLayoutChangeListener(new KaWatcher());
        } catch (Throwable ignore) {}
    }

    // ============ KBD NOTES（键盘帧事件环 + 空白自动 dump）============

    /** 状态串变化才记一条；判出可疑形态时按 AUTO_MAX 上限 post 一次自动快照。 */
    private static void noteKbd(ViewGroup ka, View iv) {
        try {
            // The state string, with ivlp added, is built and scored outside the lock; shown needs
            // isShown and a height over 100 px, and suspect is only run when shown.
            String st = stateOfKa(ka) + " ivlp=" + lp(iv);
            boolean shown = ka.isShown() && ka.getHeight() > 100;
            int sig = shown ? suspect(ka) : 0;
            synchronized (NOTE_LOCK) {
                // Only a changed state string is recorded; an identical frame leaves both the ring
                // and the dump latch unchanged.
                if (st.equals(lastKbdState)) return;
                lastKbdState = st;
                KBD_NOTES.add("t" + System.currentTimeMillis() + " KBD shown=" + (shown ? 1 : 0)
                        + (sig == 0 ? "" : " SUSPECT=" + sig) + " " + st);
                while (KBD_NOTES.size() > MAX_KBD_NOTES) KBD_NOTES.remove(0);
                // A normal changed state clears the latch, so a later suspect state can trigger a
                // new dump if AUTO_MAX has not been reached.
                if (sig == 0) {
                    kbdDumpedForState = false;
                    return;
                }
                if (kbdDumpedForState || autoDumps >= AUTO_MAX) return;
                kbdDumpedForState = true;
                autoDumps++;
            }
            // Posted outside the lock so the dump runs after the current draw pass on the view's
            // handler, rather than inside dispatchDraw.
            ka.post(new AutoDump(ka.getContext(), sigText(sig)));
        } catch (Throwable ignore) {}
    }

    /** 0=正常；其余见 sigText。 */
    private static int suspect(ViewGroup ka) {
        // Codes are checked in order and the first hit wins: 6 stretched, 1 no holder, early 0 for
        // heights under 300, 2 holder not visible, 3 holder with zero size, 4 covered, 5 no
        // visible child.
        try {
            int h = ka.getHeight();
            // Example: a shown area 1400 px tall, or any shown area with top 0, returns 6 before
            // the holder is looked at.
            if (ka.isShown() && (h > 1200 || ka.getTop() == 0)) return 6;
            View holder = ka.findViewById(KEYBOARD_HOLDER_ID);
            if (holder == null) return 1;
            // The holder must exist even in short areas; only areas under 300 px skip the
            // remaining checks.
            if (h < 300) return 0;
            if (holder.getVisibility() != View.VISIBLE) return 2;
            if (holder.getWidth() == 0 || holder.getHeight() == 0) return 3;
            int cc = ka.getChildCount();
            int visibleKids = 0;
            boolean afterHolder = false;
            for (int i = 0; i < cc; i++) {
                View c = ka.getChildAt(i);
                if (c == null) continue;
                int vis = c.getVisibility();
                if (vis == View.VISIBLE && c.getHeight() > 0) visibleKids++;
                if (c == holder) {
                    // Only children after the holder in drawing order can cover it; example with
                    // h=800, a visible child 640 px tall with a background gives 6400 >= 6400, so
                    // 4, while 639 px (6390) does not.
                    afterHolder = true;
                } else if (afterHolder && vis == View.VISIBLE && h > 0
                        && c.getHeight() * 10 >= h * 8 && c.getBackground() != null) {
                    // holder 之后有一层带背景、高度占八成以上的子节点盖住了键面
                    return 4;
                }
            }
            // Counts visible children with positive height across the whole list, holder included;
            // none at all gives 5.
            return visibleKids == 0 ? 5 : 0;
        } catch (Throwable t) {
            return 0;
        }
    }

    private static String sigText(int sig) {
        // Codes outside 1..6 would be printed as "sig" plus the number.
        switch (sig) {
            case 1: return "no-holder";
            case 2: return "holder-invisible";
            case 3: return "holder-zero";
            case 4: return "covered-by-bg";
            case 5: return "no-visible-kid";
            case 6: return "ka-stretched";
            default: return "sig" + sig;
        }
    }

    private static void appendKbdNotes(StringBuilder sb) {
        // The legend lines are fixed text written before the ring so that a reader of the snapshot
        // can interpret its fields.
        sb.append("\n=== KBD NOTES (\u952e\u76d8\u6bcf\u5e27\u72b6\u6001\u5feb\u7167\uff0c\u53d8\u5316\u624d\u8bb0\uff1b\u65e7\u2192\u65b0) ===\n");
        sb.append("\u6765\u6e90\uff1aInputView.dispatchDraw -> PyggDiag.tick\uff08\u5373\"\u952e\u76d8\u8fd8\u5728\u5c4f\u5e55\u4e0a\u5c31\u4f1a\u88ab\u8c03\u7528\"\uff0c")
          .append("\u8865 onComputeInsets \u5728\u62d6\u62fd\u4e2d\u4e0d\u89e6\u53d1\u7684\u76f2\u533a\uff09\n");
        sb.append("SUSPECT=n \u51fa\u73b0\u5373\u5df2\u81ea\u52a8\u843d\u76d8\uff08n: 1\u65e0holder 2holder\u4e0d\u53ef\u89c1 3holder\u5c3a\u5bf80 ")
          .append("4\u88ab\u5e26\u80cc\u666f\u7684\u5c42\u76d6\u4f4f 5\u65e0\u4efb\u4f55\u53ef\u89c1\u5b50\u8282\u70b9\uff09\uff1bst= \u683c\u5f0f\u540c INS \u7684 ka=\n");
        synchronized (NOTE_LOCK) {
            if (KBD_NOTES.isEmpty()) {
                sb.append("(empty \u2014 \u672c\u8fdb\u7a0b\u5185\u952e\u76d8\u8fd8\u6ca1\u7ed8\u5236\u8fc7)\n");
                return;
            }
            for (int i = 0; i < KBD_NOTES.size(); i++) sb.append(KBD_NOTES.get(i)).append('\n');
        }
    }

    /**
     * Takes Object so insetsNote can pass the reflected service directly; a non-Context argument
     * or any failure gives false.
     */
    private static boolean fbOn(Object ctx) {
        try {
            if (!(ctx instanceof Context)) return false;
            return PreferenceManager.getDefaultSharedPreferences((Context) ctx).getBoolean(PREF_FULL_BOTTOM, false);
        } catch (Throwable t) {
            return false;
        }
    }

    private static String stateOf(View root) {
        // Results noview, noka and notgroup tell which step failed before stateOfKa runs.
        try {
            if (root == null) return "noview";
            View ka = root.findViewById(KEYBOARD_AREA_ID);
            if (ka == null) return "noka";
            if (!(ka instanceof ViewGroup)) return "notgroup";
            return stateOfKa((ViewGroup) ka);
        } catch (Throwable t) {
            return "err:" + t.getClass().getSimpleName();
        }
    }

    /** "<top>/<h> lp=.. shown=.. hold=.. bgf=.. kids=0:.. 1:.."（最多 8 个子节点）。 */
    private static String stateOfKa(ViewGroup ka) {
        // Example: "120/640 lp=-2 shown=1 hold=0/1080x560/bg0 bgf=0/1080x640/bg1
        // kids=0:FrameLayout#keyboard_holder/0/1080x560/bg0/l-2"; children past index 7 are left
        // out.
        try {
            StringBuilder sb = new StringBuilder(128);
            sb.append(ka.getTop()).append('/').append(ka.getHeight()).append(" lp=").append(lp(ka))
              .append(" shown=").append(ka.isShown() ? 1 : 0)
              .append(" hold=").append(gv(ka.findViewById(KEYBOARD_HOLDER_ID)))
              .append(" bgf=").append(gv(ka.findViewById(KB_BG_FRAME_ID)))
              .append(" kids=");
            int cc = ka.getChildCount();
            for (int i = 0; i < cc && i < 8; i++) {
                if (i > 0) sb.append(' ');
                sb.append(i).append(':').append(gvId(ka.getChildAt(i))).append("/l").append(lp(ka.getChildAt(i)));
            }
            return sb.toString();
        } catch (Throwable t) {
            return "err:" + t.getClass().getSimpleName();
        }
    }

    private static String gvId(View v) {
        // If the entry-name lookup throws, the id part is left out completely and only the class
        // and the visibility/size/background part remain.
        if (v == null) return "null";
        StringBuilder sb = new StringBuilder(48);
        try { sb.append(simple(v.getClass().getName())); } catch (Throwable ignore) {}
        try {
            int id = v.getId();
            if (id != View.NO_ID) sb.append('#').append(v.getResources().getResourceEntryName(id));
        } catch (Throwable ignore) {}
        try {
            sb.append('/').append(v.getVisibility()).append('/').append(v.getWidth()).append('x')
              .append(v.getHeight()).append("/bg").append(v.getBackground() == null ? 0 : 1);
        } catch (Throwable ignore) {}
        return sb.toString();
    }

    private static String gv(View v) {
        // Format is visibility/width x height/bg flag, for example "8/0x0/bg0" for a gone,
        // zero-size view without background.
        if (v == null) return "null";
        try {
            return new StringBuilder().append(v.getVisibility()).append("/").append(v.getWidth()).append('x')
                    .append(v.getHeight()).append("/bg").append(v.getBackground() == null ? 0 : 1).toString();
        } catch (Throwable t) {
            return "err";
        }
    }

    /** 可见且高度正常的 keyboard_area 里键面缺失的原因；正常时返回 null。 */
    private static String blankReason(ViewGroup ka) {
        // Unlike suspect, this has no stretched, covered or height-under-300 checks, and the
        // visibility code is kept in the reason, for example "holder-vis8" for GONE.
        if (!(ka.isShown() && ka.getHeight() > 100)) return null;
        View holder = ka.findViewById(KEYBOARD_HOLDER_ID);
        if (holder == null) return "no-holder";
        if (holder.getVisibility() != View.VISIBLE) return "holder-vis" + holder.getVisibility();
        if (holder.getWidth() == 0 || holder.getHeight() == 0) return "holder-zero";
        int cc = ka.getChildCount();
        int visibleKids = 0;
        for (int i = 0; i < cc; i++) {
            View c = ka.getChildAt(i);
            if (c != null && c.getVisibility() == View.VISIBLE && c.getHeight() > 0) visibleKids++;
        }
        return visibleKids == 0 ? "no-visible-kid" : null;
    }

    /**
     * Called from note(), so it samples at layout time, while noteKbd samples from tick at draw
     * time; both draw on the same AUTO_MAX count.
     */
    private static void checkBlank(View v) {
        try {
            if (!(v instanceof ViewGroup)) return;
            ViewGroup ka = (ViewGroup) v;
            String why = blankReason(ka);
            if (why == null) {
                lastBlankWhy = null;
                return;
            }
            // The same reason seen again is ignored until a normal check clears lastBlankWhy, so a
            // continuing blank state posts at most one dump.
            if (why.equals(lastBlankWhy)) return;
            lastBlankWhy = why;
            // Only the counter is updated under the lock; lastBlankWhy is read and written outside
            // it.
            synchronized (NOTE_LOCK) {
                if (autoDumps >= AUTO_MAX) return;
                autoDumps++;
            }
            ka.post(new AutoDump(ka.getContext(), why));
        } catch (Throwable ignore) {}
    }

    // ============ WIN NOTES ============

    /** 去掉时间戳后内容与上一条相同则只在那条末尾累加 rep=N。 */
    private static void noteWinIns(String line) {
        // The key is everything after the first space, so only the leading timestamp is ignored;
        // for example "t100 INS tr=EMPTY ..." and "t350 INS tr=EMPTY ..." have the same key.
        try {
            int sp = line.indexOf(' ');
            String key = (sp < 0) ? line : line.substring(sp + 1);
            synchronized (NOTE_LOCK) {
                // Repeats merge only while the previous INS line is still in the ring; once
                // evicted, the index check fails and a fresh line starts.
                if (lastInsKey != null && lastInsKey.equals(key) && lastInsIdx >= 0 && lastInsIdx < WIN_NOTES.size()) {
                    lastInsRep++;
                    // The first line keeps its original timestamp and gets " rep=N"; with two
                    // identical INS calls it ends in " rep=2", a third makes it " rep=3".
                    WIN_NOTES.set(lastInsIdx, stripRep(WIN_NOTES.get(lastInsIdx)) + " rep=" + lastInsRep);
                    return;
                }
                lastInsKey = key;
                lastInsRep = 1;
                WIN_NOTES.add(line);
                lastInsIdx = WIN_NOTES.size() - 1;
                // Evicting the head moves every index down by one, so lastInsIdx is moved with it
                // to keep pointing at the same line.
                while (WIN_NOTES.size() > MAX_WIN_NOTES) {
                    WIN_NOTES.remove(0);
                    lastInsIdx--;
                }
            }
        } catch (Throwable ignore) {}
    }

    private static String stripRep(String line) {
        // Cuts at the last " rep=" so the counter can be replaced on each repeat instead of piling
        // up.
        int at = line.lastIndexOf(" rep=");
        return at >= 0 ? line.substring(0, at) : line;
    }

    private static void winLine(Window w, String tag, String extra) {
        try {
            StringBuilder sb = new StringBuilder(200);
            // The line starts with a t<millis> timestamp and the tag (WIN, WIN! or WINX);
            // context-dependent fields appear only when svcRef is a Context.
            sb.append('t').append(System.currentTimeMillis()).append(' ').append(tag);
            Context ctx = null;
            try {
                Object svc = staticFieldCached("svcRef");
                if (svc instanceof Context) ctx = (Context) svc;
            } catch (Throwable t) {
                sb.append(" svcErr=").append(t.getClass().getSimpleName());
            }
            int landM = -1;
            int fb = 0;
            if (ctx != null) {
                try {
                    Configuration cfg = ctx.getResources().getConfiguration();
                    // Two orientation views: land from the Configuration, landM from
                    // DisplayMetrics width greater than height; they can differ during a rotation.
                    sb.append(" land=").append(cfg.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
                } catch (Throwable ignore) {}
                try {
                    DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
                    landM = dm.widthPixels > dm.heightPixels ? 1 : 0;
                    sb.append(" landM=").append(landM).append(" scr=").append(dm.widthPixels)
                      .append('x').append(dm.heightPixels);
                } catch (Throwable ignore) {}
                try {
                    boolean on = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(PREF_FULL_BOTTOM, false);
                    fb = on ? 1 : 0;
                    try { sb.append(" fb=").append(fb); } catch (Throwable ignore) {}
                } catch (Throwable t) {
                    fb = 0;
                }
            }
            // orig comes from the helper's static field; -999 or -998 means it could not be read.
            int orig = fitOrig();
            sb.append(" orig=").append(orig);
            if (landM >= 0) {
                // 按决策树重算期望的 fitInsetsTypes
                int tgt = orig;
                if (landM != 0) tgt = 0;
                else if (fb != 0) tgt = 1;
                else if (orig == 0) tgt = 3;
                sb.append(" tgt=").append(tgt);
            }
            if (w != null) {
                try {
                    WindowManager.LayoutParams attrs = w.getAttributes();
                    if (attrs != null) {
                        // getFitInsetsTypes exists only from API 30 (R), so on older devices fit=
                        // is left out.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) sb.append(" fit=").append(attrs.getFitInsetsTypes());
                        // noLim shows whether bit 0x200 is set in the window flags; the full flags
                        // follow in hex.
                        sb.append(" noLim=").append((attrs.flags & FLAG_NO_LIMITS) == 0 ? 0 : 1)
                          .append(" flags=0x").append(Integer.toHexString(attrs.flags));
                    }
                    View decor = w.getDecorView();
                    if (decor != null) {
                        sb.append(" decor=").append(decor.getWidth()).append('x').append(decor.getHeight())
                          .append('@').append(decor.getTop()).append(decor.isShown() ? "" : "-hid");
                        // Searches the decor for the platform content frame to show its size and
                        // top next to the decor's.
                        View content = findById(decor, android.R.id.content);
                        if (content != null) {
                            sb.append(" content=").append(content.getWidth()).append('x').append(content.getHeight())
                              .append('@').append(content.getTop());
                        }
                    }
                } catch (Throwable t) {
                    sb.append(" winErr=").append(t.getClass().getSimpleName());
                }
            }
            // Appended as given, so callers supply their own leading space, as winNoteA does with
            // " dec=".
            if (extra != null && extra.length() > 0) sb.append(extra);
            // Window lines go through noteWin, which never merges repeats, unlike INS lines.
            noteWin(sb.toString());
        } catch (Throwable ignore) {}
    }

    /** GboardWindowHelper.pyggFitTypesOrig；-999=字段不可用，-998=读取失败。 */
    private static int fitOrig() {
        // The first call resolves the field; if that throws, this call returns -998 and later
        // calls return -999 because the field was never stored.
        try {
            if (!F_FIT_ORIG_tried) {
                F_FIT_ORIG_tried = true;
                Field f = Class.forName("com.google.android.inputmethod.latin.GboardWindowHelper")
                        .getDeclaredField("pyggFitTypesOrig");
                f.setAccessible(true);
                F_FIT_ORIG = f;
            }
            return F_FIT_ORIG == null ? -999 : F_FIT_ORIG.getInt(null);
        } catch (Throwable t) {
            return -998;
        }
    }

    /**
     * Drops the first skip frames, then any frame whose class starts with this class's name
     * (nested classes too), and joins up to max frames with " > "; nothing left gives "?".
     */
    private static String stackHint(int skip, int max) {
        try {
            StackTraceElement[] st = new Throwable().getStackTrace();
            StringBuilder sb = new StringBuilder(200);
            int n = 0;
            for (int i = skip; i < st.length && n < max; i++) {
                String cls = st[i].getClassName();
                if (cls.startsWith("com.zenreno.PyggDiag")) continue;
                if (n > 0) sb.append(" > ");
                sb.append(shortCls(cls)).append('.').append(st[i].getMethodName());
                n++;
            }
            return sb.length() != 0 ? sb.toString() : "?";
        } catch (Throwable t) {
            return "?";
        }
    }

    /**
     * Same as simple: the text after the last dot.
     */
    private static String shortCls(String cn) {
        int lastDot = cn.lastIndexOf('.');
        if (lastDot >= 0) cn = cn.substring(lastDot + 1);
        return cn;
    }

    // ============ 快速栏 / header 图标 ============

    private static boolean findQuickBar(ViewGroup ka) {
        // Looks only at direct children of keyboard_area for the quick-bar tag.
        try {
            for (int i = 0; i < ka.getChildCount(); i++) {
                View c = ka.getChildAt(i);
                if (c != null && TAG_QUICKBAR.equals(c.getTag())) return true;
            }
        } catch (Throwable ignore) {}
        return false;
    }

    /** sQuickBarText 非空但树里没有快速栏时，清掉该标志并 post 图标恢复。 */
    private static void healStaleQuickBar(ViewGroup ka) {
        try {
            // Runs only when the quick bar is absent from the tree and the static text is
            // non-null.
            if (ka == null || findQuickBar(ka)) return;
            String qb = quickBarTextField();
            if (qb == null || F_QB_TEXT == null) return;
            // Clears the static quick-bar text to null through the cached Field.
            F_QB_TEXT.set(null, null);
            // A note is written only when the stale text's length differs from the last logged
            // one, so repeated clears of equal-length text log once.
            if (lastHealLen != qb.length()) {
                lastHealLen = qb.length();
                hdrNote("HEAL \u6e05\u9664\u9648\u65e7 sQuickBarText(len" + qb.length()
                        + ")\uff1a\u6811\u91cc\u65e0 codex_quickbar");
            }
            // The restore is posted each time this branch runs, which tick's throttle limits to
            // about four per second.
            ka.post(new HealRestore(ka));
        } catch (Throwable ignore) {}
    }

    /** 快速栏不在树里而折叠菜单图标仍不可见时，节流后 post 图标恢复。 */
    private static void healHeaderIcons(ViewGroup ka) {
        try {
            // Does nothing while the quick bar is in the tree, since hidden header icons are then
            // expected.
            if (ka == null || findQuickBar(ka)) return;
            View menu = ka.findViewById(ID_HDR_MENU);
            // A missing or visible menu icon resets lastIconWas, so the next time it is hidden the
            // message is logged again.
            if (menu == null || menu.getVisibility() == View.VISIBLE) {
                lastIconWas = -1;
                return;
            }
            long now = SystemClock.uptimeMillis();
            // Example: icons hidden by hdrVis at uptime 5000; a check at 5600 waits, one at 6100
            // posts, and the next post is allowed from 6500.
            if (now - lastHideMs < 1000L || now - lastIconPostMs < 400L) return;
            lastIconPostMs = now;
            int vis = menu.getVisibility();
            if (lastIconWas != vis) {
                lastIconWas = vis;
                hdrNote("HDRFIX \u6298\u53e0\u83dc\u5355\u56fe\u6807\u505c\u5728 " + visName(vis)
                        + "\uff08\u5feb\u901f\u680f\u4e0d\u5728\uff09\u21d2 \u6062\u590d VISIBLE");
            }
            ka.post(new HealRestore(ka));
        } catch (Throwable ignore) {}
    }

    private static String visName(int vis) {
        // Turns a visibility int into a letter with its number; unknown values print as the bare
        // number.
        switch (vis) {
            case View.VISIBLE: return "V(0)";
            case View.INVISIBLE: return "I(4)";
            case View.GONE: return "G(8)";
            default: return String.valueOf(vis);
        }
    }

    private static String qbText() {
        // Gives "qb=null", "qb=len<n>" or "qb=?" on a throw; the text itself is not included, only
        // its length.
        try {
            String qb = quickBarTextField();
            return "qb=" + (qb == null ? "null" : "len" + qb.length());
        } catch (Throwable t) {
            return "qb=?";
        }
    }

    private static String quickBarTextField() {
        // Returns null when the lookup failed, the field holds null, or the read throws; the value
        // is cast to String.
        try {
            if (!F_QB_TEXT_tried) {
                F_QB_TEXT_tried = true;
                F_QB_TEXT = Class.forName("com.google.android.inputmethod.pinyin.GooglePinyinClipboardHelper")
                        .getDeclaredField("sQuickBarText");
                F_QB_TEXT.setAccessible(true);
            }
            return F_QB_TEXT != null ? (String) F_QB_TEXT.get(null) : null;
        } catch (Throwable t) {
            return null;
        }
    }

    private static void hdrNote(String msg) {
        // Timestamped like the other rings; the oldest line is dropped once MAX_HDR_NOTES is
        // exceeded.
        try {
            synchronized (NOTE_LOCK) {
                HDR_NOTES.add("t" + System.currentTimeMillis() + " " + msg);
                while (HDR_NOTES.size() > MAX_HDR_NOTES) HDR_NOTES.remove(0);
            }
        } catch (Throwable ignore) {}
    }

    private static void noteWin(String line) {
        // Adds a line with no merging, keeping lastInsIdx aligned when the head is evicted, the
        // same way noteWinIns does.
        try {
            synchronized (NOTE_LOCK) {
                WIN_NOTES.add(line);
                while (WIN_NOTES.size() > MAX_WIN_NOTES) {
                    WIN_NOTES.remove(0);
                    lastInsIdx--;
                }
            }
        } catch (Throwable ignore) {}
    }

    private static void appendHdrNotes(StringBuilder sb) {
        // The legend lines are fixed text printed before the ring; the ring is then copied under
        // the lock.
        sb.append("\n=== HDR NOTES (\u5de6\u4e0a\u89d2\u300c\u6298\u53e0\u83dc\u5355\u300d\u56fe\u6807\u4e8b\u4ef6\uff0c\u65e7\u2192\u65b0) ===\n");
        sb.append("\u8ffd\u7684\u662f key_pos_header_access_points_menu\uff080x7f0f00d7\uff09\u4e3a\u4f55\u6d88\u5931\u3002\u5e26 t= \u6beb\u79d2\u65f6\u95f4\u6233\u3002\n");
        sb.append("VISCHG=\u8be5 view \u7684\u53ef\u89c1\u6027\u56de\u8c03\uff1aselfVis=\u5b83\u5f53\u65f6\u7684\u53ef\u89c1\u6027 argVis=\u4f20\u8fdb\u6765\u7684\u65b0\u503c ")
          .append("[\u81ea\u5df1\u53d8]/[\u7956\u5148\u53d8] \u533a\u5206\u662f\u8c01\u89e6\u53d1\u7684\uff1b\u540e\u9762\u8ddf qb=<sQuickBarText \u72b6\u6001>\uff08\u975e null \u65f6 pygg \u4f1a\u4e3b\u52a8\u8ba9\u5b83\u8ba9\u4f4d\uff09\n");
        sb.append("  \u88ab\u9690\u85cf(\u6216\u7956\u5148\u53d8\u5316)\u65f6\u8be5\u884c\u4e0b\u4e00\u884c\u662f `<- \u8c03\u7528\u6808`\uff1a\u4ece\u53f3\u5f80\u5de6\u8bfb\uff0c\u6700\u5de6\u8fb9\u662f\u76f4\u63a5\u8c03\u7528\u65b9 \u2014\u2014 \u7528\u6765\u70b9\u540d\u5143\u51f6\n");
        sb.append("  qb=<sQuickBarText \u539f\u59cb\u503c>\uff1bqbeff=<**\u6709\u6548\u503c**>\uff1av551 \u8d77\u53ea\u6709\u80fd\u8bc1\u660e\u300c\u6811\u91cc\u771f\u6709 codex_quickbar\u300d\u624d\u7b97\u6709\u6548\uff0c\n");
        sb.append("  \u5426\u5219\u6309\u9648\u65e7\u5904\u7406\u3001\u8fd4\u56de null \u21d2 **\u4e0d\u8ba9\u4f4d**\uff08\u5e76\u7559\u4e00\u884c `QBEFF \u6291\u5236\u9648\u65e7\u8ba9\u4f4d`\uff09\uff0c\u907f\u514d\u56fe\u6807\u88ab\u6c38\u4e45\u85cf\u6389\n");
        sb.append("  `HEAL \u6e05\u9664\u9648\u65e7 sQuickBarText` = v552 \u81ea\u6108\uff1atick \u91cc\u53d1\u73b0\u6807\u5fd7\u8bf4\"\u5728\u663e\u793a\"\u800c\u6811\u91cc\u6ca1\u6709 \u21d2 \u76f4\u63a5\u6e05\u6389\u8be5\u6807\u5fd7\n");
        sb.append("  `HDRFIX ... \u6062\u590d VISIBLE` / `HEAL \u628a\u6298\u53e0\u83dc\u5355\u56fe\u6807 X \u21d2 VISIBLE @l,t in \u7236\u7c7b` = v553 \u81ea\u6108\uff1a\n");
        sb.append("  \u5feb\u901f\u680f\u4e0d\u5728\u6811\u91cc\u3001\u56fe\u6807\u5374\u4ecd\u4e0d\u53ef\u89c1 \u21d2 \u76f4\u63a5\u8bbe\u56de VISIBLE\uff08\u4e0d\u518d\u8ffd\"\u662f\u8c01\u8bbe\u7684\"\uff09\u3002\u5e26\u5750\u6807\u4e0e\u7236\u5bb9\u5668\u7c7b\u540d\uff0c\n");
        sb.append("  \u7528\u6765\u786e\u8ba4\u6539\u7684\u662f header \u91cc\u90a3\u4e00\u4e2a\uff08\u82e5\u7236\u5bb9\u5668\u4e0d\u662f LinearLayout \u4e4b\u7c7b\uff0c\u5c31\u8981\u6000\u7591 id \u5728\u522b\u5904\u88ab\u590d\u7528\uff09\n");
        sb.append("ap.a(NULL)=\u6846\u67b6\u5728\u6e05\u8fd9\u4e2a\u8f6f\u952e / ap.a(def)=\u6846\u67b6\u7528\u975e\u7a7a def \u91cd\u7ed1\uff08\u4f1a\u8986\u76d6 XML \u9759\u6001\u63a5\u7684\u8f6f\u952e\uff09\n");
        sb.append("setHeaderIconsVisibility(n)\uff1a0=VISIBLE 4=INVISIBLE 8=GONE \u2014\u2014 pygg \u663e\u793a\u5feb\u901f\u680f\u65f6\u4f20 4\n");
        sb.append("restoreHeaderIcons\uff1apygg \u6062\u590d header \u56fe\u6807\uff1bv552 \u8d77\u6309\"\u6811\u91cc\u662f\u5426\u771f\u6709\u5feb\u901f\u680f\"\u5224\u5b9a\n");
        sb.append("qb-show/qb-remove = \u526a\u8d34\u677f\u5feb\u901f\u680f \u663e\u793a/\u79fb\u9664 \u5165\u53e3\n");
        synchronized (NOTE_LOCK) {
            if (HDR_NOTES.isEmpty()) {
                sb.append("(empty \u2014 \u672c\u8fdb\u7a0b\u5185\u8fd8\u6ca1\u53d1\u751f\u8fc7 header \u56fe\u6807\u4e8b\u4ef6)\n");
                return;
            }
            for (String line : HDR_NOTES) sb.append(line).append('\n');
        }
    }

    private static void appendWinNotes(StringBuilder sb) {
        // The legend lines are fixed text describing the WIN and INS line fields; the ring
        // follows, copied under the lock.
        sb.append("\n=== WIN NOTES (\u7a97\u53e3\u5c5e\u6027\u65f6\u5e8f\uff0c\u65e7\u2192\u65b0) ===\n");
        sb.append("WIN=\u8fdb\u5165 pyggFitInsetsSync / WIN!=\u51b3\u7b56\u70b9(\u5373\u5c06\u5224\u65ad\u8981\u4e0d\u8981\u5199) / ")
          .append("WINX=\u51fa\u53e3 / WIN-EXC=setAttributes \u629b\u5f02\u5e38\uff08\u539f\u6765\u88ab\u7a7a catchall \u541e\u6389\uff09\n");
        sb.append("landM=isLandscape()\u539f\u6837(DisplayMetrics\u5bbd>\u9ad8) land=Configuration\u671d\u5411 ")
          .append("fb=\u5b8c\u5168\u8d34\u5e95\u5f00\u5173 orig=fitInsets\u539f\u59cb\u503c(0=\u4ece\u672a\u8bb0\u5f55) tgt=\u8bca\u65ad\u6309\u51b3\u7b56\u6811\u91cd\u7b97\u7684\u671f\u671b\u503c ")
          .append("fit=\u5f53\u524dfitInsetsTypes noLim=NO_LIMITS decor/content=\u7a97\u53e3\u51e0\u4f55@top\n");
        sb.append("dec=\u8be5\u6b21\u5b9e\u9645\u51b3\u5b9a\u5199\u5165\u7684\u503c(\u5f53\u524d/\u76ee\u6807)\uff0c\u53ea\u5728 WIN! \u884c\u51fa\u73b0 \u2014\u2014 \u8fd9\u662f\u552f\u4e00\u80fd\u533a\u5206")
          .append("\"\u671f\u671b3\u4f46\u5b9e\u9645\u62ff0\u53bb\u5199\"\u7684\u5b57\u6bb5\n");
        sb.append("\u3010v534 \u65b0\u589e\u3011INS \u884c(\u6bcf\u6b21 onComputeInsets)\uff1atr=\u89e6\u6478\u533a(\u5de6,\u4e0a,\u53f3,\u4e0b\uff1bEMPTY=\u6574\u4e2a\u952e\u76d8\u6536\u4e0d\u5230\u89e6\u6478) ")
          .append("dvis=\u8f93\u5165\u6cd5\u7a97\u53e3Decor\u53ef\u89c1\u6027 fb=\u5b8c\u5168\u8d34\u5e95(0/1)\n");
        sb.append("  ka=<top>/<h> shown=<0|1> hold=<Holder> bgf=<\u80cc\u666f\u5c42> kids=0:<\u5b50> 1:<\u5b50>\u2026 ")
          .append("\u5176\u4e2d <\u5b50>=<vis>/<w>x<h>/bg<0|1>\uff08vis 0=V 4=I 8=G\uff1bbg1=\u8be5\u5c42\u6709\u80cc\u666f\uff09\n");
        sb.append("  \u300c\u952e\u76d8\u7a7a\u767d\u300d\u5224\u8bfb\uff1a\u5bb9\u5668\u6ca1\u584c(h \u6b63\u5e38) \u4f46 hold \u4e3a G/0x0 \u21d2 \u952e\u9762\u88ab\u6458\uff1b")
          .append("\u67d0\u5c42 bg1 \u94fa\u6ee1\u538b\u5728\u952e\u9762\u4e4b\u4e0a \u21d2 \u65e2\u770b\u4e0d\u89c1\u952e\u53c8\u5403\u89e6\u6478\u3002\u884c\u5c3e rep=N = \u540c\u4e00\u884c\u8fde\u7eed\u91cd\u590d\u4e86\u51e0\u6b21\n");
        sb.append("  KA NOTES \u7684 LAY \u884c st= \u4e0e INS \u7684 ka= \u540c\u683c\u5f0f\uff0c\u4e14**\u72b6\u6001\u53d8\u4e86\u624d\u8bb0**")
          .append("\uff08v525 \u53ea\u62ff\u5b50\u8282\u70b9\u540d\u5355\u505a\u53bb\u91cd\u952e \u21d2 \u6f0f\u6389\"\u540d\u5355\u6ca1\u53d8\u3001\u4eba\u6ca1\u4e86\"\uff0c")
          .append("\u800c\u90a3\u6b63\u662f\u7a7a\u767d\u952e\u76d8\u7684\u5f62\u6001\uff0c\u6545\u6b64\u524d\u5bf9\u5b83\u5b8c\u5168\u5931\u660e\uff09\n");
        sb.append("  \u3010v535\u3011ka= \u7684\u5b50\u8282\u70b9\u5e26\u8eab\u4efd\uff08<\u7c7b\u7b80\u540d>#<\u8d44\u6e90\u540d>/vis/wxh/bg\uff09\uff1b")
          .append("\u5e03\u5c40\u76d1\u542c\u6539\u4e3a\u4ece insetsNote \u81ea\u5b89\u88c5\uff08v534 \u6302\u5728 setupHandles \u90a3\u6761\u8def\u5f84\u4e0a\uff0c\u771f\u673a\u6ca1\u89e6\u53d1\u8fc7\uff09\n");
        sb.append("  \u3010v539\u3011\u5bb9\u5668\u4e0e\u6bcf\u4e2a\u5b50\u8282\u70b9\u90fd\u5e26 **LayoutParams \u9ad8\u5ea6**\uff1a`lp=<h>[/g<gravity>]`\uff08\u5b50\u8282\u70b9\u5199\u4f5c `/l<h>`\uff09\u3002")
          .append("\u5065\u5eb7\u6001 = `lp=-2`\uff08wrap_content\uff09\uff1b`-1` = match_parent\uff1b\u6b63\u6570 = \u88ab\u9489\u6210\u56fa\u5b9a\u503c\u3002")
          .append("\u53e6\u6709 `ivlp=` = InputView \u81ea\u5df1\u7684 LP \u9ad8\u5ea6\u3002")
          .append("DRAG-DN/DRAG-UP/DRAG-CXL = \u9762\u677f\u62d6\u62fd onTouch \u7684\u4e09\u4e2a\u5206\u652f\u5165\u53e3\uff08DRAG-DN \u9644\u5e26\u8fdb\u5165\u65f6\u7684 ka \u5feb\u7167\uff09\n");
        sb.append("  \u524d\u7f00 AUTO: = \u952e\u9762\u6d88\u5931\u65f6**\u81ea\u52a8**\u6293\u7684\u90a3\u4e00\u4efd\uff08\u6bcf\u8fdb\u7a0b\u6700\u591a 3 \u6b21\uff0c\u540c\u65f6\u843d\u76d8 pygg_diag_auto_*.txt \u5e76\u8986\u76d6\u526a\u8d34\u677f\uff09\n");
        sb.append("  \u3010v543\u3011\u526a\u8d34\u677f\u8d85 16000 \u5b57\u65f6\u81ea\u52a8\u6362**\u7cbe\u7b80\u7248**\uff08\u4fdd\u7559\u5934\u90e8+NOTES \u65f6\u95f4\u5e8f\uff0c\u7701\u7565\u89c6\u56fe\u6811\u6b63\u6587 \u2014\u2014 \u5b8c\u6574\u7248\u843d\u76d8\uff09\uff1b")
          .append("\u843d\u76d8\u76ee\u5f55\u53ea\u4fdd\u7559\u6700\u8fd1 5 \u4efd pygg_diag*.txt\uff0c\u66f4\u65e7\u7684\u81ea\u52a8\u5220\u9664\n");
        sb.append("\u5224\u636e\uff1aWIN! \u7684 dec \u76ee\u6807\u503c\u4e0e tgt \u4e00\u81f4 \u21d2 \u51b3\u7b56\u6811\u6b63\u786e\uff1b\u51fa\u53e3 fit=dec\u76ee\u6807\u503c \u21d2 \u5199\u5165\u751f\u6548\uff1b\n")
          .append("\u51fa\u53e3 fit \u4ecd\u7b49\u4e8e\u5165\u53e3 fit \u800c dec \u4e24\u8005\u4e0d\u7b49 \u21d2 \u95f8\u95e8\u628a\u5b83\u6321\u4e86\uff1b")
          .append("\u5199\u5165\u540e\u4e0b\u4e00\u884c WIN \u53c8\u56de\u843d \u21d2 \u88ab\u6846\u67b6\u6539\u56de\n");
        synchronized (NOTE_LOCK) {
            if (WIN_NOTES.isEmpty()) {
                sb.append("(empty \u2014 \u672c\u8fdb\u7a0b\u5185\u8fd8\u6ca1\u8d70\u8fc7\u7a97\u53e3\u540c\u6b65\u8def\u5f84)\n");
                return;
            }
            for (int i = 0; i < WIN_NOTES.size(); i++) sb.append(WIN_NOTES.get(i)).append('\n');
        }
    }

    // ============ 落盘 / 剪贴板 ============

    /**
     * 写入 getExternalFilesDir 下带时间戳的文件与 getFilesDir 下的 <prefix>last.txt，
     * 同时打到 logcat；toClip 时写剪贴板（超长时换精简版）。返回外部文件路径或失败说明。
     */
    private static String persist(Context ctx, String text, String prefix, boolean toClip) {
        // Failures do not stop the later steps: a failed external write still tries the internal
        // copy, logcat and the clipboard, and path then holds the failure text.
        String path;
        try {
            File dir = ctx.getExternalFilesDir(null);
            if (dir != null) {
                if (!dir.exists()) dir.mkdirs();
                // The name is prefix plus current millis, so each dump gets its own file instead
                // of overwriting the last one.
                File f = new File(dir, prefix + System.currentTimeMillis() + ".txt");
                FileOutputStream out = new FileOutputStream(f);
                try {
                    out.write(text.getBytes("UTF-8"));
                    out.flush();
                } finally {
                    out.close();
                }
                path = f.getAbsolutePath();
                // Pruning runs only after a successful external write, in the same directory.
                pruneOldDumps(dir);
            } else {
                path = "(no file)";
            }
        } catch (Throwable t) {
            path = "externalFiles failed: " + t;
        }
        try {
            // The internal copy always uses the same name per prefix, so it holds only the newest
            // dump of that kind.
            File f = new File(ctx.getFilesDir(), prefix + "last.txt");
            FileOutputStream out = new FileOutputStream(f);
            try {
                out.write(text.getBytes("UTF-8"));
                out.flush();
            } finally {
                out.close();
            }
        } catch (Throwable ignore) {}
        try {
            Log.e(TAG, text);
        } catch (Throwable ignore) {}
        if (toClip) {
            try {
                ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    // A long text is first shortened by compactClip; if that is still over the
                    // limit it is cut to CLIP_LIMIT chars and a truncation marker is added.
                    if (text.length() > CLIP_LIMIT) text = compactClip(text);
                    cm.setPrimaryClip(ClipData.newPlainText(TAG,
                            text.length() > CLIP_LIMIT ? text.substring(0, CLIP_LIMIT) + "\n...[truncated]" : text));
                }
            } catch (Throwable ignore) {}
        }
        return path;
    }

    /** 精简版：保留头部与各 NOTES 段（超长时只留最新的行），省略其余段落正文。 */
    static String compactClip(String text) {
        // The -1 limit keeps trailing empty strings, so blank lines and the final newline survive
        // the split.
        String[] lines = text.split("\n", -1);
        StringBuilder head = new StringBuilder(2048);
        StringBuilder notes = new StringBuilder(8192);
        String section = null;
        boolean inSection = false;
        for (String line : lines) {
            // The first "=== PyggDiag" header goes to head because head is still empty then; later
            // headers open a section, and names containing NOTES send the header and its body to
            // notes.
            if (line.startsWith("=== ") && head.length() > 0) {
                if (line.contains("NOTES")) {
                    notes.append(line).append('\n');
                } else {
                    // Non-NOTES section headers are kept with a placeholder, and their bodies
                    // (tree walk, chain, stack) are dropped by the branches below.
                    head.append(line).append('\n');
                    head.append("  \uff08\u6b63\u6587\u7701\u7565 \u2014\u2014 \u5b8c\u6574\u7248\u89c1\u843d\u76d8\u6587\u4ef6 pygg_diag_*.txt\uff09\n");
                }
                section = line;
                inSection = true;
            } else if (!inSection) {
                head.append(line).append('\n');
            } else if (section != null && section.contains("NOTES")) {
                notes.append(line).append('\n');
            }
        }
        String notesText = notes.toString();
        String[] noteLines = notesText.split("\n", -1);
        int from = 0;
        int budget = CLIP_LIMIT - 64;
        // When the total is too large, lines are kept from the end back until head plus kept
        // length would pass CLIP_LIMIT-64; for example with a 2000-char head about 13936 chars of
        // the newest note lines remain, and older sections' headers may be dropped.
        if (head.length() + notesText.length() > budget) {
            from = noteLines.length;
            long used = 0L;
            for (int i = noteLines.length - 1; i >= 0; i--) {
                used += noteLines[i].length() + 1;
                if (head.length() + used > budget) break;
                from = i;
            }
        }
        // The result is head, a marker header, then the kept note lines in their original order.
        StringBuilder out = new StringBuilder(head);
        out.append("=== \u7cbe\u7b80\u7248\uff08\u8d85 16000 \u5b57\u81ea\u52a8\u5207\u6362\uff1b\u5b8c\u6574\u89c6\u56fe\u6811\u5728 pygg_diag_*.txt\uff1bNOTES \u53ea\u4fdd\u7559\u6700\u65b0\u72b6\u6001\uff09===\n");
        for (int i = from; i < noteLines.length; i++) out.append(noteLines[i]).append('\n');
        return out.toString();
    }

    /** 只保留最近 KEEP_DUMPS 份 pygg_diag*.txt，按修改时间删除更旧的。 */
    private static void pruneOldDumps(File dir) {
        // Directories with no more than KEEP_DUMPS entries of any kind are left alone before any
        // sorting work.
        List<File> dumps;
        int excess;
        try {
            File[] files = dir.listFiles();
            if (files == null || files.length <= KEEP_DUMPS) return;
            dumps = new ArrayList<>();
            for (File f : files) {
                String name = f.getName();
                if (name.startsWith("pygg_diag") && name.endsWith(".txt")) dumps.add(f);
            }
            if (dumps.size() <= KEEP_DUMPS) return;
            // 按修改时间升序（选择排序）
            for (int i = 0; i < dumps.size(); i++) {
                int min = i;
                for (int j = i + 1; j < dumps.size(); j++) {
                    if (dumps.get(j).lastModified() < dumps.get(min).lastModified()) min = j;
                }
                if (min != i) {
                    File tmp = dumps.get(i);
                    dumps.set(i, dumps.get(min));
                    dumps.set(min, tmp);
                }
            }
            excess = dumps.size() - KEEP_DUMPS;
        } catch (Throwable t) {
            return;
        }
        for (int i = 0; i < excess; i++) {
            // Each delete is tried on its own; one failing file does not keep the others from
            // being removed.
            try { dumps.get(i).delete(); } catch (Throwable ignore) {}
        }
    }

    static void writeVia(Context ctx, File file, String text) throws Exception {
        // Replaces the file's contents with the text encoded as UTF-8; any failure propagates to
        // the caller.
        FileOutputStream out = new FileOutputStream(file);
        OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
        writer.write(text);
        writer.flush();
        writer.close();
    }

    // ============ 对外入口 ============

    /** 面板拖拽 onTouch 的三个分支入口记入 KA NOTES；按下时附带 ka 快照。 */
    public static void dragCancel() {
        mark("DRAG-CXL");
    }

    public static void dragDown() {
        // The press branch also records kaBrief, so each drag's start geometry is kept next to its
        // event.
        mark("DRAG-DN " + kaBrief());
    }

    public static void dragUp() {
        mark("DRAG-UP");
    }

    public static void dumpCrash(Context ctx, Throwable err) {}

    /** 手动快照：视图树与偏好写入文件，并复制到剪贴板。 */
    public static void dumpNow(Context ctx) {
        // build gets the caller's context so addByContext can find an Activity decor, while
        // persist uses the application context for files and services.
        if (ctx == null) return;
        Context c = ctx.getApplicationContext();
        persist(c == null ? ctx : c, build(ctx, "MANUAL", null), "pygg_diag_", true);
    }

    public static void hdr(String msg) {}

    public static void hdrAp(boolean isNull) {}

    /** 剪贴板快速栏显示/移除入口（qb-show/qb-remove）。 */
    public static void hdrQB(String msg) {
        // Appends the quick-bar text state to the message, for example "qb-show qb=len12".
        hdrNote(msg + " " + qbText());
    }

    /** setHeaderIconsVisibility(n)：记一条；隐藏时记下时刻，healHeaderIcons 一秒内不去恢复。 */
    public static void hdrVis(int vis) {
        // Any value other than VISIBLE sets the time that healHeaderIcons waits 1000 ms after
        // before restoring the icon.
        if (vis != View.VISIBLE) lastHideMs = SystemClock.uptimeMillis();
        hdrNote("setHeaderIconsVisibility(" + vis + ") " + qbText());
    }

    public static void hdrVisChg(View changed, View self, int vis) {}

    /** 每次 onComputeInsets：记一条 INS 行（触摸区、Decor 可见性、贴底、ka 状态），并装上 ka 布局监听。 */
    public static void insetsNote(InputMethodService.Insets insets) {
        // Runs on each inset computation: it installs the layout watcher once when keyboard_area
        // is found, then records one INS line that noteWinIns may merge with an identical previous
        // one.
        try {
            Object svc = staticFieldCached("svcRef");
            View decor = null;
            if (svc instanceof InputMethodService) {
                Dialog dlg = ((InputMethodService) svc).getWindow();
                Window w = (dlg == null) ? null : dlg.getWindow();
                decor = (w == null) ? null : w.getDecorView();
            }
            if (decor != null) installWatcher(decor.findViewById(KEYBOARD_AREA_ID));
            StringBuilder sb = new StringBuilder(200);
            sb.append('t').append(System.currentTimeMillis()).append(" INS tr=");
            // A null insets object or an empty touchable region both print EMPTY; otherwise the
            // region's bounding box is printed as left,top,right,bottom.
            if (insets == null || insets.touchableRegion.isEmpty()) {
                sb.append("EMPTY");
            } else {
                android.graphics.Rect r = insets.touchableRegion.getBounds();
                sb.append(r.left).append(',').append(r.top).append(',').append(r.right).append(',').append(r.bottom);
            }
            sb.append(" dvis=").append(decor == null ? "?" : String.valueOf(decor.getVisibility()))
              .append(" fb=").append(fbOn(svc) ? 1 : 0)
              .append(" ka=").append(stateOf(decor));
            noteWinIns(sb.toString());
        } catch (Throwable ignore) {}
    }

    public static void kaDefer(ViewGroup ka, View child) {}

    /** keyboard_area 布局变化：子节点名单或状态变了才记。 */
    public static void kaLayout(View ka) {
        // Unforced, so repeated layouts with the same child list and state add nothing.
        note("LAY", ka, false, null);
    }

    /** 即将从 keyboard_area 摘掉手柄：强制记一条，带调用栈。 */
    public static void kaRemove(View child) {
        note("RM", child, true, null);
    }

    public static String qbEffectiveText(View anchor) {
        return null;
    }

    public static boolean quickBarShown(Object ctx) {
        return false;
    }

    /** pyggApplyRaise 入口，附带 ka 快照。 */
    public static void raiseNote() {
        // Records a RAISE entry together with the current keyboard_area geometry from kaBrief.
        mark("RAISE " + kaBrief());
    }

    /** InputView 每次绘制：节流后记键盘状态（可疑时自动快照），并自愈陈旧的快速栏标志与 header 图标。 */
    public static void tick(View inputView) {
        // Calls within TICK_MS of the last accepted one return early; the state note runs before
        // the two heal steps, so it sees the tree before any restore is posted.
        try {
            if (inputView == null) return;
            long now = SystemClock.uptimeMillis();
            if (now - lastTick < TICK_MS) return;
            lastTick = now;
            View ka = inputView.findViewById(KEYBOARD_AREA_ID);
            if (!(ka instanceof ViewGroup)) return;
            noteKbd((ViewGroup) ka, inputView);
            healStaleQuickBar((ViewGroup) ka);
            healHeaderIcons((ViewGroup) ka);
        } catch (Throwable ignore) {}
    }

    /**
     * Entry marker of the window sync; the same winLine fields as WIN! and WINX but no dec= part.
     */
    public static void winNote(Window w) {
        winLine(w, "WIN", null);
    }

    public static void winNoteA(Window w, int before, int assign) {
        // dec= holds the two values passed by the caller, separated by '/'.
        winLine(w, "WIN!", " dec=" + before + "/" + assign);
    }

    public static void winNoteX(Window w) {
        winLine(w, "WINX", null);
    }

    public static void winErr(Throwable e) {
        // Goes straight to noteWin with just the timestamp and exception text, without the window
        // fields winLine adds.
        noteWin("t" + System.currentTimeMillis() + " WIN-EXC " + e);
    }

    static final class KaWatcher implements View.OnLayoutChangeListener {
        /**
         * Every layout pass calls kaLayout, even one with unchanged bounds; note's dedupe removes
         * the repeats.
         */
        @Override public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int orr, int ob) {
            kaLayout(v);
        }
    }

    private static final class AutoDump implements Runnable {
        private final Context ctx;
        private final String reason;
        AutoDump(Context ctx, String reason) { this.ctx = ctx; this.reason = reason; }
        @Override public void run() {
            // Runs later on the view's handler; the application context is not an Activity, so the
            // snapshot's actDecor source reports noActivity and roots come from the other sources.
            try {
                Context c = (ctx == null) ? null : ctx.getApplicationContext();
                if (c == null) c = ctx;
                if (c == null) return;
                String text = build(c, "AUTO:" + reason, null);
                persist(c, text, "pygg_diag_auto_", true);
            } catch (Throwable ignore) {}
        }
    }

    /** 快速栏不在树里时把折叠菜单图标设回 VISIBLE，并在可见性变化时记一条 HDR NOTE。 */
    static final class HealRestore implements Runnable {
        private final View anchor;
        HealRestore(View anchor) { this.anchor = anchor; }
        /**
         * Checks everything again when it runs, because the quick bar may have appeared or the
         * icon become visible between the post and this call.
         */
        @Override public void run() {
            try {
                if (anchor == null) return;
                View root = anchor.getRootView();
                if (root == null) return;
                View ka = root.findViewById(KEYBOARD_AREA_ID);
                if (!(ka instanceof ViewGroup)) return;
                if (findQuickBar((ViewGroup) ka)) return;
                View menu = ka.findViewById(ID_HDR_MENU);
                if (menu == null || menu.getVisibility() == View.VISIBLE) return;
                int was = menu.getVisibility();
                // The parent is read before the change so the note can show which container held
                // the icon, along with its left and top.
                ViewParent vp = menu.getParent();
                menu.setVisibility(View.VISIBLE);
                // Logged only when the previous visibility differs from the last logged heal;
                // lastHealWas is never reset, so repeated heals from the same state log once.
                if (lastHealWas != was) {
                    lastHealWas = was;
                    hdrNote("HEAL \u628a\u6298\u53e0\u83dc\u5355\u56fe\u6807 " + visName(was)
                            + " \u21d2 VISIBLE @" + menu.getLeft() + "," + menu.getTop() + " in "
                            + (vp == null ? "?" : shortCls(vp.getClass().getName())));
                }
            } catch (Throwable ignore) {}
        }
    }

}
