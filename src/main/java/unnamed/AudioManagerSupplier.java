/*
 * Supplies the audio manager system service from the stored context, looking it up again on each
 * call to get rather than keeping it.
 */
package unnamed;

import com.google.common.base.Supplier;

import android.content.Context;
import android.media.AudioManager;

public final class AudioManagerSupplier implements Supplier {
  public final Context context;

  public AudioManagerSupplier(Context context) {
    this.context = context;
  }

  @Override
  public final Object get() {
    return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }
}
