package unnamed;

import com.google.common.collect.Iterables;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads theme package metadata written as JSON, one member per SettingsMessage field by its name
 * ("mode", "tags", "title", "description", "enabled", "required", "hidden", "keyBorder"); other
 * members are skipped.
 */
public final class MetadataJsonParser {

  private MetadataJsonParser() {}

  public static SettingsMessage parse(Reader input) throws IOException {
    SettingsMessage metadata = new SettingsMessage();
    JsonReader reader = new JsonReader(input);
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        String name = reader.nextName();
        switch (name) {
          case "mode":
            metadata.mode = reader.nextInt();
            break;
          case "tags":
            List<String> tags = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
              tags.add(reader.nextString());
            }
            reader.endArray();
            metadata.tags = Iterables.toArray(tags, String.class);
            break;
          case "title":
            metadata.title = reader.nextString();
            break;
          case "description":
            metadata.description = reader.nextString();
            break;
          case "enabled":
            metadata.enabled = reader.nextBoolean();
            break;
          case "required":
            metadata.required = reader.nextBoolean();
            break;
          case "hidden":
            metadata.hidden = reader.nextBoolean();
            break;
          case "keyBorder":
            metadata.keyBorder = reader.nextBoolean();
            break;
          default:
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
    } catch (IllegalStateException | NumberFormatException e) {
      throw new IOException("Invalid theme metadata", e);
    }
    return metadata;
  }
}
