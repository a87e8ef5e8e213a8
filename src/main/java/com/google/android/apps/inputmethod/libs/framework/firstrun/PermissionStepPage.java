/*
 * Builds a setup page that lists the permission groups the hosting activity asks for and hands the
 * request to the shared permissions manager when the action is clicked. The label text is filled
 * once after inflation from the activity's permission list. The step counts as complete when the
 * manager reports no missing permissions.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import com.google.common.base.Joiner;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.FeaturePermissionsManager;
import com.google.android.apps.inputmethod.libs.framework.core.PermissionsUtil;
import com.google.android.apps.inputmethod.wear.R;

import java.util.Arrays;

import unnamed.FirstRunActivity;
import unnamed.SetupPageView;

/**
 * Setup page with an action that requests permissions for the input
 * method.
 */
public class PermissionStepPage extends SetupPageView {

  public final FeaturePermissionsManager permissionsManager;

  public PermissionStepPage(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.permissionsManager = FeaturePermissionsManager.getInstance(context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    Context context = getContext();
    TextView permissionsLabel =
        (TextView) findViewById(R.id.first_run_page_permission_label);

    // The cast assumes the page is inflated inside a FirstRunActivity; any other context throws
    // ClassCastException here.
    FirstRunActivity frActivity = (FirstRunActivity) context;
    CharSequence[] groupLabels = PermissionsUtil.getPermissionGroupLabels(context,
        frActivity.permissions);
    // An empty label array fails inflation outright instead of showing a blank permission label.
    if (groupLabels.length == 0) {
      throw new RuntimeException("The groups of permissions to be requested " +
          "is empty");
    }
    // Each group label gets its own line, so two labels A and B become "A\nB".
    permissionsLabel.setText(
        Joiner.on("\n").join(Arrays.asList(groupLabels)));
  }

  @Override
  protected final CharSequence getDescription() {
    Resources resources = getResources();
    return Html.fromHtml(resources
        .getString(R.string.first_run_page_permissions_description,
            resources.getString(R.string.ime_name)));
  }

  @Override
  protected final void onButtonClicked() {
    permissionsManager.requestPermissions();
  }

  @Override
  protected final boolean isComplete() {
    // Complete only when the missing array is empty.
    return permissionsManager.getMissingPermissions().length == 0;
  }
}
