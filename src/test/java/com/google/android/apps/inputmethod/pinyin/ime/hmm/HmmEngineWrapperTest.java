package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DictionaryType;
import unnamed.EngineEventLogger;

/**
 * Typing through the engine wrapper the pinyin IMEs create.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HmmEngineWrapperTest {

  private static PinyinHmmEngineFactory factory() {
    return PinyinHmmEngineFactory.getInstance(RuntimeEnvironment.getApplication());
  }

  private static IHmmEngineWrapper qwertyWrapper() {
    return new EngineEventLogger(factory().createDelightEngine());
  }

  private static String firstCandidate(IHmmEngineWrapper wrapper) {
    return wrapper.createCandidateIterator().next().text.toString();
  }

  private static void type(IHmmEngineWrapper wrapper, String keys) {
    for (char c : keys.toCharArray()) {
      assertTrue(wrapper.input(new KeyData[] {new KeyData(c, null, String.valueOf(c))},
          new float[] {0f}, 0));
    }
  }

  @Test
  public void learnedWordComesFirst() {
    PinyinHmmEngineFactory factory = factory();
    IHmmEngineWrapper wrapper = qwertyWrapper();
    type(wrapper, "zhongwen");
    assertEquals("中", firstCandidate(wrapper));

    assertTrue(factory.getMutableDictionaryAccessor(DictionaryType.USER_DICTIONARY)
        .insertOrUpdate(new String[] {"zhong", "wen"}, "中文", 0, 0, 1, true));
    // The change task enrolls the user dictionary file again and tells the listeners.
    final boolean[] notified = new boolean[1];
    factory.addOnDataChangedListener(() -> notified[0] = true);
    factory.notifyDictionaryChanged(DictionaryType.USER_DICTIONARY);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(notified[0]);

    wrapper.refreshData();
    wrapper.reset();
    type(wrapper, "zhongwen");
    assertEquals("中文", firstCandidate(wrapper));
  }
}
