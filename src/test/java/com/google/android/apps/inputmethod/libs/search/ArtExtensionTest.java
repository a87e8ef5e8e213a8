package com.google.android.apps.inputmethod.libs.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.module.IModule;
import com.google.android.apps.inputmethod.libs.search.keyboard.ArtSearchKeyboard;
import com.google.android.apps.inputmethod.libs.search.keyboard.ImageSearchResultKeyboard;
import com.google.android.apps.inputmethod.libs.search.utils.ImageSearchFetcher;
import com.google.android.apps.inputmethod.libs.search.widget.SearchCandidateListHolderView;
import com.google.android.apps.inputmethod.libs.translate.NetworkStatusMonitorTest;
import com.google.android.apps.inputmethod.libs.translate.TranslateUIExtensionTest;
import com.google.android.inputmethod.pinyin.R;
import com.google.common.io.ByteStreams;

import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImeService;
import unnamed.LocalSearchServer;
import unnamed.SearchErrorType;
import unnamed.StartCommand;

@RunWith(RobolectricTestRunner.class)
public class ArtExtensionTest {
  private final LocalSearchServer server = new LocalSearchServer();
  private StartCommand.Session session;

  @After
  public void stopServer() {
    server.stop();
  }

  /** Opens a search extension from its access point, its search host pointed at this machine. */
  private <T extends ArtExtension> T open(Class<? extends IModule> module, String accessPoint)
      throws Exception {
    session = StartCommand.open(RuntimeEnvironment.getApplication(), ImeService.class);
    @SuppressWarnings("unchecked")
    T extension = (T) ((ImeService) session.service).moduleManager.getModule(module);
    Context pointed =
        NetworkStatusMonitorTest.pointedAt(R.string.search_request_host, server.start(0));
    extension.fetcher = new ImageSearchFetcher(pointed, extension.corpus);
    assertSame(extension, TranslateUIExtensionTest.openAccessPoint(session, accessPoint));
    ArtSearchKeyboard box = (ArtSearchKeyboard) extension.currentKeyboard;
    box.suggestionsManager = new SearchSuggestionsManager(pointed, box);
    return extension;
  }

  @Test
  public void aGifSearchShowsTheGifsTheServerAnswersWhichATapInsertsOrTheConnectionFailure()
      throws Exception {
    GifKeyboardExtension extension = open(IGifKeyboardExtension.class, "gif");
    ArtSearchKeyboard box = (ArtSearchKeyboard) extension.currentKeyboard;
    assertSame(box, ((ImeService) session.service).extensionInputConnectionProvider);

    // The keys type into the box, whose completions the server answers as they change.
    StartCommand.type(session, "nihao ");
    assertEquals("你好", box.getText());
    assertEquals("", session.field.getText().toString());
    // The box's edits leave the app field's tracker where the field is.
    assertEquals(0, ((ImeService) session.service).selectionStartTracker.getSelectionRange().end);
    box.editText.setText("ca");
    SearchCandidateListHolderView suggestions = box.candidateListController.candidateHolderView;
    StartCommand.await(() -> "cat".contentEquals(suggestions.labelViews.get(0).getText()));
    assertEquals("cat", suggestions.labelViews.get(0).getText().toString());

    // Picking the completion searches it; the results keyboard shows the server's three GIFs.
    suggestions.labelViews.get(0).performClick();
    StartCommand.await(() -> extension.currentKeyboard instanceof ImageSearchResultKeyboard);
    ImageSearchResultKeyboard results = (ImageSearchResultKeyboard) extension.currentKeyboard;
    assertEquals("cat", results.queryView.getText().toString());
    assertEquals(3, results.imagesView.getChildCount());
    assertEquals("cat", results.imagesView.getChildAt(0).getContentDescription());
    assertEquals(View.GONE, results.errorView.getVisibility());

    // A tapped GIF reaches the field, which takes images, under the content URI that the input
    // content provider serves its bytes at.
    results.imagesView.getChildAt(0).performClick();
    StartCommand.idle();
    assertEquals(1, session.received.size());
    ClipData clip = session.received.get(0).getClip();
    assertEquals("image/gif", clip.getDescription().getMimeType(0));
    try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver()
        .openInputStream(clip.getItemAt(0).getUri())) {
      assertArrayEquals(extension.results.get(0).data, ByteStreams.toByteArray(in));
    }
    assertEquals("", session.field.getText().toString());
    // A field that takes no images gets the GIF's link as text.
    session.service.getCurrentInputEditorInfo().contentMimeTypes = null;
    results.imagesView.getChildAt(1).performClick();
    StartCommand.idle();
    assertEquals(1, session.received.size());
    assertEquals(extension.results.get(1).url, session.field.getText().toString());

    // A tap on the query goes back to the box, which holds it.
    results.queryView.performClick();
    StartCommand.idle();
    assertSame(box, extension.currentKeyboard);
    assertEquals("cat", box.getText());

    // With the server down, Enter runs the box's action: the connection failure shows in place of
    // images.
    server.stop();
    StartCommand.type(session, "\n");
    StartCommand.await(() -> extension.currentKeyboard == results);
    assertEquals(SearchErrorType.CONNECTION_FAILURE, extension.error);
    assertEquals(0, results.imagesView.getChildCount());
    assertEquals(View.VISIBLE, results.errorView.getVisibility());
    assertEquals("No connection", results.errorView.getText().toString());
  }

  @Test
  public void anEmojiSearchShowsTheServersEmojiAndATapCommitsOne() throws Exception {
    EmojiSearchExtension extension = open(IEmojiSearchExtension.class, "emoji_search");
    ArtSearchKeyboard box = (ArtSearchKeyboard) extension.currentKeyboard;
    box.editText.setText("happy");
    box.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    StartCommand.await(() -> extension.currentKeyboard instanceof ImageSearchResultKeyboard);

    ImageSearchResultKeyboard results = (ImageSearchResultKeyboard) extension.currentKeyboard;
    assertEquals(1, results.imagesView.getChildCount());
    TextView emoji = (TextView) results.imagesView.getChildAt(0);
    assertEquals("😀", emoji.getText().toString());
    emoji.performClick();
    StartCommand.idle();
    assertEquals("😀", StartCommand.committedText(session.field.getText()));
  }
}
