package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.TransientFileCleaner;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The metadata saved with a cached file in the transient file index: "key:value" attributes, by
 * default the app version and system build the file was written under, and when.
 */
public final class FileMetadataBuilder {
    public static final String VERSION_TAG = "metadata.version_tag";
    public static final String BUILD_TAG = "metadata.build_tag";
    public static final String TIMESTAMP = "metadata.timestamp";

    public final Map<String, String> attributes = new HashMap<>();

    /** The metadata of a file written now by this app version on this system build. */
    public static FileMetadataBuilder create(Context context) {
        return new FileMetadataBuilder()
                .with(VERSION_TAG, TransientFileCleaner.getVersionTag(context))
                .with(BUILD_TAG, TransientFileCleaner.getBuildTag())
                .with(TIMESTAMP, Long.toString(System.currentTimeMillis()));
    }

    /** Reads the "key:value" strings of the index; the key ends at the first ':'. */
    public static FileMetadataBuilder fromStringSet(Set<String> strings) {
        FileMetadataBuilder metadata = new FileMetadataBuilder();
        if (strings != null) {
            for (String entry : strings) {
                int colon = entry.indexOf(':');
                if (colon > 0) {
                    metadata.attributes.put(entry.substring(0, colon), entry.substring(colon + 1));
                }
            }
        }
        return metadata;
    }

    public FileMetadataBuilder with(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public String get(String key) {
        return attributes.get(key);
    }
}
