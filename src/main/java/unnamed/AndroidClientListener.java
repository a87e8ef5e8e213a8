package unnamed;

import android.content.Context;

/** The client listener of a logger made from a context. */
public final class AndroidClientListener implements ClientListener {

    public AndroidClientListener(Context context) {
    }
}
