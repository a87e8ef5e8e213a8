/*
 * Prunes one dynamic language model when its descriptor passes a type check. applyToLm builds a
 * prune request from the descriptor through getPruneRequest and stops if the request is null.
 * Otherwise it opens the model, prunes it, flushes it and closes it. The model object arrives
 * already acquired from DynamicLmTask.perform, which releases it afterwards.
 */
package unnamed;

import com.google.android.keyboard.client.delight4.DynamicLm;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

    public final class DynamicLmPruner extends DynamicLmTask
    {
        public final LoaderHolder holder;

        public DynamicLmPruner(LoaderHolder loaderHolder)
        {
            this.holder = loaderHolder;
        }

        @Override
        public final void applyToLm(LanguageModelDescriptorProtos$LanguageModelDescriptor
                                               descriptor, DynamicLm dynamicLm)
        {
            // A null request means the type was rejected, so the model is never opened and nothing
            // is flushed.
            LanguageModelSettings settings = getPruneRequest
                    (descriptor);
            if (settings == null) {
                return;
            }
            // The calls stay in open, prune, flush, close order: pruning runs on an opened model,
            // and flushing comes before closing.
            dynamicLm.openDynamicLm(descriptor);
            dynamicLm.pruneDynamicLmIfNeeded(settings);
            dynamicLm.flushDynamicLm(descriptor);
            dynamicLm.closeDynamicLm(descriptor);
        }

        /**
         * Returns settings that point at the descriptor, with useCache set, only for the type
         * whose enum ordinal is 3. Every other type logs a warning and yields null.
         */
        private static LanguageModelSettings getPruneRequest(
                LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor) {
            LanguageModelSettings settings = new LanguageModelSettings();
            settings.languageModel = descriptor;
            // Only one LM type can be pruned; any other type yields no request
            switch (descriptor.type.ordinal()) {
                case 3:
                    settings.useCache = true;
                    break;
                default:
                    Logger.warn("DynamicPruner", "getPruneRequest() : Unexpected LM type: %s",
                            new Object[] { descriptor.type });
                    settings = null;
                    break;
            }
            return settings;
        }
    }
