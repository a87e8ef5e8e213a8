package unnamed;

import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import java.io.File;
import java.util.Locale;

/**
 * Builds language model descriptors and tells what state their files are in.
 */
public final class LanguageModelDescriptorUtils {

  /** The file types the decoder loads. */
  public static final ResourceInfo.FileType[] supportedTypes = {
    ResourceInfo.FileType.MAIN,
    ResourceInfo.FileType.CONTACTS,
    ResourceInfo.FileType.USER_HISTORY,
    ResourceInfo.FileType.PERSONAL_DICTIONARY,
    ResourceInfo.FileType.SHORTCUT,
    ResourceInfo.FileType.BLACKLIST,
    ResourceInfo.FileType.EMOJI_ANNOTATION,
  };

  private LanguageModelDescriptorUtils() {
  }

  /**
   * A descriptor of the given file. A main model is keyed by its locale's language; any other
   * model by its type and locale, so that each has its own state.
   */
  public static LanguageModelDescriptorProtos$LanguageModelDescriptor createDescriptor(
      ResourceInfo.FileType type, File file, Locale locale) {
    LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor =
        new LanguageModelDescriptorProtos$LanguageModelDescriptor();
    descriptor.type = type;
    descriptor.filePath = file.getPath();
    descriptor.fileSize = file.length();
    String language = locale == null ? "" : locale.getLanguage();
    descriptor.languageCode = type == ResourceInfo.FileType.MAIN
        ? language : type.name().toLowerCase(Locale.US) + ":" + locale;
    return descriptor;
  }

  public static boolean isBundled(LanguageModelDescriptorProtos$LanguageModelDescriptor d) {
    return d.supportLevel == ResourceInfo.DownloadState.BUNDLED
        || d.supportLevel == ResourceInfo.DownloadState.BUNDLED_COMPRESSED
        || d.supportLevel == ResourceInfo.DownloadState.BUNDLED_COMPRESSED_OEM;
  }

  /** Whether the file is where the decoder can read it as it is. */
  public static boolean isInstalled(LanguageModelDescriptorProtos$LanguageModelDescriptor d) {
    return d.filePath != null && new File(d.filePath).exists()
        && d.supportLevel != ResourceInfo.DownloadState.BUNDLED_COMPRESSED
        && d.supportLevel != ResourceInfo.DownloadState.BUNDLED_COMPRESSED_OEM;
  }

  public static boolean isUsable(LanguageModelDescriptorProtos$LanguageModelDescriptor d) {
    return (d.supportLevel == ResourceInfo.DownloadState.CACHED
        || d.supportLevel == ResourceInfo.DownloadState.BUNDLED) && isInstalled(d);
  }
}
