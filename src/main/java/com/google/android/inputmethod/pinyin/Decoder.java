/*
 * Exposes a native input engine through the IDecoder stub. Most calls go to either a pinyin or a
 * stroke native function, chosen by decoderMode, which starts as PINYIN. The native library is
 * loaded once in a static initializer. openDecoder opens the prediction word list and both
 * dictionaries before any lookup: bundled raw resources are passed as a file descriptor with an
 * offset and length, and the user and extension dictionaries as paths in the app's private files
 * directory. Input calls (adding letters, searching, reading spellings and candidates, choosing,
 * cancelling, resetting) dispatch on mode. Prediction calls ignore the mode. Sync, update and
 * next-spelling calls act only in pinyin mode and otherwise return null, false, 0 or -1.
 */
package com.google.android.inputmethod.pinyin;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * Decoder for pinyin and stroke input, backed by the native engine. Calls are
 * dispatched to the pinyin or stroke engine according to the decoder mode.
 */
public class Decoder extends IDecoder.Stub {

  static {
    // Tries the first library name; if it cannot be linked, logs the error and loads the second
    // name. A failure there is not caught, so class initialization fails.
    try {
      System.loadLibrary("jni_googlepinyinime_5");
    } catch (UnsatisfiedLinkError ex) {
      Log.e("GooglePinyinIME", "Could not load native library "
          + "jni_googlepinyinime_5");
      System.loadLibrary("jni_googlepinyinime");
    }
  }

  private Context context;

  /**
   * Every dispatching method tests only for PINYIN, so any other mode value routes to the stroke
   * functions.
   */
  public final static int PINYIN = 0;
  public final static int STROKE = 1;

  private int decoderMode;

  public Decoder(Context ctx) {
    this.context = ctx;
    try {
      // Opening an output file creates the private files directory when it is absent, so the paths
      // later built with getFileStreamPath have a parent directory. Errors are swallowed.
      FileOutputStream fos = context.openFileOutput("dummy",
          Context.MODE_PRIVATE);
      fos.close();
    } catch (FileNotFoundException e) {
    } catch (IOException e) {
    }
    decoderMode = PINYIN;
  }

  /**
   * Raw resources sit inside the package, so native code gets a descriptor plus start offset and
   * length for the main dictionary and the word list. The user and extension dictionaries are
   * plain file paths.
   */
  private boolean loadPinyinDictionaries() {
    // Open the bundled pinyin dictionary
    AssetFileDescriptor afdDict = context.getResources().openRawResourceFd(
        R.raw.dict_pinyin);

    // Open the bundled word list
    AssetFileDescriptor afdHcDict = context.getResources().openRawResourceFd(
        R.raw.word_list);

    String fn = context.getFileStreamPath("dict_pinyin_usr.dat")
        .getPath();
    String er = context.getFileStreamPath(
        "dict_pinyin_ext.dat").getPath();

    boolean res = nativePinyinOpenDecoder(afdDict.getFileDescriptor(),
        afdDict.getStartOffset(), afdDict.getLength(),
        afdHcDict.getFileDescriptor(), afdHcDict.getStartOffset(),
        afdHcDict.getLength(), fn, er);

    // Closed after the native open returns; close errors are ignored and the open result is
    // returned as is.
    try {
      afdDict.close();
      afdHcDict.close();
    } catch (IOException e) {
    }

    return res;
  }

  private boolean loadStrokeDictionary() {
    // Open the bundled stroke dictionary
    AssetFileDescriptor afdDict = context.getResources().openRawResourceFd(
        R.raw.dict_stroke);
    String fn = context.getFileStreamPath(
        "dict_stroke_usr.dat").getPath();
    // Same descriptor, offset and length scheme as the pinyin open, with a single user dictionary
    // path.
    boolean res = nativeStrokeOpenDecoder(afdDict.getFileDescriptor(),
        afdDict.getStartOffset(), afdDict.getLength(), fn);
    try {
      afdDict.close();
    } catch (IOException e) {
    }
    return res;
  }

  /**
   * Word-list functions take no engine selector and serve both modes.
   */
  static native boolean nativeOpenWordList(String filename);

  static native boolean nativeCloseWordList();

  static native int nativeGetPredictsNum(String fixedStr);

  static native String nativeGetPredictItem(int index);

  static native boolean nativeTrainWordList(String sentence);

  @Override
  public int getDecoderMode() {
    return decoderMode;
  }

  @Override
  public void setDecoderMode(int mode) {
    // The assert checks only when assertions are enabled; otherwise any int is stored as given.
    assert (mode == PINYIN || mode == STROKE);
    decoderMode = mode;
  }

  public boolean openDecoder() {
    // Starts true and ANDs in each step, so the result is true only if all three opens succeed.
    // Because &= does not short-circuit, all three are attempted even after a failure.
    boolean res = true;

    String fn = context
        .getFileStreamPath("predict_usr.dat").getPath();
    res &= nativeOpenWordList(fn);

    res &= loadPinyinDictionaries();

    res &= loadStrokeDictionary();
    return res;
  }

  /**
   * Closes the word list and both engines regardless of mode, and always reports true.
   */
  public boolean closeDecoder() {
    nativeCloseWordList();
    nativePinyinCloseDecoder();
    nativeStrokeCloseDecoder();
    return true;
  }

  public void imSetMaxLens(int maxSpsLen, int maxHzsLen) {
    if (decoderMode == PINYIN)
      nativePinyinSetMaxLens(maxSpsLen, maxHzsLen);
    else
      nativeStrokeSetMaxLens(maxSpsLen, maxHzsLen);
  }

  static native void nativePinyinSetMaxLens(int maxSpsLen, int maxHzsLen);

  static native void nativeStrokeSetMaxLens(int maxSpsLen, int maxHzsLen);

  public int imSearch(byte[] pyBuf, int pyLen) {
    if (decoderMode == PINYIN) {
      return nativePinyinSearch(pyBuf, pyLen);
    } else
      return nativeStrokeSearch(pyBuf, pyLen);
  }

  static native int nativePinyinSearch(byte[] pyBuf, int pyLen);

  static native int nativeStrokeSearch(byte[] pyBuf, int pyLen);

  @Override
  public int imDelSearch(int pos, boolean isPosInSpl, boolean clearFixedInThisStep) {
    if (decoderMode == PINYIN)
      return nativePinyinDelSearch(pos, isPosInSpl, clearFixedInThisStep);
    else
      return nativeStrokeDelSearch(pos, isPosInSpl, clearFixedInThisStep);
  }

  static native int nativePinyinDelSearch(int pos, boolean is_pos_in_spl,
      boolean clear_fixed_this_step);

  static native int nativeStrokeDelSearch(int pos, boolean is_posInSpl,
      boolean clear_fixed_this_step);

  public void imResetSearch() {
    if (decoderMode == PINYIN)
      nativePinyinResetSearch();
    else
      nativeStrokeResetSearch();
  }

  static native void nativePinyinResetSearch();

  static native void nativeStrokeResetSearch();

  public int imAddLetter(byte ch) {
    if (decoderMode == PINYIN)
      return nativePinyinAddLetter(ch);
    else
      return nativeStrokeAddLetter(ch);
  }

  static native int nativePinyinAddLetter(byte ch);

  static native int nativeStrokeAddLetter(byte ch);

  public String imGetPyStr(boolean decoded) {
    String tmp;
    if (decoderMode == PINYIN) {
      if (!nativePinyinIsKeymapModeEnabled()) {
        tmp = nativePinyinGetPyStr(decoded);
      } else {
        // In keymap mode, take the converted spelling string, limited to the
        // decoded length.
        tmp = nativePinyinGetConvertedSplStr();
        // Example: converted string "xyz" with a decoded length of 2 becomes "xy". When decoded is
        // false and the raw string is "abcd", "cd" is appended to give "xycd".
        int spl_str_decoded_len = nativePinyinGetPyStrLen(true);
        if (spl_str_decoded_len < tmp.length()) {
          tmp = tmp.substring(0, spl_str_decoded_len);
        }

        // When not all characters are decoded, we just append the remaining
        // characters after those decoded ones.
        if (!decoded) {
          tmp = tmp
              + nativePinyinGetPyStr(false).substring(tmp.length());
        }
      }
    } else
      tmp = nativeStrokeGetPyStr(decoded);
    return tmp;
  }

  static native String nativePinyinGetPyStr(boolean decoded);

  static native String nativeStrokeGetPyStr(boolean decoded);

  public int imGetPyStrLen(boolean decoded) {
    if (decoderMode == PINYIN)
      return nativePinyinGetPyStrLen(decoded);
    else
      return nativeStrokeGetPyStrLen(decoded);
  }

  static native int nativePinyinGetPyStrLen(boolean decoded);

  static native int nativeStrokeGetPyStrLen(boolean decoded);

  public int[] imGetSplStart() {
    if (decoderMode == PINYIN)
      return nativePinyinGetSplStart();
    else
      return nativeStrokeGetSplStart();
  }

  static native int[] nativePinyinGetSplStart();

  static native int[] nativeStrokeGetSplStart();

  public String imGetChoice(int choiceId) {
    if (decoderMode == PINYIN)
      return nativePinyinGetChoice(choiceId);
    else
      return nativeStrokeGetChoice(choiceId);
  }

  static native String nativePinyinGetChoice(int choiceId);

  static native String nativeStrokeGetChoice(int choiceId);

  public String imGetChoices(int candidatesLimit) {
    String tmp = null;
    // Joins choices 0..limit-1 with single spaces, for example "c0 c1 c2" for limit 3. A limit of
    // 0 or less returns null.
    for (int i = 0; i < candidatesLimit; i++) {
      if (null == tmp)
        tmp = imGetChoice(i);
      else
        tmp = tmp + " " + imGetChoice(i);
    }
    return tmp;
  }

  public List imGetChoiceList(int choicesStart, int choicesNum,
      int activeCmpsLen) {
    List<CharSequence> retList = new Vector<CharSequence>();

    for (int i = choicesStart; i < choicesStart + choicesNum; i++) {
      String tmp;
      tmp = imGetChoice(i);

      // Only the overall first candidate is trimmed: its first activeCmpsLen characters are
      // dropped, so "abcd" with length 2 becomes "cd". Later indices are returned whole.
      if (i == 0) {
        tmp = tmp.substring(activeCmpsLen);
      }
      retList.add(tmp);
    }
    return retList;
  }

  public int imChoose(int choiceId) {
    if (decoderMode == PINYIN)
      return nativePinyinChoose(choiceId);
    else
      return nativeStrokeChoose(choiceId);
  }

  static native int nativePinyinChoose(int choiceId);

  static native int nativeStrokeChoose(int choiceId);

  public int imCancelLastChoice() {
    if (decoderMode == PINYIN)
      return nativePinyinCancelLastChoice();
    else
      return nativeStrokeCancelLastChoice();
  }

  public int imGetFixedLen() {
    if (decoderMode == PINYIN)
      return nativePinyinGetFixedLen();
    else
      return nativeStrokeGetFixedLen();
  }

  public boolean imCancelInput() {
    if (decoderMode == PINYIN)
      return nativePinyinCancelInput();
    else
      return nativeStrokeCancelInput();
  }

  public void imFlushCache() {
    if (decoderMode == PINYIN)
      nativePinyinFlushCache();
    else
      nativeStrokeFlushCache();
  }

  public boolean imOnInputCycleEnd() {
    if (decoderMode == PINYIN)
      return nativePinyinOnInputCycleEnd();
    else
      return nativeStrokeOnInputCycleEnd();
  }

  /**
   * Pairs with imDoTimeCostingOperation; both dispatch on the same mode.
   */
  public boolean imNeedTimeCostingOperation() {
    if (decoderMode == PINYIN)
      return nativePinyinNeedTimeCostingOperation();
    else
      return nativeStrokeNeedTimeCostingOperation();
  }

  @Override
  public void imDoTimeCostingOperation() {
    if (decoderMode == PINYIN)
      nativePinyinDoTimeCostingOperation();
    else
      nativeStrokeDoTimeCostingOperation();
  }

  static native void nativePinyinDoTimeCostingOperation();

  static native void nativeStrokeDoTimeCostingOperation();

  static native boolean nativePinyinCloseDecoder();

  static native boolean nativeStrokeCloseDecoder();

  static native int nativePinyinCancelLastChoice();

  static native int nativeStrokeCancelLastChoice();

  static native int nativePinyinGetFixedLen();

  static native int nativeStrokeGetFixedLen();

  static native boolean nativePinyinCancelInput();

  static native boolean nativeStrokeCancelInput();

  /**
   * Main dictionary as descriptor, offset and length, then the word list the same way, then the
   * user and extension dictionary paths.
   */
  static native boolean nativePinyinOpenDecoder(FileDescriptor sysFd,
      long startOffset, long length, FileDescriptor hcFd, long hcOffset,
      long hcLen, String fnUsr, String fnExt);

  static native boolean nativeStrokeOpenDecoder(FileDescriptor sysFd,
      long startOffset, long length, String fnUsr);

  static native boolean nativePinyinFlushCache();

  static native boolean nativeStrokeFlushCache();

  static native String[] nativePinyinGetNextSpls();

  static native int nativePinyinGetNextSplsActiveIndex();

  static native int nativePinyinChooseNextSpl(int spl_id);

  static native int nativePinyinCancelLastChoiceOfNextSpl();

  static native int nativePinyinGetFixedSpsStrLen();

  static native int nativePinyinGetFixedSpsIdNum();

  static native String nativePinyinGetConvertedSplStr();

  static native boolean nativePinyinIsKeymapModeEnabled();

  static native void nativePinyinSetKeymapMode(boolean is_keymap);

  static native void nativeStrokeSetFaultTolerance(boolean is_tolerance);

  static native boolean nativePinyinNeedTimeCostingOperation();

  static native boolean nativeStrokeNeedTimeCostingOperation();

  static native boolean nativePinyinOnInputCycleEnd();

  static native boolean nativeStrokeOnInputCycleEnd();

  /**
   * Next-spelling methods exist only for pinyin; stroke mode returns null here, -1 and 0 in the
   * next two.
   */
  public String[] imGetNextSpls() {
    if (decoderMode == PINYIN)
      return nativePinyinGetNextSpls();
    else
      return null;
  }

  public int imGetNextSplsActiveIndex() {
    if (decoderMode == PINYIN)
      return nativePinyinGetNextSplsActiveIndex();
    else
      return -1;
  }

  public int imChooseNextSpl(int splId) {
    if (decoderMode == PINYIN)
      return nativePinyinChooseNextSpl(splId);
    else
      return 0;
  }

  /**
   * These three call the pinyin functions directly, without checking decoderMode.
   */
  public int imCancelLastChoiceOfNextSpl() {
    return nativePinyinCancelLastChoiceOfNextSpl();
  }

  public int imGetFixedSpsStrLen() {
    return nativePinyinGetFixedSpsStrLen();
  }

  public int imGetFixedSpsIdNum() {
    return nativePinyinGetFixedSpsIdNum();
  }

  public String imGetConvertedSplStr() {
    if (decoderMode == PINYIN)
      return nativePinyinGetConvertedSplStr();
    else
      return "";
  }

  /**
   * Prediction uses the word list opened in openDecoder and does not depend on the mode.
   */
  public int imGetPredictsNum(String fixedStr) {
    return nativeGetPredictsNum(fixedStr);
  }

  public String imGetPredictItem(int predictNo) {
    return nativeGetPredictItem(predictNo);
  }

  public List imGetPredictList(int start, int size) {
    Vector<CharSequence> predictsList = new Vector<CharSequence>();
    // One native call per index, covering start through start + size - 1.
    for (int i = start; i < start + size; i++) {
      predictsList.add(nativeGetPredictItem(i));
    }
    return predictsList;
  }

  public void imTrainPredicts(String sentence) {
    nativeTrainWordList(sentence);
  }

  /**
   * Forwarded whatever the current mode is; the same holds for the keymap setter below.
   */
  public void imSetStrokeFaultTolerance(boolean tolerant) {
    nativeStrokeSetFaultTolerance(tolerant);
  }

  public void imSetPinyinKeymapMode(boolean keymapMode) {
    nativePinyinSetKeymapMode(keymapMode);
  }

  static native boolean nativePinyinSyncBegin(String synFile);

  static native boolean nativePinyinSyncFinish();

  static native int nativePinyinSyncPutLemmas(String lemmasStr);

  static native String nativePinyinSyncGetLemmas();

  static native int nativePinyinSyncGetLastCount();

  static native int nativePinyinSyncGetTotalCount();

  static native boolean nativePinyinSyncClearLastGot();

  static native int nativePinyinSyncGetCapacity();

  /**
   * Works on the user pinyin dictionary, the same path given to the native open. In stroke mode
   * nothing is opened and false is returned.
   */
  public boolean syncBegin() {
    if (decoderMode == PINYIN) {
      String fn = context.getFileStreamPath(
          "dict_pinyin_usr.dat").getPath();
      return nativePinyinSyncBegin(fn);
    } else
      return false;
  }

  public void syncFinish() {
    if (decoderMode == PINYIN)
      nativePinyinSyncFinish();
  }

  public int syncPutLemmas(String lemmas) {
    if (decoderMode == PINYIN)
      return nativePinyinSyncPutLemmas(lemmas);
    else
      return 0;
  }

  public String syncGetLemmas() {
    if (decoderMode == PINYIN)
      return nativePinyinSyncGetLemmas();
    else
      return null;
  }

  public int syncGetLastCount() {
    // Returns 0 outside pinyin mode, like the other sync getters.
    return decoderMode == PINYIN ? nativePinyinSyncGetLastCount() : 0;
  }

  public int syncGetTotalCount() {
    if (decoderMode == PINYIN)
      return nativePinyinSyncGetTotalCount();
    else
      return 0;
  }

  public void syncClearLastGot() {
    if (decoderMode == PINYIN)
      nativePinyinSyncClearLastGot();
  }

  public int syncGetCapacity() {
    if (decoderMode == PINYIN)
      return nativePinyinSyncGetCapacity();
    else
      return 0;
  }

  static native boolean nativePinyinUpdateBegin(String filename);

  static native boolean nativePinyinUpdateFinish();

  static native int nativePinyinUpdatePutLemmas(String tmpStr);

  /**
   * Works on the extension dictionary, the same path passed as er when the pinyin engine was
   * opened; false in stroke mode.
   */
  public boolean updateBegin() {
    if (decoderMode == PINYIN) {
      String fn = context.getFileStreamPath(
          "dict_pinyin_ext.dat").getPath();
      return nativePinyinUpdateBegin(fn);
    } else
      return false;
  }

  public void updateFinish() {
    if (decoderMode == PINYIN)
      nativePinyinUpdateFinish();
  }

  public int updatePutLemmas(String lemmas) {
    if (decoderMode == PINYIN)
      return nativePinyinUpdatePutLemmas(lemmas);
    else
      return 0;
  }
}
