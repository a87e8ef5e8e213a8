/*
 * Emoji compatibility handler backed by loaded metadata. loadMetadata hands this handler to a
 * LoadTask and starts the configured loader. hasGlyph checks whether a whole character sequence is
 * one complete known emoji whose stored field value is at most code. process and updateEditorInfo
 * delegate to the volatile config and metadata fields, which are read without null checks, so they
 * must be set before these methods run.
 */
package unnamed;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

final class EmojiCompatInputHandler extends BaseInputHandler {
    public volatile EmojiCompatState metadata;
    public volatile EmojiConfig config;

    EmojiCompatInputHandler(EmojiCompat settings) {
        super(settings);
    }

    @Override
    final void loadMetadata() {
        try {
            LoadTask loadTask = new LoadTask(this);
            settings.loader.load(loadTask);
        } catch (Throwable throwable) {
            settings.onLoadFailed(throwable);
        }
    }

    @Override
    final boolean hasGlyph(CharSequence editable, int code) {
        boolean shouldFire = false;
        EmojiConfig hrConfig = this.config;
        // A fresh matcher is made per call, so no match state carries over between calls.
        EmojiMatcher matcher = new EmojiMatcher(hrConfig.repository.glyphCache, hrConfig.options, hrConfig.exceptions);
        int length = editable.length();
        SpanState emd = null;
        boolean matchedAll = true;
        int start;
        int codePoint;
        // every code point of the sequence has to continue the match
        for (start = 0; start < length; start += Character.charCount(codePoint)) {
            codePoint = Character.codePointAt(editable, start);
            // Any result other than 2 stops the scan, and the answer becomes false.
            if (matcher.check(codePoint) != 2) {
                matchedAll = false;
                break;
            }
        }

        // Both conditions must hold: every code point advanced the matcher, and it ended on a
        // complete node. A prefix of a longer sequence therefore gives false.
        if (matchedAll && matcher.isComplete()) {
            emd = matcher.currentNode.value;
        }

        if (emd != null) {
            MetadataTable table = emd.getMetadata();
            // Field 10 of the metadata table is read as a short, and an offset of 0 means absent
            // and counts as 0. For example, a stored 4 with code 5 gives true, while a stored 6
            // gives false.
            int offset = table.fieldOffset(10);
            short deprecatedAt = offset != 0 ? table.buffer.getShort(offset + table.position) : 0;
            if (deprecatedAt <= code) {
                shouldFire = true;
            }
        }

        return shouldFire;
    }

    @Override
    final CharSequence process(CharSequence editable, int start, int end, int limit, boolean replace) {
        return config.process(editable, start, end, limit, replace);
    }

    @Override
    final void updateEditorInfo(EditorInfo info) {
        Bundle bundle = info.extras;
        MetadataList meta = metadata.metadata;
        // Field 4 of the metadata list is read as an int, with 0 when absent. It is put into the
        // editor extras along with the replaceAll setting.
        int offset = meta.fieldOffset(4);
        int metaVersion = offset != 0 ? meta.buffer.getInt(offset + meta.position) : 0;
        bundle.putInt("android.support.text.emoji.emojiCompat_metadataVersion", metaVersion);
        info.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", this.settings.replaceAll);
    }
}
