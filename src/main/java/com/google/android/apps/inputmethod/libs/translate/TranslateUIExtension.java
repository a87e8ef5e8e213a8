package com.google.android.apps.inputmethod.libs.translate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.LruCache;
import android.util.Printer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;
import com.google.android.apps.inputmethod.libs.framework.module.EditTextOnKeyboard;
import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtensionDelegate;
import com.google.android.inputmethod.pinyin.R;

import java.util.Locale;
import java.util.Map;

import unnamed.ExtensionLaunchType;
import unnamed.GoogleTranslateProvider;
import unnamed.KeyEventInputConnection;
import unnamed.Layout2;
import unnamed.LanguageListCallback;
import unnamed.Metrics;
import unnamed.ModuleDef;
import unnamed.PooledKeyEvent;
import unnamed.SourceLanguageSelectListener;
import unnamed.TargetLanguageSelectListener;
import unnamed.TranslateBarController;
import unnamed.TranslateDismissTask;
import unnamed.TranslateEvent;
import unnamed.TranslateQuery;
import unnamed.TranslateQueryParams;
import unnamed.TranslateResultCallback;
import unnamed.TranslateStartTask;

/**
 * The translate screen: a bar over the keyboard whose box takes the keys typed while it is open.
 * Each change of the box is translated by the provider, and the translation stands in the app's
 * field as composing text until it is committed (the box's action, or closing the screen).
 */
public class TranslateUIExtension
    implements ITranslateUIExtension, NetworkStatusMonitor.Delegate, InputConnectionProvider {

  /** The screen's states, told to the bar by {@link #onStateChanged}. */
  public static final int STATE_IDLE = 0;
  public static final int STATE_TRANSLATING = 1;
  public static final int STATE_TRANSLATED = 2;
  public static final int STATE_FAILED = 3;
  public static final int STATE_DISMISSED = 4;

  public Context context;
  public ModuleDef moduleDef;
  public IOpenableExtensionDelegate delegate;
  public final Handler handler = new Handler(Looper.getMainLooper());

  public boolean extensionActivated;
  public boolean viewShown;
  public int state = STATE_IDLE;

  public Metrics metrics;
  public TranslateLanguage translateLanguage;
  public ITranslateProvider translateProvider;
  public NetworkStatusMonitor networkStatusMonitor;
  public final QueryTracker queryTracker = new QueryTracker();
  public final LruCache<String, TranslateResponse> responseCache = new LruCache<>(32);

  /** The text and the target language of the last request; null asks for a new one. */
  public String lastSourceRequest;
  public String lastTargetRequest;
  /** Responses to requests sent before this time are for other languages, and dropped. */
  public long languageChangedTimeMillis;

  public View translateView;
  public TranslateBarController barController;
  public EditTextOnKeyboard queryEditText;
  public LanguageSettingsDialog languageDialog;
  public EditorInfo queryEditorInfo;
  public InputConnection queryInputConnection;
  /** The translation standing in the app's field, not yet committed. */
  public String translatedText = "";

  @Override
  public void onCreate(Context context, Context applicationContext, ModuleDef moduleDef) {
    this.context = applicationContext != null ? applicationContext : context;
    this.moduleDef = moduleDef;
    translateLanguage = new TranslateLanguage(this.context);
    translateLanguage.sourceLanguage.initializeFromPreference();
    translateLanguage.targetLanguage.initializeFromPreference();
    translateProvider = new GoogleTranslateProvider(this.context);
    networkStatusMonitor = new NetworkStatusMonitor(this.context, this);
  }

  @Override
  public void onDestroy() {
    onDeactivate();
  }

  @Override
  public void setOpenableExtensionDelegate(IOpenableExtensionDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean onActivate(Locale locale, EditorInfo editorInfo, Map<String, Object> data,
      ExtensionLaunchType launchType) {
    extensionActivated = true;
    metrics = delegate.getKeyboardDelegate().getMetrics();
    metrics.logEvent(TranslateEvent.ACTIVATED);
    // The service finishes switching to the extension first; the screen starts after it.
    handler.post(new TranslateStartTask(this, locale, editorInfo, data, launchType));
    return true;
  }

  /** Asks for the language lists and opens the bar, unless deactivated meanwhile. */
  public void start(Locale locale, EditorInfo editorInfo, Map subtypes,
      ExtensionLaunchType launchType) {
    if (!extensionActivated) {
      return;
    }
    translateProvider.getLanguages(locale, new LanguageListCallback(this));
    openExtensionView(subtypes, launchType);
  }

  @Override
  public void openExtensionView(Map<String, Object> data, ExtensionLaunchType launchType) {
    if (!extensionActivated || viewShown) {
      return;
    }
    if (translateView == null) {
      createTranslateView();
    }
    // Each opening starts with an empty box.
    translatedText = "";
    queryEditText.getText().clear();
    setViewVisible(true);
    delegate.setExtensionView(Layout2.SectionType.HEADER, translateView);
    delegate.updateInputConnectionProvider(this, true);
    networkStatusMonitor.enabled = true;
    networkStatusMonitor.ping();
    viewShown = true;
    state = STATE_IDLE;
    onStateChanged();
    barController.updateLanguageLabels();
    delegate.onExtensionViewReady(this);
    delegate.onExtensionViewOpened(moduleDef.id);
  }

  private void createTranslateView() {
    translateView = LayoutInflater.from(context).inflate(R.layout.translate_bar, null);
    barController = new TranslateBarController(context);
    barController.languages = translateLanguage;
    barController.container = translateView;
    barController.offlineContainer = translateView.findViewById(R.id.translate_offline);
    barController.divider = translateView.findViewById(R.id.translate_divider);
    barController.sourceButton = translateView.findViewById(R.id.translate_source_button);
    barController.sourceLabel = translateView.findViewById(R.id.translate_source_label);
    barController.targetButton = translateView.findViewById(R.id.translate_target_button);
    barController.targetLabel = translateView.findViewById(R.id.translate_target_label);
    barController.swapButton = translateView.findViewById(R.id.translate_swap_button);
    barController.swapButton.setOnClickListener(view -> swapLanguages());
    barController.sourceButton.setOnClickListener(view -> showLanguageDialog(true));
    barController.targetButton.setOnClickListener(view -> showLanguageDialog(false));
    queryEditText = translateView.findViewById(R.id.translate_query);
    barController.queryEditText = queryEditText;
    queryEditText.addTextChangedListener(new QueryWatcher());
    queryEditText.setOnEditorActionListener(
        (TextView view, int actionId, android.view.KeyEvent event) -> {
          commitTranslation(TranslateEvent.COMMITTED_BY_ACTION_BUTTON);
          return true;
        });
    queryEditorInfo = new EditorInfo();
    // Key events sent to the box (Delete) reach it through its connection.
    queryInputConnection = new KeyEventInputConnection(queryEditText,
        queryEditText.onCreateInputConnection(queryEditorInfo));
    queryEditorInfo.packageName = context.getPackageName();
  }

  @Override
  public void closeExtensionView() {
    if (!viewShown) {
      return;
    }
    commitTranslation(TranslateEvent.COMMITTED_BY_DEACTIVATE);
    delegate.updateInputConnectionProvider(null, false);
    delegate.setExtensionView(Layout2.SectionType.HEADER, null);
    networkStatusMonitor.enabled = false;
    viewShown = false;
    delegate.onExtensionViewClosed(moduleDef.id);
  }

  @Override
  public void onDeactivate() {
    if (!extensionActivated) {
      return;
    }
    closeExtensionView();
    extensionActivated = false;
    translateLanguage.saveLanguages();
    handler.post(new TranslateDismissTask(this));
  }

  public void setViewVisible(boolean visible) {
    if (translateView != null) {
      translateView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /** The bar shows as activated while the screen is open and not dismissed. */
  public void onStateChanged() {
    if (barController != null) {
      barController.activated = extensionActivated && state != STATE_DISMISSED;
      barController.updateActivatedState();
    }
  }

  @Override
  public void updateNetworkStatus(boolean connected) {
    if (barController != null) {
      barController.networkConnected = connected;
      barController.updateNetworkState();
      barController.updateActivatedState();
    }
  }

  /** Selects the source language; when it equals the target, the old source becomes the target. */
  public void selectSourceLanguage(String language, boolean userSelected) {
    String previousLanguage = translateLanguage.sourceLanguage.getSelectedLanguage();
    translateLanguage.sourceLanguage.selectLanguage(language);
    if (userSelected && !translateLanguage.areLanguagesDifferent()) {
      translateLanguage.targetLanguage.selectLanguage(previousLanguage);
      lastTargetRequest = null;
    }
  }

  /** Lets the user pick the source or the target language from the provider's list. */
  private void showLanguageDialog(boolean source) {
    TranslateLanguage.Language language =
        source ? translateLanguage.sourceLanguage : translateLanguage.targetLanguage;
    languageDialog = new LanguageSettingsDialog(context, translateView.getWindowToken(),
        R.layout.language_settings_dialog,
        source ? R.string.translate_source_language_title : R.string.translate_target_language_title,
        language.getAllLanguageList(), language.getRecentLanguageList(),
        language.getSelectedLanguage(),
        source ? new SourceLanguageSelectListener(this) : new TargetLanguageSelectListener(this));
    languageDialog.show();
  }

  private void swapLanguages() {
    if (!translateLanguage.hasValidLanguages()) {
      return;
    }
    metrics.logEvent(TranslateEvent.CHANGE_LANGUAGE_SWAP);
    String source = translateLanguage.isAutoDetect()
        ? translateLanguage.sourceLanguage.detectedLanguage
        : translateLanguage.sourceLanguage.getSelectedLanguage();
    String target = translateLanguage.targetLanguage.getSelectedLanguage();
    translateLanguage.sourceLanguage.selectLanguage(target);
    translateLanguage.targetLanguage.selectLanguage(source);
    lastSourceRequest = null;
    lastTargetRequest = null;
    languageChangedTimeMillis = System.currentTimeMillis();
    onLanguageChanged(true);
  }

  /**
   * Shows the languages and translates the box again if they changed since its last request; a
   * changed source language asks again whatever the target.
   */
  public void onLanguageChanged(boolean sourceChanged) {
    if (barController != null) {
      barController.updateLanguageLabels();
    }
    if (sourceChanged) {
      lastSourceRequest = null;
    }
    translateLanguage.saveLanguages();
    requestTranslation();
  }

  /** Sends the box's text to the provider, from the cache when it was answered before. */
  public void requestTranslation() {
    if (queryEditText == null || !extensionActivated) {
      return;
    }
    String text = queryEditText.getText().toString();
    if (TextUtils.isEmpty(text)) {
      lastSourceRequest = null;
      if (!translatedText.isEmpty()) {
        showTranslation("");
      }
      return;
    }
    TranslateQueryParams params = new TranslateQueryParams();
    params.text = text;
    params.sourceLanguage = translateLanguage.sourceLanguage.getSelectedLanguage();
    params.targetLanguage = translateLanguage.targetLanguage.getSelectedLanguage();
    if (text.equals(lastSourceRequest) && params.targetLanguage.equals(lastTargetRequest)) {
      return;
    }
    lastSourceRequest = text;
    lastTargetRequest = params.targetLanguage;
    TranslateQuery query = new TranslateQuery(params);
    long now = System.currentTimeMillis();
    TranslateResponse cached = responseCache.get(query.getCacheKey());
    if (cached != null) {
      onTranslateResponse(now, text, params.targetLanguage, cached);
      return;
    }
    metrics.logEventValue(TranslateEvent.QUERY_LENGTH, Integer.valueOf(text.length()));
    state = STATE_TRANSLATING;
    onStateChanged();
    translateProvider.translate(query,
        new TranslateResultCallback(this, now, query, text, params.targetLanguage));
  }

  /**
   * Shows the translation of the text in the app's field. A response to a text that is no longer
   * in the box, or to languages changed since, is dropped.
   */
  public void onTranslateResponse(long startTimeMillis, String text, String language,
      TranslateResponse response) {
    if (!extensionActivated || queryEditText == null
        || startTimeMillis < languageChangedTimeMillis
        || !text.equals(queryEditText.getText().toString())
        || !language.equals(translateLanguage.targetLanguage.getSelectedLanguage())) {
      return;
    }
    if (response == null || response.status != 0) {
      // The text stays in the box; the next change asks again.
      lastSourceRequest = null;
      state = STATE_FAILED;
      onStateChanged();
      return;
    }
    if (translateLanguage.isAutoDetect() && response.suggestions != null
        && !response.suggestions.isEmpty()) {
      translateLanguage.sourceLanguage.detectedLanguage = response.suggestions.get(0);
      barController.updateLanguageLabels();
    }
    state = STATE_TRANSLATED;
    onStateChanged();
    showTranslation(response.translatedText);
  }

  private void showTranslation(String translation) {
    translatedText = translation == null ? "" : translation;
    delegate.setComposingTextToApp(translatedText);
  }

  /** Leaves the translation in the app's field and empties the box for the next text. */
  public void commitTranslation(TranslateEvent event) {
    if (TextUtils.isEmpty(translatedText)) {
      return;
    }
    delegate.finishComposingTextInApp();
    metrics.logEvent(event);
    translatedText = "";
    lastSourceRequest = null;
    queryEditText.getText().clear();
  }

  @Override
  public boolean isActivated() {
    return extensionActivated;
  }

  @Override
  public boolean isShown() {
    return viewShown;
  }

  @Override
  public boolean activateOnStartInputView() {
    return false;
  }

  @Override
  public boolean consumeEvent(PooledKeyEvent event) {
    // The keys go to the input method, which types them into the box.
    return false;
  }

  @Override
  public void onUpdateEditorInfoFromExtension(EditorInfo editorInfo) {
  }

  @Override
  public void deactivateCurrentKeyboard() {
  }

  @Override
  public void reactivateCurrentKeyboard() {
  }

  @Override
  public void discardExtensionViews() {
    translateView = null;
  }

  @Override
  public IKeyboard getCurrentKeyboard() {
    return null;
  }

  @Override
  public void onAppUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
      int candidatesStart, int candidatesEnd) {
  }

  @Override
  public void onAppViewClicked(boolean focusChanged) {
  }

  @Override
  public boolean shouldKeepWhenRestartingInput() {
    return false;
  }

  @Override
  public boolean shouldRestore(boolean restarting) {
    return false;
  }

  // The box's editor, which the service types into while the bar is open.

  @Override
  public InputConnection getCurrentInputConnection() {
    return queryInputConnection;
  }

  @Override
  public EditorInfo getCurrentInputEditorInfo() {
    return queryEditorInfo;
  }

  @Override
  public void setUpdateSelectionCallback(UpdateSelectionCallback callback) {
  }

  @Override
  public void dump(Printer printer, boolean verbose) {
    printer.println("\nTranslateUIExtension");
    printer.println("activated = " + extensionActivated + ", shown = " + viewShown
        + ", state = " + state);
  }

  /** Tells the network monitor whether the last request reached the server. */
  public final class QueryTracker {
    public void onQueryFinished(boolean reachedServer) {
      networkStatusMonitor.setNetworkAvailable(reachedServer);
    }
  }

  private final class QueryWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      requestTranslation();
    }
  }
}
