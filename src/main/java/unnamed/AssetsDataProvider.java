/*
 * Serves packaged asset files to a data manager, reading them from a fixed folder under the app's
 * assets. Each requested name is tried first with a ".jpg" suffix and then bare, so either form
 * can sit in the assets. Scheme files are read whole into bytes and parsed as protobuf nano
 * messages. A data scheme lists entries whose files are opened as descriptors and then enrolled or
 * withdrawn by id in the given manager. Failures are logged and turned into null or false results
 * instead of being thrown.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.util.Pair;

import com.google.android.apps.inputmethod.libs.hmm.DataManager;
import com.google.android.apps.inputmethod.libs.hmm.PrimaryDataProvider;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetsDataProvider implements PrimaryDataProvider {
    /**
     * Order matters: openAssetFd and openStreamForFile try these in turn and keep the first hit,
     * so "name.jpg" wins over "name" when both exist.
     */
    public static final String[] fileSuffixes = {".jpg", ""};
    public final Context context;
    public final String basePath;
    /**
     * Built once in the constructor with version 0, and getDataInfo returns this same instance.
     */
    public final DictionaryVersion dataInfo;

    public AssetsDataProvider(Context context, String basePath) {
        this.context = context;
        this.basePath = basePath;
        this.dataInfo = new DictionaryVersion(DataSource.APK, 0);
    }

    /**
     * Returns false only when the scheme file cannot be read or parsed. Entries whose file is
     * missing are skipped and failed enrollments are logged, yet the result stays true.
     */
    @Override
    public final boolean enrollDataScheme(String schemeFileName, DataManager manager) {
        DataScheme dataScheme = loadDataScheme(schemeFileName);
        if (dataScheme == null) {
            return false;
        }
        for (DataSchemeEntry dataSchemeEntry : dataScheme.entries) {
            AssetFileDescriptor assetFileDescriptor = openAssetFd(dataSchemeEntry.fileName);
            if (assetFileDescriptor != null) {
                // The manager receives the open descriptor for each entry, keyed by the entry's id
                // and type.
                if (!manager.enrollData(dataSchemeEntry.id, dataSchemeEntry.type, assetFileDescriptor)) {
                    Logger.logError("AssetsHmmData", "Error enrolling data with id:%s", new Object[]{dataSchemeEntry.id});
                }
            }
        }
        return true;
    }

    /**
     * Unlike enrolling, this keeps trying every entry after a failure. The result is false if the
     * scheme could not be loaded or if any single withdrawal failed. No asset files are opened
     * here; only the entry ids are used.
     */
    @Override
    public final boolean withDrawDataScheme(String schemeFileName, DataManager manager) {
        DataScheme dataScheme = loadDataScheme(schemeFileName);
        if (dataScheme == null) {
            return false;
        }
        boolean noError = true;
        for (DataSchemeEntry dataSchemeEntry : dataScheme.entries) {
            if (!manager.withdrawData(dataSchemeEntry.id)) {
                Logger.logError("AssetsHmmData", "Error withdrawing data with id:%s", new Object[]{dataSchemeEntry.id});
                noError = false;
            }
        }
        return noError;
    }

    /**
     * Returns null when the file cannot be found or read, and also when its bytes are not a valid
     * message. The parse error is logged with the scheme name.
     */
    private final DataScheme loadDataScheme(String schemeFileName) {
        byte[] readResult = readAssetBytes(schemeFileName);
        DataScheme dataScheme = null;
        if (!(readResult == null)) {
            try {
                dataScheme = DataScheme.parseFrom(readResult);
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.logException("AssetsHmmData", e, "Error parsing data scheme file %s", new Object[]{schemeFileName});
            }
        }
        return dataScheme;
    }

    /**
     * Same read-and-parse path as loadDataScheme but for setting schemes, returning null for a
     * missing or unparsable file.
     */
    @Override
    public final SettingScheme loadSettingScheme(String schemeFileName) {
        byte[] readResult = readAssetBytes(schemeFileName);
        SettingScheme settingScheme = null;
        if (!(readResult == null)) {
            try {
                settingScheme = SettingScheme.parseFrom(readResult);
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.logException("AssetsHmmData", e, "Error parsing data scheme file %s", new Object[]{schemeFileName});
            }
        }
        return settingScheme;
    }

    @Override
    public final DictionaryVersion getDataInfo() {
        return this.dataInfo;
    }

    /**
     * The pair's stream slot is always null, so callers get only the descriptor, or null when no
     * suffixed name opens.
     */
    @Override
    public final Pair<FileInputStream, AssetFileDescriptor> openFile(String filePath) {
        AssetFileDescriptor assetFileDescriptor = openAssetFd(filePath);
        return assetFileDescriptor != null ? new Pair<>(null, assetFileDescriptor) : null;
    }

    /**
     * Uses AssetManager.open rather than openFd, so it returns a plain stream. An IOException on
     * one suffix just moves on to the next, and a single error is logged after all suffixes fail.
     */
    @Override
    public final InputStream openStreamForFile(String filePath) {
        AssetManager assets = this.context.getAssets();
        for (String fileSuffix : fileSuffixes) {
            String joinPath = joinPath(filePath, fileSuffix);
            try {
                InputStream open = assets.open(joinPath);
                if (open != null) {
                    return open;
                }
            } catch (IOException e) {
            }
        }
        Logger.logError("AssetsHmmData", "Error loading file: %s", new Object[]{filePath});
        return null;
    }

    // Tries each known suffix in turn and returns the first asset that opens.
    private final AssetFileDescriptor openAssetFd(String schemeFileName) {
        AssetManager assets = this.context.getAssets();
        for (String fileSuffix : fileSuffixes) {
            String fname = joinPath(schemeFileName, fileSuffix);
            try {
                AssetFileDescriptor assetFileDescriptor = assets.openFd(fname);
                if (assetFileDescriptor != null) {
                    return assetFileDescriptor;
                }
            } catch (IOException e) {
            }
        }
        // Reached only when every suffix failed; callers treat the null as a missing file and need
        // not log again.
        Logger.logError("AssetsHmmData", "Error loading file: %s", new Object[]{schemeFileName});
        return null;
    }

    /**
     * Reads the whole asset into an array sized from the descriptor's length. Null means the asset
     * was not found (already logged by openAssetFd) or an IOException occurred.
     */
    private final byte[] readAssetBytes(String filePath) {
        try {
            AssetFileDescriptor assetFileDescriptor = openAssetFd(filePath);
            if (assetFileDescriptor != null) {
                byte[] dataBytes = new byte[((int) assetFileDescriptor.getLength())];
                // Try-with-resources closes the stream first, and then the finally block closes
                // the descriptor itself.
                try (FileInputStream inputStream = assetFileDescriptor.createInputStream()) {
                    inputStream.read(dataBytes);
                } finally {
                    assetFileDescriptor.close();
                }
                return dataBytes;
            }
        } catch (IOException e) {
            Logger.logException("AssetsHmmData", e, "Error loading file: %s", new Object[]{filePath});
        }
        return null;
    }

    /**
     * Example: basePath "data" with name "scheme" and suffix ".jpg" gives "data/scheme.jpg"; with
     * the empty suffix it gives "data/scheme".
     */
    private final String joinPath(String fileName, String fileSuffix2) {
        return String.format("%s/%s%s", new Object[]{this.basePath, fileName, fileSuffix2});
    }
}
