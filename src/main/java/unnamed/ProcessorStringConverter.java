/*
 * Adapts the decode processor to IStringConverter, passing each convert call to the processor's
 * convertText and returning its result as is.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseDecodeProcessor;
import com.google.android.apps.inputmethod.libs.framework.core.IStringConverter;

public final class ProcessorStringConverter implements IStringConverter {

    public final AbstractHmmChineseDecodeProcessor processor;

    public ProcessorStringConverter(AbstractHmmChineseDecodeProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final String convert(String raw) {
        return processor.convertText(raw);
    }
}
