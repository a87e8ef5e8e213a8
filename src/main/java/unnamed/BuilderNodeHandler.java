package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

/**
 * Forwards each parsed XML node to a {@link LayoutBuilder}.
 */
final class BuilderNodeHandler implements SimpleXmlParser.INodeHandler {

    public final LayoutBuilder builder;

    BuilderNodeHandler(LayoutBuilder builder) {
        this.builder = builder;
    }

    /**
     * Every node goes to the builder, and no node name is checked here.
     */
    @Override
    public void handleNode(SimpleXmlParser xmlParser) {
            builder.parse( xmlParser );
    }

}
