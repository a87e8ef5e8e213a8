package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.TransientFileCleaner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Values kept in memory by key and saved to transient files, each file with the metadata that
 * tells whether it is still valid, so later runs can load them back.
 */
public abstract class FileCache {
    private final Map<String, Object> memory = new HashMap<>();

    /** The metadata saved with each file. */
    protected abstract FileMetadataBuilder getMetadataOptions(Context context);

    protected abstract boolean writeEntry(File file, Object value);

    /** Reads the value from the file; null if it can't be read. */
    public abstract Object readEntry(File file);

    public static File fileFor(Context context, String key) {
        return new TransientFileCleaner(context).getFile(key);
    }

    /** Whether the file of the key exists and was saved by a cache. */
    public boolean isValid(Context context, String fileName) {
        return fileFor(context, fileName).exists()
                && new TransientFileCleaner(context).getFileMetadata(fileName) != null;
    }

    /** The value of the key held in memory, if any. */
    public synchronized Object get(String key) {
        return memory.get(key);
    }

    public synchronized void putInMemory(String key, Object value) {
        memory.put(key, value);
    }

    public boolean contains(Context context, String key) {
        synchronized (this) {
            if (memory.containsKey(key)) {
                return true;
            }
        }
        return isValid(context, key);
    }

    /** The value of the key, read from its file when it isn't in memory. */
    public Object load(Context context, String key) {
        Object value = get(key);
        if (value == null && isValid(context, key)) {
            value = readEntry(fileFor(context, key));
            if (value != null) {
                putInMemory(key, value);
            }
        }
        return value;
    }

    /** Keeps the value and writes it to the key's file; false if the file couldn't be written. */
    public boolean put(Context context, String key, Object value) {
        putInMemory(key, value);
        if (!writeEntry(fileFor(context, key), value)) {
            return false;
        }
        return new TransientFileCleaner(context).saveMetadata(key, getMetadataOptions(context));
    }

    public boolean save(Context context, String key, Object value) {
        return put(context, key, value);
    }

    /** Forgets the values in memory; the files stay. */
    public synchronized void clear() {
        memory.clear();
    }

    public synchronized Collection<Object> values() {
        return new ArrayList<>(memory.values());
    }
}
