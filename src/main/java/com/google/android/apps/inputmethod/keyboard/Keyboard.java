/*
 * Base keyboard that inflates its layout on demand and binds soft key definitions to key views
 * according to a bit-mask state. The state starts from editor attributes and caller flags in
 * onActivate, and changes through changeState and consumeKeyData. setState rebuilds two maps, key
 * view id to definition and group view id to definition list, from the key mappings whose bits are
 * all set in the state. applyKeyViewMappings pushes both maps onto the view when it is inflated
 * and after each rebuild. initialize must run before the view or any state is used; close drops
 * the context, delegate, definition, view and maps.
 */
package com.google.android.apps.inputmethod.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.EditorInfoUtil;
import com.google.android.apps.inputmethod.core.GlobalDataShare;
import com.google.android.apps.inputmethod.core.IKeyboard;
import com.google.android.apps.inputmethod.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.Logger;
import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.core.metadata.KeyMappingDef;
import com.google.android.apps.inputmethod.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.keyboard.widget.SoftKeyListHolder;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base keyboard implementation.
 * This implementation merely handles:
 * <ul>
 * <li>inflating layout, binding views onTouchListeners</li>
 * <li>mapping {@link SoftKeyDef}s according to keyboard state</li>
 * <li>consume 'change keyboard state' operations</li>
 * </ul>
 */
public class Keyboard implements IKeyboard {
  /**
   * View id to SoftKeyDef for the current state, rebuilt by updateSoftKeyDefMap.
   */
  private final HashMap softKeyDefMap;
  /**
   * Group view id to a list of SoftKeyDef, rebuilt by updateSoftKeyGroupMap.
   */
  private final HashMap softKeyGroupDefMap;
  protected Context mContext;
  protected IKeyboardDelegate mIKeyboardDelegate;
  protected KeyboardDef mKeyboardDef;
  private SoftKeyboardView softKeyboardView;
  /**
   * Bit mask of the current key mapping state; it holds -1 only between initialize and the first
   * setState.
   */
  private int state;
  /**
   * Bits for which the keyboard definition has key mappings, read once in initialize.
   */
  private int supportedStates;

  protected Preferences mPreferences;

  /**
   * Parameterless constructor.
   */
  public Keyboard() {
    softKeyDefMap = Maps.newHashMap();
    softKeyGroupDefMap = Maps.newHashMap();
  }

  @Override
  public void initialize(Context context, IKeyboardDelegate input, KeyboardDef def) {
    // Any old view is discarded so that the next getKeyboardView inflates the new definition's
    // layout.
    mContext = context;
    mIKeyboardDelegate = input;
    mKeyboardDef = def;
    discardKeyboardView();
    // Make sure next update state does some update.
    this.state = -1;
    supportedStates = mKeyboardDef.getSupportedKeyMappingState();
    mPreferences = Preferences.get(mContext);
  }

  /**
   * After close, initialize must run again before the view is requested, because inflation needs
   * the context and the definition.
   */
  @Override
  public void close() {
    mContext = null;
    mIKeyboardDelegate = null;
    mKeyboardDef = null;
    discardKeyboardView();
    softKeyDefMap.clear();
    softKeyGroupDefMap.clear();
  }

  /**
   * Inflates once and reuses the view until it is discarded. Mappings and heights are applied
   * before onKeyboardViewCreated, so subclasses see a fully set-up view.
   */
  @Override
  public View getKeyboardView() {
    if (softKeyboardView == null) {
      softKeyboardView = (SoftKeyboardView) View.inflate(mContext, mKeyboardDef.layoutId, null);
      softKeyboardView.setPopupLayoutId(mKeyboardDef.popupBubbleLayoutId);
      softKeyboardView.setIKeyboardDelegate(mIKeyboardDelegate);
      applyKeyViewMappings();
      adjustKeyboardHeight();
      onKeyboardViewCreated(softKeyboardView);
    }
    return softKeyboardView;
  }

  /**
   * Scales layout heights by GlobalDataShare.keyboardHeightRatio. A single child receives the
   * whole keyboard height; otherwise child 0 is sized as the header and child 1 as the input area,
   * and further children keep their heights. A missing dimension resource leaves every height
   * unchanged.
   */
  private void adjustKeyboardHeight() {
    if (softKeyboardView == null || softKeyboardView.getChildCount() == 0) {
      return;
    }
    float totalHeight;
    float headerHeight;
    float inputAreaHeight;
    try {
      totalHeight = mContext.getResources().getDimension(R.dimen.keyboard_height);
      headerHeight = mContext.getResources().getDimension(R.dimen.keyboard_header_height);
      inputAreaHeight = mContext.getResources().getDimension(R.dimen.keyboard_inputarea_height);
    } catch (Resources.NotFoundException e) {
      return;
    }
    if (softKeyboardView.getChildCount() == 1) {
      View child = softKeyboardView.getChildAt(0);
      ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
      // The cast truncates: a height of 250 px at ratio 1.25 gives 312.5, which becomes 312.
      childLayoutParams.height = (int) (totalHeight * GlobalDataShare.keyboardHeightRatio);
      child.setLayoutParams(childLayoutParams);
    } else {
      View header = softKeyboardView.getChildAt(0);
      ViewGroup.LayoutParams headerLayoutParams = header.getLayoutParams();
      headerLayoutParams.height = (int) (headerHeight * GlobalDataShare.keyboardHeightRatio);
      header.setLayoutParams(headerLayoutParams);
      View inputArea = softKeyboardView.getChildAt(1);
      ViewGroup.LayoutParams inputAreaLayoutParams = inputArea.getLayoutParams();
      inputAreaLayoutParams.height = (int) (inputAreaHeight * GlobalDataShare.keyboardHeightRatio);
      inputArea.setLayoutParams(inputAreaLayoutParams);
    }
  }

  /**
   * Hook called once per inflation with the new view; empty here.
   */
  protected void onKeyboardViewCreated(View view) {
  }

  /**
   * Key views get their definition and the keyboard view as touch listener, while group views are
   * cast to SoftKeyListHolder and get their list. Ids with no matching view in the layout are
   * skipped.
   */
  private void applyKeyViewMappings() {
    for (Map.Entry entrySetEntry : (Set<Map.Entry>) softKeyDefMap.entrySet()) {
      Integer keyViewId = ((Integer) entrySetEntry.getKey());
      SoftKeyView softKeyView = (SoftKeyView) softKeyboardView.findViewById(keyViewId);
      if (softKeyView != null) {
        softKeyView.setSoftKeyDef((SoftKeyDef) entrySetEntry.getValue());
        softKeyView.setOnTouchListener(softKeyboardView);
      }
    }
    for (Map.Entry entrySetEntry : (Set<Map.Entry>) softKeyGroupDefMap.entrySet()) {
      Integer softKeyGroupId = (Integer) entrySetEntry.getKey();
      View softKeyGroupView = softKeyboardView.findViewById(softKeyGroupId);
      if (softKeyGroupView != null) {
        SoftKeyListHolder softKeyHolder = (SoftKeyListHolder) softKeyGroupView;
        softKeyHolder.setSoftKeyDefs((List) entrySetEntry.getValue());
      }
    }
  }

  @Override
  public void discardKeyboardView() {
    if (softKeyboardView != null) {
      softKeyboardView.close();
      softKeyboardView = null;
    }
  }

  /**
   * Editor-derived bits are OR-ed with the caller's state, so caller flags are added and never
   * removed.
   */
  @Override
  public void onActivate(EditorInfo editor, int state) {
    Logger.d();
    int activateState = computeStateFromEditorInfo(editor) | state;
    setState(activateState);
  }

  @Override
  public int getState() {
    return state;
  }

  @Override
  public boolean setComposingText(CharSequence text) {
    return false;
  }

  /**
   * Sets or clears the given bits through setState; for example, state 0x201 with
   * changeState(0x200, false) becomes 0x001.
   */
  @Override
  public void changeState(int stateChange, boolean value) {
    if (value) {
      setState(state | stateChange);
    } else {
      setState(state & ~stateChange);
    }
  }

  /**
   * True only when every bit of queryState is supported: with supported 0x203, a query of 0x201
   * gives true and 0x204 gives false, and a query of 0 always gives true.
   */
  @Override
  public boolean isStateSupported(int queryState) {
    return (((supportedStates & queryState)) == queryState);
  }

  /**
   * Stops pending view actions, then resets candidate display through the overridable candidate
   * methods.
   */
  @Override
  public void onDeactivate() {
    Logger.d();
    if (softKeyboardView != null) {
      softKeyboardView.cancelAllActions();
    }
    textCandidatesUpdated(false);
    setReadingTextCandidates(null);
  }

  /**
   * The new state is stored even when the maps are not rebuilt.
   */
  protected void setState(int newState) {
    if (state == newState) {
      // This keyboard instance is already associated with this key mapping
      // state, don't need to reapply.
      return;
    }
    int oldState = this.state;
    state = newState;
    // Check if it is the first update state or if key mapping for the updated
    // state is supported.
    if (!(oldState == -1) && (((oldState | newState) & supportedStates) == 0)) {
      return;
    }
    // Maps are rebuilt even with no view, so a view inflated later receives them in
    // getKeyboardView.
    updateSoftKeyDefMap();
    updateSoftKeyGroupMap();
    if (softKeyboardView != null) {
      applyKeyViewMappings();
    }
  }

  /**
   * Computes a {@link KeyMappingDef} compatible state based on the
   * {@link EditorInfo}, as well as user preference (voice input).
   *
   * @param editor Target {@link EditorInfo}.
   * @return An int value with bits set according to editor attributes.
   */
  private int computeStateFromEditorInfo(EditorInfo editor) {
    int computedState = 0;
    if (mKeyboardDef.initiallyLocked) {
      computedState |= 0x200;
    }
    // With no editor, only the bit from initiallyLocked can be set.
    if (editor == null) {
      return computedState;
    }
    // Check input type variation.
    switch (EditorInfoUtil.getInputTypeVariation(editor)) {
      // Each variation sets at most one bit, and 32 and 208 share the same bit.
      case 16:
        computedState |= 0x80;
        break;
      case 32:
      case 208:
        computedState |= 0x100;
        break;
      case 64:
        computedState |= 0x1000;
        break;
      default:
        // Do nothing
        break;
    }
    if (EditorInfoUtil.isSingleLine(editor)) {
      computedState |= 0x2000;
    }
    // Voice input counts as enabled when the preference is absent; the bit is set when it is off
    // or when the editor rules out the microphone.
    boolean enableVoiceInput = mPreferences.getBoolean(R.string.pref_key_enable_voice_input, true);
    if (!enableVoiceInput || EditorInfoUtil.isNoMicrophone(mContext, editor)) {
      computedState |= 0x8000;
    }
    // Action bits are added only when the enter key may be replaced by the editor's action; any
    // other action adds nothing.
    if (EditorInfoUtil.canReplaceEnterWithAction(editor)) {
      switch (EditorInfoUtil.getImeAction(editor)) {
        case EditorInfo.IME_ACTION_GO:
          computedState |= 0x4;
          break;
        case EditorInfo.IME_ACTION_SEARCH:
          computedState |= 0x8;
          break;
        case EditorInfo.IME_ACTION_SEND:
          computedState |= 0x10;
          break;
        case EditorInfo.IME_ACTION_NEXT:
          computedState |= 0x20;
          break;
        case EditorInfo.IME_ACTION_DONE:
          computedState |= 0x40;
          break;
        default:
          // Do nothing
          break;
      }
    }
    return computedState;
  }

  @Override
  public void textCandidatesUpdated(boolean hasTextCandidate) {
  }

  /**
   * Starts from the mapping at index 0 as defaults, so keyMappingDefs must not be empty, and state
   * 0 keeps only those. Otherwise each mapping whose bits all appear in the state is laid over the
   * defaults in list order, with later entries replacing earlier ones for the same view id. For
   * example, state 0x3 takes mappings with state 0x1 and 0x2 but not 0x4.
   */
  private void updateSoftKeyDefMap() {
    softKeyDefMap.clear();
    KeyMappingDef defaultKeyMapping = (KeyMappingDef) mKeyboardDef.keyMappingDefs.get(0);
    if (defaultKeyMapping != null && defaultKeyMapping.softKeyViewToDefMap != null) {
      softKeyDefMap.putAll(defaultKeyMapping.softKeyViewToDefMap);
    }
    if (state == 0) {
      return;
    }
    for (Iterator iteratorKeyMap = mKeyboardDef.keyMappingDefs.iterator();
        iteratorKeyMap.hasNext();) {
      KeyMappingDef keyMapping = (KeyMappingDef) iteratorKeyMap.next();
      if ((keyMapping.state & state) == keyMapping.state) {
        if (keyMapping.softKeyViewToDefMap != null) {
          softKeyDefMap.putAll(keyMapping.softKeyViewToDefMap);
        }
      }
    }
  }

  /**
   * Uses the same selection and overlay order as updateSoftKeyDefMap, applied to group lists.
   */
  private void updateSoftKeyGroupMap() {
    softKeyGroupDefMap.clear();
    KeyMappingDef defaultKeyMapping = (KeyMappingDef) mKeyboardDef.keyMappingDefs.get(0);
    if (defaultKeyMapping != null && defaultKeyMapping.softKeyViewGroupToDefsMap != null) {
      softKeyGroupDefMap.putAll(defaultKeyMapping.softKeyViewGroupToDefsMap);
    }
    if (state == 0) {
      return;
    }
    for (Iterator iteratorKeyMap = mKeyboardDef.keyMappingDefs.iterator();
        iteratorKeyMap.hasNext();) {
      KeyMappingDef keyMapping = (KeyMappingDef) iteratorKeyMap.next();
      if ((keyMapping.state & state) == keyMapping.state) {
        if (keyMapping.softKeyViewGroupToDefsMap != null) {
          softKeyGroupDefMap.putAll(keyMapping.softKeyViewGroupToDefsMap);
        }
      }
    }
  }

  @Override
  public void appendTextCandidates(List result, Candidate outerCand, boolean forward) {
  }

  @Override
  public void setReadingTextCandidates(List candidates) {
  }

  /**
   * Only the two lock codes report the key as consumed; the other state changes return false so
   * the caller still handles the key. setState runs for every key and returns at once if the state
   * is unchanged.
   */
  @Override
  public boolean consumeKeyData(KeyData data) {
    boolean consumed = false;
    int keyCode = data.keyCode;
    int newState = state;

    switch (keyCode) {
      // Clears bit 0x200, the same bit that initiallyLocked sets.
      case -10015:
        consumed = true;
        newState &= ~0x200;
        break;

      case -10014:
        consumed = true;
        newState |= 0x200;
        break;

      // -10012 and -10013 set or clear the two lowest bits together, while a shift key sets only
      // the lowest bit.
      case -10012:
        newState |= 3;
        break;

      case -10013:
        newState &= ~3;
        break;

      case KeyEvent.KEYCODE_SHIFT_LEFT:
      case KeyEvent.KEYCODE_SHIFT_RIGHT:
        newState |= 1;
        break;

      default:
        break;
    }
    setState(newState);
    return consumed;
  }

  /**
   * Base keyboards never ask to return to the prime keyboard.
   */
  @Override
  public boolean returnToPrime(KeyData keyData) {
    return false;
  }
}
