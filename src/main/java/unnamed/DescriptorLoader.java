package unnamed;

import android.content.Context;

import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Finds the language model files of each source: the cache, the staging area and the raw
 * resources bundled with the app, which are copied out to files for the decoder to read.
 */
public final class DescriptorLoader {

  /** Sources in order of preference when two files hold the same version. */
  public static final ResourceInfo.DownloadState[] PRIORITY = {
    ResourceInfo.DownloadState.CACHED,
    ResourceInfo.DownloadState.STAGED,
    ResourceInfo.DownloadState.BUNDLED,
    ResourceInfo.DownloadState.BUNDLED_COMPRESSED,
    ResourceInfo.DownloadState.BUNDLED_COMPRESSED_OEM,
  };

  private DescriptorLoader() {
  }

  public static int priorityOf(ResourceInfo.DownloadState[] priority,
      LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor) {
    for (int i = 0; i < priority.length; i++) {
      if (priority[i] == descriptor.supportLevel) {
        return i;
      }
    }
    return priority.length;
  }

  /** Whether the descriptor's file comes from a known source and is there. */
  public static boolean isValid(LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor) {
    return priorityOf(PRIORITY, descriptor) < PRIORITY.length && descriptor.filePath != null
        && new File(descriptor.filePath).exists();
  }

  public static String describe(LanguageModelDescriptorProtos$LanguageModelDescriptor d) {
    return d.type + " " + d.languageCode + " " + d.supportLevel + " " + d.version + " "
        + d.filePath;
  }

  public static String keyOf(ProfileEntry entry) {
    return entry.key + "_" + entry.value + " " + entry.createdAt;
  }

  /** The descriptor of the file, or null when there is no such file. */
  public static LanguageModelDescriptorProtos$LanguageModelDescriptor load(
      ResourceInfo.FileType type, File file, Locale locale) {
    return file.exists()
        ? LanguageModelDescriptorUtils.createDescriptor(type, file, locale) : null;
  }

  public static LanguageModelDescriptorProtos$LanguageModelDescriptor load(
      ResourceInfo.FileType type, String path, Locale locale) {
    return load(type, new File(path), locale);
  }

  public static LanguageModelDescriptorProtos$LanguageModelDescriptor loadBundledMetadata(
      Context context) {
    File file = copyOut(context, com.google.android.apps.inputmethod.libs.english.R.raw.metadata,
        "bundled_metadata.json");
    return file == null ? null
        : load(ResourceInfo.FileType.DICTIONARY_METADATA_JSON, file, null);
  }

  /** The main model bundled for the locale's language: the raw resource named main_LANGUAGE_... */
  public static LanguageModelDescriptorProtos$LanguageModelDescriptor loadBundled(
      Context context, Locale locale) {
    String prefix = "main_" + locale.getLanguage() + "_";
    for (Field field : com.google.android.apps.inputmethod.libs.english.R.raw.class.getFields()) {
      String name = field.getName();
      if (!name.startsWith(prefix)) {
        continue;
      }
      try {
        File file = copyOut(context, field.getInt(null), "bundled_" + name + ".dict");
        if (file == null) {
          return null;
        }
        return load(ResourceInfo.FileType.MAIN, file, locale);
      } catch (IllegalAccessException e) {
        Logger.warn("DescriptorLoader", e, "Bad bundled LM %s", name);
      }
    }
    return null;
  }

  /** No compressed models are bundled. */
  public static LanguageModelDescriptorProtos$LanguageModelDescriptor loadBundledCompressed(
      Context context, Locale locale) {
    return null;
  }

  /** No compressed models are preloaded by the device maker. */
  public static LanguageModelDescriptorProtos$LanguageModelDescriptor loadBundledCompressedOem(
      Context context, Locale locale) {
    return null;
  }

  /** Copies the raw resource into the LM cache once; null when it cannot be read. */
  private static File copyOut(Context context, int resourceId, String fileName) {
    File file = new File(LmCachePaths.getCacheDir(context), fileName);
    if (!file.exists()
        && !Closeables.DEFAULT.copy(context.getResources().openRawResource(resourceId), file)) {
      return null;
    }
    return file;
  }
}
