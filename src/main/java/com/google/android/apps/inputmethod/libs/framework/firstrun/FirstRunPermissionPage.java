/*
 * Sets up the permissions page after inflation. The collected-data text block starts hidden and
 * empty, with its checkbox checked. The permission link text is made clickable. Only the
 * permission link is null-checked; the three collected-data views are used without a check, so the
 * layout has to supply them.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.wear.R;

/**
 * Page displaying the permissions.
 */
public class FirstRunPermissionPage extends LinearLayout {
  public FirstRunPermissionPage(Context context) {
    super(context);
  }

  public FirstRunPermissionPage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FirstRunPermissionPage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    // The parent's inflation handling runs before any child view is looked up.
    super.onFinishInflate();

    // set up "the collected data ..." text bar
    View dataTextWrapper = findViewById(R.id.data_text_wrapper);
    CheckBox cbDataToBeCollected = (CheckBox) findViewById(R.id.data_to_be_collected_check_box);
    TextView tvDataToBeCollected = (TextView) findViewById(R.id.data_to_be_collected_text);

    // hide the text by default
    dataTextWrapper.setVisibility(View.GONE);
    tvDataToBeCollected.setText("");
    cbDataToBeCollected.setChecked(true);

    TextView permissionLink = (TextView) findViewById(R.id.permission_link);
    if (permissionLink != null) {
      // LinkMovementMethod lets link spans inside this text respond to taps.
      permissionLink.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }
}
