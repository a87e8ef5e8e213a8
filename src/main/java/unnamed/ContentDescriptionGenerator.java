package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.hmm.PrimaryDataProvider;

/**
 * The content descriptions (what accessibility reads out) that an HMM engine factory gives from
 * its primary data. {@link ContentDescriptionEngineFactory} builds one per primary data; nothing
 * asks it for a description yet.
 */
public final class ContentDescriptionGenerator {
  public final Context context;
  public final PrimaryDataProvider primaryDataProvider;

  public ContentDescriptionGenerator(Context context, PrimaryDataProvider primaryDataProvider) {
    this.context = context;
    this.primaryDataProvider = primaryDataProvider;
  }
}
