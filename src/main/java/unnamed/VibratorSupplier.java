/*
 * Supplies the vibrator system service from the stored context, looking it up again on each call
 * to get rather than keeping it.
 */
package unnamed;

import com.google.common.base.Supplier;

import android.content.Context;
import android.os.Vibrator;

public final class VibratorSupplier implements Supplier {
  public final Context context;

  public VibratorSupplier(Context context) {
    this.context = context;
  }

  @Override
  public final Object get() {
    return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
  }
}
