package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Helper class for computing keyboard states.
 */
public class KeyboardStateUtils
{
    public final QuoteBracketPairs helper = new QuoteBracketPairs();

    /**
     * Tests only bit 0x80 of the current states; no other bit changes the result.
     */
    public static boolean isShiftLocked(IKeyboard iKeyboard)
    {
        return (iKeyboard.getStates() & 0x80L) == 0x80L;
    }

    /**
     * Checks if there is shift state on.
     */
    public static boolean isShiftOn(long keyStates)
    {
        return (keyStates & KeyboardState.STATE_SHIFT) == KeyboardState.STATE_SHIFT;
    }

    public static boolean isCapsLockOn(long keyStates)
    {
        // Every bit of the mask must be set: 0x41 needs both 0x1 and 0x40, so 0x40 alone returns
        // false.
        return (keyStates & 0x41L) == 0x41L;
    }

    public static boolean isModifierOn(long keyStates)
    {
        // Needs both 0x1 and 0x2; a states value of 0x2 alone gives false.
        return (keyStates & 0x3L) == 0x3L;
    }

    /** The more-candidates (symbol) area is open: its candidates take the navigation keys. */
    public static boolean isSymbolModeOn(long keyStates)
    {
        return (keyStates & KeyboardState.STATE_MORE_CANDIDATES_SHOWN) != 0;
    }

    public static boolean isEmojiOn(long keyStates)
    {
        return (keyStates & 0x200L) == 0x200L;
    }

    /**
     * Returns the MetaStateFlags from the keyboard states.
     */
    public static int getMetaStateFlags(IKeyboard iKeyboard)
    {
        // The 0x3 test runs before the 0x41 test, so states 0x43 give META_CAPS_LOCK_ON and not
        // META_SHIFT_ON. At most one of the two is set. Bits 0x4, 0x8 and 0x10 are each ORed on
        // independently; for example, 0xD gives ALT and CTRL only.
        int metaStateFlags;
        if (KeyboardStateUtils.isModifierOn(iKeyboard.getStates()))
        {
            metaStateFlags = KeyEvent.META_CAPS_LOCK_ON;
        } else if (KeyboardStateUtils.isCapsLockOn(iKeyboard.getStates()))
        {
            metaStateFlags = KeyEvent.META_SHIFT_ON;
        } else
        {
            metaStateFlags = 0;
        }

        if ((iKeyboard.getStates() & KeyboardState.STATE_ALT) == KeyboardState.STATE_ALT)
        {
            metaStateFlags |= KeyEvent.META_ALT_ON;
        }

        if ((iKeyboard.getStates() & KeyboardState.STATE_CTRL) == KeyboardState.STATE_CTRL)
        {
            metaStateFlags |= KeyEvent.META_CTRL_ON;
        }

        if ((iKeyboard.getStates() & KeyboardState.STATE_META) == KeyboardState.STATE_META)
        {
            metaStateFlags |= KeyEvent.META_META_ON;
        }

        return metaStateFlags;
    }

    public int mapKeyboardId(int originalKeyboardId)
    {
        return FullWidthMapper.toFullWidth(originalKeyboardId);
    }

    /**
     * Returns whether the Emoji switch key should be shown.
     */
    public static boolean shouldShowEmojiSwitchKey(Context context)
    {
        Preferences ph = Preferences.getInstance(context);
        // A stored user choice wins over every rule below, the tablet rule included.
        if (ph.contains(R.string.pref_key_show_emoji_switch_key))
        {
            return ph.getBoolean(R.string.pref_key_show_emoji_switch_key, false /* defValue */);
        }
        if (Environment.isTablet(context))
        {
            // Emoji switch key is always hidden if the device is a tablet.
            return false;
        }
        // Reached only on non-tablets that have no stored preference.
        if (ComponentSettings.getBoolean(
                context, R.string.system_property_show_emoji_switch_key, false /* defValue */))
        {
            return true;
        }
        // Otherwise the key is shown only when there is no other switchable entry and the English
        // keyboard preference is off. An unset preference reads as false here.
        return !InputMethodEntryManagerFactory.getInstance(context).hasOtherSwitchableEntries() &&
                !Preferences.getInstance(context).getBoolean(
                        R.string.pref_key_show_english_keyboard, false /* defValue */);
    }

    /**
     * Returns whether the number row is enabled.
     */
    public static boolean isNumberRowEnabled(Context context)
    {
        return Preferences.getInstance(context).getBoolean(
                R.string.pref_key_enable_number_row, false /* defValue */);
    }

    public static boolean isEnglishKeyboardHidden(Context context)
    {
        // Same key as above, but unset reads as true here, so an unset preference returns false.
        return !Preferences.getInstance(context).getBoolean(
                R.string.pref_key_show_english_keyboard, true /* defValue */);
    }

    /**
     * Returns whether the voice input should be used.
     *
     * @param context Context.
     * @param editorInfo EditorInfo.
     * @return {@code true} if the voice input is available.
     */
    public static boolean shouldUseVoiceInput(Context context, EditorInfo editorInfo)
    {
        // Every condition must hold. && stops at the first false one, so the later lookups are
        // skipped.
        return Preferences.getInstance(context)
                .getBoolean(R.string.pref_key_enable_voice_input, true)
                && !EditorInfoUtils.isVoiceInputBlocked(context, editorInfo)
                && !Environment.canUseIncognito(context, editorInfo)
                && (DebugFlags.imeMode != ImeMode.PINYIN &&
                (VoiceTranscriptorProxy.getInstance().canHandleVoiceTranscription()
                        || ResourceAttrUtils.hasVoiceSubtype(context)));
    }
}
