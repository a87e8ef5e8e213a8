package com.google.android.apps.inputmethod.core;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A {@link TextView} with an "html_text" attribute that can load HTML content
 * from an XML file. It uses a {@link HtmlImageGetter} for images in the HTML.
 */
public class HtmlTextView extends TextView {

  private final Html.ImageGetter imageGetter = new HtmlImageGetter(this);

  /**
   * Creates a new instance of {@code HtmlTextView}.
   */
  public HtmlTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The attribute may be absent. The one-argument constructor also passes null attributes.
    String htmlText = XmlUtil.getStringAttribute(context, attrs, null, "html_text");
    setHtmlText(htmlText);
  }

  /**
   * Creates a blank {@code HtmlTextView}.
   */
  public HtmlTextView(Context context) {
    this(context, null);
  }

  /**
   * Converts the HTML string to styled text and applies it to this text view.
   */
  public void setHtmlText(String htmlText) {
    // Null or empty HTML leaves the current text unchanged.
    if (!TextUtils.isEmpty(htmlText)) {
      CharSequence styledText = Html.fromHtml(htmlText, imageGetter, null);
      setText(styledText);
    }
  }
}
