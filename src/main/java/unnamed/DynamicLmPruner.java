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
                                               paramLanguageModelDescriptor, DynamicLm paramDynamicLm)
        {
            // A null request means this descriptor's type is not prunable, so the LM is never
            // opened.
            LanguageModelSettings localLanguageModelSettings = getPruneRequest
                    (paramLanguageModelDescriptor);
            if (localLanguageModelSettings == null) {
                return;
            }
            // Open, prune, flush, close keep this order so the flush runs while the LM is still
            // open.
            paramDynamicLm.openDynamicLm(paramLanguageModelDescriptor);
            paramDynamicLm.pruneDynamicLmIfNeeded(localLanguageModelSettings);
            paramDynamicLm.flushDynamicLm(paramLanguageModelDescriptor);
            paramDynamicLm.closeDynamicLm(paramLanguageModelDescriptor);
        }

        /**
         * Switches on the enum ordinal, so reordering the type constants changes which type gets
         * pruned. The returned settings reference the caller's descriptor.
         */
        private static LanguageModelSettings getPruneRequest(
                LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor) {
            LanguageModelSettings localLanguageModelSettings = new LanguageModelSettings();
            localLanguageModelSettings.languageModel = descriptor;
            // Only one LM type can be pruned; any other type yields no request
            switch (descriptor.type.ordinal()) {
                case 3:
                    localLanguageModelSettings.useCache = true;
                    break;
                default:
                    Logger.warn("DynamicPruner", "getPruneRequest() : Unexpected LM type: %s",
                            new Object[] { descriptor.type });
                    localLanguageModelSettings = null;
                    break;
            }
            return localLanguageModelSettings;
        }
    }
