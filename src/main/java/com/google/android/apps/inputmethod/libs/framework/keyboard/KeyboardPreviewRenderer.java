package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundleManager;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.inputmethod.pinyin.R;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.ImeNodeHandler;
import unnamed.InputMethodEntryManagerFactory;
import unnamed.Keyboard2;
import unnamed.KeyboardHeightUtils;
import unnamed.KeyboardPreviewTask;
import unnamed.KeyboardSnapshotCache;
import unnamed.LanguageTag;
import unnamed.ReviewingContextWrapper;
import unnamed.Logger;
import unnamed.Layout2;
import unnamed.StatementNodeHandlerManager;

/**
 * Renders a keyboard into a picture for the settings screens: the keyboard of the current input
 * method, or of an ime definition, is loaded through an input bundle of its own, drawn with the
 * given theme and kept in a file cache.
 */
public final class KeyboardPreviewRenderer {

  /** Gets the rendered preview. */
  public interface KeyboardPreviewReceiver {
    void onKeyboardPreviewReady(String cacheKey, String keyboardName, Drawable preview);
  }

  /** Stops a preview request that is still running. */
  public interface KeyboardPreviewRequestCanceler {
    void cancelRequest();
  }

  public final Context context;
  public final IKeyboardTheme keyboardTheme;
  public final Layout2.SectionType[] sections;
  /** The size of the preview relative to the keyboard. */
  public final float previewStyle;
  public final byte previewVariant;
  /** The user's keyboard height setting, which the keyboard views apply. */
  public final float keyboardHeightRatio;
  public final int keyboardWidth;
  public final int keyboardHeight;
  /** Parents for the inflated keyboard views, by section ordinal. */
  public final ViewGroup[] keyboardViewParents;
  public final KeyboardSnapshotCache snapshotCache;

  public KeyboardPreviewRenderer(Context context, IKeyboardTheme keyboardTheme,
      Layout2.SectionType[] sections, float previewStyle, byte previewVariant) {
    // The keyboard is inflated in a context of its own, with the theme applied.
    this.context = new ReviewingContextWrapper(context);
    keyboardTheme.applyToContext(this.context);
    this.keyboardTheme = keyboardTheme;
    this.sections = sections;
    this.previewStyle = previewStyle;
    this.previewVariant = previewVariant;
    this.keyboardHeightRatio = KeyboardHeightUtils.getUserHeightRatio(context);
    this.keyboardWidth = KeyboardHeightUtils.getScreenWidth(context);
    this.keyboardHeight = KeyboardHeightUtils.getKeyboardHeight(context, sections);
    Layout2.SectionType[] types = Layout2.SectionType.values();
    this.keyboardViewParents = new ViewGroup[types.length];
    for (Layout2.SectionType type : types) {
      keyboardViewParents[type.ordinal()] = new FrameLayout(context);
    }
    this.snapshotCache = new KeyboardSnapshotCache((float) keyboardWidth / keyboardHeight);
  }

  /** The preview's width: a share of the display's width. */
  public static int getPreviewWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels
        * context.getResources().getInteger(R.integer.keyboard_preview_size_ratio_in_percent) / 100;
  }

  /** The preview's height: the keyboard's height at the preview's width. */
  public static int getPreviewHeight(Context context) {
    float scale = (float) getPreviewWidth(context) / KeyboardHeightUtils.getScreenWidth(context);
    return (int) (KeyboardHeightUtils.getThemedKeyboardHeight(context,
        KeyboardHeightUtils.keyboardParts) * scale);
  }

  public static int getPreviewPadding(Context context) {
    return context.getResources().getDimensionPixelSize(R.dimen.keyboard_preview_padding);
  }

  /** The ime definition whose keyboard the theme builder shows. */
  public static int getPreviewKeyboardResId(Context context) {
    return R.xml.ime_zh_cn_pinyin;
  }

  public static String getPreviewKeyboardName(Context context) {
    return context.getResources().getResourceEntryName(getPreviewKeyboardResId(context));
  }

  public static Keyboard2 getPreviewKeyboardType(Context context) {
    return Keyboard2.PRIMARY;
  }

  /** The cache file of a preview: every input that changes the picture is part of its name. */
  public static String getCacheFileName(Context context, String cacheKey, String keyboardName,
      StatementNodeHandlerManager manager, String styleKey, Layout2.SectionType[] sections,
      float previewStyle, float keyboardHeightRatio, byte previewVariant) {
    StringBuilder name = new StringBuilder("preview_")
        .append(cacheKey).append('_').append(keyboardName)
        .append('_').append(manager == null ? "" : manager.suffix)
        .append('_').append(styleKey);
    for (Layout2.SectionType section : sections) {
      name.append('_').append(section.ordinal());
    }
    name.append('_').append(previewStyle).append('_').append(keyboardHeightRatio)
        .append('_').append(previewVariant);
    return KeyboardSnapshotCache.getSnapshotFileName(context, name.toString());
  }

  /** A plain picture that stands until the preview is rendered. */
  public Drawable createPlaceholder() {
    return new ColorDrawable(context.getResources().getColor(R.color.keyboard_preview_placeholder));
  }

  public Drawable createPreview(Bitmap bitmap) {
    return new BitmapDrawable(context.getResources(), bitmap);
  }

  /**
   * Renders the current input method's keyboard at the given size and padding; null when there is
   * no input method entry.
   */
  public KeyboardPreviewRequestCanceler requestPreview(int width, int height, int padding,
      KeyboardPreviewReceiver receiver) {
    IInputMethodEntryManager entries = InputMethodEntryManagerFactory.getInstance(context);
    IInputMethodEntry entry = entries.getCurrentInputMethodEntry();
    if (entry == null) {
      List<IInputMethodEntry> enabled = entries.getEnabledInputMethodEntries();
      entry = enabled == null || enabled.isEmpty() ? null : enabled.get(0);
    }
    if (entry == null || entry.getImeDef() == null) {
      return null;
    }
    SizedReceiver sized = new SizedReceiver(width, height, padding, receiver);
    KeyboardPreviewTask task = new KeyboardPreviewTask(
        this, entry.getImeDef(), String.valueOf(entry.getLanguageTag()), entry, sized);
    InputBundleManager manager = new InputBundleManager(context, task.delegate, POLICY);
    task.inputBundleManager = manager;
    manager.loadBundles(entry);
    if (manager.bundles.isEmpty()) {
      task.releaseBundleManager();
      return null;
    }
    manager.bundles.get(0).requestKeyboard(Keyboard2.PRIMARY, task);
    return task;
  }

  /** Renders the keyboard of the type from the ime definition in the XML resource. */
  public KeyboardPreviewRequestCanceler render(int imeResId, String keyboardName,
      Keyboard2 keyboardType, KeyboardPreviewReceiver receiver) {
    KeyboardPreviewTask task =
        new KeyboardPreviewTask(this, imeResId, keyboardName, null, receiver);
    InputBundleManager manager = new InputBundleManager(context, task.delegate, POLICY);
    task.inputBundleManager = manager;
    try {
      SimpleXmlParser.create(context, imeResId).parse(new ImeNodeHandler(manager, null, false));
    } catch (IOException | XmlPullParserException e) {
      Logger.warnException("Failed to load the ime to preview", e);
    }
    if (manager.bundles.isEmpty()) {
      task.releaseBundleManager();
      return null;
    }
    manager.bundles.get(0).requestKeyboard(keyboardType, task);
    return task;
  }

  /** The cached picture of a preview, or null. */
  public Bitmap loadCachedPreview(String cacheKey, String keyboardName,
      StatementNodeHandlerManager manager) {
    return (Bitmap) snapshotCache.load(context, getCacheFileName(context, cacheKey, keyboardName,
        manager, keyboardTheme.getViewStyleCacheKey(), sections, previewStyle, keyboardHeightRatio,
        previewVariant));
  }

  /**
   * Draws the keyboard's section views, stacked, at the given size scaled by the preview's size.
   */
  public Bitmap renderKeyboard(IKeyboard keyboard, int height, int width) {
    keyboard.onActivate(new EditorInfo(), null);
    // The theme's keyboard background lies behind the keys, as in the input view.
    LinearLayout frame =
        (LinearLayout) LayoutInflater.from(context).inflate(R.layout.keyboard_preview_frame, null);
    for (Layout2.SectionType section : sections) {
      View view = keyboard.getActiveKeyboardView(section);
      if (view == null) {
        continue;
      }
      if (view.getParent() instanceof ViewGroup) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      // The body takes what the other sections leave.
      boolean body = section == Layout2.SectionType.BODY;
      frame.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          body ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, body ? 1 : 0));
    }
    frame.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    frame.layout(0, 0, width, height);
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (width * previewStyle)),
        Math.max(1, (int) (height * previewStyle)), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.scale(previewStyle, previewStyle);
    frame.draw(canvas);
    frame.removeAllViews();
    keyboard.onDeactivate();
    return bitmap;
  }

  /** Hands the preview on with the requested size and padding. */
  private final class SizedReceiver implements KeyboardPreviewReceiver {
    private final int width;
    private final int height;
    private final int padding;
    private final KeyboardPreviewReceiver receiver;

    SizedReceiver(int width, int height, int padding, KeyboardPreviewReceiver receiver) {
      this.width = width;
      this.height = height;
      this.padding = padding;
      this.receiver = receiver;
    }

    @Override
    public void onKeyboardPreviewReady(String cacheKey, String keyboardName, Drawable preview) {
      Bitmap scaled = Bitmap.createScaledBitmap(((BitmapDrawable) preview).getBitmap(),
          Math.max(1, width - 2 * padding), Math.max(1, height - 2 * padding), true);
      receiver.onKeyboardPreviewReady(cacheKey, keyboardName,
          new InsetDrawable(createPreview(scaled), padding));
    }
  }

  /** A preview bundle manager never switches bundles and takes every language. */
  private static final InputBundleManager.Delegate POLICY = new InputBundleManager.Delegate() {
    @Override
    public LanguageTag getDefaultLanguageForEditorInfo(EditorInfo editorInfo) {
      return null;
    }

    @Override
    public boolean shouldSwitchToDashboard(int activators) {
      return false;
    }

    @Override
    public void didSwitchToInputBundle(int oldBundleId, InputBundle oldBundle,
        InputBundle newBundle) {
    }

    @Override
    public boolean isLanguageEnabled(LanguageTag language) {
      return true;
    }
  };
}
