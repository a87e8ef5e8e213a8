package unnamed;

import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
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
  /** Where the emoji annotation table of a locale is read from. */
  public static File getEmojiFile(Context context, Locale locale) {
    return new File(LmCachePaths.getCacheDir(context), "emoji_" + locale + ".dict");
  }

  /** A kept copy of the emoji table, restored over the table before it is loaded. */
  public static File getEmojiBackupFile(Context context, Locale locale) {
    return new File(LmCachePaths.getCacheDir(context), "emoji_" + locale + ".dict.bak");
  }

  /** The words a user typed in a locale, one file for each account. */
  public static LanguageModelDescriptorProtos$LanguageModelDescriptor makeUserHistoryDescriptor(
      Context context, Locale locale, String account) {
    String name = "user_history_" + locale
        + (account == null || account.isEmpty() ? "" : "_" + Integer.toHexString(account.hashCode()))
        + ".dict";
    return createDescriptor(ResourceInfo.FileType.USER_HISTORY,
        new File(LmCachePaths.getCacheDir(context), name), locale);
  }

  /** The words that are never offered in a locale. */
  public static LanguageModelDescriptorProtos$LanguageModelDescriptor makeBlacklistDescriptor(
      Context context, Locale locale) {
    return createDescriptor(ResourceInfo.FileType.BLACKLIST,
        new File(LmCachePaths.getCacheDir(context), "blacklist_" + locale + ".dict"), locale);
  }

  /** The locale itself, then its language alone. */
  public static List<Locale> getLocaleFallbacks(Context context, Locale locale) {
    List<Locale> fallbacks = new ArrayList<>();
    fallbacks.add(locale);
    Locale language = new Locale(locale.getLanguage());
    if (!language.equals(locale)) {
      fallbacks.add(language);
    }
    return fallbacks;
  }

  public static Locale toLocale(String language, String country) {
    return new Locale(language == null ? "" : language, country == null ? "" : country);
  }

  /** The words of a text, each counted once and stamped with the given time in seconds. */
  public static List<ComposingState> tokenize(String text, int timestampSeconds) {
    List<ComposingState> tokens = new ArrayList<>();
    if (text == null) {
      return tokens;
    }
    for (String word : text.trim().split("[\\s,;]+")) {
      if (!word.isEmpty()) {
        ComposingState token = new ComposingState();
        token.text = word;
        token.count = 1;
        token.timestamp = timestampSeconds;
        tokens.add(token);
      }
    }
    return tokens;
  }
}
