package unnamed;

import android.content.Context;

import java.util.List;

/** Gives the fetchers a queued download may use, in the order to try them. */
public interface DownloadProtocolsFactory {
    List create(Context context, PackEntry packEntry);
}
