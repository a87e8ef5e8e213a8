/*
 * Holds the keys typed so far in a byte buffer and forwards them to an IDecoder, which runs the
 * pinyin search and keeps the choice state. append and delete change the buffer and return the
 * decoder's result count; chooseCandidate and chooseSpelling fix parts of the input. get builds a
 * styled string of chosen text, split spellings and the unsplit remainder for display. Every
 * decoder call can throw RemoteException, which each calling method catches, logging the stack
 * trace and returning 0, empty text or, in isAllChosen, true.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.android.inputmethod.pinyin.IDecoder;

/**
 * Class to store user inputs
 */
public class ComposingText {
    /**
     * Span markers that the composing view reads to pick a paint for each part of the string
     * returned by get.
     */
    public static final Object TYPE_CANDIDATES = new Object();
    public static final Object TYPE_SPELLING = new Object();
    public static final Object TYPE_UNKNOWN = new Object();

    private static final int BLOCK_SIZE = 32;
    /**
     * Count from the last successful search, returned again when a repeated quote is ignored.
     */
    private int mPreviousCount = 0;
    private String mPreviousCandidate = "";
    private byte[] mUserInput = new byte[32];
    private int mTail = 0;
    private IDecoder mDecoder;

    public ComposingText(IDecoder decoder) {
        mDecoder = decoder;
    }

    public int append(char ch) {
        // Two quotes in a row leave both the buffer and the decoder unchanged.
        if (mTail > 0 && mUserInput[mTail - 1] == '\'' && ch == '\'') {
            // consecutive single quote is redundant
            return mPreviousCount;
        }

        // Grows while one slot is still free, since the byte after the last key must hold a 0; at
        // mTail 31 in a 32-byte buffer, the new buffer has 63 bytes with the 31 keys copied.
        if (mTail == mUserInput.length - 1) {
            byte[] input = new byte[mTail + BLOCK_SIZE];
            System.arraycopy(mUserInput, 0, input, 0, mTail);
            mUserInput = input;
        }

        mUserInput[mTail++] = (byte) ch;
        int count = 0;
        try {
            // The decoder gets the keys plus this 0 byte, hence the length mTail + 1.
            mUserInput[mTail] = 0;
            count = mDecoder.imSearch(mUserInput, mTail + 1);
            mPreviousCount = count;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return count;
    }

    public CharSequence get() {
        CharSequence ret;
        try {
            String py = mDecoder.imGetPyStr(false);
            mDecoder.imGetPyStrLen(true);
            int[] spl = mDecoder.imGetSplStart();
            String log = "";
            for (int i = 0; spl != null && i < spl.length; i++) {
                log += " " + spl[i];
            }

            int fixed = mDecoder.imGetFixedLen();

            // last marks where the candidate span ends and stays 0 when nothing is chosen.
            int last = 0;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The decoder's first choice, cut to fixed characters, opens the string; if that
            // choice is empty, the word from the last chooseCandidate is used instead.
            if (fixed > 0) {
                // string has been chosen
                String choice = mDecoder.imGetChoice(0);
                if (TextUtils.isEmpty(choice))
                    builder.append(mPreviousCandidate);
                else
                    builder.append(choice.substring(0, fixed));

                last = builder.length();
            }

            // len starts as the fixed spellings' length, drops by each spelling already covered by
            // the chosen text, then by each spelling appended below; when it hits 0 the candidate
            // span grows to include those appended fixed spellings. Boundaries in spl are read
            // from index 1, each segment running from spl[i] to spl[i+1].
            int len = mDecoder.imGetFixedSpsStrLen();
            int i;
            for (i = 1; i < fixed + 1; i++)
                len -= py.substring(spl[i], spl[i + 1]).length();

            for (i = fixed + 1; i < spl.length - 1; i++) {
                String splPy = py.substring(spl[i], spl[i + 1]);
                builder.append(splPy);
                len -= splPy.length();

                // spell in spelling field is separated by space
                if (i != spl.length - 2)
                    builder.append(' ');

                // reach last chosen ?
                if (len == 0)
                    last = builder.length();
            }

            if (last != 0)
                builder.setSpan(TYPE_CANDIDATES, 0, last, 0xFF000000);

            if (last < builder.length())
                builder.setSpan(TYPE_SPELLING, last, builder.length(), 0xFF000000);

            last = builder.length();
            // Everything past the last boundary has not been split into spellings and gets the
            // unknown span.
            builder.append(py.substring(spl[spl.length - 1]));
            builder.setSpan(TYPE_UNKNOWN, last, builder.length(), 0xFF000000);

            ret = builder;
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = "";
        }

        return ret;
    }

    public int delete() {
        try {
            mDecoder.imGetSplStart();

            int count;
            // While more spellings are fixed than the chosen text covers, deleting undoes the last
            // spelling choice instead of removing a key.
            if (mDecoder.imGetFixedSpsIdNum() > mDecoder.imGetFixedLen()) {
                // delete in unfixed spelling
                count = mDecoder.imCancelLastChoiceOfNextSpl();
            }
            else {
                // With at most one key left, deleting empties the input and resets the decoder.
                if (mTail <= 1) {
                    clear();
                    return 0;
                }

                count = mDecoder.imDelSearch(mTail - 1, false, true);
            }

            // Rebuilds the key buffer from the decoder's pinyin string, turning each letter into
            // its phone keypad digit (abc to 2 up to wxyz to 9) and copying other characters such
            // as quotes unchanged, so later appends extend the input the decoder now holds.
            char[] userInput = mDecoder.imGetPyStr(false).toCharArray();
            for (int i = 0; i < userInput.length; i++) {
                switch (userInput[i]) {
                    case 'a':
                    case 'b':
                    case 'c':
                        mUserInput[i] = '2';
                        break;

                    case 'd':
                    case 'e':
                    case 'f':
                        mUserInput[i] = '3';
                        break;

                    case 'g':
                    case 'h':
                    case 'i':
                        mUserInput[i] = '4';
                        break;

                    case 'j':
                    case 'k':
                    case 'l':
                        mUserInput[i] = '5';
                        break;

                    case 'm':
                    case 'n':
                    case 'o':
                        mUserInput[i] = '6';
                        break;

                    case 'p':
                    case 'q':
                    case 'r':
                    case 's':
                        mUserInput[i] = '7';
                        break;

                    case 't':
                    case 'u':
                    case 'v':
                        mUserInput[i] = '8';
                        break;

                    case 'w':
                    case 'x':
                    case 'y':
                    case 'z':
                        mUserInput[i] = '9';
                        break;

                    default:
                        mUserInput[i] = (byte) userInput[i];
                }
            }

            mTail = userInput.length;
            return count;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public void clear() {
        mTail = 0;
        try {
            mDecoder.imResetSearch();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isEmpty() {
        return mTail == 0;
    }

    public int chooseCandidate(int index, String word) {
        int count = 0;
        try {
            count = mDecoder.imChoose(index);
            // Kept so get can still show the chosen word when the decoder returns no choice.
            mPreviousCandidate = word;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return count;
    }

    public int chooseSpelling(int index) {
        int count = 0;
        try {
            count = mDecoder.imChooseNextSpl(index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return count;
    }

    public boolean isAllChosen() {
        boolean ret = false;
        try {
            int[] start = mDecoder.imGetSplStart();
            // Compares the first entry of the split array with the fixed length; a failed call
            // counts as all chosen.
            ret = (start[0] == mDecoder.imGetFixedLen());
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = true;
        }
        return ret;
    }

    public int getChosenCount() {
        int count = 0;
        try {
            count = mDecoder.imGetFixedLen();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return count;
    }
}
