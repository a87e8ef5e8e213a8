package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

/** A sticker drawn by a layout: the text goes into each text view of the layout. */
public final class LayoutStickerTemplate implements StickerTemplate {
  public final int layoutId;
  /** Whether the text is shown in capitals. */
  public final boolean upperCase;

  public LayoutStickerTemplate(int layoutId, boolean upperCase) {
    this.layoutId = layoutId;
    this.upperCase = upperCase;
  }

  @Override
  public View createView(String text, Context context) {
    View view = LayoutInflater.from(context).inflate(layoutId, null);
    setText(view, upperCase ? text.toUpperCase(Locale.getDefault()) : text);
    return view;
  }

  private static void setText(View view, String text) {
    if (view instanceof TextView) {
      ((TextView) view).setText(text);
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        setText(group.getChildAt(i), text);
      }
    }
  }

  @Override
  public int getBackgroundResource() {
    return 0;
  }
}
