/*
 * Reads a JSON array of metadata objects from a stream and turns each object into a ProfileEntry.
 * Each object's string values are copied onto entry fields chosen by key. The entry is then
 * validated and kept only if every required field is present and its format version equals the
 * supported value. Any I/O or runtime error while parsing discards the entries gathered so far and
 * yields an empty list.
 */
package unnamed;

import android.text.TextUtils;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ResourceInfo.FileType;

/** Parses dictionary metadata JSON into lists of {@link ProfileEntry}. */
public final class DictionaryMetadataParser {
  private static final String TAG = "DictionaryMetadata";

  /**
   * An entry is accepted only when its format version equals this value exactly.
   */
  private static final long SUPPORTED_METADATA_FORMAT_VERSION = 86736212L;

  // JSON parsing keys. Needs to match with the JSON file.
  static final String LOCALE_KEY = "locale";

  static final String FORMAT_VERSION_KEY = "formatversion";

  static final String ID_KEY = "id";

  static final String URL_KEY = "url";

  static final String CHECKSUM_KEY = "checksum";

  static final String VERSION_KEY = "version";

  static final String DESCRIPTION_KEY = "description";

  /** The utility class for supporting file and directory access. */
  public final Closeables fileHelper;

  public DictionaryMetadataParser() {
    this(Closeables.DEFAULT);
  }

  private DictionaryMetadataParser(Closeables fileHelper) {
    this.fileHelper = fileHelper;
  }

  /**
   * Parses the dictionary metadata.
   *
   * @param stream The input stream of which to query from.
   * @return The parsed dictionary profile metadata, or an empty list if parsing failed.
   */
  final List<ProfileEntry> parseMetadata(InputStream stream) {
    List<ProfileEntry> lmProfiles = new ArrayList<>();

    JsonReader reader = new JsonReader(new InputStreamReader(stream));
    reader.setLenient(true);

    try {
      reader.beginArray();

      while (reader.hasNext()) {
        ProfileEntry p = new ProfileEntry();

        reader.beginObject();
        while (reader.hasNext()) {
          String key = reader.nextName();
          if (TextUtils.isEmpty(key)) {
            continue;
          }

          // Values are read with nextString, so a nested object or array here throws and aborts
          // the whole parse; values of unrecognized keys are still consumed here.
          String value = reader.nextString();

          switch (key) {
            case LOCALE_KEY:
              // The value is split on underscores, so "en_us" sets key to "en" and value to "US",
              // and a value with no underscore sets only the key.
              String[] locale = value.split("_");
              if (locale.length > 0 && !TextUtils.isEmpty(locale[0])) {
                p.key = locale[0].toLowerCase(Locale.US);
              }

              if (locale.length > 1 && !TextUtils.isEmpty(locale[1])) {
                p.value = locale[1].toUpperCase(Locale.US);
              }
              break;
            case ID_KEY:
              // Only the text before the first colon picks the type: "main:en" gives MAIN, and any
              // other prefix gives UNKNOWN, which the validation below rejects.
              String[] fileIds = value.split(":");
              if (fileIds.length > 0 && !TextUtils.isEmpty(fileIds[0])) {
                FileType type;
                switch (fileIds[0].toLowerCase(Locale.US)) {
                  case "main":
                    type = FileType.MAIN;
                    break;
                  default:
                    type = FileType.UNKNOWN;
                    break;
                }

                p.type = type;
              }
              break;
            case CHECKSUM_KEY:
              p.label = value;
              break;
            case VERSION_KEY:
              // A non-numeric value throws NumberFormatException, which is caught below and
              // empties the whole result; a value of 0 fails validation instead.
              p.createdAt = Long.parseLong(value);
              break;
            case FORMAT_VERSION_KEY:
              p.updatedAt = Long.parseLong(value);
              break;
            case DESCRIPTION_KEY:
              p.detail = value;
              break;
            case URL_KEY:
              p.source = value;
              break;
            default:
              //ignore
          }
        }

        reader.endObject();

        // Validate the data. If not, do not add it in.
        if (p.type == FileType.UNKNOWN
            || TextUtils.isEmpty(p.key)
            || TextUtils.isEmpty(p.detail)
            || TextUtils.isEmpty(p.label)
            || TextUtils.isEmpty(p.source)
            || p.createdAt == 0
            || p.updatedAt == 0) {
          // An entry with a missing field or a zero version is dropped without stopping the parse
          // of the remaining entries.
          p = null;
        } else if (p.updatedAt > SUPPORTED_METADATA_FORMAT_VERSION
            || p.updatedAt < SUPPORTED_METADATA_FORMAT_VERSION) {
          Logger.warn(
              TAG,
              "Unsupported formatVersion %d in metadata entry.",
              p.updatedAt);
          p = null;
        }

        if (p != null) {
          lmProfiles.add(p);
        }
      }

      reader.endArray();
      reader.close();
    } catch (IOException | RuntimeException e) {
      Logger.warn(TAG, e, "Failed to parse the metadata");
      // Partial results are dropped, so callers get either every valid entry or none.
      lmProfiles = Collections.emptyList();
    }

    return lmProfiles;
  }
}
