/*
 * Builds a pageable list of keys, one per input bundle listed for the current language, each key
 * showing a stored image of that bundle's keyboard. reload stores the bundle map, language and
 * previous bundle, updates the two language header keys, then rebuilds the key list. Bundles whose
 * image is missing or stale are recorded in bundleIndexById and get a load task posted to the
 * handler. When onKeyboardReady later receives a prime keyboard for such a bundle, that keyboard's
 * view is attached invisibly under the delegate's root view and a capture task is posted. Images
 * are decoded from the app's files directory into bitmapCache, and onDeactivate cancels every
 * queued task.
 */
package com.google.android.apps.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Environment;
import com.google.android.apps.inputmethod.core.GlobalDataShare;
import com.google.android.apps.inputmethod.core.IKeyboard;
import com.google.android.apps.inputmethod.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.core.InputBundle;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.core.metadata.KeyboardGroupDef;
import com.google.android.apps.inputmethod.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.keyboard.widget.PageableSoftKeyListHolderView;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Dashboard keyboard shows a page of input bundle switch keys.
 */
public class Dashboard extends PageableNonPrimeKeyboard
    implements InputBundle.IKeyboardReceiver {
  /**
   * Maps a Configuration orientation value to the suffix used in snapshot file names;
   * snapshotFileName uses "_default" for any value not listed.
   */
  private static final ImmutableMap ORIENTATION_SUFFIXES =
      ImmutableMap.of(2, "_land", 1, "_port", 3, "_square");
  /**
   * Keys shown on the dashboard, in the same order as the language's bundle list; setSoftKeyIcon
   * replaces entries by index, so positions must keep matching that order.
   */
  final List softKeyDefs = Lists.newArrayList();
  /**
   * Bundle id to key index, holding only bundles whose snapshot was missing or stale at the last
   * rebuild; onKeyboardReady ignores any bundle absent here.
   */
  final Map bundleIndexById = Maps.newHashMap();
  /**
   * Decoded snapshots keyed by absolute file path, so rebuilds do not decode the same PNG twice;
   * emptied when the keyboard view is discarded.
   */
  final Map bitmapCache = Maps.newHashMap();
  private Map bundlesByLanguage;
  private String language;
  private InputBundle previousBundle;
  private PageableSoftKeyListHolderView dashboardView;
  private SoftKeyView cnKey;
  private SoftKeyView enKey;
  /**
   * Bound to the looper of the thread that constructs this keyboard; every load and capture task
   * is posted here and removed from here on deactivation.
   */
  private final Handler handler = new Handler();

  /**
   * Pending snapshot tasks, cancelled when the dashboard is deactivated.
   */
  final List pendingTasks = Lists.newArrayList();

  /**
   * Order matters: the header keys are updated before the key list is rebuilt. A null map, or a
   * language with no list, leaves the previous keys in place.
   */
  public void reload(Map bundlesByLanguage, String language, InputBundle previousBundle) {
    this.bundlesByLanguage = bundlesByLanguage;
    this.language = language;
    this.previousBundle = previousBundle;
    updateLanguageKeys();
    rebuildSoftKeyDefs();
  }

  /**
   * Picks the active or inactive definitions for the two header keys; for any language other than
   * "zh-CN" or "en", both keys keep their current definitions.
   */
  private void updateLanguageKeys() {
    if ("zh-CN".equals(language)) {
      SoftKeyDef cnSoftKeyDef = (SoftKeyDef)
          mKeyboardDef.softKeyDefs.get(R.id.softkey_cn_active);
      cnKey.setSoftKeyDef(cnSoftKeyDef);
      SoftKeyDef enSoftKeyDef = (SoftKeyDef)
          mKeyboardDef.softKeyDefs.get(R.id.softkey_en_deactive);
      enKey.setSoftKeyDef(enSoftKeyDef);
    } else if ("en".equals(language)) {
      SoftKeyDef cnSoftKeyDef = (SoftKeyDef)
          mKeyboardDef.softKeyDefs.get(R.id.softkey_cn_deactive);
      cnKey.setSoftKeyDef(cnSoftKeyDef);
      SoftKeyDef enSoftKeyDef = (SoftKeyDef)
          mKeyboardDef.softKeyDefs.get(R.id.softkey_en_active);
      enKey.setSoftKeyDef(enSoftKeyDef);
    }
  }

  private void rebuildSoftKeyDefs() {
    if (bundlesByLanguage == null) {
      return;
    }
    List bundles = (List) bundlesByLanguage.get(language);
    if (bundles == null) {
      return;
    }
    SoftKeyDef.Builder softKeyDefBuilder = new SoftKeyDef.Builder();
    ActionDef.Builder actionDefBuilder = new ActionDef.Builder();
    softKeyDefs.clear(); // clear old soft key defs
    bundleIndexById.clear();
    // i is the bundle's position in the list and so the index of its key in softKeyDefs.
    int i = 0;
    Iterator iterator = bundles.iterator();
    while (iterator.hasNext()) {
      InputBundle nextBundle = (InputBundle) iterator.next();
      String nextBundleId = nextBundle.getId();
      String snapshot = snapshotFileName(nextBundle);
      Bitmap snapshotBitmap = loadSnapshot(snapshot);
      // The key carries the bundle id as data, so the chosen bundle can be identified from the key
      // press alone.
      ActionDef actionDef = actionDefBuilder.reset()
          .setData(nextBundleId)
          .setAction(KeyData.Action.PRESS)
          .setKeyCode(-10001)
          .build();
      softKeyDefBuilder = softKeyDefBuilder.reset().addActionDef(actionDef);
      // Without a stored image the key gets no icon; setSoftKeyIcon can add one later at the same
      // index.
      if (snapshotBitmap != null) {
        softKeyDefBuilder.addIcon(R.id.softkey_icon, snapshotBitmap);
      }
      int layoutId;
      // Identity comparison: only the exact previousBundle instance gets the distinct
      // previous-bundle layout.
      if (nextBundle == previousBundle) {
        layoutId = R.layout.softkey_dashboard_previous;
      } else {
        layoutId = R.layout.softkey_dashboard;
      }
      softKeyDefBuilder.setLayoutId(layoutId);
      SoftKeyDef softKeyDef = softKeyDefBuilder.build();
      softKeyDefs.add(softKeyDef);

      // An image that decoded but is stale is still shown while a refresh is queued; for example,
      // an image taken at ratio 1.0 stays visible when the ratio is now 1.2.
      if (snapshotBitmap == null || !isSnapshotCurrent(snapshot)) {
        bundleIndexById.put(nextBundleId, i);
        SnapshotLoadTask loadTask = new SnapshotLoadTask(this, nextBundle);
        pendingTasks.add(loadTask);
        handler.post(loadTask);
      }
      ++i;
    }
    // The view receives the whole list once, after every key has been built.
    dashboardView.setSoftKeyDefs(softKeyDefs);
  }

  /**
   * Checks bitmapCache first, then decodes from the app's files directory. A missing or
   * undecodable file gives null and is not cached, so the next call reads the disk again.
   */
  private Bitmap loadSnapshot(String fileName) {
    String absolutePath = mContext.getFilesDir().getAbsolutePath();
    String absoluteFilePath = new File(absolutePath, fileName).getAbsolutePath();
    Bitmap bitmap = (Bitmap) bitmapCache.get(absoluteFilePath);
    if (bitmap == null) {
      bitmap = BitmapFactory.decodeFile(absoluteFilePath);
      if (bitmap != null) {
        bitmapCache.put(absoluteFilePath, bitmap);
      }
    }
    return bitmap;
  }

  /**
   * Compares the app version code and GlobalDataShare.keyboardHeightRatio with the values stored
   * under this file name's preference keys. Ratios match when they differ by less than 0.001: 1.0
   * and 0.9995 match, while 1.0 and 0.998 do not.
   */
  private boolean isSnapshotCurrent(String fileName) {
    int versionCode = Environment.getVersionCode(mContext);
    float keyboardHeightRatio = GlobalDataShare.keyboardHeightRatio;
    int cachedVersionCode = mPreferences.getInt("cached_snapshot_version_" + fileName);
    float cachedKeyboardHeightRatio = mPreferences.getFloat(
        "cached_snapshot_kb_ratio_" + fileName);
    return ((versionCode == cachedVersionCode)
        && (Math.abs((keyboardHeightRatio - cachedKeyboardHeightRatio)) < 0.001F));
  }

  /**
   * Names depend on bundle id and orientation, so each orientation keeps its own image. For
   * example, id "abc" with orientation 1 gives "snapshot_abc_port_.png", and an orientation
   * missing from the table gives "snapshot_abc_default_.png".
   */
  private String snapshotFileName(InputBundle bundle) {
    String bundleId = bundle.getId();
    int orientation = mContext.getResources().getConfiguration().orientation;
    String orientationSuffix = (String) ORIENTATION_SUFFIXES.get(orientation);
    if (orientationSuffix == null) {
      orientationSuffix = "_default";
    }
    return "snapshot_" + bundleId + orientationSuffix + "_.png";
  }

  /**
   * Acts only on prime keyboards for bundles recorded in bundleIndexById, and only when the
   * delegate and its root view exist; any failed check returns without queuing work. The view is
   * activated and attached before the capture task is posted.
   */
  @Override
  public void onKeyboardReady(
      InputBundle bundle, IKeyboard keyboard, KeyboardDef keyboardDef, KeyboardGroupDef.KeyboardType keyboardType) {
    if ((bundle == null) || (keyboard == null)
        || (keyboardType != KeyboardGroupDef.KeyboardType.PRIME)) {
      return;
    }
    String bundleId = bundle.getId();
    Integer bundleIndex = (Integer) bundleIndexById.get(bundleId);
    if (bundleIndex == null) {
      return;
    }
    if (mIKeyboardDelegate == null) {
      return;
    }
    ViewGroup rootView = mIKeyboardDelegate.getRootView();
    if (rootView == null) {
      return;
    }
    View toResizeView = prepareKeyboardView(keyboard);
    if (toResizeView == null) {
      return;
    }
    attachKeyboardView(rootView, toResizeView);
    SnapshotCaptureTask task = new SnapshotCaptureTask(
        this, bundle, bundleId, toResizeView, rootView);
    pendingTasks.add(task);
    handler.post(task);
  }

  /**
   * Fetches the view first, then activates the keyboard with no editor and state 0.
   */
  private View prepareKeyboardView(IKeyboard keyboard) {
    View keyboardView = keyboard.getKeyboardView();
    keyboard.onActivate(null, 0);
    return keyboardView;
  }

  /**
   * A view held by another parent is detached first, since a view can have only one parent. A
   * newly attached view goes to index 0, beneath the root's other children. It is set INVISIBLE
   * rather than GONE so that it is still measured and laid out, which captureKeyboardBitmap needs
   * for a non-zero size.
   */
  private void attachKeyboardView(ViewGroup rootView, View keyboardView) {
    ViewParent parent = keyboardView.getParent();
    if ((parent != null) && (parent != rootView) && (parent instanceof ViewGroup)) {
      ((ViewGroup) parent).removeView(keyboardView);
      parent = null;
    }
    if (parent == null) {
      keyboardView.setVisibility(View.INVISIBLE);
      rootView.addView(keyboardView, 0);
    } else if (keyboardView.getVisibility() == View.GONE) {
      keyboardView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Returns null until the view has a size. Scaling before translating keeps the shift in view
   * pixels. For example, a 1080x900 view with actualHeight 600 gives a 540x300 bitmap, and the
   * -300 shift moves the top 300 view pixels off the canvas. Odd sizes are truncated by integer
   * division.
   */
  private Bitmap captureKeyboardBitmap(View keyboardView, int actualHeight) {
    int containerWidth = keyboardView.getWidth();
    int containerHeight = keyboardView.getHeight();
    if ((containerWidth == 0) || (containerHeight == 0)) {
      return null;
    }
    // Draw the bottom actualHeight pixels of the view at half scale.
    Bitmap bitmap = Bitmap.createBitmap(
        containerWidth / 2, actualHeight / 2, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    canvas.scale(0.5F, 0.5F);
    canvas.translate(0.0F, -(containerHeight - actualHeight));
    keyboardView.draw(canvas);
    return bitmap;
  }

  /**
   * Stores at index a copy of the given definition with the bitmap as icon, then pushes the whole
   * list to the view if one exists; index must lie within softKeyDefs.
   */
  final void setSoftKeyIcon(SoftKeyDef softKeyDef, int index, Bitmap bitmap) {
    SoftKeyDef.Builder builder = new SoftKeyDef.Builder()
        .copy(softKeyDef).addIcon(R.id.softkey_icon, bitmap);
    softKeyDefs.set(index, builder.build());
    if (dashboardView != null) {
      dashboardView.setSoftKeyDefs(softKeyDefs);
    }
  }

  /**
   * Passes the bitmap, the file name and the values that isSnapshotCurrent later checks to a new
   * SnapshotSaveThread, and starts it without waiting.
   */
  final void saveSnapshotAsync(Bitmap bitmap, String fileName,
      Preferences preferences, int versionCode, float keyboardHeightRatio) {
    SnapshotSaveThread thread = new SnapshotSaveThread(
        this, fileName, bitmap, preferences, versionCode, keyboardHeightRatio);
    thread.start();
  }

  /**
   * Code -10000 reloads with the language carried as String data, keeping the current bundle map
   * and previous bundle. Code 4 switches the delegate back to the previous input bundle. Every
   * other code goes to the superclass.
   */
  @Override
  public boolean consumeKeyData(KeyData keyData) {
    boolean consumed;
    switch (keyData.keyCode) {
      case -10000:
        reload(bundlesByLanguage, (String) keyData.data, previousBundle);
        consumed = true;
        break;
      case 4:
        mIKeyboardDelegate.switchToPreviousInputBundle();
        consumed = true;
        break;
      default:
        consumed = super.consumeKeyData(keyData);
    }
    return consumed;
  }

  @Override
  public void initialize(Context context, IKeyboardDelegate delegate, KeyboardDef def) {
    super.initialize(context, delegate, def);
  }

  /**
   * Reuses the stored map, language and previous bundle only when a map is already held and the
   * delegate's last active bundle has id "dashboard". Otherwise it reloads from the delegate's
   * enabled bundles, using the previous bundle and its language.
   */
  @Override
  public void onActivate(EditorInfo editor, int state) {
    super.onActivate(editor, state);
    if ((bundlesByLanguage == null) || (mIKeyboardDelegate.getLastActiveInputBundle() == null)
        || !mIKeyboardDelegate.getLastActiveInputBundle().getId().equals("dashboard")) {
      reload(mIKeyboardDelegate.getEnabledInputBundlesByLanguage(),
          mIKeyboardDelegate.getPreviousInputBundle().getLanguage(),
          mIKeyboardDelegate.getPreviousInputBundle());
    } else {
      reload(bundlesByLanguage, language, previousBundle);
    }
  }

  /**
   * Looks up the key list and both header keys by id; reload dereferences the header keys, so the
   * layout must contain them.
   */
  @Override
  protected void onKeyboardViewCreated(View view) {
    super.onKeyboardViewCreated(view);
    dashboardView = (PageableSoftKeyListHolderView)
        view.findViewById(R.id.keyboard_dashboard);
    cnKey = (SoftKeyView) view.findViewById(R.id.key_pos_header_lang_1);
    enKey = (SoftKeyView) view.findViewById(R.id.key_pos_header_lang_2);
  }

  /**
   * Clears decoded snapshots along with the view, so the next view decodes images from disk again.
   */
  @Override
  public void discardKeyboardView() {
    super.discardKeyboardView();
    bitmapCache.clear();
  }

  /**
   * Each pending task is both cancelled and removed from the handler queue, and then the list is
   * emptied.
   */
  @Override
  public void onDeactivate() {
    super.onDeactivate();
    Iterator iter = pendingTasks.iterator();
    while (iter.hasNext()) {
      SnapshotTask task = (SnapshotTask) iter.next();
      task.cancel();
      handler.removeCallbacks(task);
    }
    pendingTasks.clear();
  }
}
