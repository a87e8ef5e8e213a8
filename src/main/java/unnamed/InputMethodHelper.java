package unnamed;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.List;

/**
 * Answers whether this package's input method is enabled and selected, and wraps the
 * InputMethodManager calls the settings, first-run and voice code make. The enabled list is read
 * from the system on every check; the last one read is kept for {@link #invalidateCache()}.
 */
public final class InputMethodHelper {
    private static final String TAG = "InputMethodHelper";
    private static volatile List<InputMethodInfo> enabledCache;
    private static volatile String lastStatus = "";

    public final Context context;
    public final InputMethodManager inputMethodManager;

    public InputMethodHelper(Context context) {
        this.context = context;
        this.inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Drops the cached enabled list, so the next check reads it from the system. */
    public static void invalidateCache() {
        enabledCache = null;
    }

    /** Called before a round of checks: starts them from fresh system state. */
    public static void prepare() {
        invalidateCache();
    }

    /** Logs the result of the last enabled/selected check. */
    public static void logStatus() {
        Log.i(TAG, lastStatus);
    }

    /**
     * The system's enabled list, read again on every check: the user may change it in the system
     * settings at any time (the first run's enable step waits for that change).
     */
    private List<InputMethodInfo> getEnabledList() {
        List<InputMethodInfo> list = inputMethodManager.getEnabledInputMethodList();
        enabledCache = list;
        return list;
    }

    /** True when an input method of this package is enabled. */
    public boolean isImeEnabled() {
        boolean enabled = false;
        for (InputMethodInfo info : getEnabledList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                enabled = true;
                break;
            }
        }
        lastStatus = "enabled=" + enabled;
        return enabled;
    }

    /** True when the default input method belongs to this package. */
    public boolean isImeSelected() {
        String defaultIme = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        boolean selected = defaultIme != null
                && defaultIme.startsWith(context.getPackageName() + "/");
        lastStatus = "selected=" + selected;
        return selected;
    }

    /** The info of this package's input method, or null when the system does not list it. */
    public InputMethodInfo getCurrentInputMethodInfo() {
        for (InputMethodInfo info : getInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    public List<InputMethodInfo> getInputMethodList() {
        return inputMethodManager.getInputMethodList();
    }

    public List<InputMethodSubtype> getSubtypes(InputMethodInfo info) {
        return inputMethodManager.getEnabledInputMethodSubtypeList(info, true);
    }

    /** Makes these subtypes of the input method its enabled ones (the others are disabled). */
    public void setEnabledSubtypes(InputMethodInfo info, List<InputMethodSubtype> subtypes) {
        int[] hashCodes = new int[subtypes.size()];
        for (int i = 0; i < hashCodes.length; i++) {
            hashCodes[i] = subtypes.get(i).hashCode();
        }
        inputMethodManager.setExplicitlyEnabledInputMethodSubtypes(info.getId(), hashCodes);
        invalidateCache();
    }

    /** The window token of the input method service this helper was made with, else null. */
    public IBinder getToken() {
        if (context instanceof InputMethodService) {
            InputMethodService service = (InputMethodService) context;
            if (service.getWindow() != null && service.getWindow().getWindow() != null) {
                return service.getWindow().getWindow().getAttributes().token;
            }
        }
        return null;
    }

    public void switchToInputMethod(InputMethodInfo info, IBinder token, InputMethodSubtype subtype) {
        inputMethodManager.setInputMethodAndSubtype(token, info.getId(), subtype);
    }

    /** The enabled subtypes of this package's input method; empty when the system lists none. */
    public List<InputMethodSubtype> getEnabledSubtypes() {
        InputMethodInfo info = getCurrentInputMethodInfo();
        return info == null ? java.util.Collections.<InputMethodSubtype>emptyList() : getSubtypes(info);
    }

    public InputMethodSubtype getCurrentSubtype() {
        return inputMethodManager.getCurrentInputMethodSubtype();
    }

    /** True when this input method has more than one enabled subtype. */
    public boolean hasOtherEnabledSubtypes() {
        return getEnabledSubtypes().size() > 1;
    }

    /**
     * True when another enabled input method than this package's exists; with an {@code except}
     * id, that method is not counted either.
     */
    public boolean hasOtherInputMethods(String except) {
        for (InputMethodInfo info : getEnabledList()) {
            if (!info.getPackageName().equals(context.getPackageName())
                    && (except == null || !except.equals(info.getId()))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the system would switch from the window {@code token} to another input method. */
    public boolean hasOtherSwitchableInputMethods(IBinder token) {
        return token != null && inputMethodManager.shouldOfferSwitchingToNextInputMethod(token);
    }

    public boolean switchToNextInputMethod(IBinder token, boolean onlyCurrentIme) {
        return inputMethodManager.switchToNextInputMethod(token, onlyCurrentIme);
    }

    /** Whether the system offers a switch to the next input method from this one. */
    public boolean isSwitchKeySupported() {
        IBinder token = getToken();
        return token != null && inputMethodManager.shouldOfferSwitchingToNextInputMethod(token);
    }

    /** Brings the soft input back up, after a screen of ours (such as a permission request) took it. */
    public void start() {
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Returns to the keyboard a screen of ours was opened from through an access point; the
     * keyboard opens its access points again when it is shown.
     */
    public void openAccessPoint() {
        start();
    }
}
