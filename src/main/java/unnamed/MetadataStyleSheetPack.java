/*
 * Reads theme metadata and style sheets stored as serialized nano protobuf assets and serves them
 * through the ThemePackage interface. readMetadata parses one asset into a SettingsMessage, which
 * the constructor then keeps. getStyleSheet asks ResourceNames for the sheet asset names for that
 * metadata and the required keys, and hands them to mergeAssets. mergeAssets layers them in order
 * onto a clone of the given root. Both bitmap lookups return null.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;

import java.util.List;
import java.util.Set;

/**
 * A ThemePackage whose metadata and style sheets are read from protobuf files in the assets; it
 * supplies no bitmaps.
 */
public final class MetadataStyleSheetPack implements ThemePackage {
  /**
   * Returns null when readThemeAsset yields no bytes. An asset that exists but does not parse
   * throws IllegalStateException naming the asset.
   */
  static SettingsMessage readMetadata(AssetManager assetManager, String assetName) {
    byte[] data = ThemeHelper.readThemeAsset(assetManager, assetName);
    SettingsMessage result = null;
    if (data != null) {
      try {
        result = SettingsMessage.parseFrom(data);
      } catch (InvalidProtocolBufferNanoException e) {
        throw new IllegalStateException(String.valueOf(assetName).length() != 0
            ? "Invalid pb file in assets: ".concat(String.valueOf(assetName)) : new String("Invalid pb file in assets: "), e);
      }
    }
    return result;
  }

  public final AssetManager assetManager;
  public final SettingsMessage metadata;

  MetadataStyleSheetPack(AssetManager assetManager, SettingsMessage metadata) {
    this.assetManager = assetManager;
    this.metadata = metadata;
  }

  @Override
  public final SettingsMessage getMetadata() {
    return metadata;
  }

  @Override
  public final Container getStyleSheet(Set<ThemeProperties.ThemePropertyKey> requiredKeys, Container root) {
    List<String> list = ResourceNames.getStyleSheetNames(metadata, requiredKeys);
    return mergeAssets(assetManager, list, root);
  }

  /**
   * Merges into the object returned by container.clone() rather than into the argument itself. An
   * empty name list therefore returns that clone unchanged.
   */
  public static Container mergeAssets(AssetManager assetManager, List<String> assetNames, Container container) {
    Container copy = container.clone();
    for (String assetName : assetNames) {
      byte[] data = ThemeHelper.readThemeAsset(assetManager, assetName);
      if (data != null) {
        try {
          // Assets are merged in list order, so under protobuf merge rules a later sheet
          // overwrites singular fields set by an earlier one and appends to repeated fields.
          MessageNano.mergeFrom(copy, data, 0, data.length);
        } catch (InvalidProtocolBufferNanoException e) {
          throw new IllegalStateException(String.valueOf(assetName).length() != 0 ? "Invalid pb file in assets: ".concat(String.valueOf(assetName)) : new String("Invalid pb file in assets: "), e);
        }
      } else {
        // Unlike readMetadata, a style sheet that cannot be read is an error here rather than
        // being skipped.
        throw new IllegalStateException(String.valueOf(assetName).length() != 0 ? "Could not read asset file: ".concat(String.valueOf(assetName)) : new String("Could not read asset file: "));
      }
    }
    return copy;
  }

  @Override
  public final Bitmap getBitmap(String assetName, int densityScale, int packIndex) {
    return null;
  }

  @Override
  public final Bitmap getNinePatchBitmap(String assetName) {
    return null;
  }
}
