/*
 * Drives the T9 symbol keyboard in three modes: half-width symbols, full-width symbols and
 * emoticons. The constructor builds one SoftKey per table entry; each getKeyboard call then fills
 * a shared 21-slot array with the ten keys of the current page plus the lock and smiley keys
 * chosen from state. onKey commits chosen symbols, switches mode, lock and page, then calls
 * updateSoftKeyboard so the keyboard is rebuilt from the new state. Committing a full-width
 * opening quote makes later pages show the matching closing quote until that is typed or input
 * restarts.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * Generic symbol input processor for T9 keyboard. It provide support for
 * alternative symbol inputs, including Full Moon mode, Half Moon mode, and
 * Smiley (Emoticons) mode.
 */
public class T9SymbolProcessor extends T9GenericProcessor {
	/** Key code of the symbol keys. */
	public static final int CODE_SYMBOL = 0x19;
	/** Key code which shows we are going to smiley (Emoticons) mode. */
	public static final int CODE_SMILEY = 0x1a;
	/** Key code which locks symbol mode. */
	public static final int CODE_LOCK = 0x1b;
	/** Key code which unlocks symbol mode. */
	public static final int CODE_UNLOCK = 0x1c;
	/** Key code which switches to half moon mode. */
	public static final int CODE_HALF_MOON = 0x1d;
	/** Key code which switches to full moon mode. */
	public static final int CODE_FULL_MOON = 0x1e;
	/** Key code for switching to previous page of symbols. */
	public static final int CODE_PAGE_UP = 0x1f;
	/** Key code for switching to next page of symbols. */
	public static final int CODE_PAGE_DOWN = 0x20;

	/** Start key code handled by this processor. */
	public static final int START_CODE = CODE_SYMBOL;
	/** Last key code handled by this processor. */
	public static final int LAST_CODE = CODE_PAGE_DOWN;
	/** Index of lock key in symbol mode. */
	final static int LOCK_KEY_INDEX = 10;
	/** Index of smiley key in symbol mode. */
	final static int SMILEY_KEY_INDEX = 17;

	/**
	 * Mode values held in mState; prepareSoftKeys treats any value other than the two moon modes
	 * as emoticon mode.
	 */
	private static final int STATE_HALF_MOON = 1;
	private static final int STATE_FULL_MOON = 2;
	private static final int STATE_SMILEY = 3;

	final String[] mHalfMoonSymbols = T9SymbolList.getHalfMoonSymbols();
	final String[] mFullMoonSymbols = T9SymbolList.getFullMoonSymbols();

	/**
	 * Parallel to mSmileySymbols: entry j is the icon for emoticon j and the same index in
	 * mSmileyPopups is its popup icon, all three holding 40 entries.
	 */
	final int[] mSmileyImages = new int[] {
		0x4c, 0x4e, 0x50, 0x52, 0x54, 0x56, 0x58, 0x5a, 0x5c, 0x5e,
		0x60, 0x62, 0x64, 0x66, 0x68, 0x6a, 0x6c,
		0x6e, 0x70, 0x72, 0x74, 0x76, 0x78, 0x7a, 0x7c, 0x7e, 0x80,
		0x82, 0x84, 0x86, 0x88, 0x8a, 0x8c, 0x8e,
		0x90, 0x92, 0x94, 0x96, 0x98, 0x9a
	};
	final int[] mSmileyPopups = new int[] {
		0x4d, 0x4f, 0x51, 0x53, 0x55, 0x57, 0x59, 0x5b, 0x5d, 0x5f,
		0x61, 0x63, 0x65, 0x67, 0x69, 0x6b, 0x6d,
		0x6f, 0x71, 0x73, 0x75, 0x77, 0x79, 0x7b, 0x7d, 0x7f, 0x81,
		0x83, 0x85, 0x87, 0x89, 0x8b, 0x8d, 0x8f,
		0x91, 0x93, 0x95, 0x97, 0x99, 0x9b
	};
	final String[] mSmileySymbols = new String[] {
		":-)", ";-)", ":-D", ":-P", ":-*", ":-(", ":'(", ":S", ":O", "B-)",
		"o_O", "^o^", "T_T", "=.=!", "^_^", "囧", ">_<",
		"╰_╯", "﹁_﹁", "-_-z", "@_@", "$_$", "^_-", "→_→", "Orz", "(x_x)", "*^﹏^*",
		"( \u2035\u2032)凸", "╮(╯_╰)╭", "0(∩_∩)0", "(¯(●●)¯)", "p(^o^)q", "b(￣▽￣)d",
		"\\(^o^)/", "(￣ˇ￣)", "~~~>_<~~~", "(￣∀￣)", "m( _\u3000_ )m", "(ー人ー)", "(￣ε ￣)"
	};
	/**
	 * Integer division gives 6, 6 and 4 pages; the asserts in createSymbolKeys check that no
	 * partial page is dropped.
	 */
	final int mFullMoonPageCount = mFullMoonSymbols.length / 10;
	final int mHalfMoonPageCount = mHalfMoonSymbols.length / 10;
	final int mSmileyPageCount = mSmileySymbols.length / 10;

	/** Layout rectangles of the ten symbol keys of a page. */
	final static int[] SYMBOL_KEY_RECT = {
			5, 6, 7,
			8, 9, 10,
			11, 12,
			13, 15
	};

	final SoftKey KEY_SMILEY_ON = SoftKeyFactory
			.createT9OnOffControlSoftKeyWithIcon(CODE_SMILEY,
					14, 53,
					54, true);
	final SoftKey KEY_SMILEY_OFF = SoftKeyFactory
			.createT9OnOffControlSoftKeyWithIcon(CODE_SMILEY,
					14, 53,
					54, false);
	final SoftKey KEY_LOCK = SoftKeyFactory.createT9OnOffControlSoftKeyWithIcon(
			CODE_LOCK, 16, 37, 38, false);
	final SoftKey KEY_UNLOCK = SoftKeyFactory
			.createT9OnOffControlSoftKeyWithIcon(CODE_UNLOCK,
					16, 35, 36, true);
	final SoftKey KEY_HALF_MOON = SoftKeyFactory
			.createT9ControlSoftKeyWithLabel(mContext, CODE_HALF_MOON,
					17, 33);
	final SoftKey KEY_FULL_MOON = SoftKeyFactory
			.createT9ControlSoftKeyWithLabel(mContext, CODE_FULL_MOON,
					17, 34);
	final SoftKey KEY_PAGE_UP = SoftKeyFactory.createT9ControlSoftKeyWithIcon(
			CODE_PAGE_UP, 18,
			39, 40);
	final SoftKey KEY_PAGE_DOWN = SoftKeyFactory.createT9ControlSoftKeyWithIcon(
			CODE_PAGE_DOWN, 19, 41, 42);
			
	/**
	 * Icon ids of -1 select a text-label key; both ids set give an icon key, used for emoticons
	 * and full-width quotes. The symbol string is passed in both branches, so onKey still receives
	 * text for icon keys.
	 */
	private SoftKey createSymbolKey(String textOrImage, int nextKey, int iconResId,
			int popupIconResId) {
		final int bgResId = 26;
		final int bgHlResId = 27;
		
		if (iconResId != -1 && popupIconResId != -1) {
			return new SoftKey(CODE_SYMBOL, textOrImage, nextKey, 21, 4,
					bgResId, iconResId, -1, -1, bgHlResId,
					iconResId, -1, -1,
					15, popupIconResId, -1, -1);
		} else {
			return new SoftKey(CODE_SYMBOL, textOrImage, nextKey, 21, 4, bgResId,
					-1, textOrImage, 3, bgHlResId,
					-1, textOrImage, 4, 15,
					-1, textOrImage, 10);
		}
	}
	
	/**
	 * Index is page * 10 + slot, so page 2 of a table holds entries 20 to 29.
	 */
	SoftKey[] mHalfMoonSymbolKeys;
	SoftKey[] mFullMoonSymbolKeys;
	SoftKey[] mSmileySymbolKeys;
	/**
	 * Returned by getKeyboard as the same instance each time. Slots 0-9 hold the current page,
	 * slot 10 (LOCK_KEY_INDEX) and slot 17 (SMILEY_KEY_INDEX) are set in prepareSoftKeys, and the
	 * rest stay fixed.
	 */
	SoftKey[] mCurrentSoftKeys = {
			null, null, null, null, null,
			null, null, null, null, null, // Symbol key region.
			null, KEY_DEL, KEY_PINYIN, KEY_STROKE,
			KEY_ABC, KEY_DIGIT, KEY_SYMBOL_SELECTED, null,
			KEY_PAGE_UP, KEY_PAGE_DOWN, KEY_LAYOUT
	};


	/**
	 * Closing-quote keys created alongside the full-width opening quotes and swapped into that
	 * slot while the matching flag is set.
	 */
	private SoftKey mKeyDoubleQuoteClosed;
	private SoftKey mKeySingleQuoteClosed;
	
	private void createSymbolKeys() {
		int symCount;
		assert mHalfMoonSymbols.length % 10 == 0;
		assert mFullMoonSymbols.length % 10 == 0;
		assert mSmileySymbols.length % 10 == 0;
		assert mSmileySymbols.length == mSmileyImages.length;

		// Create SoftKeys for all symbols
		symCount = mHalfMoonSymbols.length;
		mHalfMoonSymbolKeys = new SoftKey[symCount];
		// j is advanced only by the inner loop, ten keys per pass. A table length that is not a
		// multiple of ten would index past the end; the asserts check this only when assertions
		// are enabled.
		for (int j = 0; j < symCount;) {
			for (int i = 0; i < 10; i++, j++) {
				mHalfMoonSymbolKeys[j] = createSymbolKey(mHalfMoonSymbols[j],
						SYMBOL_KEY_RECT[i], -1, -1);
			}
		}

		symCount = mFullMoonSymbols.length;
		mFullMoonSymbolKeys = new SoftKey[symCount];
		for (int j = 0; j < symCount;) {
			for (int i = 0; i < 10; i++, j++) {
				int iconId = -1;
				int popupId = -1;
				String symbol = mFullMoonSymbols[j];
				
				int nextKey = SYMBOL_KEY_RECT[i];
				// Each opening quote gets an icon key, and its closing key is built with the same
				// nextKey so it can take the opening key's slot.
				if ("\u201c".compareTo(symbol) == 0) {
					iconId = 57;
					popupId = 58;
					mKeyDoubleQuoteClosed = createSymbolKey(
							"\u201d", nextKey,
							59,
							60);
				} else if ("\u2018".compareTo(symbol) == 0) {
					iconId = 65;
					popupId = 66;
					mKeySingleQuoteClosed = createSymbolKey(
							"\u2019", nextKey,
							67,
							68);
				}
				mFullMoonSymbolKeys[j] = createSymbolKey(symbol, SYMBOL_KEY_RECT[i], iconId, popupId);
			}
		}

		symCount = mSmileySymbols.length;
		mSmileySymbolKeys = new SoftKey[symCount];
		for (int j = 0; j < symCount;) {
			for (int i = 0; i < 10; i++, j++) {
				mSmileySymbolKeys[j] = createSymbolKey(mSmileySymbols[j],
						SYMBOL_KEY_RECT[i], mSmileyImages[j], mSmileyPopups[j]);
			}
		}
	}

	/**
	 * While false, committing a symbol returns the IME to its previous mode.
	 */
	private boolean mIsLocked;
	/** Current mode. */
	private int mState = STATE_HALF_MOON;
	/** State before entering emoticon mode. */
	private int mPreviousState = STATE_HALF_MOON;
	/**
	 * Each mode keeps its own page, so switching modes returns to the page last shown there; only
	 * onInit resets them.
	 */
	private int mFullMoonCurrentPageIndex = 0;
	private int mHalfMoonCurrentPageIndex = 0;
	private int mSmileyCurrentPageIndex = 0;
	/**
	 * Set after the matching opening quote is committed and cleared by committing the closing one
	 * or by onStartInput.
	 */
	private boolean mDoubleQuoteClosed = false;
	private boolean mSingleQuoteClosed = false;

	public T9SymbolProcessor(IME ime) {
		super(ime);
		createSymbolKeys();
	}
	
	/**
	 * The page index picks ten consecutive keys; for example half-width page 3 gives baseIndex 30,
	 * so slots 0-9 get keys 30-39. The quote swaps match only the full-width opening quotes, since
	 * the half-width table holds the ASCII quote characters.
	 */
	private void prepareSoftKeys() {
		// Fill dynamic keys first.
		SoftKey[] keys;
		int baseIndex;
		switch (mState) {
		case STATE_HALF_MOON:
			keys = mHalfMoonSymbolKeys;
			baseIndex = mHalfMoonCurrentPageIndex * 10;
			mCurrentSoftKeys[SMILEY_KEY_INDEX] = KEY_SMILEY_OFF;
			break;
		case STATE_FULL_MOON:
			keys = mFullMoonSymbolKeys;
			baseIndex = mFullMoonCurrentPageIndex * 10;
			mCurrentSoftKeys[SMILEY_KEY_INDEX] = KEY_SMILEY_OFF;
			break;
		default:
			keys = mSmileySymbolKeys;
			baseIndex = mSmileyCurrentPageIndex * 10;
			mCurrentSoftKeys[SMILEY_KEY_INDEX] = KEY_SMILEY_ON;
		}
		for (int i = 0; i < 10; i++) {
			SoftKey key = keys[baseIndex + i];
			if (mDoubleQuoteClosed
					&& ((String) key.data).equals("\u201c")) {
				key = mKeyDoubleQuoteClosed;
			}
			if (mSingleQuoteClosed
					&& ((String) key.data).equals("\u2018")) {
				key = mKeySingleQuoteClosed;
			}
			mCurrentSoftKeys[i] = key;
		}
		
		if (mIsLocked) {
			mCurrentSoftKeys[LOCK_KEY_INDEX] = KEY_UNLOCK;
		} else {
			mCurrentSoftKeys[LOCK_KEY_INDEX] = KEY_LOCK;
		}
	}

	@Override
	public void onInit(InputConnection ic, EditorInfo attribute, int ic_options) {
		super.onInit(ic, attribute, ic_options);
		// Option bits select the initial moon mode.
		if ((ic_options & 1) != 0) {
			mState = STATE_FULL_MOON;
		} else if ((ic_options & 2) != 0) {
			mState = STATE_HALF_MOON;
		}
		mFullMoonCurrentPageIndex = 0;
		mHalfMoonCurrentPageIndex = 0;
		mSmileyCurrentPageIndex = 0;
	}

	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		// Reset double quotes and single quotes.
		mDoubleQuoteClosed = false;
		mSingleQuoteClosed = false;
	}

	@Override
	public void onKey(int primaryCode, Object attribute) {
		// The attribute is cast to String for every key code, not only symbol keys.
		String symbol = (String) attribute;
		switch (primaryCode) {
		case CODE_SYMBOL:
			// Symbol must be committed.
			commitText(symbol);
			// The keyboard is refreshed right away so the next page shows the closing quote, or
			// the opening one again.
			if (symbol.equals("\u201c")) {
				mDoubleQuoteClosed = true;
				updateSoftKeyboard();
			} else if (symbol.equals("\u201d")) {
				mDoubleQuoteClosed = false;
				updateSoftKeyboard();
			} else if (symbol.equals("\u2018")) {
				mSingleQuoteClosed = true;
				updateSoftKeyboard();
			} else if (symbol.equals("\u2019")) {
				mSingleQuoteClosed = false;
				updateSoftKeyboard();
			}
			if (!mIsLocked) {
				mIME.switchToPreviousMode();
			}
			break;

		case CODE_SMILEY:
			// Entering emoticon mode saves the moon mode so a second press restores it.
			if (mState != STATE_SMILEY) {
				mPreviousState = mState;
				mState = STATE_SMILEY;
			} else {
				mState = mPreviousState;
			}
			updateSoftKeyboard();
			break;

		case CODE_LOCK:
			mIsLocked = true;
			updateSoftKeyboard();
			break;

		case CODE_UNLOCK:
			mIsLocked = false;
			updateSoftKeyboard();
			break;

		case CODE_HALF_MOON:
			mState = STATE_HALF_MOON;
			updateSoftKeyboard();
			break;

		case CODE_FULL_MOON:
			mState = STATE_FULL_MOON;
			updateSoftKeyboard();
			break;

		case CODE_PAGE_UP:
			// Go to previous page.
			switch (mState) {
			case STATE_HALF_MOON:
				// Adding count - 1 and taking the modulus steps back one page without going
				// negative: half-width page 0 becomes (0 + 5) % 6 = 5, the last page.
				mHalfMoonCurrentPageIndex += mHalfMoonPageCount - 1;
				mHalfMoonCurrentPageIndex %= mHalfMoonPageCount;
				break;
			case STATE_FULL_MOON:
				mFullMoonCurrentPageIndex += mFullMoonPageCount - 1;
				mFullMoonCurrentPageIndex %= mFullMoonPageCount;
				break;
			case STATE_SMILEY:
			default:
				mSmileyCurrentPageIndex += mSmileyPageCount - 1;
				mSmileyCurrentPageIndex %= mSmileyPageCount;
			}
			updateSoftKeyboard();
			break;

		case CODE_PAGE_DOWN:
			// Go to next page.
			switch (mState) {
			case STATE_HALF_MOON:
				// Wraps from the last page to the first: half-width page 5 becomes 6 % 6 = 0.
				mHalfMoonCurrentPageIndex++;
				mHalfMoonCurrentPageIndex %= mHalfMoonPageCount;
				break;
			case STATE_FULL_MOON:
				mFullMoonCurrentPageIndex++;
				mFullMoonCurrentPageIndex %= mFullMoonPageCount;
				break;
			case STATE_SMILEY:
			default:
				// Emoticon mode has 4 pages, so page 3 wraps to 0.
				mSmileyCurrentPageIndex++;
				mSmileyCurrentPageIndex %= mSmileyPageCount;
			}
			updateSoftKeyboard();
			break;

		default:
			// Key codes not handled here go to the generic T9 processor.
			super.onKey(primaryCode, attribute);
		}
	}

	@Override
	public SoftKey[] getKeyboard() {
		// The page and mode keys are refilled on every call, so the array reflects state changed
		// since the last call.
		prepareSoftKeys();
		return mCurrentSoftKeys;
	}
}
