/*
 * Reports the count of recorded signature-check SecurityException crashes once, read from a
 * preference string. An empty preference does nothing, and a string that parses to no crashes is
 * simply removed. Otherwise the report waits while fewer than the configured maximum are recorded
 * and the first one came from the previous run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.wear.R;

import java.util.List;

final class SignatureCrashReporter extends NamedTask {
  public final SignatureChecker owner;
  public final Context context;

  SignatureCrashReporter(SignatureChecker checker, String name, Context context) {
    super(name);
    this.owner = checker;
    this.context = context;
  }

  @Override
  public final void run() {
    Context context = this.context;
    SharedPreferences preferences = SignatureChecker.getPreferences(context);
    String string = context.getString(R.string.pref_signature_check_security_exception_crash);
    String string2 = preferences.getString(string, "");
    if (!string2.isEmpty()) {
      List<Integer> crashes = SignatureChecker.parseCrashes(string2);
      if (crashes.isEmpty()) {
        preferences.edit().remove(string).apply();
        return;
      }
      int integer = context.getResources().getInteger(R.integer.signature_check_security_exception_max_crashes);
      // Example with a maximum of 3 and runIndex 5: crashes [4, 2] are deferred, since 2 < 3 and 4
      // == 5 - 1; [3, 2] is reported as 2.
      if (crashes.size() < integer && crashes.get(0).intValue() == this.owner.runIndex - 1) {
        Logger.info("SecurityException was raised last time, will report the metric next time");
      } else {
        // commit writes the removal before the metric is sent; the reported count is capped at the
        // maximum.
        preferences.edit().remove(string).commit();
        EventReporters.instance.report(ImeLogEvent.SIGNATURE_CHECK_SECURITY_EXCEPTION, Integer.valueOf(Math.min(crashes.size(), integer)));
        Logger.info("Signature check SecurityException metric is reported");
      }
    }
  }
}
