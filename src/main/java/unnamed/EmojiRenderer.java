/*
 * Draws a string in white 10-pixel text on a 10x10 black ARGB bitmap and hashes the pixels with
 * murmur3, so glyphs can be compared by how they look. renderHash draws the plain string and
 * computeEmojiHash draws it after EmojiCompat processing for one metadata version. Every draw
 * reuses one bitmap, canvas and pixels buffer, so each call overwrites the previous result.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.framework.core.EmojiCompatManager;

public final class EmojiRenderer {
    public final float baselineY;
    public final Bitmap bitmap;
    public final Canvas canvas;
    public final float centerX;
    public final int[] missingGlyphPixels;
    public final long missingGlyphHash;
    public final int[] pixels;
    public final TextPaint paint = new TextPaint();

    public EmojiRenderer() {
        this.paint.setTextSize(10.0f);
        this.paint.setColor(Color.WHITE);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.centerX = 5.0f;
        // Centers text vertically because ascent is negative and descent positive: ascent -8 and
        // descent 2 give 5 - (-6 / 2) = 8.
        this.baselineY = 5.0f - ((this.paint.descent() + this.paint.ascent()) / 2.0f);
        this.bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
        this.pixels = new int[100];
        this.paint.measureText("m");
        this.paint.measureText("\ufffe");
        this.missingGlyphPixels = new int[100];
        drawToPixels("\ufffe", this.missingGlyphPixels);
        // Hash of a canvas with nothing drawn on it.
        drawToPixels("", this.pixels);
        this.missingGlyphHash = hashPixels(this.pixels);
    }

    /**
     * Null or empty input logs a warning and returns false; any other input is answered by the
     * paint's font.
     */
    public final boolean hasGlyph(String sequence) {
        if (!TextUtils.isEmpty(sequence)) {
            return this.paint.hasGlyph(sequence);
        }
        Logger.warning("Empty value");
        return false;
    }

    public final long computeEmojiHash(String sequence, int metadataVersion) {
        if (metadataVersion < 0) {
            Logger.warning("Invalid emoji metadata version %d", Integer.valueOf(metadataVersion));
            return 0;
        }
        EmojiCompat emojiCompat = EmojiCompatManager.getEmojiCompat();
        if (emojiCompat == null) {
            return 0;
        }
        // An uninitialized EmojiCompat throws IllegalStateException here, and a null sequence
        // throws NullPointerException, instead of returning 0.
        Preconditions.checkState(emojiCompat.isInitialized(), "Not initialized yet");
        Preconditions.checkNotNull(sequence, "sequence cannot be null");
        if (!emojiCompat.helper.hasGlyph(sequence, metadataVersion)) {
            return 0;
        }
        // Processes the whole string with no limit on emoji count and the replace-all strategy
        // before drawing.
        CharSequence processed = emojiCompat.process(sequence, 0, sequence.length(), Integer.MAX_VALUE, EmojiCompat.REPLACE_STRATEGY_ALL);
        try {
            drawToPixels(processed, this.pixels);
            long hashPixels = hashPixels(this.pixels);
            // A hash equal to the blank-canvas hash means nothing was drawn, so it is reported as
            // 0 like the other no-result cases.
            return hashPixels == this.missingGlyphHash ? 0 : hashPixels;
        } catch (NullPointerException e) {
            String error = String.valueOf(e);
            Logger.error(new StringBuilder(String.valueOf(error).length() + 27).append("Unknown exception happens: ").append(error).toString());
            return 0;
        }
    }

    public final long renderHash(String sequence) {
        // Unlike computeEmojiHash, a blank drawing is not mapped to 0 here.
        if (!hasGlyph(sequence)) {
            return 0;
        }
        try {
            drawToPixels(sequence, this.pixels);
            return hashPixels(this.pixels);
        } catch (NullPointerException e) {
            String error = String.valueOf(e);
            Logger.error(new StringBuilder(String.valueOf(error).length() + 27).append("Unknown exception happens: ").append(error).toString());
            return 0;
        }
    }

    private static long hashPixels(int[] outPixels) {
        // Expected input is 4 bytes per int, 400 for 100 pixels; padToLong keeps the first 8 bytes
        // of the 128-bit hash.
        Hasher hasher = Hashing.murmur3_128().newHasher(outPixels.length << 2);
        for (int pixel : outPixels) {
            hasher.putInt(pixel);
        }
        return hasher.hash().padToLong();
    }

    private final void drawToPixels(CharSequence charSequence, int[] outPixels) {
        // Clearing to black first keeps pixels from the previous draw out of this result.
        this.canvas.drawColor(Color.BLACK);
        TextPaint textPaint = new TextPaint(this.paint);
        // Spanned text and strings flagged by CharClassifier.needsLayout go through a
        // 10-pixel-wide StaticLayout drawn from the top-left; anything else is drawn centered at
        // (centerX, baselineY).
        if (CharClassifier.needsLayout(charSequence.toString()) || (charSequence instanceof Spanned)) {
            new StaticLayout(charSequence, textPaint, 10, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).draw(this.canvas);
        } else {
            this.canvas.drawText(charSequence, 0, charSequence.length(), this.centerX, this.baselineY, textPaint);
        }
        // Copies the 10x10 pixels row by row with stride 10, so outPixels needs at least 100
        // entries.
        this.bitmap.getPixels(outPixels, 0, 10, 0, 0, 10, 10);
    }
}
