/*
 * Runs one translation request off the main thread through AsyncTask. doInBackground passes only
 * the first TranslateQuery to the provider's requestTranslation, and onPostExecute hands the
 * resulting TranslateResponse to the callback on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.android.apps.inputmethod.libs.translate.ITranslateProvider;
import com.google.android.apps.inputmethod.libs.translate.TranslateResponse;

final class TranslateTask extends AsyncTask {
    public final ITranslateProvider.TranslateCallback callback;
    public GoogleTranslateProvider provider;

    public TranslateTask(GoogleTranslateProvider provider, ITranslateProvider.TranslateCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.callback.onTranslated((TranslateResponse) result);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.provider.requestTranslation(((TranslateQuery[]) params)[0]);
    }
}
