package com.google.android.apps.inputmethod.libs.search.keyboard;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.common.proguard.UsedByReflection;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.search.ArtExtension;
import com.google.android.apps.inputmethod.libs.search.Image;
import com.google.android.apps.inputmethod.libs.search.widget.AnimatedImageHolderView;
import com.google.android.apps.inputmethod.libs.search.widget.AnimatedImageListener;
import com.google.android.inputmethod.pinyin.R;

import java.util.List;

import unnamed.ActionCodes;
import unnamed.Layout2;
import unnamed.PooledKeyEvent;
import unnamed.SearchErrorType;

/**
 * The images that a search answered, under its query; a tap on the query goes back to the search
 * box (key -500002 with the query). A search that found none or failed shows why instead. A tap on
 * an emoji commits it (key -10027 with its text), on an image inserts it (key -500003).
 */
@UsedByReflection
public class ImageSearchResultKeyboard extends AbstractSearchResultKeyboard
    implements AnimatedImageListener {
  public TextView queryView;
  public AnimatedImageHolderView imagesView;
  public TextView errorView;
  private String query;

  @Override
  public void onKeyboardViewCreated(SoftKeyboardView softKeyboardView, Layout2 layout) {
    super.onKeyboardViewCreated(softKeyboardView, layout);
    if (layout.type == Layout2.SectionType.HEADER) {
      queryView = softKeyboardView.findViewById(R.id.search_result_query);
      queryView.setOnClickListener(view -> mIKeyboardDelegate.dispatchSoftKeyEvent(
          PooledKeyEvent.obtain(new KeyData(ArtExtension.EDIT_QUERY, null, query))));
    } else {
      imagesView = softKeyboardView.findViewById(R.id.search_result_images);
      imagesView.listener = this;
      errorView = softKeyboardView.findViewById(R.id.search_result_error);
    }
  }

  /** Shows the query and its images, or the message of the error. */
  public void showResults(String query, List<Image> images, SearchErrorType error) {
    this.query = query;
    queryView.setText(query);
    imagesView.setImages(images);
    errorView.setVisibility(error == null ? View.GONE : View.VISIBLE);
    if (error != null) {
      errorView.setText(error == SearchErrorType.NO_RESULTS
          ? R.string.search_no_results : R.string.search_connection_failure);
    }
  }

  /** Commits an emoji as text; an image goes to the extension, which inserts it. */
  @Override
  public void onInsertImage(Image image, int position) {
    mIKeyboardDelegate.dispatchSoftKeyEvent(PooledKeyEvent.obtain(image.data == null
        ? new KeyData(ActionCodes.SHORT_TEXT, null, image.description)
        : new KeyData(ArtExtension.INSERT_IMAGE, null, image)));
  }

  /** Search results carry no links. */
  @Override
  public void onOpenLink(String linkUri, int position) {
  }
}
