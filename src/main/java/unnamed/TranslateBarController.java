/*
 * Keeps the translate bar's views in step with the language selection, the activation flag and the
 * network state. Views and languages are public fields assigned from outside. updateActivatedState
 * and updateNetworkState do nothing until container is set, and updateLanguageLabels skips each
 * part whose guarding view is null. Content descriptions come from formatting localized templates
 * with the current display names.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.translate.TranslateLanguage;
import com.google.android.apps.inputmethod.wear.pinyin.R;

public final class TranslateBarController {
  public final Context context;
  public final String sourceContentDesc;
  public final String targetContentDesc;
  public boolean activated;
  /**
   * Read once at construction and never refreshed by this class, so callers update it before
   * calling the state methods.
   */
  public boolean networkConnected;
  public TranslateLanguage languages;
  public View container;
  public View offlineContainer;
  public View divider;
  public EditText queryEditText;
  public SoftKeyView sourceButton;
  public TextView sourceLabel;
  public SoftKeyView targetButton;
  public TextView targetLabel;
  public SoftKeyView swapButton;

  public TranslateBarController(Context context) {
    this.context = context;
    networkConnected = Environment.isNetworkConnected(this.context);
    sourceContentDesc = this.context.getString(R.string.translate_source_language_content_desc);
    targetContentDesc = this.context.getString(R.string.translate_target_language_content_desc);
  }

  public final void updateLanguageLabels() {
    if (sourceLabel != null) {
      String sourceLanguageName = languages.sourceLanguage.getDisplayName();
      sourceButton.setContentDescription(String.format(sourceContentDesc, sourceLanguageName));
      sourceLabel.setText(sourceLanguageName);
    }
    if (targetLabel != null) {
      String targetLanguageName = languages.targetLanguage.getDisplayName();
      targetButton.setContentDescription(String.format(targetContentDesc, targetLanguageName));
      targetLabel.setText(targetLanguageName);
    }
    if (swapButton != null) {
      boolean hasValidLanguages = languages.hasValidLanguages();
      // When the pair is invalid, swap is disabled and its icon is drawn at half opacity.
      swapButton.setEnabled(hasValidLanguages);
      ((ImageView) swapButton.findViewById(com.google.android.apps.inputmethod.wear.R.id.icon))
          .setAlpha(hasValidLanguages ? 1f : 0.5f);
    }
  }

  public final void updateActivatedState() {
    // The bar counts as activated only when the flag is set and the network is connected; this
    // local hides the field.
    boolean activated = this.activated && networkConnected;
    if (container != null) {
      container.setActivated(activated);
      // Assumes both labels, the divider and the query field are set whenever container is.
      sourceLabel.setActivated(activated);
      targetLabel.setActivated(activated);
      // The divider changes only in portrait; in landscape its visibility is left unchanged.
      if (!Environment.isLandscape(context)) {
        divider.setVisibility(activated ? View.VISIBLE : View.GONE);
      }
      queryEditText.setCursorVisible(activated);
    }
  }

  public final void updateNetworkState() {
    if (container == null) {
      return;
    }
    if (networkConnected) {
      queryEditText.setVisibility(View.VISIBLE);
      offlineContainer.setVisibility(View.GONE);
    } else {
      queryEditText.setVisibility(View.GONE);
      offlineContainer.setVisibility(View.VISIBLE);
      TextView queryNetworkOffMessage =
          (TextView) offlineContainer.findViewById(R.id.translate_query_network_off_message);
      if (queryNetworkOffMessage != null) {
        // The cached flag says offline, but a fresh check may disagree; if the network is up now,
        // the connection-failure text is shown instead of the network-status text.
        queryNetworkOffMessage.setText(Environment.isNetworkConnected(context)
            ? context.getString(R.string.translate_connection_failure_message)
            : context.getString(R.string.translate_network_status_message));
      }
    }
  }
}
