package com.google.android.apps.inputmethod.core;

import java.util.Locale;

/**
 * Util class to easily deal with Enum type.
 */
public final class EnumUtil {
  
  /**
   * Get Enum type based on name string and its enum class.
   * 
   * @param name Enum name string
   * @param defaultEnum Default Enum value
   * @return Enum of name based on its class
   */
  public static Enum valueOf(String name, Enum defaultEnum) {
    // Checked explicitly because the default also supplies the enum class to search.
    if (defaultEnum == null) {
      throw new NullPointerException("Default value cannot be null.");
    }
    
    // getDeclaringClass rather than getClass, so a constant with its own body still resolves to
    // its enum type.
    Class<? extends Enum> enumClass = defaultEnum.getDeclaringClass();
    try {
      // A null name throws NullPointerException here, which falls through silently to the default.
      // An unknown name is logged first, then gets the default.
      return Enum.valueOf(enumClass, name.toUpperCase(Locale.ROOT));
    } catch (final NullPointerException e) {
    } catch (final IllegalArgumentException e) {
      Logger.e(e.getMessage());
    }
    
    return defaultEnum;
  }

  /**
   * Get Enum type based on name string and its enum class.
   * 
   * @param name Enum name string
   * @param classOfDefault Class of Default Enum value.
   * @return Enum of name based on its class, null if none found.
   */
  public static <T extends Enum<T>> Enum valueOf(String name, Class<T> classOfDefault) {
    Class<? extends Enum> enumClass = classOfDefault;
    try {
      return Enum.valueOf(enumClass, name.toUpperCase(Locale.ROOT));
    } catch (final NullPointerException e) {
    } catch (final IllegalArgumentException e) {
      Logger.e(e.getMessage());
    }

    // A null or unknown name yields null instead of a default.
    return null;
  }
}
