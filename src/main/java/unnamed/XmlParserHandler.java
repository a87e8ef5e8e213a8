package unnamed;

import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a {@code <softkeys>} file: each {@code <softkey>} child becomes a key definition, kept by
 * its id.
 */
public final class XmlParserHandler {
    public final SoftKeyDef.SoftKeyDefBuilder softKeyDefBuilder = SoftKeyDef.newBuilder();
    public final SparseArray<SoftKeyDef> softKeyDefs = new SparseArray<>();

    public final void parse(SimpleXmlParser parser) throws IOException, XmlPullParserException {
        String name = parser.getXmlParser().getName();
        if ("softkeys".equals(name)) {
            parser.parseChildNodes(new XmlNodeHandler(this));
        } else if ("softkey".equals(name)) {
            SoftKeyDef def = softKeyDefBuilder.reset().parse(parser).build();
            if (def != null) {
                softKeyDefs.put(def.id, def);
            }
        } else {
            throw parser.createException("Unexpected node in softkeys: " + name);
        }
    }

    public final SoftKeyDefGroup build() {
        return new SoftKeyDefGroup(softKeyDefs.clone());
    }
}
