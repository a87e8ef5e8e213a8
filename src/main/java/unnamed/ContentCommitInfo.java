package unnamed;

import android.net.Uri;

/**
 * Rich content (an image, a sticker) that a keyboard commits to the editor: the content URI that
 * serves it, its MIME type and description, and the link that an editor taking no such content
 * gets as text instead.
 */
public class ContentCommitInfo {
  public final Uri contentUri;
  public final String mimeType;
  public final String description;
  public final Uri linkUri;

  public ContentCommitInfo(Uri contentUri, String mimeType, String description, Uri linkUri) {
    this.contentUri = contentUri;
    this.mimeType = mimeType;
    this.description = description;
    this.linkUri = linkUri;
  }
}
