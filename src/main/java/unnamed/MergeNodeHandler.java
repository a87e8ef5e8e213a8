/*
 * Handles one merge element during resource loading. It reads the element's def attribute as a
 * resource id and passes that id to the ResourceLoader so the referenced file is loaded as well.
 * Any other element name raises a parse exception. Every throwable, checked or not, leaves
 * handleNode through rethrow.
 */
package unnamed;

import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

/**
 * Class to handle merging xml data files together during resource loading operation.
 */
final class MergeNodeHandler implements SimpleXmlParser.INodeHandler {

    public final ResourceLoader m_loader;

    MergeNodeHandler(ResourceLoader loader) {
        m_loader = loader;
    }

    @Override
    public void handleNode(SimpleXmlParser xmlParser) {
        try {
            if (!"merge".equals(xmlParser.getXmlParser().getName())) {
                throw xmlParser.newParseException(
                    "Unexpected xml node:" + xmlParser.getXmlParser().getName());
            }
            AttributeSet attr = Xml.asAttributeSet(xmlParser.getXmlParser());
            // A missing def attribute, or one that is not a resource reference, yields the default
            // 0, which is skipped below.
            int subFileRes = attr.getAttributeResourceValue(null, "def", 0);
            if (subFileRes != 0) {
                m_loader.addResourceId(subFileRes);
            }
        } catch (Throwable thrown) {
            // The throw keyword satisfies the compiler's flow analysis; rethrow never actually
            // returns.
            throw rethrow(thrown);
        }
    }

    // Rethrows any exception, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call and the cast is erased at run time, so the
        // compiler requires no throws clause for checked exceptions.
        throw (T) thrown;
    }
}
