/*
 * Builds and recycles pooled messages, each carrying one IME request or notification. Each typed
 * static factory gets an instance through the private obtain, which stamps the ImeMessageType and
 * the sender token. The factory then fills in only the fields its type uses. Several fields are
 * shared across types, so a reader must check type to know which fields mean something. recycle
 * resets every field and returns the instance to a shared eight-slot pool, so each message should
 * be recycled once and not touched afterwards.
 */
package unnamed;

import android.support.v4.util.Pools;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

import java.util.List;

public final class ImeMessage implements Recyclable {
	/**
	 * Synchronized, so any thread may acquire or release. If all eight slots are full on release,
	 * the instance is not kept and is left to garbage collection.
	 */
	public static final Pools.SimplePool<ImeMessage> POOL;
	public boolean candidatesUpdated;
	public Candidate candidate;
	public List<Candidate> candidates;
	public Candidate candidateNext;
	public CompletionInfo[] completions;
	public ConvertState commitMode;
	public boolean convertedFlag;
	/**
	 * Set from caller arguments by obtainSetComposingRegion, and to the fixed values 1 and 0 by
	 * obtainReplaceText.
	 */
	public int composingStart;
	public int composingEnd;
	public EditorInfo editorInfo;
	/**
	 * Shared by HANDLE_EVENT and SEND_EVENT.
	 */
	public PooledKeyEvent event;
	public Keyboard2 keyboardState;
	public boolean keyboardActivated;
	public long keyboardStateFlags;
	public boolean keyboardStateValue;
	public int maxCandidates;
	/**
	 * Set only by obtainSetComposing and obtainCommitText; other types leave it at the reset value
	 * 0.
	 */
	public int newCursorPosition;
	public int offsetStart;
	public int offsetEnd;
	public EditReason range;
	/**
	 * For SELECT_READING_TEXT_CANDIDATE this holds the directCommit argument, not a selection
	 * state.
	 */
	public boolean selected;
	public int selectionStart;
	public int selectionEnd;
	public int selectionFlags;
	public long stateMask;
	public long stateValue;
	/**
	 * Holds composing, committed, replacement or formatted completion text, depending on type.
	 */
	public CharSequence text;
	public ImeMessageType type;
	/**
	 * Identifies the sender. ImeProcessorChain compares it by identity with each processor and
	 * skips the match, so a processor that posts a message does not receive it back.
	 */
	public Object token;

	static {
		POOL = new Pools.SynchronizedPool<>(8);
	}

	/**
	 * Private, so instances come only from obtain, which tries the pool first.
	 */
	private ImeMessage() {
	}

	public static ImeMessage obtainActivate(EditorInfo editorInfo, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.IME_ACTIVATE, token);
		obtain.editorInfo = editorInfo;
		return obtain;
	}

	public static ImeMessage obtainClose(Object token) {
		return obtain(ImeMessageType.IME_CLOSE, token);
	}

	public static ImeMessage obtainDeactivate(Object token) {
		return obtain(ImeMessageType.IME_DEACTIVATE, token);
	}

	public static ImeMessage obtainKeyboardActivated(Keyboard2 keyboardState, boolean
			keyboardActivated, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.KEYBOARD_ACTIVATED, token);
		obtain.keyboardState = keyboardState;
		obtain.keyboardActivated = keyboardActivated;
		return obtain;
	}

	public static ImeMessage obtainSelectionChanged(EditReason range, int selectionStart, int
			selectionEnd, int selectionFlags, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.SELECTION_CHANGED, token);
		obtain.range = range;
		obtain.selectionStart = selectionStart;
		obtain.selectionEnd = selectionEnd;
		obtain.selectionFlags = selectionFlags;
		return obtain;
	}

	public static ImeMessage obtainHandleEvent(PooledKeyEvent event, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.HANDLE_EVENT, token);
		obtain.event = event;
		return obtain;
	}

	public static ImeMessage obtainAbortComposing(Object token) {
		return obtain(ImeMessageType.ABORT_COMPOSING, token);
	}

	public static ImeMessage obtainFinishComposing(Object token) {
		return obtain(ImeMessageType.FINISH_COMPOSING, token);
	}

	public static ImeMessage obtainSelectTextCandidate(Candidate candidate, boolean selected,
	                                                   Object token) {
		ImeMessage obtain = obtain(ImeMessageType.SELECT_TEXT_CANDIDATE, token);
		obtain.candidate = candidate;
		obtain.selected = selected;
		return obtain;
	}

	public static ImeMessage obtainSelectReadingCandidate(Candidate candidateToBeSelected, boolean
			directCommit, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.SELECT_READING_TEXT_CANDIDATE, token);
		obtain.candidate = candidateToBeSelected;
		obtain.selected = directCommit;
		return obtain;
	}

	public static ImeMessage obtainRequestCandidates(int maxCandidates, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.REQUEST_CANDIDATES, token);
		obtain.maxCandidates = maxCandidates;
		return obtain;
	}

	public static ImeMessage obtainKeyboardStateChanged(long stateMask, long stateValue, Object
			token) {
		ImeMessage obtain = obtain(ImeMessageType.KEYBOARD_STATE_CHANGED, token);
		obtain.stateMask = stateMask;
		obtain.stateValue = stateValue;
		return obtain;
	}

	public static ImeMessage obtainDeleteCandidate(Candidate candidate, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.DELETE_CANDIDATE, token);
		obtain.candidate = candidate;
		return obtain;
	}

	public static ImeMessage obtainDisplayCompletions(CompletionInfo[] completions, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.DISPLAY_COMPLETIONS, token);
		obtain.completions = completions;
		return obtain;
	}

	public static ImeMessage obtainSetComposing(CharSequence composingText, int
			newCursorPosition, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.SET_COMPOSING, token);
		obtain.text = composingText;
		obtain.newCursorPosition = newCursorPosition;
		return obtain;
	}

	public static ImeMessage obtainSendEvent(PooledKeyEvent event, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.SEND_EVENT, token);
		obtain.event = event;
		return obtain;
	}

	public static ImeMessage obtainCommitText(CharSequence text, ConvertState commitMode, boolean
			convertedFlag, int newCursorPosition, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.COMMIT_TEXT, token);
		obtain.text = text;
		obtain.commitMode = commitMode;
		obtain.convertedFlag = convertedFlag;
		obtain.newCursorPosition = newCursorPosition;
		return obtain;
	}

	/**
	 * candidatesUpdated is also set by obtainAppendCandidates.
	 */
	public static ImeMessage obtainUpdateCandidates(boolean candidatesUpdated, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.UPDATE_TEXT_CANDIDATES, token);
		obtain.candidatesUpdated = candidatesUpdated;
		return obtain;
	}

	/**
	 * The list is stored by reference, so any later change the caller makes to it is visible
	 * through the message.
	 */
	public static ImeMessage obtainAppendCandidates(List<Candidate> candidates, Candidate
			candidateNext, boolean candidatesUpdated, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.APPEND_TEXT_CANDIDATES, token);
		obtain.candidates = candidates;
		obtain.candidateNext = candidateNext;
		obtain.candidatesUpdated = candidatesUpdated;
		return obtain;
	}

	public static ImeMessage obtainSetReadingCandidates(List<Candidate> readingCandidate, Object
			token) {
		ImeMessage obtain = obtain(ImeMessageType.SET_READING_TEXT_CANDIDATES, token);
		obtain.candidates = readingCandidate;
		return obtain;
	}

	public static ImeMessage obtainReplaceText(CharSequence text, ConvertState commitMode, Object
			token) {
		ImeMessage obtain = obtain(ImeMessageType.REPLACE_TEXT, token);
		obtain.composingStart = 1;
		obtain.composingEnd = 0;
		obtain.text = text;
		obtain.commitMode = commitMode;
		return obtain;
	}

	public static ImeMessage obtainChangeKeyboardState(long keyboardStateFlags, boolean
			keyboardStateValue, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.CHANGE_KEYBOARD_STATE, token);
		obtain.keyboardStateFlags = keyboardStateFlags;
		obtain.keyboardStateValue = keyboardStateValue;
		return obtain;
	}

	public static ImeMessage obtainFinishComposingText(Object token) {
		return obtain(ImeMessageType.FINISH_COMPOSING_TEXT, token);
	}

	public static ImeMessage obtainSetComposingRegion(int start, int end, Object
			token) {
		ImeMessage obtain = obtain(ImeMessageType.SET_COMPOSING_REGION, token);
		obtain.composingStart = start;
		obtain.composingEnd = end;
		return obtain;
	}

	public static ImeMessage obtainCommitCompletion(CharSequence formattedText, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.COMMIT_COMPLETION_TEXT, token);
		obtain.text = formattedText;
		return obtain;
	}

	public static ImeMessage obtainCursorCapsChanged(Object token) {
		return obtain(ImeMessageType.CURSOR_CAPS_MODE_CHANGED, token);
	}

	public static ImeMessage obtainOffsetSelection(int offsetStart, int offsetEnd, Object token) {
		ImeMessage obtain = obtain(ImeMessageType.OFFSET_SELECTION, token);
		obtain.offsetStart = offsetStart;
		obtain.offsetEnd = offsetEnd;
		return obtain;
	}

	/**
	 * Every public factory passes through here. Type-specific fields are not touched, so they keep
	 * whatever recycle last set on a pooled instance, or the Java defaults on a new one.
	 */
	private static ImeMessage obtain(ImeMessageType messageType, Object token) {
		ImeMessage obj = POOL.acquire();
		if (obj == null) {
			obj = new ImeMessage();
		}
		obj.type = messageType;
		obj.token = token;
		return obj;
	}

	@Override
	public final void recycle() {
		// Every field is reset before release, so no pooled message keeps text, candidates, key
		// events or editor state reachable. selectionStart goes to -1 and commitMode to NONE, not
		// to Java defaults.
		this.type = null;
		this.token = null;
		this.editorInfo = null;
		this.keyboardState = null;
		this.keyboardActivated = false;
		this.range = null;
		this.selectionStart = -1;
		this.selectionEnd = 0;
		this.selectionFlags = 0;
		this.event = null;
		this.candidate = null;
		this.selected = false;
		this.maxCandidates = 0;
		this.stateMask = 0;
		this.stateValue = 0;
		this.completions = null;
		this.text = null;
		this.newCursorPosition = 0;
		this.commitMode = ConvertState.NONE;
		this.convertedFlag = false;
		this.candidatesUpdated = false;
		this.candidates = null;
		this.candidateNext = null;
		this.composingStart = 0;
		this.composingEnd = 0;
		this.keyboardStateFlags = 0;
		this.keyboardStateValue = false;
		this.offsetStart = 0;
		this.offsetEnd = 0;
		// Release comes last because, once the instance is in the pool, another thread may acquire
		// it. Releasing the same instance twice makes the pool throw IllegalStateException.
		POOL.release(this);
	}
}
