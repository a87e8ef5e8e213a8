/*
 * Holds a context, a data source and the contacts dictionary file. It builds a contacts-type
 * language model descriptor that points at that file for the facilitator's current locale.
 */
package unnamed;

import android.content.Context;

import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import java.io.File;

/**
 * A provider for the contacts dictionary.
 */
public final class ContactsDictionaryProvider {

  public final Context context;
  public final File dictFile;
  public final AppUtils dataSource;

  public ContactsDictionaryProvider(Context context, AppUtils dataSource) {
    this.context = context;
    // The file sits under a fixed name in the LM cache directory, so providers built for the same
    // cache directory share one path.
    this.dictFile = new File(LmCachePaths.getCacheDir(context), "Contacts.dict");
    this.dataSource = dataSource;
  }

  /**
   * Gets the LM descriptor for the contacts dictionary.
   */
  public final LanguageModelDescriptorProtos$LanguageModelDescriptor getDescriptor() {
    return LanguageModelDescriptorUtils.createDescriptor(ResourceInfo.FileType.CONTACTS,
        this.dictFile,
        LanguageModelFacilitator.getOrCreateInstance(this.context).getCurrentLocale());
  }
}
