/*
 * Rejects any child element of <action> by throwing the exception that the parser builds.
 * sneakyThrow lets handleNode throw it even though handleNode declares no checked exceptions.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

final class ActionNodeHandler implements SimpleXmlParser.INodeHandler {
    ActionNodeHandler() {
    }

    @Override
    public final void handleNode(SimpleXmlParser p) {
        throw ActionNodeHandler.<RuntimeException>sneakyThrow(p.createException("<action> doesn't accept any children."));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
