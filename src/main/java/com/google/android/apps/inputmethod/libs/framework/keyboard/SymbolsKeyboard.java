/*
 * A symbols keyboard that returns to the primary keyboard after space or enter once certain keys
 * were pressed, and fills an optional recent-emoji row in its header. onKeyboardViewCreated finds
 * the header's recent page and recent key data manager, and onActivate then either fills and shows
 * that page or empties and hides it, based on keyboard state bits and a preference. The pressed
 * flag set in consumeEvent is reset on activate and deactivate and read by returnToPrime. State
 * changes of the sub-category bits are announced for accessibility.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.EmojiCompatManager;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.FixedSizeSoftKeyViewsPage;
import com.google.android.apps.inputmethod.wear.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActionCodes;
import unnamed.GestureType;
import unnamed.MetaVersionSettings;
import unnamed.PooledKeyEvent;
import unnamed.ItemSet;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyIntention;
import unnamed.KeyboardState;
import unnamed.Keyboard2;
import unnamed.ResourceAttrUtils;
import unnamed.Action;
import unnamed.ActionDefBuilder;
import unnamed.SoftKeyDefFilter;
import unnamed.ActionsMode;
import unnamed.Layout2;
import unnamed.SoftKeyActionDefs;

public class SymbolsKeyboard
  extends Keyboard
{
  /**
   * Code points in "U+" form, decoded into text with decodeUPlusString and used to pad the recent
   * row when recent keys are too few.
   */
  public static final String[] DEFAULT_EMOJI_CODES = { "U+1F603", "U+1F602", "U+1F609", "U+1F61E", "U+1F62D", "U+1F620", "U+1F61D" };
  public boolean emojiKeyPressed;
  public FixedSizeSoftKeyViewsPage recentEmojiPage;
  public boolean subCategoryShown = true;
  public MetaVersionSettings emojiCompatMode = MetaVersionSettings.DISABLED;
  
  @Override
  public boolean consumeEvent(PooledKeyEvent event)
  {
    KeyData keyData = event.getKey();
    if (keyData == null) {
      return false;
    }
    // Pressing any of these four key codes arms returnToPrime for the next space or enter.
    if ((keyData.keyCode == ActionCodes.SHORT_TEXT) || (keyData.keyCode == ActionCodes.ALPHABET) || (keyData.keyCode == KeyEvent.KEYCODE_COMMA) || (keyData.keyCode == KeyEvent.KEYCODE_PERIOD)) {
      this.emojiKeyPressed = true;
    }
    return super.consumeEvent(event);
  }
  
  @Override
  public void onActivate(EditorInfo editorInfo, Object data)
  {
    super.onActivate(editorInfo, data);
    this.emojiKeyPressed = false;
    this.emojiCompatMode = EmojiCompatManager.getEmojiCompatMode(editorInfo);
    // Both are only set when a header view has been created, so nothing happens before that.
    if ((this.mRecentKeyDataManager == null) || (this.recentEmojiPage == null)) {
      return;
    }
    // 0x1000000000000L equals 281474976710656L, so this tests that single state bit (bit 48) is
    // set, along with the preference.
    if ((this.recentEmojiPage != null) && ((getStates() & 0x1000000000000L) == 281474976710656L) && (this.mPreferences.getBoolean(R.string.pref_key_show_recent_emoji_in_symbol_keyboard, false)))
    {
      // 0x8000L is 32768L; subCategoryShown remembers the last applied state so the column count
      // only changes on a transition.
      boolean showSubCategory = (getStates() & 0x8000L) == 32768L;
      if (showSubCategory != this.subCategoryShown)
      {
        int columnCount = this.recentEmojiPage.columnCount;
        if (showSubCategory) {
          this.recentEmojiPage.setColumnCount(columnCount);
        } else {
          this.recentEmojiPage.setColumnCount(columnCount - 1);
        }
        this.subCategoryShown = showSubCategory;
      }
      SoftKeyActionDefs[] recentKeys = this.mRecentKeyDataManager.getRecentKeyData();
      if (this.recentEmojiPage != null)
      {
        int rowLength = this.recentEmojiPage.columnCount2;
        SoftKeyDef[] defs = null;
        // Grow the number of candidate keys until enough of them survive filtering.
        for (int i = 0; i < 3; i++)
        {
          // Candidate counts double each round, for example a row of 7 tries 7, 14 and then 28
          // keys.
          int keyCount = rowLength * (1 << i);
          List<SoftKeyActionDefs> keys = new ArrayList<>(keyCount);
          Set<String> texts = new HashSet<>(keyCount);
          // Recent keys with a press value come first in their stored order; texts only keeps
          // default emoji from repeating them.
          for (int j = 0; (j < recentKeys.length) && (keys.size() < keyCount); j++)
          {
            String text = recentKeys[j].getPressValue();
            if (text != null)
            {
              keys.add(recentKeys[j]);
              texts.add(text);
            }
          }
          for (int j = 0; (j < DEFAULT_EMOJI_CODES.length) && (keys.size() < keyCount); j++)
          {
            String text = ResourceAttrUtils.decodeUPlusString(DEFAULT_EMOJI_CODES[j]);
            if ((text != null) && (!texts.contains(text)))
            {
              KeyData keyData = new KeyData(ActionCodes.SHORT_TEXT, KeyIntention.COMMIT, text);
              ActionDefBuilder pressActionBuilder = new ActionDefBuilder();
              pressActionBuilder.action = GestureType.PRESS;
              pressActionBuilder.keyDatas = new KeyData[] { keyData };
              Action action = pressActionBuilder.build();
              keys.add(new SoftKeyActionDefs(ActionsMode.COMMITTED_ACTION_ONLY, keyData, action));
              texts.add(text);
            }
          }
          List<SoftKeyDef> keyDefs = new ArrayList<>(keys.size());
          SoftKeyDef.SoftKeyDefBuilder softKeyDefBuilder = new SoftKeyDef.SoftKeyDefBuilder();
          ActionDefBuilder actionDefBuilder = new ActionDefBuilder();
          boolean useParseTimeFilter = this.mContext.getResources().getBoolean(R.bool.use_parse_time_rendering_filter);
          for (int j = 0; j < keys.size(); j++)
          {
            SoftKeyDef softKeyDef = keys.get(j).buildKeyDef(softKeyDefBuilder, actionDefBuilder, this.mKeyboardDef.recentKeyLayoutId, this.mKeyboardDef.recentKeyPopupLayoutId, useParseTimeFilter);
            if (softKeyDef != null) {
              keyDefs.add(softKeyDef);
            }
          }
          defs = keyDefs.toArray(new SoftKeyDef[keyDefs.size()]);
          // Without parse-time filtering, definitions unsupported in the current emoji compat mode
          // are filtered here, which is why more candidates may be needed.
          if (!useParseTimeFilter) {
            defs = SoftKeyDefFilter.filterSoftKeyDefs(defs, this.emojiCompatMode, Integer.MAX_VALUE);
          }
          // Stops once a full row survives filtering; after the third round whatever remains is
          // used, possibly fewer than a row.
          if ((defs == null) || (defs.length >= rowLength)) {
            break;
          }
        }
        this.recentEmojiPage.setSoftKeyDefs(defs);
      }
      this.recentEmojiPage.setVisibility(View.VISIBLE);
      // The shared item flag is not updated while in the tutorial.
      if (!this.mIKeyboardDelegate.isInTutorial()) {
        ItemSet.updateItem("recent_emojis", true);
      }
    }
    else if (this.recentEmojiPage != null)
    {
      // Hidden and emptied when the state bit or the preference is off.
      this.recentEmojiPage.setSoftKeyDefs(null);
      this.recentEmojiPage.setVisibility(View.GONE);
      if (!this.mIKeyboardDelegate.isInTutorial()) {
        ItemSet.updateItem("recent_emojis", false);
      }
    }
  }
  
  @Override
  public void onDeactivate()
  {
    this.emojiKeyPressed = false;
    super.onDeactivate();
  }
  
  @Override
  protected void onKeyboardStateChanged(long oldStates, long newStates)
  {
    super.onKeyboardStateChanged(oldStates, newStates);
    // Announces only when a sub-category bit changed: the more-symbols description for
    // sub-category 1, the plain symbols one otherwise.
    if (((newStates ^ oldStates) & KeyboardState.SUB_CATEGORY_STATES_MASK) != 0L) {
      this.mAccessibilityUtils.announce((KeyboardState.SUB_CATEGORY_STATES_MASK & newStates) == KeyboardState.STATE_SUB_CATEGORY_1
          ? R.string.more_symbols_mode_content_desc : R.string.symbols_mode_content_desc);
    }
  }
  
  @Override
  public void onKeyboardViewCreated(SoftKeyboardView softKeyboardView, Layout2 layout)
  {
    super.onKeyboardViewCreated(softKeyboardView, layout);
    if ((layout.type == Layout2.SectionType.HEADER) || (layout.type == Layout2.SectionType.FLOATING_CANDIDATES))
    {
      int layoutDirection = getLayoutDirection();
      // The header holder follows the keyboard's layout direction in both header and
      // floating-candidate views.
      softKeyboardView.findViewById(R.id.softkey_holder_symbol_header).setLayoutDirection(layoutDirection);
    }
    if (layout.type == Layout2.SectionType.HEADER)
    {
      this.recentEmojiPage = ((FixedSizeSoftKeyViewsPage)softKeyboardView.findViewById(R.id.softkey_holder_recent_emoji_holder));
      // Recent data comes from the emoji keyboard's manager, so the row shows recent emoji.
      this.mRecentKeyDataManager = RecentKeyDataManager.getInstance(this.mContext, Keyboard2.EMOJI);
    }
  }
  
  @Override
  public boolean returnToPrime(KeyData keyData)
  {
    // True only for space or enter after one of the keys in consumeEvent was pressed since
    // activation.
    return (this.emojiKeyPressed) && ((keyData.keyCode == KeyEvent.KEYCODE_SPACE) || (keyData.keyCode == KeyEvent.KEYCODE_ENTER));
  }
}
