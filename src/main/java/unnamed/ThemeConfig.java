/*
 * Holds a theme's display settings (a highlight color defaulting to green, animation and preview
 * flags, and a tag set) plus a required metadata loader, rejected when null.
 */
package unnamed;

import android.graphics.Color;

import com.google.common.base.Preconditions;

import java.util.Set;

public class ThemeConfig {

  public int highlightColor = Color.GREEN;
  public boolean animated;
  public boolean hasPreview;
  public Set<BaseCallback> tags;
  public final MetadataLoader metadataLoader;

  public ThemeConfig(MetadataLoader metadataLoader) {
    Preconditions.checkNotNull(metadataLoader, "metadataLoader cannot be null.");
    this.metadataLoader = metadataLoader;
  }

  /**
   * Delegates to the one-argument constructor; the byte argument has no effect.
   */
  public ThemeConfig(MetadataLoader metadataLoader, byte unused) {
    this(metadataLoader);
  }
}
