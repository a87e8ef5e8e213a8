/*
 * T9 Pinyin IME with a symbol list built once for all instances, in the order "@", default
 * symbols, ".", extra symbols. The punctuation action closes composition and shows that list. Text
 * key "1" is swallowed and "0" acts as space. Other T9-mapped text keys are rewritten into a new
 * batch of mapped keys and scores before the superclass handles them, and remaining keys pass
 * through unchanged. The engine wrapper registers user dictionary ids from both the Pinyin and
 * shared factories.
 */
package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.ActionCodes;
import unnamed.DictionaryType;
import unnamed.EngineEventLogger;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.android.apps.inputmethod.libs.hmm.T9KeyMapping;

import unnamed.SharedHmmEngineFactory;
import unnamed.T9SymbolTables;
import unnamed.KeyDataUtil;
import unnamed.PooledKeyEvent;
import unnamed.SymbolCandidateList;

/**
 * Pinyin IME with HMM T9 decoder.
 */
public class HmmPinyinT9Ime extends AbstractHmmPinyinIme {

  /**
   * Static, so every instance shows the same symbol list.
   */
  private static SymbolCandidateList symbolCandidates = new SymbolCandidateList();

  static {
    symbolCandidates.add(new String[] {"@"});
    symbolCandidates
        .add(T9SymbolTables.DEFAULT_SYMBOLS);
    symbolCandidates.add(new String[] {"."});
    symbolCandidates.add(T9SymbolTables.EXTRA_SYMBOLS);
  }

  @Override
  protected IHmmEngineWrapper createHmmEngineWrapper() {
    IHmmEngineWrapper wrapper =
      new EngineEventLogger(PinyinHmmEngineFactory.getInstance(context).createT9Engine());
    wrapper.addUserDictionaryDataId(PinyinHmmEngineFactory.getInstance(context)
        .getDictionaryDataName(DictionaryType.USER_DICTIONARY));
    wrapper.addUserDictionaryDataId(SharedHmmEngineFactory.getInstance(context)
        .getDictionaryDataName(DictionaryType.USER_DICTIONARY));
    return wrapper;
  }

  /**
   * Also claims ActionCodes.SHOW_PUNCTUATION_CANDIDATES, which the superclass would not accept.
   */
  @Override
  public boolean shouldHandle(PooledKeyEvent keyEventBatch) {
    return super.shouldHandle(keyEventBatch)
        || (keyEventBatch.keyData[0].keyCode == ActionCodes.SHOW_PUNCTUATION_CANDIDATES);
  }

  @Override
  public boolean handle(PooledKeyEvent keyEventBatch) {
    boolean handled = false;
    KeyData keyData = keyEventBatch.keyData[0];
    switch (keyData.keyCode) {
      case ActionCodes.SHOW_PUNCTUATION_CANDIDATES:
        // Shows the symbol candidates
        finishComposing();
        // Composition is finished before the symbol list replaces the candidates.
        updateTextCandidates(symbolCandidates.iterator());
        handled = true;
        break;

      default:
        if (KeyDataUtil.isTextKey(keyData) && (keyData.data instanceof String)) {
          String string = (String) keyData.data;
          if ("1".equals(string)) { // Ignore "1" key
            handled = true;
            break;
          } else if ("0".equals(string)) { // Treat "0" as a space key
            // If handleSpaceKey declines after resetting state, a literal space is committed
            // instead, so "0" is always handled.
            if (!handleSpaceKey()) {
              commitText(" ");
            }
            handled = true;
            break;
          }
        }

        if (KeyDataUtil.isTextKey(keyData) && T9KeyMapping.containsKey(keyData)) {
          // Maps the input KeyData to its T9 key
          KeyData[] mappedKeyData = T9KeyMapping.mapKeyData(keyData, false);
          float[] scores = T9KeyMapping.mapScores(keyData);
          // The new batch gets the mapped keys and scores, goes to the superclass and is recycled
          // right after, so it must not be kept beyond that call.
          PooledKeyEvent newEventBatch = PooledKeyEvent.copyOf(keyEventBatch);
          newEventBatch.keyData = mappedKeyData;
          newEventBatch.scores = scores;
          handled = super.handle(newEventBatch);
          newEventBatch.recycle();
        } else {
          // Non-text or unmapped keys reach the Pinyin handling with the batch as it came in.
          handled = super.handle(keyEventBatch);
        }
        break;
    }
    return handled;
  }
}
