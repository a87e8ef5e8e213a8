/*
 * Runs one operation against a dynamic language model while holding it as a resource. perform asks
 * the facilitator for the model, passes it to the subclass's applyToLm and logs the outcome.
 * Release happens in a finally block, so it runs even when applyToLm throws. The result is true
 * only when the model was acquired and applyToLm returned normally.
 */
package unnamed;

import com.google.android.keyboard.client.delight4.DynamicLm;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

public abstract class DynamicLmTask {
    /**
     * Returns false when requestResource gives null. An exception from applyToLm leaves through
     * the finally block after the release, so no value is returned in that case.
     */
    public final boolean perform(
            LanguageModelFacilitator languageModelFacilitator,
            LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor) {
        boolean result = false;
        DynamicLm dynamicLm = null;
        try {
            dynamicLm =
                    languageModelFacilitator.requestResource(descriptor);
            if (dynamicLm != null) {
                applyToLm(descriptor, dynamicLm);
                Object[] args = new Object[2];
                args[0] = descriptor.type;
                args[1] = getClass().getSimpleName();
                Logger.info("DynamicLm", "perform() : %s : %s : Completed", args);
                result = true;
                return result;
            } else {
                Object[] args = new Object[2];
                args[0] = descriptor.type;
                args[1] = getClass().getSimpleName();
                Logger.warn("DynamicLm", "perform() : %s : %s : Failed to acquire LM", args);
            }
        } finally {
            // Release is tied to a successful acquire, so a null request never triggers
            // releaseResource.
            if (dynamicLm != null) {
                languageModelFacilitator.releaseResource(descriptor);
            }
        }
        return result;
    }

    /**
     * Called by perform only with a non-null model that perform releases after this returns.
     */
    public abstract void applyToLm(LanguageModelDescriptorProtos$LanguageModelDescriptor
                                              descriptor,
                                      DynamicLm dynamicLm);
}
