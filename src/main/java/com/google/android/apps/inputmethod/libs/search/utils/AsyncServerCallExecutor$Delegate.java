package com.google.android.apps.inputmethod.libs.search.utils;

import java.util.List;

import unnamed.SearchErrorType;

/**
 * Delegate that is invoked on results or error
 *
 * @param <T>
 *            result type
 */
public interface AsyncServerCallExecutor$Delegate<T> {

    /**
     * called when result arrive
     */
    void onResult(List<T> Object);

    /**
     * called when error happens
     */
    void onError(SearchErrorType errorType);
}
