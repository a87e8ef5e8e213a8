/*
 * Builds an InputBundle for a language from the current node of a SimpleXmlParser. The shared
 * KeyboardDefBuilder is reset, parses the node, and is built into SoftKeyProperties. A bundle is
 * created only when those properties have a non-empty name and a non-null label and subKeys;
 * otherwise the result is null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundleDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class InputBundleXmlLoader {
    public final Context context;
    public final InputBundleDelegate bundleDelegate;
    /**
     * One builder is reused across calls; reset() before each parse clears what the previous node
     * left behind.
     */
    public final KeyboardDefBuilder xmlHandler = new KeyboardDefBuilder();

    public InputBundleXmlLoader(Context context, InputBundleDelegate bundleDelegate) {
        this.context = context;
        this.bundleDelegate = bundleDelegate;
    }

    public InputBundle loadInputBundle(SimpleXmlParser parser, String language) {
        try {
            xmlHandler.reset().parse(parser);
        } catch (XmlPullParserException | IOException e) {
            String nodeName = String.valueOf(parser.getXmlParser().getName());
            Logger.warnException(nodeName.length() != 0 ? "Failed to load an ime from xml node:".concat(nodeName)
                    : new String("Failed to load an ime from xml node:"), e);
            return null;
        }
        SoftKeyProperties xman = xmlHandler.build(language);
        if (!TextUtils.isEmpty(xman.name) && xman.label != null && xman.subKeys != null) {
            return new InputBundle(context, bundleDelegate, xman);
        }
        return null;
    }
}
