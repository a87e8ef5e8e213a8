/*
 * Holds six boolean flags named for language model sources. The no-argument constructor leaves all
 * six false, and the six-argument constructor sets them in field order. The Context constructor
 * reads the local download preferences and the metadata URI string resources.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.wear.pinyin.R;

    public class LmDownloadConfig
    {
        public LmDownloadConfig(Context context)
        {
            context.getApplicationContext().getSharedPreferences("lm_download_local_prefs", Context.MODE_PRIVATE);
            PreferenceHelper.getInstance(context);

            context.getString(R.string.config_metadata_uri_prod);
            LmDownloadConfig[] configs = new LmDownloadConfig[5];
            configs[0] = new LmDownloadConfig();
            context.getString(R.string.config_metadata_uri_early);
            configs[1] = new LmDownloadConfig();
            context.getString(R.string.config_metadata_uri_alpha);
            configs[2] = new LmDownloadConfig();
            context.getString(R.string.config_metadata_uri_beta);
            configs[3] = new LmDownloadConfig();
            context.getString(R.string.config_metadata_uri_prod);
            configs[4] = new LmDownloadConfig();
        }

        /** The six flags, as logged with an access point feature click. */
        public boolean prodLm, earlyLm, alphaLm, betaLm, oemLm, debugLm;

        public LmDownloadConfig() {}
        /**
         * Arguments map one to one onto the fields in declaration order, so callers must pass them
         * in that same order.
         */
        public LmDownloadConfig(boolean prodLm, boolean earlyLm, boolean alphaLm, boolean betaLm, boolean oemLm, boolean debugLm)
        {
            this.prodLm = prodLm;
            this.earlyLm = earlyLm;
            this.alphaLm = alphaLm;
            this.betaLm = betaLm;
            this.oemLm = oemLm;
            this.debugLm = debugLm;
        }
    }
