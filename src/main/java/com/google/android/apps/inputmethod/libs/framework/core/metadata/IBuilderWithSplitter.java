package com.google.android.apps.inputmethod.libs.framework.core.metadata;

import com.google.common.base.Splitter;

/**
 * Builder for setting value with dataSplitter. It requires subclasses to return themselves when
 * reset(), setSplitter() to enable chain-call.
 */
public interface IBuilderWithSplitter<T, U extends IBuilderWithSplitter<T, U>> extends
        IBuilder<T> {
    /**
     * Narrows the return type to U so chained calls keep the concrete builder type.
     */
    U reset();

    U setSplitter(Splitter dataSplitter);
}
