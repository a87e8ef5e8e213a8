package unnamed;

import android.content.Context;
import android.os.Vibrator;

public final class VibratorSupplier implements ViewSupplier {
  public final Context context;

  public VibratorSupplier(Context context) {
    this.context = context;
  }

  @Override
  public final Object get() {
    return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
  }
}
