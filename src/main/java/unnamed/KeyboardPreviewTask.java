/*
 * Turns a loaded keyboard into a preview image for one request. A renderer builds the task either
 * from a bundle id and language, in which case a statement node handler manager is built from
 * config and there are no key properties, or from soft key properties and an input method entry.
 * When the keyboard is ready, the task returns the cached bitmap if there is one, or renders one
 * and stores it in the renderer's snapshot cache. It then hands the preview to the receiver and
 * releases the bundle manager. The inputBundleManager field is assigned outside this class, and
 * while it is null, onKeyboardReady does nothing; cancelling clears it, so a cancelled request
 * never reaches the receiver.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundleManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer;

public final class KeyboardPreviewTask
         implements KeyboardPreviewRenderer.KeyboardPreviewRequestCanceler, InputBundle.IKeyboardReceiver
       {
         /**
          * Set to -1 when the task is built from soft key properties.
          */
         public final int bundleId;
         public final String cacheKey;
         /**
          * Null for tasks built from a bundle id, and then getKeyboardName returns null.
          */
         public final SoftKeyProperties inputBundle;
         public final KeyboardPreviewRenderer keyboardPreviewRenderer;
         public final KeyboardPreviewRenderer.KeyboardPreviewReceiver receiver;
         public final StatementNodeHandlerManager statementNodeHandlerManager;
         public final PreviewInputBundleDelegate delegate;
         public InputBundleManager inputBundleManager;

         public KeyboardPreviewTask(KeyboardPreviewRenderer renderer, int bundleId, String cacheKey, LanguageTag language, KeyboardPreviewRenderer.KeyboardPreviewReceiver receiver)
         {
           this.keyboardPreviewRenderer = renderer;
           this.bundleId = bundleId;
           this.cacheKey = cacheKey;
           this.receiver = receiver;
           this.inputBundle = null;
           // The delegate gets a null input language here and shares this task's manager, set just
           // below.
           this.delegate = new PreviewInputBundleDelegate(renderer, null);
           ConfigSource configSource = new ConfigSource().setLanguageTag(language).setContext(renderer.context);
           this.statementNodeHandlerManager = configSource.build();
           this.delegate.manager = this.statementNodeHandlerManager;
         }

         public KeyboardPreviewTask(KeyboardPreviewRenderer renderer, SoftKeyProperties inputBundle, String cacheKey, IInputMethodEntry entry, KeyboardPreviewRenderer.KeyboardPreviewReceiver receiver)
         {
           this.keyboardPreviewRenderer = renderer;
           this.bundleId = -1;
           this.inputBundle = inputBundle;
           this.cacheKey = cacheKey;
           this.statementNodeHandlerManager = entry.getStatementNodeHandlerManager();
           // The delegate's input language is taken from the properties' keyCodeSpec.
           this.delegate = new PreviewInputBundleDelegate(renderer, inputBundle.keyCodeSpec);
           this.delegate.manager = this.statementNodeHandlerManager;
           this.receiver = receiver;
         }

         public final String getKeyboardName() {
           return this.inputBundle == null ? null : this.inputBundle.subKeys.name;
         }

         @Override
         public final void cancelRequest() {
           releaseBundleManager();
         }

         @Override
         public final void onKeyboardReady(IKeyboard keyboard, KeyboardOptions keyboardOptions, Keyboard2 keyboardSpec) {
           // A null manager means the request was cancelled or already finished, so nothing is
           // delivered.
           if (this.inputBundleManager != null) {
             KeyboardPreviewRenderer renderer = this.keyboardPreviewRenderer;
             try {
               if (keyboard == null) {
                 // In strict mode a keyboard that failed to load throws. Otherwise it returns
                 // quietly, and in both cases the finally block still releases the manager.
                 if (DebugFlags.strictMode) {
                   throw new RuntimeException("Failed to load keyboard.");
                 }
                 return;
               }
               String cacheKey = this.cacheKey;
               String keyboardName = getKeyboardName();
               SoftKeyProperties properties = this.inputBundle;
               StatementNodeHandlerManager manager = this.statementNodeHandlerManager;
               Bitmap bitmap = renderer.loadCachedPreview(cacheKey, keyboardName, manager);
               if (bitmap == null)
               {
                 int height = renderer.keyboardHeight;
                 // Non-default themes are rendered with the taller body layout.
                 if ((properties != null) && (properties.subKeys.theme != LayoutConfig.DEFAULT_THEME)) {
                   height = KeyboardHeightUtils.getKeyboardHeightMoreRows(renderer.context, renderer.sections);
                 }
                 Bitmap renderedBitmap = renderer.renderKeyboard(keyboard, height, renderer.keyboardWidth);
                 // The cache file name combines the key, keyboard name, manager, theme view style
                 // key, sections, preview style, height ratio and variant, so a change in any of
                 // them produces a separate entry.
                 renderer.snapshotCache.put(renderer.context, KeyboardPreviewRenderer.getCacheFileName(renderer.context, cacheKey, keyboardName, manager, renderer.keyboardTheme.getViewStyleCacheKey(), renderer.sections, renderer.previewStyle, renderer.keyboardHeightRatio, renderer.previewVariant), renderedBitmap);
                 bitmap = renderedBitmap;
               }
               this.receiver.onKeyboardPreviewReady(cacheKey, keyboardName, renderer.createPreview(bitmap)); return;
             } finally {
               // Runs after the return above as well, so the manager is released once whether the
               // preview is delivered, skipped or throws.
               releaseBundleManager();
             }
           }
         }

         /**
          * Idempotent: clearing the field makes later calls, and a later onKeyboardReady, do
          * nothing.
          */
         public final void releaseBundleManager() {
           if (this.inputBundleManager != null) {
             this.inputBundleManager.release();
             this.inputBundleManager = null;
           }
         }
       }
