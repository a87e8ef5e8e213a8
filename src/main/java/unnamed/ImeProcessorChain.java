/*
 * Offers each ImeMessage to processors in array order until one handles it, skipping the processor
 * that is the message token, then recycles the message.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.ime.IImeDecodeProcessor;
import com.google.android.apps.inputmethod.libs.framework.ime.IImeProcessor;
import com.google.android.apps.inputmethod.libs.framework.ime.IImeProcessorDelegate;

public final class ImeProcessorChain implements IImeProcessorDelegate {
	public IImeDecodeProcessor decodeProcessor;
	public IImeProcessor[] processors;

	@Override
	public final boolean processMessage(ImeMessage message) {
		boolean handled = false;
		for (IImeProcessor imeProcessor : this.processors) {
			if (message.token != imeProcessor && imeProcessor.doProcess(message)) {
				handled = true;
				break;
			}
		}
		// The message is recycled whether handled or not, so callers give it up and must not read
		// it after this returns.
		message.recycle();
		return handled;
	}
}
