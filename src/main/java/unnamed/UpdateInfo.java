/*
 * Holds the result of an update check: whether an update exists, its version, and the files it
 * involves.
 */
package unnamed;

import java.util.List;

public final class UpdateInfo {
    public final boolean hasUpdate;
    public final String  version;
    public final List<FileInfo> files;

    public UpdateInfo(boolean hasUpdate, String version, List<FileInfo> files) {
        this.hasUpdate = hasUpdate;
        this.version   = version;
        this.files     = files;
    }
}
