/*
 * Builds, once at class load, the ProtoBufType schemas for messages exchanged with the sync server
 * and for the sysdict delta package. The static block fills each type through chained addElement
 * calls. A field that holds a message points at another type object, so Auth nests the GAIA, GUID
 * and OAuth2 types, SyncItem sits inside upload requests and download responses, and root nests
 * PhraseItem. Field numbers match the constants in the MessageTypes$ interfaces; for example,
 * SyncItem field 4 is DELETED and defaults to ProtoBuf.FALSE. Only root is public.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

import com.google.common.io.protocol.ProtoBuf;
import com.google.common.io.protocol.ProtoBufType;

/**
 * MessagesTypes defines Protocol Buffer Message-like Types for the structured data exchanged
 * with the sync server and for sysdict delta packages. Each field of a message is registered
 * with its type code, its field number and either a default value or, for message fields, the
 * type of the sub-message.
 */
public final class MessageTypes {
  /**
   * Schema of the sysdict delta package. Its field 3 holds PhraseItem messages, whose fields are
   * added later in the same static block, and that block finishes before any outside code can read
   * root.
   */
  public static final ProtoBufType root = new ProtoBufType();

  /**
   * Each private type starts empty and gets its fields only in the static block below.
   */
  private static ProtoBufType csrpcRequestType = new ProtoBufType();
  private static ProtoBufType csrpcResponseType = new ProtoBufType();
  private static ProtoBufType gaiaType = new ProtoBufType();
  private static ProtoBufType guidType = new ProtoBufType();
  private static ProtoBufType oauth2Type = new ProtoBufType();
  /**
   * Auth has three sub-message fields: 1 for GAIA, 2 for GUID and 3 for OAuth2, the numbers of the
   * MessageTypes$IAUTH constants.
   */
  private static ProtoBufType authType = new ProtoBufType();
  private static ProtoBufType userDictionaryKeyType = new ProtoBufType();
  private static ProtoBufType userDictionaryValueType = new ProtoBufType();
  /**
   * SyncKey and SyncValue register field 1 only, which wraps the user dictionary key or value
   * type.
   */
  private static ProtoBufType syncKeyType = new ProtoBufType();
  private static ProtoBufType syncValueType = new ProtoBufType();
  /**
   * SyncItem numbers follow MessageTypes$ISyncItem, where DELETED is 4 and MODIFIED_TIMESTAMP is 5
   * despite the order in which they are declared.
   */
  private static ProtoBufType syncItemType = new ProtoBufType();
  /**
   * The client field of clear and upload requests defaults to 1, which MessageTypes$IClient names
   * ANDROID.
   */
  private static ProtoBufType clearRequestType = new ProtoBufType();
  private static ProtoBufType clearResponseType = new ProtoBufType();
  private static ProtoBufType uploadRequestType = new ProtoBufType();
  private static ProtoBufType uploadResponseType = new ProtoBufType();
  /**
   * DownloadRequest leaves field numbers 4 and 6 unused, as MessageTypes$IDownloadRequest does;
   * its field 10, the client, also defaults to 1.
   */
  private static ProtoBufType downloadRequestType = new ProtoBufType();
  /**
   * DownloadResponse field 1, the error code, defaults to 1, which MessageTypes$ISyncError defines
   * as SYNC_OK.
   */
  private static ProtoBufType downloadResponseType = new ProtoBufType();
  /**
   * Phrase and Dictionary use the numbers in MessageTypes$IPhrase and MessageTypes$IDictionary,
   * and a dictionary's field 1 holds Phrase messages.
   */
  private static ProtoBufType phraseType = new ProtoBufType();
  private static ProtoBufType dictionaryType = new ProtoBufType();
  /**
   * PhraseItem follows MessageTypes$PhraseItem, where PINYIN is field 2 and UNIGRAM_INDEX is field
   * 3 whatever their order of declaration.
   */
  private static ProtoBufType phraseItemType = new ProtoBufType();

  static {
    // CSRPCRequest
    csrpcRequestType
        .addElement(292, 1, null);

    // CSRPCResponse
    csrpcResponseType
        .addElement(286, 1, 0)
        .addElement(548, 2, null);

    // GAIA
    gaiaType
        .addElement(292, 1, null)
        .addElement(292, 2, null);

    // GUID
    guidType
        .addElement(292, 1, null);

    // OAuth2
    oauth2Type
        .addElement(292, 1, null)
        .addElement(292, 2, null);

    // Auth
    authType
        .addElement(539, 1, gaiaType)
        .addElement(539, 2, guidType)
        .addElement(539, 3, oauth2Type);

    // UserDictionaryKey
    userDictionaryKeyType
        .addElement(292, 1, null)
        .addElement(292, 2, null);

    // UserDictionaryValue
    userDictionaryValueType
        .addElement(277, 1, null);

    // SyncKey
    syncKeyType
        .addElement(539, 1, userDictionaryKeyType);

    // SyncValue
    syncValueType
        .addElement(539, 1, userDictionaryValueType);

    // SyncItem
    syncItemType
        .addElement(285, 1, null)
        .addElement(283, 2, null)
        .addElement(283, 3, null)
        .addElement(536, 4, ProtoBuf.FALSE)
        .addElement(532, 5, null)
        .addElement(548, 6, null);

    // ClearRequest
    clearRequestType
        .addElement(277, 1, null)
        .addElement(283, 2, authType)
        .addElement(1053, 3, null)
        .addElement(541, 4, 1);

    // ClearResponse
    clearResponseType
        .addElement(286, 1, null);

    // UploadRequest
    uploadRequestType
        .addElement(277, 1, null)
        .addElement(283, 2, authType)
        .addElement(1049, 3, syncItemType)
        .addElement(532, 4, null)
        .addElement(541, 5, 1);

    // UploadResponse
    uploadResponseType
        .addElement(286, 1, null);

    // DownloadRequest
    downloadRequestType
        .addElement(277, 1, null)
        .addElement(283, 2, authType)
        .addElement(276, 3, null)
        .addElement(536, 5, ProtoBuf.FALSE)
        .addElement(1053, 7, null)
        .addElement(541, 8, null)
        .addElement(541, 9, null)
        .addElement(541, 10, 1);

    // DownloadResponse
    downloadResponseType
        .addElement(286, 1, 1)
        .addElement(532, 2, null)
        .addElement(1051, 3, syncItemType);

    // Phrase
    phraseType
        .addElement(292, 1, null)
        .addElement(292, 2, null)
        .addElement(276, 3, null)
        .addElement(276, 4, null);

    // Dictionary
    dictionaryType
        .addElement(1051, 1, phraseType);

    // SysdictDeltaPackage
    root
        .addElement(285, 1, null)
        .addElement(285, 2, null)
        .addElement(1051, 3, phraseItemType)
        .addElement(536, 4, null)
        .addElement(1060, 5, null);

    // PhraseItem
    phraseItemType
        .addElement(292, 1, null)
        .addElement(292, 2, null)
        .addElement(285, 3, null)
        .addElement(285, 4, null)
        .addElement(280, 5, null);
  }
}
