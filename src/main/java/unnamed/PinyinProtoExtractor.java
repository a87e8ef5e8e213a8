package unnamed;

import com.google.android.apps.inputmethod.libs.gestureui.IMultiKeyProtoExtractor;

/**
 * The pinyin QWERTY keyboards' key extractor: each key stands for its own letter. The state holds
 * the QWERTY conversion bits that the layout handler was in when it made the extractor.
 */
public class PinyinProtoExtractor implements IMultiKeyProtoExtractor {
  public final Layout2 layout;
  public final long qwertyState;

  public PinyinProtoExtractor(Layout2 layout, long qwertyState) {
    this.layout = layout;
    this.qwertyState = qwertyState;
  }
}
