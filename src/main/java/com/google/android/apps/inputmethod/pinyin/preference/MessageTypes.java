package com.google.android.apps.inputmethod.pinyin.preference;

import unnamed.MessageFieldConstants;
import unnamed.MessageTypeBuilder;

/**
 * MessagesTypes defines Protocol Buffer Message-like Types for the structured data exchanged
 * with the sync server and for sysdict delta packages. Each field of a message is registered
 * with its type code, its field number and either a default value or, for message fields, the
 * type of the sub-message.
 */
public final class MessageTypes {
  public static final MessageTypeBuilder root = new MessageTypeBuilder();

  private static MessageTypeBuilder csrpcRequestType = new MessageTypeBuilder();
  private static MessageTypeBuilder csrpcResponseType = new MessageTypeBuilder();
  private static MessageTypeBuilder gaiaType = new MessageTypeBuilder();
  private static MessageTypeBuilder guidType = new MessageTypeBuilder();
  private static MessageTypeBuilder oauth2Type = new MessageTypeBuilder();
  private static MessageTypeBuilder authType = new MessageTypeBuilder();
  private static MessageTypeBuilder userDictionaryKeyType = new MessageTypeBuilder();
  private static MessageTypeBuilder userDictionaryValueType = new MessageTypeBuilder();
  private static MessageTypeBuilder syncKeyType = new MessageTypeBuilder();
  private static MessageTypeBuilder syncValueType = new MessageTypeBuilder();
  private static MessageTypeBuilder syncItemType = new MessageTypeBuilder();
  private static MessageTypeBuilder clearRequestType = new MessageTypeBuilder();
  private static MessageTypeBuilder clearResponseType = new MessageTypeBuilder();
  private static MessageTypeBuilder uploadRequestType = new MessageTypeBuilder();
  private static MessageTypeBuilder uploadResponseType = new MessageTypeBuilder();
  private static MessageTypeBuilder downloadRequestType = new MessageTypeBuilder();
  private static MessageTypeBuilder downloadResponseType = new MessageTypeBuilder();
  private static MessageTypeBuilder phraseType = new MessageTypeBuilder();
  private static MessageTypeBuilder dictionaryType = new MessageTypeBuilder();
  private static MessageTypeBuilder phraseItemType = new MessageTypeBuilder();

  static {
    // CSRPCRequest
    csrpcRequestType
        .addField(292, 1, null);

    // CSRPCResponse
    csrpcResponseType
        .addField(286, 1, 0)
        .addField(548, 2, null);

    // GAIA
    gaiaType
        .addField(292, 1, null)
        .addField(292, 2, null);

    // GUID
    guidType
        .addField(292, 1, null);

    // OAuth2
    oauth2Type
        .addField(292, 1, null)
        .addField(292, 2, null);

    // Auth
    authType
        .addField(539, 1, gaiaType)
        .addField(539, 2, guidType)
        .addField(539, 3, oauth2Type);

    // UserDictionaryKey
    userDictionaryKeyType
        .addField(292, 1, null)
        .addField(292, 2, null);

    // UserDictionaryValue
    userDictionaryValueType
        .addField(277, 1, null);

    // SyncKey
    syncKeyType
        .addField(539, 1, userDictionaryKeyType);

    // SyncValue
    syncValueType
        .addField(539, 1, userDictionaryValueType);

    // SyncItem
    syncItemType
        .addField(285, 1, null)
        .addField(283, 2, null)
        .addField(283, 3, null)
        .addField(536, 4, MessageFieldConstants.DEFAULT_BOOL)
        .addField(532, 5, null)
        .addField(548, 6, null);

    // ClearRequest
    clearRequestType
        .addField(277, 1, null)
        .addField(283, 2, authType)
        .addField(1053, 3, null)
        .addField(541, 4, 1);

    // ClearResponse
    clearResponseType
        .addField(286, 1, null);

    // UploadRequest
    uploadRequestType
        .addField(277, 1, null)
        .addField(283, 2, authType)
        .addField(1049, 3, syncItemType)
        .addField(532, 4, null)
        .addField(541, 5, 1);

    // UploadResponse
    uploadResponseType
        .addField(286, 1, null);

    // DownloadRequest
    downloadRequestType
        .addField(277, 1, null)
        .addField(283, 2, authType)
        .addField(276, 3, null)
        .addField(536, 5, MessageFieldConstants.DEFAULT_BOOL)
        .addField(1053, 7, null)
        .addField(541, 8, null)
        .addField(541, 9, null)
        .addField(541, 10, 1);

    // DownloadResponse
    downloadResponseType
        .addField(286, 1, 1)
        .addField(532, 2, null)
        .addField(1051, 3, syncItemType);

    // Phrase
    phraseType
        .addField(292, 1, null)
        .addField(292, 2, null)
        .addField(276, 3, null)
        .addField(276, 4, null);

    // Dictionary
    dictionaryType
        .addField(1051, 1, phraseType);

    // SysdictDeltaPackage
    root
        .addField(285, 1, null)
        .addField(285, 2, null)
        .addField(1051, 3, phraseItemType)
        .addField(536, 4, null)
        .addField(1060, 5, null);

    // PhraseItem
    phraseItemType
        .addField(292, 1, null)
        .addField(292, 2, null)
        .addField(285, 3, null)
        .addField(285, 4, null)
        .addField(280, 5, null);
  }
}
