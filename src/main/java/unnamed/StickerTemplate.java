package unnamed;

import android.content.Context;
import android.view.View;

/** A sticker design that puts a text into a picture. */
public interface StickerTemplate {

  /** The sticker for the text, laid out at its natural size. */
  View createView(String text, Context context);

  /** The drawable that the sticker fills its image with, or 0 for a plain white frame. */
  int getBackgroundResource();
}
