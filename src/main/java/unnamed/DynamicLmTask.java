package unnamed;

import com.google.android.keyboard.client.delight4.DynamicLm;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

public abstract class DynamicLmTask {
    /**
     * Runs applyToLm on the LM acquired for the descriptor. Returns true only when the LM was
     * acquired and applyToLm returned normally; exceptions from either call propagate after
     * cleanup.
     */
    public final boolean perform2(
            LanguageModelFacilitator languageModelFacilitator,
            LanguageModelDescriptorProtos$LanguageModelDescriptor languageModelDescriptorProtos$LanguageModelDescriptor) {
        boolean result = false;
        DynamicLm dynamicLm = null;
        try {
            dynamicLm =
                    languageModelFacilitator.requestResource(languageModelDescriptorProtos$LanguageModelDescriptor);
            if (dynamicLm != null) {
                applyToLm(languageModelDescriptorProtos$LanguageModelDescriptor, dynamicLm);
                Object[] arrayOfObject2 = new Object[2];
                arrayOfObject2[0] = languageModelDescriptorProtos$LanguageModelDescriptor.type;
                arrayOfObject2[1] = getClass().getSimpleName();
                Logger.info("DynamicLm", "perform() : %s : %s : Completed", arrayOfObject2);
                result = true;
                return result;
            } else {
                Object[] arrayOfObject1 = new Object[2];
                arrayOfObject1[0] = languageModelDescriptorProtos$LanguageModelDescriptor.type;
                arrayOfObject1[1] = getClass().getSimpleName();
                Logger.warn("DynamicLm", "perform() : %s : %s : Failed to acquire LM", arrayOfObject1);
            }
        } finally {
            // Release is paired with a successful acquire only, and it runs even when applyToLm
            // throws.
            if (dynamicLm != null) {
                languageModelFacilitator.releaseResource(languageModelDescriptorProtos$LanguageModelDescriptor);
            }
        }
        return result;
    }

    /**
     * Called with the acquired LM, which is released as soon as this returns.
     */
    public abstract void applyToLm(LanguageModelDescriptorProtos$LanguageModelDescriptor
                                              languageModelDescriptorProtos$LanguageModelDescriptor,
                                      DynamicLm paramDynamicLm);
}
