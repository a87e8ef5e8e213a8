package com.google.android.apps.inputmethod.libs.search;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Printer;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.ContentData;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.module.IEditableKeyboard;
import com.google.android.apps.inputmethod.libs.search.keyboard.EditableKeyboard;
import com.google.android.apps.inputmethod.libs.search.keyboard.ImageSearchResultKeyboard;
import com.google.android.apps.inputmethod.libs.search.utils.AsyncServerCallExecutor$Delegate;
import com.google.android.apps.inputmethod.libs.search.utils.IServerResponseFetcher;
import com.google.android.apps.inputmethod.libs.search.utils.ImageSearchFetcher;
import com.google.android.inputmethod.pinyin.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;
import com.google.common.io.Files;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AbstractOpenableExtension;
import unnamed.ExtensionLaunchType;
import unnamed.Keyboard2;
import unnamed.Logger;
import unnamed.ModuleDef;
import unnamed.PooledKeyEvent;
import unnamed.SearchErrorType;

/**
 * Base of the search extensions (GIF, emoji): the search box (keyboard type primary) takes the
 * keys; its query (key -500000) goes to the extension's corpus on the search server, off the main
 * thread, and the search result keyboard shows the images it answers, or why there are none. A tap
 * on the query over the results (key -500002) goes back to the box; a tap on an image (key -500003)
 * inserts it into the app.
 */
public abstract class ArtExtension extends AbstractOpenableExtension
    implements AsyncServerCallExecutor$Delegate<Image> {
  /** The keyboard type that shows the results of a query. */
  public static final Keyboard2 SEARCH_RESULT = Keyboard2.create("search_result");
  /** Goes back from the results to the search box, the query as its data. */
  public static final int EDIT_QUERY = -500002;
  /** Inserts into the app the image that is its data. */
  public static final int INSERT_IMAGE = -500003;

  public final String corpus;
  private final int queryHint;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private Keyboard2 requestedType = Keyboard2.PRIMARY;

  public IServerResponseFetcher<Image> fetcher;
  /** The query last searched, and what the server answered: its images, or the error. */
  public String query;
  public List<Image> results = Collections.emptyList();
  public SearchErrorType error;

  protected ArtExtension(String corpus, int queryHint) {
    this.corpus = corpus;
    this.queryHint = queryHint;
  }

  /** Whether editors can take the images: rich content commit came with API level 25. */
  public static boolean isAvailable() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
  }

  /** Whether the search extensions are switched on. */
  public static boolean isEnabled() {
    return ExperimentConfigurationManager.INSTANCE.getBoolean(R.bool.enable_art_extension);
  }

  @Override
  public synchronized void onCreate(Context context, Context bindingContext, ModuleDef module) {
    super.onCreate(context, bindingContext, module);
    fetcher = new ImageSearchFetcher(this.context, corpus);
  }

  @Override
  public synchronized boolean onActivate(Locale locale, EditorInfo editorInfo,
      Map<String, Object> extras, ExtensionLaunchType launchType) {
    requestedType = Keyboard2.PRIMARY;
    query = null;
    return super.onActivate(locale, editorInfo, extras, launchType);
  }

  @Override
  public Keyboard2 getRequestedKeyboardDef() {
    return requestedType;
  }

  @Override
  public boolean consumeEvent(PooledKeyEvent event) {
    if (super.consumeEvent(event)) {
      return true;
    }
    KeyData data = event.keyData != null && event.keyData.length > 0 ? event.keyData[0] : null;
    if (data == null) {
      return false;
    }
    if (data.keyCode == EditableKeyboard.SUBMIT_QUERY) {
      search((String) data.data);
      return true;
    }
    if (data.keyCode == EDIT_QUERY) {
      openKeyboard(Keyboard2.PRIMARY);
      return true;
    }
    if (data.keyCode == INSERT_IMAGE) {
      insertImage((Image) data.data);
      return true;
    }
    return false;
  }

  /**
   * Saves the image where {@link InputContentProvider} serves it and commits it to the app's field
   * through its content URI.
   */
  private void insertImage(Image image) {
    Uri link = Uri.parse(image.url);
    String name = link.getLastPathSegment() == null ? "" : new File(link.getLastPathSegment()).getName();
    if (name.isEmpty() || name.equals(".") || name.equals("..")) {
      name = Integer.toHexString(image.url.hashCode());
    }
    File file = new File(new File(context.getCacheDir(), "input_content"), name);
    String mimeType;
    try {
      Files.createParentDirs(file);
      Files.write(image.data, file);
      mimeType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image.data));
    } catch (IOException e) {
      Logger.warn("ArtExtension", e, "Saving [%s] failed", image.url);
      return;
    }
    String packageName = delegate.getCurrentInputEditorInfo().packageName;
    delegate.commitContent(new ContentData(
        InputContentProvider.createContentUri(context, packageName, mimeType, file), mimeType,
        image.description, link));
  }

  /**
   * Asks the server for the query's images off the main thread; the answer comes back on it, unless
   * another query was sent meanwhile.
   */
  public void search(String text) {
    query = text;
    fetcher.reset();
    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
      List<Image> images = fetcher.getServerResponse(text);
      handler.post(() -> {
        if (!text.equals(query)) {
          return;
        }
        if (images == null) {
          onError(SearchErrorType.CONNECTION_FAILURE);
        } else if (images.isEmpty()) {
          onError(SearchErrorType.NO_RESULTS);
        } else {
          onResult(images);
        }
      });
    });
  }

  @Override
  public void onResult(List<Image> images) {
    results = images;
    error = null;
    openKeyboard(SEARCH_RESULT);
  }

  @Override
  public void onError(SearchErrorType errorType) {
    results = Collections.emptyList();
    error = errorType;
    openKeyboard(SEARCH_RESULT);
  }

  private void openKeyboard(Keyboard2 type) {
    requestedType = type;
    openExtensionView(null, ExtensionLaunchType.INTERNAL);
  }

  /** The search box gets the hint and the last query; the result keyboard what it answered. */
  @Override
  public void openKeyboardIfReady(ExtensionLaunchType launchType) {
    super.openKeyboardIfReady(launchType);
    if (currentKeyboard instanceof ImageSearchResultKeyboard) {
      ((ImageSearchResultKeyboard) currentKeyboard).showResults(query, results, error);
    } else if (currentKeyboard instanceof IEditableKeyboard) {
      ((IEditableKeyboard) currentKeyboard).setEditTextHint(context.getString(queryHint));
      if (query != null) {
        currentKeyboard.setComposingText(query);
      }
    }
  }

  @Override
  public void dump(Printer printer, boolean verbose) {
    printer.println("\n" + getClass().getSimpleName());
    printer.println("activated = " + activated + ", query = " + query + ", results = "
        + results.size() + ", error = " + error);
  }
}
