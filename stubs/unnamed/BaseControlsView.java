// Stand-in for the pano (TV) library's base of playback controls (not served): a frame that sets up its drawables and attributes, keeps its control state listeners and shows itself.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseControlsView extends FrameLayout {
  protected final List<Object> controlStateListeners = new ArrayList<>();

  public BaseControlsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDrawables();
    readAttributes(context, attrs);
  }

  protected abstract void initDrawables();

  protected abstract void readAttributes(Context context, AttributeSet attrs);

  public abstract boolean canSeek();

  public void show() {
    setVisibility(VISIBLE);
  }
}
