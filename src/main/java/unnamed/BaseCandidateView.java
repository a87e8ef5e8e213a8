package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyViewListener;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ISoftKeyListHolder;

/**
 * A column of keys, one for each definition it is given (the reading text candidates of the
 * 9-key keyboard's left panel, or the panel's own keys), sharing the column's height. The
 * keyboard view hands it the listener that its keys report to.
 */
public class BaseCandidateView extends LinearLayout implements ISoftKeyListHolder {
  public SoftKeyViewListener listener;

  public BaseCandidateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  @Override
  public void setSoftKeyViewListener(SoftKeyViewListener listener) {
    this.listener = listener;
  }

  /** The keys share the column's height, so they follow its size. */
  @Override
  public void setRatio(float widthRatio, float heightRatio) {
  }

  /** Shows a key for each definition; none for null. */
  @Override
  public void setSoftKeyDefs(SoftKeyDef[] defs) {
    int count = defs == null ? 0 : defs.length;
    for (int i = getChildCount() - 1; i >= count; i--) {
      removeViewAt(i);
    }
    for (int i = 0; i < count; i++) {
      SoftKeyView keyView = (SoftKeyView) getChildAt(i);
      if (keyView == null) {
        keyView = new SoftKeyView(getContext());
        keyView.setSoftKeyViewListener(listener);
        addView(keyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
      }
      keyView.setSoftKeyDef(defs[i]);
    }
  }

  @Override
  public boolean setSoftKeyDef(int softKeyId, SoftKeyDef def) {
    return false;
  }
}
