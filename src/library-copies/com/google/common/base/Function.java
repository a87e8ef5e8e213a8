package com.google.common.base;

import javax.annotation.Nullable;

/**
 * A function transforming instances of type {@code F} into instances of type {@code T}.
 */
public interface Function<F, T> {

  /** Returns the result of applying this function to {@code input}. */
  T apply(@Nullable F input);
}
