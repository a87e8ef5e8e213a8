package com.google.android.apps.inputmethod.libs.hmm;

import com.google.android.apps.inputmethod.libs.framework.core.AppCompletionsHelper;
import com.google.android.apps.inputmethod.libs.framework.ime.AbstractIme;
import com.google.android.apps.inputmethod.libs.framework.ime.IAsyncImeHelper;

/**
 * Abstract HMM-based IME. Works with {@link AsyncHmmImeWrapper}.
 */
public abstract class AbstractHmmIme extends AbstractIme
    implements AppCompletionsHelper.Delegate, IAsyncImeHelper,
        AbstractHmmEngineFactory.OnMutableDataChangedListener, IHmmEngineWrapperDelegate {}
