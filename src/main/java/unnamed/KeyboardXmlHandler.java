/*
 * Parser node callback that resets the shared KeyboardOptionsBuilder and lets it parse each
 * keyboard element; other elements are ignored.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

public final class KeyboardXmlHandler implements SimpleXmlParser.INodeHandler {
    public final KeyboardOptionsBuilder keyboardLoader;

    public KeyboardXmlHandler(KeyboardOptionsBuilder keyboardLoader) {
        super();
        this.keyboardLoader = keyboardLoader;
    }

    @Override
    public final void handleNode(SimpleXmlParser parser) {
        if ("keyboard".equals(parser.getXmlParser().getName())) {
            // Resetting first keeps values from an earlier keyboard element out of this one.
            this.keyboardLoader.reset().parse(parser);
        }
    }
}
