/*
 * Wraps a profile entry to describe its type, locale, version and source on one line; toString
 * returns null when no entry is wrapped.
 */
package unnamed;

final class DictionaryMetadataWrapper
{
  public final ProfileEntry descriptor;

  DictionaryMetadataWrapper(ProfileEntry descriptor)
  {
    this.descriptor = descriptor;
  }

  @Override
  public final String toString()
  {
    String result;
    if (descriptor == null)
    {
      result = null;
    }
    else
    {
      String type = ResourceAttrUtils.enumName(ResourceInfo.FileType.class, descriptor.type.getNumber());
      // The locale comes from the entry's key and value, and String.valueOf prints a null locale
      // as "null".
      String locale = String.valueOf(LanguageModelDescriptorUtils.toLocale(descriptor.key, descriptor.value));
      long version = descriptor.createdAt;
      String url = descriptor.source;
      result = "DictionaryMetadata : Type = " + type + " : Locale = " + locale + " : Version = " + version
          + " : URL = " + url;
    }
    return result;
  }
}
