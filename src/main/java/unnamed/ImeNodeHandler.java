/*
 * Handles nodes from a SimpleXmlParser, turning each "ime" element into an InputBundle through the
 * manager's xmlLoader and adding it to manager.bundles. Other node names are skipped, and a bundle
 * that fails to load is not added.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundleManager;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

public final class ImeNodeHandler implements SimpleXmlParser.INodeHandler {
    public final InputBundleManager manager;
    public final String languageTag;
    public final boolean selectFirstKeyboard;

    public ImeNodeHandler(InputBundleManager manager, String languageTag, boolean selectFirst) {
        this.manager = manager;
        this.languageTag = languageTag;
        this.selectFirstKeyboard = selectFirst;
    }

    @Override
    public void handleNode(SimpleXmlParser parser) {
        if ("ime".equals(parser.getXmlParser().getName())) {
            InputBundle loadInputBundle = manager.xmlLoader.loadInputBundle(parser, this.languageTag);
            if (loadInputBundle != null) {
                // When selectFirstKeyboard is set, the PRIMARY keyboard starts loading before the
                // bundle joins the list.
                if (this.selectFirstKeyboard) {
                    loadInputBundle.loadKeyboard(Keyboard2.PRIMARY);
                }
                manager.bundles.add(loadInputBundle);
            }
        }
    }
}
