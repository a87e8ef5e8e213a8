/*
 * Formats a language model descriptor into a single log line. The type and download state are
 * shown by enum name, and the remaining fields are printed under the labels the format uses rather
 * than under their field names.
 */
package unnamed;

import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

/**
 * Wraps a LanguageModelDescriptor proto message to give it a readable
 * toString().
 */
final class LanguageModelDescriptorWrapper {

    /**
     * The descriptor.
     */
    public final LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor;

    LanguageModelDescriptorWrapper(LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public final String toString() {
        if (descriptor == null) {
            return null;
        }

        String type = ResourceAttrUtils.enumName(ResourceInfo.FileType.class, this.descriptor.type.getNumber());
        // The locale is derived from the descriptor's file path and file URL fields.
        String locale = String.valueOf(LanguageModelDescriptorUtils.toLocale(this.descriptor.filePath, this.descriptor.fileUrl));
        // The labels do not match the field names: Version shows fileSize, Path shows
        // languageCode, Length shows revision, and Offset shows version.
        long version = this.descriptor.fileSize;
        String ds = ResourceAttrUtils.enumName(ResourceInfo.DownloadState.class,
                this.descriptor.supportLevel.getNumber());
        String path = this.descriptor.languageCode;
        int length = this.descriptor.revision;
        int offset = this.descriptor.version;
        // The capacity hint is a fixed 146 plus the lengths of the four string parts; the numbers
        // are not counted, so the builder may grow, which changes allocation but not the output.
        return new StringBuilder(146
                + String.valueOf(type).length()
                + String.valueOf(locale).length()
                + String.valueOf(ds).length()
                + String.valueOf(path).length())
                .append("LanguageModelDescriptor : Type = ")
                .append(type)
                .append(" : Locale = ")
                .append(locale)
                .append(" : Version = ")
                .append(version)
                .append(" : Status = ")
                .append(ds)
                .append(" : Path = ")
                .append(path)
                .append(" : Length = ")
                .append(length)
                .append(" : Offset = ")
                .append(offset)
                .toString();
    }
}
