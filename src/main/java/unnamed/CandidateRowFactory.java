package unnamed;

import android.content.Context;

/**
 * What the rows of a candidate page are made with: the context, the factory of their candidate
 * keys, and the values each new row takes.
 */
public final class CandidateRowFactory {
  public final Context context;
  public final CandidateKeyFactory keyFactory;
  public final int horizontalMargin;
  public final int rowCount;

  public CandidateRowFactory(Context context, CandidateKeyFactory keyFactory, int horizontalMargin,
      int rowCount) {
    this.context = context;
    this.keyFactory = keyFactory;
    this.horizontalMargin = horizontalMargin;
    this.rowCount = rowCount;
  }
}
