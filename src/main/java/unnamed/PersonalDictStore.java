package unnamed;

import android.content.Context;

import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The personal dictionary's files, one per locale, in the language model cache.
 */
public final class PersonalDictStore {
  public final Context context;
  /** The files synced for each locale. */
  public final Map<Locale, File> loadedLocaleFiles = new HashMap<>();
  public LanguageModelFacilitator facilitator;

  public PersonalDictStore(Context context) {
    this.context = context;
  }

  public static String fileNameFor(Locale locale) {
    return "personal_" + locale + ".dict";
  }

  public LanguageModelDescriptorProtos$LanguageModelDescriptor getDescriptor(Locale locale) {
    return LanguageModelDescriptorUtils.createDescriptor(ResourceInfo.FileType.PERSONAL_DICTIONARY,
        new File(LmCachePaths.getCacheDir(context), fileNameFor(locale)), locale);
  }

  /** The shortcuts of the personal dictionary; none are kept yet. */
  public StringPairMessage getConfig(List<Locale> locales) {
    return null;
  }
}
