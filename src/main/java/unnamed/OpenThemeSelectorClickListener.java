/*
 * Opens the theme selector screen when clicked. It starts ThemeSelectorActivity from the preview
 * holder's context with the MAIN action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.theme.firstrun.FeatureThemeKeyboardPreviewHolder;
import com.google.android.apps.inputmethod.libs.theme.preference.ThemeSelectorActivity;

public final class OpenThemeSelectorClickListener implements View.OnClickListener {
   public final FeatureThemeKeyboardPreviewHolder holder;

   public OpenThemeSelectorClickListener(FeatureThemeKeyboardPreviewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      Context context = this.holder.getContext();
      Intent intent = new Intent(context, ThemeSelectorActivity.class);
      // The action is set explicitly even though the intent already names its target class.
      intent.setAction("android.intent.action.MAIN");
      context.startActivity(intent);
   }
}
