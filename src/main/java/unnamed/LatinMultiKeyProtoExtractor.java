package unnamed;

import com.google.android.apps.inputmethod.libs.gestureui.IMultiKeyProtoExtractor;

/**
 * The latin keyboards' key extractor: each key stands for its own letter.
 */
public class LatinMultiKeyProtoExtractor implements IMultiKeyProtoExtractor {
}
