package com.google.android.apps.inputmethod.core.metadata;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Keyboard definition. This class is immutable.
 */
public class KeyboardDef {
  // The prefix of a keyboard state.
  public static final String STATE_PREFIX = "STATE_";
  // The separator of a keyboard state string.
  public static final String STATES_SEPARATOR_REGEX = "\\+";

  // Indicates the "normal" keyboard mode.
  public static final int STATE_NORMAL = 0;
  // The keyboard should display upper case characters.
  public static final int STATE_SHIFT =  0x1;
  // The keyboard should stay in shift mode till it is manually unmapped back to normal mode.
  public static final int STATE_SHIFT_LOCK = 0x3;
  // The input type is GO action.
  public static final int STATE_IME_ACTION_GO = 0x4;
  // The input type is SEARCH action.
  public static final int STATE_IME_ACTION_SEARCH = 0x8;
  // The input type is SEND action.
  public static final int STATE_IME_ACTION_SEND = 0x10;
  // The input type is NEXT action.
  public static final int STATE_IME_ACTION_NEXT = 0x20;
  // The input type is DONE action.
  public static final int STATE_IME_ACTION_DONE = 0x40;
  // The input type is email.
  public static final int STATE_INPUT_TYPE_EMAIL_ADDRESS = 0x100;
  // The input type is URI.
  public static final int STATE_INPUT_TYPE_URI = 0x80;
  // Lock the keyboard.
  public static final int STATE_LOCK_KEYBOARD = 0x200;
  // The candidate view has been highlighted.
  public static final int STATE_CANDIDATE_HIGHLIGHTED = 0x400;
  // The input text is being composed.
  public static final int STATE_COMPOSING = 0x800;
  // If this keyboard is treated as SMS / short text message.
  public static final int STATE_INPUT_TYPE_SHORT_MESSAGE = 0x1000;
  // If this is single line input.
  public static final int STATE_SINGLE_LINE = 0x2000;
  // If more candidates have been expanded.
  public static final int STATE_MORE_CANDIDATES_SHOWN = 0x4000;
  // If microphone is absent.
  public static final int STATE_NO_MICROPHONE = 0x8000;

  // Keyboard ID.
  public final int id;
  // Keyboard layout.
  public final int layoutId;
  // Keyboard layout of popup keyboard.
  public final int popupBubbleLayoutId;
  // Class name.
  public final String className;
  // This is a map from a SoftKeyDef ID to a SoftKeyDef.
  public final java.util.Map softKeyDefs;
  // The mapping of SoftKeyView to specific state.
  public final java.util.List keyMappingDefs;
  // This keyboard is initially locked.
  public final boolean initiallyLocked;
  // The candidate text size ratio.
  public final float candidateTextSizeRatio;

  /**
   * @return The state represented by the input string.
   */
  public static int getStateFromString(String stateString) throws XmlPullParserException {
    // A null string gives 0, which is STATE_NORMAL.
    int state = 0;
    if (stateString != null) {
      // Names joined by '+' are OR-ed together. For example, "shift+composing" gives 0x1 | 0x800 =
      // 0x801.
      String[] s = stateString.split(STATES_SEPARATOR_REGEX);
      try {
        for (String ss : s) {
          // Each name is upper-cased, prefixed with "STATE_" and looked up as a public field of
          // this class, so renaming a constant changes the names XML may use. "shift_lock" gives
          // 0x3, which already contains the 0x1 shift bit.
          state |= ((Integer) KeyboardDef.class.getField(STATE_PREFIX + ss.toUpperCase(Locale.ROOT)).get(null)).intValue();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        // An unknown name such as "foo" fails the field lookup and surfaces as an
        // XmlPullParserException carrying the reflection error's message.
        throw new XmlPullParserException(ex.getMessage());
      }
    }
    return state;
  }

  /**
   * @return The OR of states that has at least one KeyMappingDef defined.
   */
  public int getSupportedKeyMappingState() {
    // The result is a union of bits. A set bit does not tell which KeyMappingDef carries it, and
    // with no mappings the result is 0.
    int state = 0;
    for (Iterator i = keyMappingDefs.iterator(); i.hasNext(); ) {
      state |= ((KeyMappingDef) i.next()).state;
    }
    return state;
  }

  KeyboardDef(KeyboardDef$Builder builder) {
    id = builder.id;
    layoutId = builder.layoutId;
    popupBubbleLayoutId = builder.popupBubbleLayoutId;
    className = builder.className;
    // Guava's copyOf takes a snapshot, so later changes to the builder do not affect this
    // definition. It throws on null keys or values.
    softKeyDefs = ImmutableMap.copyOf(builder.softKeyDefs);

    ImmutableList.Builder<KeyMappingDef> lb = ImmutableList.builder();
    for (KeyMappingDef$Builder b : (ArrayList<KeyMappingDef$Builder>) builder.keyMappingDefBuilders) {
        // Each KeyMappingDef is built here, keeping the order of the builders.
        lb.add(b.build());
    }

    keyMappingDefs = lb.build();
    initiallyLocked = builder.initiallyLocked;
    candidateTextSizeRatio = builder.candidateTextSizeRatio;
  }
}
