package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.search.Image;

import java.util.List;

/**
 * A row of search results, each as high as the row: images (AnimatedImageView), or the text of an
 * emoji; a tap on one tells the listener to insert it.
 */
public class AnimatedImageHolderView extends LinearLayout {
  public AnimatedImageListener listener;

  public AnimatedImageHolderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Shows the images, decoded from their bytes, in place of those shown before. */
  public void setImages(List<Image> images) {
    removeAllViews();
    int gap = Math.round(4 * getResources().getDisplayMetrics().density);
    for (int i = 0; i < images.size(); i++) {
      Image image = images.get(i);
      View view;
      if (image.data == null) {
        TextView text = new TextView(getContext());
        text.setText(image.description);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        text.setGravity(Gravity.CENTER);
        view = text;
      } else {
        AnimatedImageView picture = new AnimatedImageView(getContext());
        picture.setImageBitmap(BitmapFactory.decodeByteArray(image.data, 0, image.data.length));
        view = picture;
      }
      view.setContentDescription(image.description);
      int position = i;
      view.setOnClickListener(clicked -> {
        if (listener != null) {
          listener.onInsertImage(image, position);
        }
      });
      LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
      params.rightMargin = gap;
      addView(view, params);
    }
  }
}
