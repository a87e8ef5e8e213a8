package com.google.common.base;

import javax.annotation.Nullable;

/**
 * Helper functions that can operate on any {@code Object}.
 */
public final class Objects {

  /**
   * Determines whether two possibly-null objects are equal. Returns:
   *
   * <ul>
   * <li>{@code true} if {@code a} and {@code b} are both null.
   * <li>{@code true} if {@code a} and {@code b} are both non-null and they are
   *     equal according to {@link Object#equals(Object)}.
   * <li>{@code false} in all other situations.
   * </ul>
   *
   * <p>This assumes that any non-null objects passed to this function conform
   * to the {@code equals()} contract.
   */
  public static boolean equal(@Nullable Object a, @Nullable Object b) {
    // a == b covers both null and the same reference. equals is called only when a is non-null,
    // but b may be null.
    return a == b || (a != null && a.equals(b));
  }

}
