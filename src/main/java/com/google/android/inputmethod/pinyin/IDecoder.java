package com.google.android.inputmethod.pinyin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the pinyin and stroke decoder, which the data service binds to.
 */
public interface IDecoder extends IInterface {

  /**
   * Local-side implementation; the decoder service returns it from onBind.
   */
  public abstract static class Stub extends Binder implements IDecoder {
    private static final String DESCRIPTOR = "com.google.android.inputmethod.pinyin.IDecoder";

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns the decoder behind a binder handed out in this process, or null.
     */
    public static IDecoder asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface local = obj.queryLocalInterface(DESCRIPTOR);
      return local instanceof IDecoder ? (IDecoder) local : null;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }

  int getDecoderMode() throws RemoteException;

  void setDecoderMode(int mode) throws RemoteException;

  int imSearch(byte[] pyBuf, int pyLen) throws RemoteException;

  int imDelSearch(int pos, boolean isPosInSpl, boolean clearFixedInThisStep)
      throws RemoteException;

  void imResetSearch() throws RemoteException;

  String imGetPyStr(boolean decoded) throws RemoteException;

  int imGetPyStrLen(boolean decoded) throws RemoteException;

  int[] imGetSplStart() throws RemoteException;

  String imGetChoice(int choiceId) throws RemoteException;

  int imChoose(int choiceId) throws RemoteException;

  int imGetFixedLen() throws RemoteException;

  void imFlushCache() throws RemoteException;

  void imDoTimeCostingOperation() throws RemoteException;

  int imChooseNextSpl(int splId) throws RemoteException;

  int imCancelLastChoiceOfNextSpl() throws RemoteException;

  int imGetFixedSpsStrLen() throws RemoteException;

  int imGetFixedSpsIdNum() throws RemoteException;

  boolean syncBegin() throws RemoteException;

  void syncFinish() throws RemoteException;

  int syncPutLemmas(String lemmas) throws RemoteException;

  String syncGetLemmas() throws RemoteException;

  int syncGetLastCount() throws RemoteException;

  int syncGetTotalCount() throws RemoteException;

  void syncClearLastGot() throws RemoteException;

  int syncGetCapacity() throws RemoteException;

  boolean updateBegin() throws RemoteException;

  void updateFinish() throws RemoteException;

  int updatePutLemmas(String lemmas) throws RemoteException;
}
