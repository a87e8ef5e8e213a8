/*
 * Keyboard that previews text as stickers and shares or inserts the chosen one. Initialization
 * registers a permission callback, builds the header popup's helper and seven templates; view
 * creation captures the header's search box and fake edit key and the body's sticker pager.
 * setComposingText fills the pager with every template for the text and rewires the fake edit key
 * to send -500002 with it. The share and insert keys record the pending action and run it once
 * storage permission is held, either at once or from the permission callback; both first render
 * the current page to a PNG.
 */
package com.google.android.apps.inputmethod.libs.stickers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.common.proguard.UsedByReflection;
import com.google.android.apps.inputmethod.libs.framework.core.FeaturePermissionsManager;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.Keyboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardViewHelper;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.inputmethod.pinyin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.Action;
import unnamed.ActionCodes;
import unnamed.ActionDefBuilder;
import unnamed.GestureType;
import unnamed.ImageStickerTemplate;
import unnamed.Keyboard2;
import unnamed.KeyboardOptions;
import unnamed.Layout2;
import unnamed.LayoutStickerTemplate;
import unnamed.Logger;
import unnamed.MotionEventDispatcher;
import unnamed.PermissionsResultCallback;
import unnamed.PooledKeyEvent;
import unnamed.PreferenceHelper;
import unnamed.SoftKeyProperties;
import unnamed.StickerTemplate;

@UsedByReflection
public class StickerKeyboard
  extends Keyboard
  implements PermissionsResultCallback
{
  /**
   * Sticker designs in pager order, so the pager's current item indexes this array.
   */
  private StickerTemplate[] stickerTypes;
  /**
   * Code returned when registering for permission results; used for each storage request and
   * matched in onRequestPermissionsResult.
   */
  private int permissionRequestCode;
  private SoftKeyView fakeEditKey;
  private TextView searchBox;
  private String composingText;
  /**
   * Key code of the action waiting on storage permission, -500001 to share or -500003 to insert
   * the file path; read when the permission result arrives.
   */
  private int pendingAction;
  /**
   * Text rendered on the stickers; set together with composingText.
   */
  private String currentText;
  private View bodyView;
  private KeyboardViewHelper headerHelper;
  private StickersView stickersView;
  private KeyboardViewHelper.Delegate delegate = keyboardViewDelegate;

  
  @Override
  public void initialize(Context context, IKeyboardDelegate keyboardDelegate, KeyboardOptions keyboardDef, SoftKeyProperties imeDef, Keyboard2 keyboardType)
  {
    super.initialize(context, keyboardDelegate, keyboardDef, imeDef, keyboardType);
    this.permissionRequestCode = FeaturePermissionsManager.getInstance(context).registerCallback(this);
    Layout2 headerViewDef = keyboardDef.findLayout(null, R.id.keyboard_sticker_fake_header);
    // The header gets its own view helper and motion dispatcher because it is shown as a popup
    // rather than among the keyboard's own views.
    this.headerHelper = new KeyboardViewHelper(context, this.delegate, headerViewDef, new MotionEventDispatcher(context, this.mIKeyboardDelegate, keyboardDef, headerViewDef, this));
    int width = context.getResources().getDisplayMetrics().widthPixels;
    this.stickerTypes = new StickerTemplate[7];
    // Screens narrower than 800 pixels get the smaller background drawables.
    this.stickerTypes[0] = new ImageStickerTemplate(new int[] { R.drawable.chicken_fly_1, R.drawable.chicken_fly_2 }, new float[] { 134.0F, 163.0F, 188.0F, 257.0F, 298.0F, 245.0F, 233.0F, 164.0F }, 255, 0, -28, 211, -12757, width < 800 ? R.drawable.bg_sky_small : R.drawable.bg_sky);
    this.stickerTypes[1] = new ImageStickerTemplate(new int[] { R.drawable.chicken_dive }, new float[] { 26.0F, 22.0F, 26.0F, 102.0F, 106.0F, 102.0F, 106.0F, 22.0F }, 190, 0, 0, 268, -7470847, width < 800 ? R.drawable.bg_sea_small : R.drawable.bg_sea);
    this.stickerTypes[2] = new ImageStickerTemplate(new int[] { R.drawable.chicken_1, R.drawable.chicken_2, R.drawable.chicken_3, R.drawable.chicken_4 }, new float[] { 34.0F, 32.0F, 34.0F, 152.0F, 154.0F, 152.0F, 154.0F, 32.0F }, 250, 0, 0, 380, -12757, 0);
    this.stickerTypes[3] = new ImageStickerTemplate(new int[] { R.drawable.chicken_profile_1, R.drawable.chicken_profile_2, R.drawable.chicken_profile_3, R.drawable.chicken_profile_4 }, new float[] { 66.0F, 28.0F, 24.0F, 111.0F, 136.0F, 132.0F, 171.0F, 48.0F }, 260, 22, -92, 292, -12757, 0);
    this.stickerTypes[4] = new LayoutStickerTemplate(R.layout.sticker_board_1, true);
    this.stickerTypes[5] = new LayoutStickerTemplate(R.layout.sticker_board_3, true);
    this.stickerTypes[6] = new LayoutStickerTemplate(R.layout.sticker_board_4, false);
  }
  
  @Override
  public final void onKeyboardViewCreated(SoftKeyboardView softKeyboardView, Layout2 keyboardViewDef)
  {
    super.onKeyboardViewCreated(softKeyboardView, keyboardViewDef);
    // The header is matched by its id and the body by section type; other layouts are ignored.
    // Both must exist before activation, which uses bodyView and headerHelper, and before
    // setComposingText, which uses the fake key, search box and pager.
    if (keyboardViewDef.identifier == R.id.keyboard_sticker_fake_header)
    {
      // A new header view drops any earlier composing text.
      this.composingText = null;
      this.fakeEditKey = ((SoftKeyView)softKeyboardView.findViewById(R.id.key_pos_sticker_header_fake_edit_text));
      this.searchBox = ((TextView)softKeyboardView.findViewById(R.id.edit_text_search_box));
    }
    else if (keyboardViewDef.type == Layout2.SectionType.BODY)
    {
      this.bodyView = softKeyboardView;
      this.stickersView = ((StickersView)softKeyboardView.findViewById(R.id.sticker));
    }
  }
  
  @Override
  public void onActivate(EditorInfo editorInfo, Object obj)
  {
    super.onActivate(editorInfo, obj);
    // True only for one host package with the IS_CHAT_EDITOR extra set; the null check skips
    // absent extras. The flag is passed to changeState with Long.MIN_VALUE.
    boolean isChatEditor = editorInfo.packageName.equals("com.tencent.mm") && (editorInfo.extras != null)
        && editorInfo.extras.getBoolean("IS_CHAT_EDITOR");
    changeState(Long.MIN_VALUE, isChatEditor);
    // The header is shown as a popup anchored to the body view, then its helper is activated.
    this.mIKeyboardDelegate.getPopupViewManager().showPopupView(this.headerHelper.getView(null), this.bodyView, 530, 0, 0, null);
    this.headerHelper.activate();
  }
  
  @Override
  public void onDeactivate()
  {
    super.onDeactivate();
    this.headerHelper.dispatcher.deactivate();
    this.mIKeyboardDelegate.getPopupViewManager().dismissPopupView(this.headerHelper.getView(null), null, false);
    // An empty set replaces the adapter so the pager drops its pages.
    this.stickersView.setStickers(new StickerTemplate[0], "");
  }
  
  @Override
  public boolean setComposingText(CharSequence text)
  {
    // text must not be null, since toString is called on it.
    this.composingText = text.toString();
    this.currentText = this.composingText;
    // Rebuilds the pager with every template for the new text and returns to the first page.
    this.stickersView.setStickers(this.stickerTypes, this.currentText);
    this.searchBox.setText(text);
    // The fake edit key is rebuilt to send -500002 with the current text on press, without
    // repeating; StickerExtension handles that code by reopening the primary keyboard with the
    // text.
    ActionDefBuilder actionBuilder = Action.newBuilder();
    actionBuilder.action = GestureType.PRESS;
    actionBuilder = actionBuilder.setSingleKeyData(-500002, this.composingText);
    actionBuilder.repeatable = false;
    Action actionDef = actionBuilder.build();
    SoftKeyDef.SoftKeyDefBuilder softKeyBuilder = new SoftKeyDef.SoftKeyDefBuilder();
    softKeyBuilder.layoutId = R.layout.softkey_icon_no_theme;
    SoftKeyDef softKeyDef = softKeyBuilder.addAction(actionDef, false).build();
    this.fakeEditKey.setSoftKeyDef(softKeyDef);
    return true;
  }
  
  @Override
  public boolean consumeEvent(PooledKeyEvent event)
  {
    boolean consumed = true;
    // Events reaching here must carry at least one key data entry.
    switch (event.keyData[0].keyCode)
    {
    // Insert and share both store which action is pending before asking for permission, since the
    // grant may only arrive later in the callback.
    case -500003: 
      this.pendingAction = -500003;
      requestStoragePermissionAndAct();
      break;
    case -500001: 
      this.pendingAction = -500001;
      requestStoragePermissionAndAct();
      break;
    // -500000 closes the extension by sending CLOSE_EXTENSION through the delegate.
    case -500000: 
      this.mIKeyboardDelegate.dispatchSoftKeyEvent(PooledKeyEvent.obtain(new KeyData(ActionCodes.CLOSE_EXTENSION, null, null)));
      break;
    default: 
      // Other codes go to the base keyboard, whose result is returned.
      consumed = super.consumeEvent(event);
    }
    return consumed;
  }
  
  private final void requestStoragePermissionAndAct()
  {
    // A true result runs the action now; otherwise it is left to onRequestPermissionsResult.
    if (FeaturePermissionsManager.getInstance(this.mContext).requestPermissions(this.permissionRequestCode, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" })) {
      shareOrInsertSticker();
    }
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // Nothing happens without a context.
    if (this.mContext != null) {
      // Any denial shows a toast whatever the request code; a full grant runs pendingAction only
      // for this keyboard's own code.
      if (!PreferenceHelper.allGranted(grantResults)) {
        Toast.makeText(this.mContext, R.string.toast_msg_permission_denied_for_action, Toast.LENGTH_SHORT).show();
      } else if (requestCode == this.permissionRequestCode) {
        shareOrInsertSticker();
      }
    }
  }
  
  private final void shareOrInsertSticker()
  {
    File stickerFile = saveStickerToFile();
    // Nothing more happens when saving fails.
    if (stickerFile != null) {
      if (this.pendingAction == -500001)
      {
        // The share chooser gets a file URI to the PNG.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(stickerFile));
        intent.setType("image/png");
        intent = Intent.createChooser(intent, this.mContext.getResources().getText(R.string.sticker_button_share));
        // startActivity needs a new task when the context is not an Activity.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContext.startActivity(intent);
      }
      else if (this.pendingAction == -500003)
      {
        // Insert sends the file's absolute path as a PLAIN_TEXT key event through the delegate.
        KeyData keyData = new KeyData(ActionCodes.PLAIN_TEXT, null, stickerFile.getAbsolutePath());
        this.mIKeyboardDelegate.dispatchSoftKeyEvent(PooledKeyEvent.obtain(keyData));
      }
    }
  }
  
  // Renders the current sticker into a PNG on external storage, replacing earlier ones; returns null on failure.
  private final File saveStickerToFile()
  {
    File dir = Environment.getExternalStorageDirectory();
    File directory = new File(dir, ".GooglePinyinInput/.stickers");
    // The mkdirs result is not checked; a missing directory surfaces as a failed stream open
    // below, caught as IOException.
    directory.mkdirs();

    // listFiles returns null when the path is not a readable directory, hence the check.
    File[] oldFiles = directory.listFiles();
    if (oldFiles != null) {
      for (File oldFile : oldFiles) {
        oldFile.delete();
      }
    }
    // Files are named by local time to the second.
    String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    File sticker = new File(directory, String.valueOf(timestamp).concat(".png"));
    try {
      FileOutputStream sink = new FileOutputStream(sticker);
      // Uses the template on the pager's current page, so stickerTypes and the pager's adapter
      // must share one order.
      int i = this.stickersView.getCurrentItem();
      StickerTemplate picture = this.stickerTypes[i];
      String text = this.currentText;
      Context context = this.mContext;
      View stickerView = picture.createView(text, context);
      FrameLayout background = new FrameLayout(context);


      // The sticker sits centred at its natural size.
      android.widget.FrameLayout.LayoutParams params = 
          new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER;

      // addView throws for a view that already has a parent, so it is detached first.
      if (stickerView.getParent() != null) {
        ((ViewGroup)stickerView.getParent()).removeView(stickerView);
      }
      background.addView(stickerView, params);

      // Templates with a background drawable fill the frame with it; the rest get white with
      // padding of a tenth of the sticker's smaller side, at most 100 px, so a 600x300 sticker
      // gets min(100, 60, 30) = 30.
      if (picture.getBackgroundResource() != 0) {
        background.setBackgroundResource(picture.getBackgroundResource());
      }
      else {
        background.setBackgroundColor(-1);
        // Measuring with spec 0 (unspecified) gives the sticker its natural size before the margin
        // is read.
        background.measure(0, 0);
        int margin = Math.min(100, 
            Math.min(stickerView.getMeasuredWidth() / 10, 
            stickerView.getMeasuredHeight() / 10));
        background.setPadding(margin, margin, margin, margin);
      }

      // Measured again after padding so the frame includes it, then laid out so draw has bounds.
      background.measure(0, 0);
      background.layout(0, 0, background.getMeasuredWidth(), background.getMeasuredHeight());

      int w = (int)Math.ceil(background.getMeasuredWidth() * background.getScaleX());
      int h = (int)Math.ceil(background.getMeasuredHeight() * background.getScaleY());

      // Width is capped at 1024 px with the height scaled to match: a 2048x600 frame becomes
      // 1024x300 with scale 0.5; narrower frames keep their size and a scale of 1.
      int width = 1024;
      float scale = 1.0F;
      if (w > width) {
        scale = (float) width / w;
        h = (int)(h * scale);
      } else {
        width = w;
      }

      Bitmap bitmap = Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // The canvas first shrinks the drawing to the capped bitmap, then applies the view's own
      // scale that was used when sizing it.
      canvas.scale(scale, scale);
      canvas.scale(background.getScaleX(), background.getScaleY());
      background.draw(canvas);

      // PNG is lossless, so the quality value has no effect; the bitmap is recycled once written.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, sink);
      sink.close();
      bitmap.recycle();

    }
    catch (IOException e)
    {
        // The null return tells shareOrInsertSticker to do nothing.
        Logger.error(e, "error saving stickers to sdcard");
        sticker = null;
    }
    return sticker;
  }
}
