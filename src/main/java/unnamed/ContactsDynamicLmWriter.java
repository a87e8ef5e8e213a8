package unnamed;

import com.google.android.keyboard.client.delight4.DynamicLm;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Dynamic Lm task to write contacts to dynamic Lm.
 */
final class ContactsDynamicLmWriter extends DynamicLmTask {

    /**
     * The provider of the contacts dictionary.
     */
    public final ContactsDictionaryProvider provider;

    /**
     * The names to write into the contacts dictionary.
     */
    public final List<String> names;

    ContactsDynamicLmWriter(ContactsDictionaryProvider provider, List<String> names) {
        this.provider = provider;
        this.names = names;
    }

    /**
     * Clears the LM before writing, so it ends up holding only these names. The steps run in
     * order: open, clear, increment, flush, close.
     */
    @Override
    public final void applyToLm(LanguageModelDescriptorProtos$LanguageModelDescriptor d, DynamicLm lm) {
        // Open dynamic Lm
        lm.openDynamicLm(d);

        // clear existing elements
        lm.clearDynamicLm(d);

        for (String name : names) {
            // The current time is taken once per name, in whole seconds cast to int.
            for (ComposingState counter : LanguageModelDescriptorUtils.tokenize(name,
                    (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))) {
                DynamicLmNgram ngram = new DynamicLmNgram();
                // Each ngram gets a fresh descriptor from the provider rather than d, and its
                // count is copied from the token.
                ngram.descriptor = this.provider.getDescriptor();
                ngram.entry = counter;
                ngram.count = counter.count;
                lm.incrementNgramInDynamicLm(ngram);
            }
        }

        // flush dynamic lm.
        lm.flushDynamicLm(d);

        // close dynamic lm.
        lm.closeDynamicLm(d);
    }
}
