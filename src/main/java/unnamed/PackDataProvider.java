package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;
import android.util.Pair;

import com.google.android.apps.inputmethod.libs.hmm.DataManager;
import com.google.android.apps.inputmethod.libs.hmm.PrimaryDataProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The HMM data of a downloaded dictionary pack: the files of its folder, at the pack's version.
 * Data and setting schemes are files of the folder, as {@link AssetsDataProvider} reads them from
 * the assets.
 */
public final class PackDataProvider implements PrimaryDataProvider {
  public final File folder;
  public final DictionaryVersion dataInfo;

  public PackDataProvider(File folder, int version) {
    this.folder = folder;
    this.dataInfo = new DictionaryVersion(DataSource.DOWNLOAD, version);
  }

  @Override
  public DictionaryVersion getDataInfo() {
    return dataInfo;
  }

  /** False only when the scheme cannot be read; a file that fails to enroll is logged. */
  @Override
  public boolean enrollDataScheme(String schemeName, DataManager manager) {
    DataScheme scheme = loadDataScheme(schemeName);
    if (scheme == null) {
      return false;
    }
    for (DataSchemeEntry entry : scheme.entries) {
      if (!manager.enrollData(entry.id, entry.type, new File(folder, entry.fileName).getPath())) {
        Logger.warn("PackHmmData", "Error enrolling data with id:%s", entry.id);
      }
    }
    return true;
  }

  @Override
  public boolean withDrawDataScheme(String schemeName, DataManager manager) {
    DataScheme scheme = loadDataScheme(schemeName);
    if (scheme == null) {
      return false;
    }
    boolean noError = true;
    for (DataSchemeEntry entry : scheme.entries) {
      noError &= manager.withdrawData(entry.id);
    }
    return noError;
  }

  @Override
  public SettingScheme loadSettingScheme(String schemeName) {
    byte[] bytes = read(schemeName);
    try {
      return bytes == null ? null : SettingScheme.parseFrom(bytes);
    } catch (InvalidProtocolBufferNanoException e) {
      Logger.warn("PackHmmData", e, "Error parsing setting scheme %s", schemeName);
      return null;
    }
  }

  @Override
  public Pair<FileInputStream, AssetFileDescriptor> openFile(String fileName) {
    try {
      AssetFileDescriptor afd = new AssetFileDescriptor(ParcelFileDescriptor.open(
          new File(folder, fileName), ParcelFileDescriptor.MODE_READ_ONLY), 0,
          AssetFileDescriptor.UNKNOWN_LENGTH);
      return new Pair<>(afd.createInputStream(), afd);
    } catch (IOException e) {
      Logger.warn("PackHmmData", e, "Error opening file %s", fileName);
      return null;
    }
  }

  @Override
  public InputStream openStreamForFile(String fileName) {
    try {
      return new FileInputStream(new File(folder, fileName));
    } catch (IOException e) {
      Logger.warn("PackHmmData", e, "Error opening file %s", fileName);
      return null;
    }
  }

  private DataScheme loadDataScheme(String schemeName) {
    byte[] bytes = read(schemeName);
    try {
      return bytes == null ? null : DataScheme.parseFrom(bytes);
    } catch (InvalidProtocolBufferNanoException e) {
      Logger.warn("PackHmmData", e, "Error parsing data scheme %s", schemeName);
      return null;
    }
  }

  private byte[] read(String fileName) {
    try {
      return Files.readAllBytes(new File(folder, fileName).toPath());
    } catch (IOException e) {
      Logger.warn("PackHmmData", e, "Error loading file %s", fileName);
      return null;
    }
  }
}
