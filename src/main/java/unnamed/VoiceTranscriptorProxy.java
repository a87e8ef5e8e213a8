/*
 * Gives one process-wide IVoiceImeTranscriptor whose methods never pass anything to the delegate.
 * startTranscription, canHandleVoiceTranscription and isActive always return false, and the stop
 * and disconnect calls have no effect.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IVoiceImeTranscriptor;

// Stub transcriptor: the delegate is read but never called.
public class VoiceTranscriptorProxy implements IVoiceImeTranscriptor {
    public static final VoiceTranscriptorProxy INSTANCE = new VoiceTranscriptorProxy();

    /**
     * INSTANCE is final and built during class initialization, so every call returns the same
     * object.
     */
    public static IVoiceImeTranscriptor getInstance() {
        synchronized (VoiceTranscriptorProxy.class) {
            return INSTANCE;
        }
    }

    /**
     * Being volatile, a delegate set on one thread is seen by reads on other threads.
     */
    public volatile IVoiceImeTranscriptor delegate;

    private VoiceTranscriptorProxy() {}

    @Override
    public boolean startTranscription() {
        IVoiceImeTranscriptor delegate = this.delegate;

        return false;
    }

    @Override
    public void stopTranscription() {
        IVoiceImeTranscriptor delegate = this.delegate;
    }

    @Override
    public void stopListening() {
        IVoiceImeTranscriptor delegate = this.delegate;
    }

    @Override
    public void disconnect() {
        IVoiceImeTranscriptor delegate = this.delegate;
    }

    @Override
    public boolean canHandleVoiceTranscription() {
        IVoiceImeTranscriptor delegate = this.delegate;

        return false;
    }


    @Override
    public boolean isActive() {
        IVoiceImeTranscriptor delegate = this.delegate;

        return false;
    }
}
