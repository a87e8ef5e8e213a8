// Stand-in for Play services' FeedbackOptions (not served): what a feedback report carries; the feedback service is not rebuilt.
package com.google.android.gms.feedback;

import android.os.Bundle;

public final class FeedbackOptions {
  public final Bundle psdBundle;
  public final String categoryTag;

  private FeedbackOptions(Builder builder) {
    psdBundle = builder.psdBundle;
    categoryTag = builder.categoryTag;
  }

  public static final class Builder {
    private final Bundle psdBundle = new Bundle();
    private String categoryTag;

    /** Adds product-specific data to the report. */
    public Builder addPsdBundle(Bundle bundle) {
      psdBundle.putAll(bundle);
      return this;
    }

    public Builder setCategoryTag(String categoryTag) {
      this.categoryTag = categoryTag;
      return this;
    }

    public FeedbackOptions build() {
      return new FeedbackOptions(this);
    }
  }
}
