package unnamed;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Emoji rendering whose font comes from a downloadable-font provider. The provider is part of
 * Play services, which this program does not have: when the provider is not installed the load
 * fails, and it is tried again as the retry policy says.
 */
public final class DownloadableEmojiConfig extends ThemeConfig {

  public DownloadableEmojiConfig(Context context, FontQuery query) {
    super(new FontProviderLoader(context, query));
  }

  public DownloadableEmojiConfig setRetryPolicy(EmojiRetryPolicy retryPolicy) {
    ((FontProviderLoader) metadataLoader).retryPolicy = retryPolicy;
    return this;
  }

  static final class FontProviderLoader implements MetadataLoader {
    private final Context context;
    private final FontQuery query;
    private final Handler handler = new Handler(Looper.getMainLooper());
    EmojiRetryPolicy retryPolicy;

    FontProviderLoader(Context context, FontQuery query) {
      this.context = context;
      this.query = query;
    }

    @Override
    public void load(final LoadTask task) {
      ProviderInfo provider =
          context.getPackageManager().resolveContentProvider(query.providerAuthority, 0);
      String reason = provider == null
          ? "Font provider not found: " + query.providerAuthority
          : "Font provider " + provider.packageName + " is not supported";
      long delay = retryPolicy == null ? -1 : retryPolicy.getRetryDelay();
      if (delay >= 0) {
        handler.postDelayed(() -> load(task), delay);
      } else {
        task.onFailed(new IllegalStateException(reason));
      }
    }
  }
}
