/*
 * Exposes a theme stored as a zip archive. Metadata is read up front, from metadata.binarypb or
 * else metadata.json, and fixes the converter used for style sheets. getStyleSheet loads the named
 * resources, turns CSS into protos, merges them into one container, runs the converter and merges
 * the result with the extension sheet. Bitmaps are decoded from archive entries on request, and
 * nine-patch bitmaps are kept in a weak per-name cache. Each call reopens the archive instead of
 * holding it open.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import android.graphics.Bitmap;

import com.google.android.apps.inputmethod.libs.theme.core.StyleSheetConverter;
import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipFile;

public final class ZipThemePackage implements ThemePackage {

  public final File file;
  public final SettingsMessage metadata;
  public final StyleSheetConverter converter;
  public final HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();

  /**
   * Returns null when no metadata can be read, so callers must check before use.
   */
  public static ZipThemePackage open(File file) {
    SettingsMessage metadata = readMetadata(file);
    return metadata != null ? new ZipThemePackage(file, metadata) : null;
  }

  public static boolean isSupported(File file) {
    SettingsMessage metadata = readMetadata(file);
    // Metadata is read again here, and only a mode of 3 or below counts as supported.
    return metadata != null && metadata.mode <= 3;
  }

  /**
   * The binary entry wins when present, and the JSON entry is then never read; parse and I/O
   * errors both yield null, and the archive is closed on every path, including the early returns.
   */
  private static SettingsMessage readMetadata(File file) {
    ZipFile zipFile = null;
    try {
      zipFile = new ZipFile(file);
      ArchiveEntry metadataPb = ThemeHelper.openZipEntry(zipFile, "metadata.binarypb");
      if (metadataPb != null) {
        return SettingsMessage.parseFrom(metadataPb.readBytes());
      }
      ArchiveEntry metadataJson = ThemeHelper.openZipEntry(zipFile, "metadata.json");
      if (metadataJson != null) {
        InputStream stream = metadataJson.openStream();
        return MetadataJsonParser.parse(new InputStreamReader(stream, StandardCharsets.UTF_8));
      }
    } catch (InvalidProtocolBufferNanoException e) {
      // Do nothing.
    } catch (IOException e) {
      // Do nothing.
    } finally {
      IoUtils.closeQuietly(zipFile);
    }
    return null;
  }

  private ZipThemePackage(File file, SettingsMessage metadata) {
    this.file = file;
    this.metadata = metadata;
    // Built once from the metadata description and mode, then reused for every style sheet
    // request.
    this.converter = ConverterFactory.create(metadata.description, metadata.mode);
  }

  @Override
  public SettingsMessage getMetadata() {
    return metadata;
  }

  @Override
  public Container getStyleSheet(
      Set<ThemeProperties.ThemePropertyKey> propertyKeysToPreserve, Container extensionStyleSheet) {
    return ThemeHelper.mergeProtos(
        extensionStyleSheet,
        converter.convert(loadStyleSheet(
            file, ResourceNames.getStyleSheetNames(metadata, propertyKeysToPreserve))));
  }

  /**
   * Resources are merged in list order under proto merge rules, so later ones overwrite singular
   * fields and append to repeated fields; resources that are missing or unreadable are skipped.
   */
  private static Container loadStyleSheet(File file, List<String> resourceNames) {
    Container resultStyleSheet = new Container();
    ZipFile zipFile = null;
    try {
      zipFile = new ZipFile(file);
      for (String resourceName : resourceNames) {
        ArchiveEntry entry = ThemeHelper.openZipEntry(zipFile, resourceName);
        if (entry == null) {
          // Skip missing entries.
          continue;
        }
        if (resourceName.endsWith(".css")) {
          // Read CSS resources.
          String styleContent = new EntryReader(entry, StandardCharsets.UTF_8).read();
          // CSS is parsed and re-serialized so that both formats go through the same byte merge
          // below.
          entry = ArchiveEntry.wrap(
              Container.toByteArray(new ThemeStyleParser().parse(styleContent)));
        }
        try {
          byte[] bytes = entry.readBytes();
          MessageNano.mergeFrom(resultStyleSheet, bytes, 0, bytes.length);
        } catch (InvalidProtocolBufferNanoException e) {
          // Ignore proto parsing problems.
        } catch (IOException e) {
          // Do not stop loading the stylesheet if a resource failed to load.
        }
      }
    } catch (IOException e) {
      // Return whatever was loaded before the archive failed.
    } finally {
      IoUtils.closeQuietly(zipFile);
    }
    return resultStyleSheet;
  }

  @Override
  public Bitmap getBitmap(String resourceName, int maxWidth, int maxHeight) {
    ResourceEntry entry = ThemeHelper.openThemeZip(file, resourceName);
    if (entry == null) {
      return null;
    }
    // Decode parameters come from the entry and the requested maximum width and height.
    return BitmapDecoder.decode(
        entry, BitmapDecoder.computeDecodeParams(entry, maxWidth, maxHeight));
  }

  @Override
  public Bitmap getNinePatchBitmap(String resourceName) {
    // Decoded nine-patch bitmaps are cached weakly by resource name.
    WeakReference<Bitmap> bitmapReference = bitmapCache.get(resourceName);
    // A weakly held bitmap may already have been collected, in which case it is decoded and cached
    // again; failed lookups and failed decodes are not cached.
    Bitmap bitmap = bitmapReference == null ? null : bitmapReference.get();
    if (bitmap == null) {
      ResourceEntry entry = ThemeHelper.openThemeZip(file, resourceName);
      if (entry == null) {
        return null;
      }
      bitmap = BitmapDecoder.decodeNinePatch(entry);
      if (bitmap == null) {
        return null;
      }
      bitmapCache.put(resourceName, new WeakReference<>(bitmap));
    }
    return bitmap;
  }

  public ArchiveEntry getEntry(String resourceName) {
    // Opens the archive afresh on each call.
    return ThemeHelper.openThemeZip(file, resourceName);
  }
}
