package unnamed;

import com.google.common.util.concurrent.FutureCallback;

/** Hears how the sync of one superpack ended: with the slice diff it applied, or failed. */
public abstract class SuperpacksCallback implements FutureCallback<Object> {
    public final String name;

    protected SuperpacksCallback(String name) {
        this.name = name;
    }

    @Override
    public final void onSuccess(Object result) {
        onSuccess((SliceDiff) result);
    }

    @Override
    public final void onFailure(Throwable t) {
        handleFailure(t);
    }

    protected abstract void onSuccess(SliceDiff diff);

    protected abstract void handleFailure(Throwable t);
}
