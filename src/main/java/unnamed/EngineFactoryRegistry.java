/*
 * Holds one static, process-wide map from string keys to engine factories, shared by every user of
 * this class.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;

import java.util.HashMap;
import java.util.Map;

public final class EngineFactoryRegistry {
    public static final Map<String, AbstractHmmEngineFactory> instances = new HashMap<>();
}
