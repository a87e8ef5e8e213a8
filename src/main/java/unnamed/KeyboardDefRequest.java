package unnamed;

import java.io.File;
import java.util.Arrays;

/**
 * What a keyboard definition is built from: the XML resources and the downloaded definition files
 * that the keyboard group names for one keyboard type.
 */
public final class KeyboardDefRequest {
    public final int[] codes;
    public final String[] files;
    /** Where the downloaded definition files are; null when they are named by full path. */
    public final File directory;

    public KeyboardDefRequest(LayoutConfig layoutConfig, Keyboard2 keyboardMode) {
        PackDescriptor descriptor = layoutConfig.keyData.get(keyboardMode);
        this.codes = descriptor == null ? null : descriptor.resourceIds;
        this.files = descriptor == null ? null : descriptor.downloadedPackNames;
        this.directory = null;
    }

    @Override
    public String toString() {
        return "codes=" + Arrays.toString(codes) + " files=" + Arrays.toString(files);
    }
}
