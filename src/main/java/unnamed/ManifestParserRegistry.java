package unnamed;

import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a stored superpack manifest: a JSON list of packs, each
 * {"package_id", "version", "url", "filesize", "sha256hash"}, the form the pack server answers; a
 * pack whose URL names a zip file is compressed.
 */
public final class ManifestParserRegistry {
    private static final ManifestParserRegistry DEFAULT = new ManifestParserRegistry();

    private ManifestParserRegistry() {}

    public static ManifestParserRegistry getDefault() {
        return DEFAULT;
    }

    /**
     * The manifest of superpack {@code name} at {@code version}; its packs are in the namespace
     * {@code name}. With an extractor, each attribute of a pack's entry becomes one of its extras.
     */
    public PackManifest parse(String name, int version, File file, AttributeExtractor extractor)
            throws ManifestParseException {
        try {
            JSONArray list = new JSONArray(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            ImmutableMap.Builder<String, ResourcePack> packs = ImmutableMap.builder();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                PackBuilder pack = ResourcePack.builder().namespace(name)
                        .name(item.getString("package_id"))
                        .setSize(item.getLong("filesize"))
                        .setIsCompressed(item.getString("url").endsWith(".zip"))
                        .addUrl(item.getString("url"));
                pack.version = Version.of(name, version);
                pack.hash = item.optString("sha256hash", null);
                for (Iterator<String> keys = item.keys(); extractor != null && keys.hasNext(); ) {
                    String key = keys.next();
                    pack.extras.put(
                            key, extractor.extract(key, new ManifestAttribute(item.getString(key))));
                }
                packs.put(pack.name, pack.build());
            }
            return new PackManifest(name, version, packs.build());
        } catch (IOException | JSONException | NumberFormatException e) {
            throw new ManifestParseException("Cannot parse the manifest of " + name + ": " + e);
        }
    }
}
