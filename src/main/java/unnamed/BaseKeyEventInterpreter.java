/*
 * Turns an Android key event into a pooled key event. convertToEvent takes the character that
 * KeyCodes gives for the event and returns null when that value has its high bit set. Otherwise it
 * passes the key code, an intention and the text to createEvent. createEvent fills a pooled event
 * with the event's time, gesture, meta state, repeat count and device. A character of 0 still
 * yields an event, but it has no intention and no text. Subclasses reuse createEvent to supply
 * their own text.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyEventInterpreter;

public class BaseKeyEventInterpreter implements IKeyEventInterpreter {
    /**
     * Scratch buffer shared by every call and cleared first, so it holds only the current code
     * point; toString hands back a separate String.
     */
    public final StringBuilder textBuilder = new StringBuilder();

    @Override
    public PooledKeyEvent convertToEvent(KeyEvent keyEvent) {
        int glyph = KeyCodes.getUnicodeChar(keyEvent);
        // Values with the high bit set yield no event.
        if ((glyph & 0x80000000) != 0) {
            return null;
        }
        KeyIntention action = null;
        String text = null;
        this.textBuilder.setLength(0);
        if (glyph != 0) {
            text = textBuilder.appendCodePoint(glyph).toString();
        }
        if (text != null) {
            action = KeyIntention.DECODE;
        }
        return createEvent(action, text, keyEvent);
    }

    protected static PooledKeyEvent createEvent(KeyIntention keyAction, String text, KeyEvent keyEvent) {
        KeyData keyData = new KeyData(keyEvent.getKeyCode(), keyAction, text);
        // Only ACTION_UP becomes UP; a down or any other action is reported as PRESS.
        GestureType gestureType = keyEvent.getAction() == KeyEvent.ACTION_UP ? GestureType.UP : GestureType.PRESS;
        long eventTime = keyEvent.getEventTime();
        PooledKeyEvent emptyEvent = PooledKeyEvent.obtainEmpty();
        emptyEvent.eventTime = eventTime;
        emptyEvent.action = gestureType;
        PooledKeyEvent pooledKeyEvent = emptyEvent.withKey(keyData);
        // These fields go on the object withKey returns, while time and gesture were set on the
        // empty event before it.
        pooledKeyEvent.metaKeyMask = keyEvent.getMetaState();
        pooledKeyEvent.repeatCount = keyEvent.getRepeatCount();
        pooledKeyEvent.deviceId = keyEvent.getDeviceId();
        pooledKeyEvent.eventType = 6;
        return pooledKeyEvent;
    }
}
