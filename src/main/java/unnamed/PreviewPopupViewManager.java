/*
 * A popup manager for previews: it inflates popup layouts with the renderer's context but never
 * displays them. Show and dismiss do nothing, and isPopupViewShowing always returns false.
 */
package unnamed;

import android.animation.Animator;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer;

final class PreviewPopupViewManager
         implements IPopupViewManager
       {
         public final KeyboardPreviewRenderer renderer;

         PreviewPopupViewManager(KeyboardPreviewRenderer renderer) {
           this.renderer = renderer;
         }

         @Override
         public final View inflatePopupView(int resourceId) {
           // Inflates with no root and no attachment, so the view is created standalone and never
           // added to a window.
           return LayoutInflater.from(this.renderer.context)
                   .inflate(resourceId, null, false);
         }

         @Override
         public final void showPopupView(View popupView, View anchorView, int flags, int x, int y, Animator animator) {
         }

         @Override
         public final void dismissPopupView(View popupView, Animator animator, boolean immediately) {
         }

         @Override
         public final boolean isPopupViewShowing(View popupView) {
           return false;
         }
       }
