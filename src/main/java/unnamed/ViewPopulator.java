/*
 * Pre-fills a CandidateKeyFactory's view pool with up to ten candidate views, one per run, posting
 * itself back to the creating thread's looper between runs. It holds the factory weakly, so a
 * collected factory ends the chain.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

import java.lang.ref.WeakReference;

final class ViewPopulator implements Runnable {
    public final WeakReference<CandidateKeyFactory> factoryRef;
    public final Handler handler = new Handler(Looper.myLooper());
    public int remainingPasses;

    ViewPopulator(CandidateKeyFactory factory) {
        this.factoryRef = new WeakReference<>(factory);
        this.remainingPasses = 10;
    }

    @Override
    public final void run() {
        if (this.remainingPasses > 0) {
            CandidateKeyFactory factory = this.factoryRef.get();
            if (factory != null) {
                SoftKeyView view = factory.createCandidateView();
                // Each pooled view gets a key definition carrying only the candidate layout id.
                factory.keyDefBuilder.reset().layoutId = factory.style.candidateLayout;
                view.setSoftKeyDef(factory.keyDefBuilder.build());
                // Stops for good when the pool refuses the view.
                if (!factory.viewCache.release(view)) {
                    return;
                }
                this.remainingPasses--;
                // Reposts only while passes remain; the first pass is the synchronous call in the
                // factory constructor.
                if (this.remainingPasses > 0) {
                    this.handler.post(this);
                }
            }
        }
    }
}
