package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

/** What an editor asks of the keyboard, read from its EditorInfo. A null EditorInfo asks nothing. */
public final class EditorInfoUtils {
    /** The keyword apps put in privateImeOptions to hide the microphone (the old form is "nm"). */
    private static final String NO_MICROPHONE = ".noMicrophoneKey";
    private static final String NO_MICROPHONE_COMPAT = "nm";
    private static final String EMOJI_SEARCH = ".emojiSearch";

    private EditorInfoUtils() {
    }

    private static int inputClass(EditorInfo editorInfo) {
        return editorInfo == null ? InputType.TYPE_NULL : editorInfo.inputType & InputType.TYPE_MASK_CLASS;
    }

    public static int getVariation(EditorInfo editorInfo) {
        return editorInfo == null ? 0 : editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
    }

    private static int flags(EditorInfo editorInfo) {
        return editorInfo == null ? 0 : editorInfo.inputType & InputType.TYPE_MASK_FLAGS;
    }

    public static boolean isEditable(EditorInfo editorInfo) {
        return editorInfo != null && editorInfo.inputType != InputType.TYPE_NULL;
    }

    public static boolean isTextClass(EditorInfo editorInfo) {
        return inputClass(editorInfo) == InputType.TYPE_CLASS_TEXT;
    }

    public static boolean isTextField(EditorInfo editorInfo) {
        return isTextClass(editorInfo);
    }

    public static boolean isDateTimeClass(EditorInfo editorInfo) {
        return inputClass(editorInfo) == InputType.TYPE_CLASS_DATETIME;
    }

    public static boolean isEmailField(EditorInfo editorInfo) {
        int variation = getVariation(editorInfo);
        return isTextClass(editorInfo)
                && (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
    }

    public static boolean isUriField(EditorInfo editorInfo) {
        return isTextClass(editorInfo) && getVariation(editorInfo) == InputType.TYPE_TEXT_VARIATION_URI;
    }

    /** Password fields of any class. */
    public static boolean isSecureField(EditorInfo editorInfo) {
        int variation = getVariation(editorInfo);
        if (isTextClass(editorInfo)) {
            return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        }
        return inputClass(editorInfo) == InputType.TYPE_CLASS_NUMBER
                && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    /** A text field that takes any character (no password field), so emoji may go in. */
    public static boolean acceptsFullUnicode(EditorInfo editorInfo) {
        return isTextClass(editorInfo) && !isSecureField(editorInfo);
    }

    public static boolean isRestricted(EditorInfo editorInfo) {
        return allowsSuggestions(editorInfo);
    }

    public static boolean isSuppressedInput(Context context, EditorInfo editorInfo) {
        return !isEditable(editorInfo);
    }

    public static boolean allowsSuggestions(EditorInfo editorInfo) {
        return isTextClass(editorInfo)
                && (flags(editorInfo) & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0
                && !isSecureField(editorInfo);
    }

    public static boolean shouldShowSuggestions(EditorInfo editorInfo) {
        return allowsSuggestions(editorInfo);
    }

    public static boolean isSuggestionsDisabled(Context context, EditorInfo editorInfo) {
        return !allowsSuggestions(editorInfo);
    }

    /** Text that may be changed or added on the user's behalf: not in addresses, filters or passwords. */
    public static boolean isAutoCorrectionEnabled(EditorInfo editorInfo) {
        int variation = getVariation(editorInfo);
        return allowsSuggestions(editorInfo) && !isEmailField(editorInfo) && !isUriField(editorInfo)
                && variation != InputType.TYPE_TEXT_VARIATION_FILTER;
    }

    public static boolean isAutoCorrectDisabled(EditorInfo editorInfo) {
        return !isAutoCorrectionEnabled(editorInfo);
    }

    public static boolean allowsAutoInsertion(EditorInfo editorInfo) {
        return isAutoCorrectionEnabled(editorInfo);
    }

    public static boolean allowsAutoSpace(EditorInfo editorInfo) {
        return isAutoCorrectionEnabled(editorInfo);
    }

    public static boolean allowsCompletion(EditorInfo editorInfo) {
        return (flags(editorInfo) & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0;
    }

    public static boolean isAutoCapEnabled(EditorInfo editorInfo) {
        return isTextClass(editorInfo) && (flags(editorInfo) & (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)) != 0;
    }

    public static boolean isMultiLine(EditorInfo editorInfo) {
        return isTextClass(editorInfo) && (flags(editorInfo) & (InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)) != 0;
    }

    public static int getImeAction(EditorInfo editorInfo) {
        return editorInfo == null ? EditorInfo.IME_ACTION_UNSPECIFIED
                : editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
    }

    /** An action the enter key should perform instead of a new line. */
    public static boolean hasImeAction(EditorInfo editorInfo) {
        int action = getImeAction(editorInfo);
        return editorInfo != null && (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0
                && action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED;
    }

    public static boolean hasNavigationAction(EditorInfo editorInfo) {
        if (editorInfo == null) {
            return false;
        }
        int action = getImeAction(editorInfo);
        return action == EditorInfo.IME_ACTION_NEXT || action == EditorInfo.IME_ACTION_PREVIOUS
                || (editorInfo.imeOptions
                        & (EditorInfo.IME_FLAG_NAVIGATE_NEXT | EditorInfo.IME_FLAG_NAVIGATE_PREVIOUS)) != 0;
    }

    public static boolean shouldSendNoneKey(EditorInfo editorInfo) {
        return editorInfo != null && getImeAction(editorInfo) == EditorInfo.IME_ACTION_NONE;
    }

    /** The editor asks that nothing typed in it be learned. */
    public static boolean isNoLearning(EditorInfo editorInfo) {
        return editorInfo != null
                && (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING) != 0;
    }

    public static boolean isIncognito(EditorInfo editorInfo) {
        return isNoLearning(editorInfo);
    }

    public static boolean supportsIncognito(EditorInfo editorInfo) {
        return isNoLearning(editorInfo);
    }

    public static boolean isLearningEnabled(EditorInfo editorInfo) {
        return !isNoLearning(editorInfo) && !isSecureField(editorInfo);
    }

    public static boolean isPrivateImeOptions(EditorInfo editorInfo) {
        return editorInfo != null && !TextUtils.isEmpty(editorInfo.privateImeOptions);
    }

    public static boolean isLanguageUnspecified(EditorInfo editorInfo) {
        return editorInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N || editorInfo.hintLocales == null
                || editorInfo.hintLocales.isEmpty();
    }

    private static boolean hasPrivateOption(EditorInfo editorInfo, String option) {
        if (!isPrivateImeOptions(editorInfo)) {
            return false;
        }
        for (String entry : editorInfo.privateImeOptions.split(",")) {
            if (entry.trim().equals(option)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVoiceInputBlocked(Context context, EditorInfo editorInfo) {
        return isSecureField(editorInfo) || hasPrivateOption(editorInfo, NO_MICROPHONE_COMPAT)
                || hasPrivateOption(editorInfo, context.getPackageName() + NO_MICROPHONE);
    }

    public static boolean shouldHideMicrophone(Context context, EditorInfo editorInfo) {
        return isVoiceInputBlocked(context, editorInfo);
    }

    public static boolean isEmojiSearchField(Context context, EditorInfo editorInfo) {
        return hasPrivateOption(editorInfo, context.getPackageName() + EMOJI_SEARCH);
    }

    public static String describeInputType(EditorInfo editorInfo) {
        if (editorInfo == null) {
            return "null";
        }
        return String.format("class=0x%x variation=0x%x flags=0x%x", inputClass(editorInfo),
                getVariation(editorInfo), flags(editorInfo));
    }

    public static String describe(Context context, EditorInfo editorInfo) {
        if (editorInfo == null) {
            return "null";
        }
        return String.format("EditorInfo{package=%s, fieldId=%d, %s, imeOptions=0x%x, privateImeOptions=%s}",
                editorInfo.packageName, editorInfo.fieldId, describeInputType(editorInfo),
                editorInfo.imeOptions, editorInfo.privateImeOptions);
    }
}
