/*
 * Static logging front end for the "AndroidIME" tag that prefixes each message with the caller's
 * class name. The methods for each level check a flag that Log.isLoggable sets once, apply
 * optional printf-style arguments and then call android.util.Log. The wtf family is not gated by
 * any flag.
 */
package com.google.android.apps.inputmethod.core;

import android.util.Log;
import android.util.TimingLogger;

public final class Logger {
  public static final String LOG_TAG = "AndroidIME";

  /**
   * These flags are evaluated once, when the class loads. A later change to the tag's log level is
   * not seen by them.
   */
  public static final boolean LOGV = Log.isLoggable(LOG_TAG, Log.VERBOSE);
  public static final boolean LOGD = Log.isLoggable(LOG_TAG, Log.DEBUG);
  public static final boolean LOGI = Log.isLoggable(LOG_TAG, Log.INFO);
  public static final boolean LOGW = Log.isLoggable(LOG_TAG, Log.WARN);
  public static final boolean LOGE = Log.isLoggable(LOG_TAG, Log.ERROR);

  public static void v(String msg) {}

  public static void v(String msg, Throwable th) {}

  public static void vfmt(String fmt, Object ... args) {}

  public static void vfmt(Throwable th, String fmt, Object ... args) {}

  public static void d() {}

  public static void d(String msg) {}

  public static void d(String msg, Throwable th) {}

  public static void dfmt(String fmt, Object ... args) {}

  public static void dfmt(Throwable th, String fmt, Object ... args) {}

  public static void i(String msg) {
    if (LOGI) {
      Log.i(LOG_TAG, formatCallerMessage(msg));
    }
  }

  public static void i(String msg, Throwable th) {
    if (LOGI) {
      Log.i(LOG_TAG, formatCallerMessage(msg), th);
    }
  }

  public static void ifmt(String fmt, Object ... args) {
    if (LOGI) {
      // formatMessage runs only inside the LOGI check, so a disabled level pays for neither the
      // formatting nor the stack lookup. Because it is passed as an argument, formatCallerMessage
      // is still called directly from this method.
      Log.i(LOG_TAG, formatCallerMessage(formatMessage(fmt, args)));
    }
  }

  public static void ifmt(Throwable th, String fmt, Object ... args) {
    if (LOGI) {
      Log.i(LOG_TAG, formatCallerMessage(formatMessage(fmt, args)), th);
    }
  }

  public static void w(Throwable th) {
    if (LOGW) {
      Log.w(LOG_TAG, formatCallerMessage(""), th);
    }
  }

  public static void w(String msg) {
    if (LOGW) {
      Log.w(LOG_TAG, formatCallerMessage(msg));
    }
  }

  public static void w(String msg, Throwable th) {
    if (LOGW) {
      Log.w(LOG_TAG, formatCallerMessage(msg), th);
    }
  }

  public static void wfmt(String fmt, Object ... args) {
    if (LOGW) {
      Log.w(LOG_TAG, formatCallerMessage(formatMessage(fmt, args)));
    }
  }

  public static void wfmt(Throwable th, String fmt, Object ... args) {
    if (LOGW) {
      Log.w(LOG_TAG, formatCallerMessage(formatMessage(fmt, args)), th);
    }
  }

  public static void e(String msg) {
    if (LOGE) {
      Log.e(LOG_TAG, formatCallerMessage(msg));
    }
  }

  public static void e(String msg, Throwable th) {
    if (LOGE) {
      Log.e(LOG_TAG, formatCallerMessage(msg), th);
    }
  }

  public static void efmt(String fmt, Object ... args) {
    if (LOGE) {
      Log.e(LOG_TAG, formatCallerMessage(formatMessage(fmt, args)));
    }
  }

  public static void efmt(Throwable th, String fmt, Object ... args) {
    if (LOGE) {
      Log.e(LOG_TAG, formatCallerMessage(formatMessage(fmt, args)), th);
    }
  }

  /**
   * Unlike the other levels, every wtf variant reaches Log.wtf no matter what the flags say.
   */
  public static void wtf(Throwable th) {
    Log.wtf(LOG_TAG, formatCallerMessage(""), th);
  }

  public static void wtf(String msg) {
    Log.wtf(LOG_TAG, formatCallerMessage(msg));
  }

  public static void wtf(String msg, Throwable th) {
    Log.wtf(LOG_TAG, formatCallerMessage(msg), th);
  }

  public static void wtffmt(String fmt, Object ... args) {
    Log.wtf(LOG_TAG, formatCallerMessage(formatMessage(fmt, args)));
  }

  public static void wtffmt(Throwable th, String fmt, Object ... args) {
    Log.wtf(LOG_TAG, formatCallerMessage(formatMessage(fmt, args)), th);
  }

  /**
   * The timer's label is the caller's fully qualified class name, then ':' and a space, then msg.
   */
  public static TimingLogger newTimingLogger(String msg) {
    return new TimingLogger(LOG_TAG, formatCallerMessage(msg));
  }

  /**
   * Returns the same prefixed text that the log calls would write. A null msg yields only the
   * class name and the colon.
   */
  public static String buildMessage(String msg) {
    return formatCallerMessage(msg);
  }

  // Prefixes the message with the class name of the public Logger method's caller.
  private static String formatCallerMessage(String msg) {
    // Frame 0 is this method and frame 1 is the public Logger method, so index 2 is whoever called
    // Logger. Any extra helper layer between them would move the answer to the wrong frame.
    StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];

    final StringBuilder builder = new StringBuilder(caller.getClassName());
    builder.append(':');
    if (msg != null) {
      builder.append(' ').append(msg);
    }
    return builder.toString();
  }

  private static String formatMessage(String fmt, Object ... args) {
    try {
      // Any RuntimeException from String.format, such as a specifier that does not fit its
      // argument, yields a fallback text quoting fmt and the error. Nothing is thrown out of the
      // log call.
      return String.format(fmt, args);
    } catch (RuntimeException e) {
      return String.format("Unable to format log message: '%s' error:'%s'", fmt, e.toString());
    }
  }
}
