package com.google.android.apps.inputmethod.libs.framework.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.core.EnumUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

/** Runtime permissions, and enum values read from the text of definitions. */
public final class PermissionsUtil {
  private PermissionsUtil() {
  }

  /** Asks the user for the permissions; the answer comes to the activity's result callback. */
  public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null && permissions.length > 0) {
      activity.requestPermissions(permissions, requestCode);
    }
  }

  /**
   * The labels of the groups the permissions belong to, each once, in the order first met; a
   * permission without a group gives its own label.
   */
  public static CharSequence[] getPermissionGroupLabels(Context context, String[] permissions) {
    PackageManager packageManager = context.getPackageManager();
    List<CharSequence> labels = new ArrayList<>();
    if (permissions != null) {
      for (String permission : permissions) {
        CharSequence label = null;
        try {
          PermissionInfo info = packageManager.getPermissionInfo(permission, 0);
          if (!TextUtils.isEmpty(info.group)) {
            PermissionGroupInfo group = packageManager.getPermissionGroupInfo(info.group, 0);
            label = group.loadLabel(packageManager);
          } else {
            label = info.loadLabel(packageManager);
          }
        } catch (PackageManager.NameNotFoundException e) {
          Logger.warn("PermissionsUtil", "Unknown permission %s", permission);
        }
        if (label != null && !labels.contains(label)) {
          labels.add(label);
        }
      }
    }
    return labels.toArray(new CharSequence[0]);
  }

  /** The constant named by the text in any case, or the default when the text names none. */
  @SuppressWarnings("unchecked")
  public static <T extends Enum<T>> T parseEnum(String name, T defaultValue) {
    return (T) EnumUtil.valueOf(name, defaultValue);
  }

  /** The constant named by the text in any case, or null when the text names none. */
  @SuppressWarnings("unchecked")
  public static <T extends Enum<T>> T parseEnum(String name, Class<T> enumClass) {
    return (T) EnumUtil.valueOf(name, enumClass);
  }
}
