package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Node handler delegate which invokes {@link XmlParserHandler}.
 */
public final class XmlNodeHandler implements SimpleXmlParser.INodeHandler {

    public final XmlParserHandler delegate;

    /**
     * Initializes a new instance of the {@link XmlNodeHandler} class.
     * @param delegate object to handle each node
     */
    public XmlNodeHandler(XmlParserHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void handleNode(SimpleXmlParser parser) throws IOException, XmlPullParserException {
        this.delegate.parse(parser);
    }
}
