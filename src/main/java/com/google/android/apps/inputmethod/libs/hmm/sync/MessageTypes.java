/*
 * Declares the protocol-buffer schemas for the dictionary sync and CSRPC messages, with the
 * numeric field tags and value sets used to read and write them. Each ProtoBufType is filled with
 * its elements in the static block, so every schema is complete once the class is initialized.
 * Schemas nest one another: the clear, upload and download requests each carry authMessage at tag
 * 2, and upload and download messages carry syncItemMessage entries. The nested interfaces hold
 * the tag numbers that match each schema's elements, plus value sets such as client kinds,
 * components and error codes.
 */
package com.google.android.apps.inputmethod.libs.hmm.sync;

import com.google.common.io.protocol.ProtoBuf;
import com.google.common.io.protocol.ProtoBufType;

public final class MessageTypes {

    /**
     * Every type starts empty here and gets its elements only in the static block, which runs
     * after all of these field initializers.
     */
    public static final ProtoBufType csrpcRequestMessage = new ProtoBufType();
    public static final ProtoBufType csrpcResponseMessage = new ProtoBufType();
    public static final ProtoBufType gaiaMessage = new ProtoBufType();
    public static final ProtoBufType guidMessage = new ProtoBufType();
    public static final ProtoBufType oauth2Message = new ProtoBufType();
    public static final ProtoBufType authMessage = new ProtoBufType();
    public static final ProtoBufType userDictionaryKeyMessage = new ProtoBufType();
    public static final ProtoBufType userDictionaryValueMessage = new ProtoBufType();
    public static final ProtoBufType syncKeyMessage = new ProtoBufType();
    public static final ProtoBufType syncValueMessage = new ProtoBufType();
    public static final ProtoBufType syncItemMessage = new ProtoBufType();
    public static final ProtoBufType clearRequestMessage = new ProtoBufType();
    public static final ProtoBufType clearResponseMessage = new ProtoBufType();
    public static final ProtoBufType uploadRequestMessage = new ProtoBufType();
    public static final ProtoBufType uploadResponseMessage = new ProtoBufType();
    public static final ProtoBufType downloadRequestMessage = new ProtoBufType();
    public static final ProtoBufType downloadResponseMessage = new ProtoBufType();
    public static final ProtoBufType phraseMessage = new ProtoBufType();
    public static final ProtoBufType dictionaryMessage = new ProtoBufType();
    public static final ProtoBufType phraseItemMessage = new ProtoBufType();
    public static final ProtoBufType sysdictDeltaPackageMessage = new ProtoBufType();

    static {
        // Each addElement call takes a type code, the field tag and either a default value, a
        // nested ProtoBufType or null, and returns the same type so calls chain; the tags match
        // the interfaces below, e.g. tag 1 here is ICSRPCRequest.NAME.
        csrpcRequestMessage.addElement(292, 1, null);
        // Tag 1 (ERROR_CODE) defaults to 0, which is ICSRPCErrorCode.CSRPC_OK.
        csrpcResponseMessage.addElement(286, 1, 0).addElement(548, 2, null);
        gaiaMessage.addElement(292, 1, null).addElement(292, 2, null);
        guidMessage.addElement(292, 1, null);
        oauth2Message.addElement(292, 1, null).addElement(292, 2, null);
        // Tags 1 to 3 nest the three credential schemas, matching IAUTH.GAIA, GUID and OAuth2.
        authMessage.addElement(539, 1, gaiaMessage).addElement(539, 2, guidMessage).addElement(539, 3, oauth2Message);
        userDictionaryKeyMessage.addElement(292, 1, null).addElement(292, 2, null);
        userDictionaryValueMessage.addElement(277, 1, null);
        // Tag 1 nests userDictionaryKeyMessage, matching ISyncKey.UserDictionaryKey.
        syncKeyMessage.addElement(539, 1, userDictionaryKeyMessage);
        syncValueMessage.addElement(539, 1, userDictionaryValueMessage);
        // Tags follow ISyncItem; DELETED at tag 4 defaults to ProtoBuf.FALSE.
        syncItemMessage.addElement(285, 1, null).addElement(283, 2, null).addElement(283, 3, null).addElement(536, 4, ProtoBuf.FALSE).addElement(532, 5, null).addElement(548, 6, null);
        // CLIENT at tag 4 defaults to 1, which is IClient.ANDROID.
        clearRequestMessage.addElement(277, 1, null).addElement(283, 2, authMessage).addElement(1053, 3, null).addElement(541, 4, 1);
        clearResponseMessage.addElement(286, 1, null);
        // ITEMS at tag 3 nests syncItemMessage, and CLIENT at tag 5 defaults to 1
        // (IClient.ANDROID).
        uploadRequestMessage.addElement(277, 1, null).addElement(283, 2, authMessage).addElement(1049, 3, syncItemMessage).addElement(532, 4, null).addElement(541, 5, 1);
        uploadResponseMessage.addElement(286, 1, null);
        // Tags 4 and 6 are not registered, matching the gaps in IDownloadRequest; FIRST_REQUEST at
        // tag 5 defaults to false and CLIENT at tag 10 defaults to 1 (ANDROID).
        downloadRequestMessage.addElement(277, 1, null).addElement(283, 2, authMessage).addElement(276, 3, null).addElement(536, 5, ProtoBuf.FALSE).addElement(1053, 7, null)
                .addElement(541, 8, null).addElement(541, 9, null).addElement(541, 10, 1);
        // ERROR defaults to 1, which is ISyncError.SYNC_OK, and ITEMS at tag 3 nests
        // syncItemMessage.
        downloadResponseMessage.addElement(286, 1, 1).addElement(532, 2, null).addElement(1051, 3, syncItemMessage);
        phraseMessage.addElement(292, 1, null).addElement(292, 2, null).addElement(276, 3, null).addElement(276, 4, null);
        dictionaryMessage.addElement(1051, 1, phraseMessage);
        // phraseItemMessage is nested here before its own elements are added on the next line;
        // this works because the object already exists from its field initializer and is filled in
        // place, so both lines refer to the same schema.
        sysdictDeltaPackageMessage.addElement(285, 1, null).addElement(285, 2, null).addElement(1051, 3, phraseItemMessage).addElement(536, 4, null).addElement(1060, 5, null);
        phraseItemMessage.addElement(292, 1, null).addElement(292, 2, null).addElement(285, 3, null).addElement(285, 4, null).addElement(280, 5, null);
    }

    /**
     * Field tags of userDictionaryKeyMessage.
     */
    public interface IUserDictionaryKey {
        public static final int PINYIN = 1;
        public static final int PHRASE = 2;
    }

    /**
     * Field tags of sysdictDeltaPackageMessage; PHRASE_ITEM nests phraseItemMessage.
     */
    public interface SysdictDeltaPackage {
        public static final int MAJOR_VERSION = 1;
        public static final int MINOR_VERSION = 2;
        public static final int PHRASE_ITEM = 3;
        public static final int SHOW_NOTIFICATION = 4;
        public static final int HOT_WORD = 5;
    }

    /**
     * Field tags of phraseItemMessage.
     */
    public interface PhraseItem {
        public static final int PHRASE = 1;
        public static final int PINYIN = 2;
        public static final int UNIGRAM_INDEX = 3;
        public static final int COUNT = 4;
        public static final int IS_GBK = 5;
    }

    /**
     * Field tags of phraseMessage, which dictionaryMessage nests under IDictionary.PHRASES.
     */
    public interface IPhrase {
        public static final int PINYIN = 1;
        public static final int PHRASE = 2;
        public static final int TIMESTAMP = 3;
        public static final int FREQUENCY = 4;
    }

    public interface IDictionary {
        public static final int PHRASES = 1;
    }

    /**
     * Values for the CLIENT fields rather than tags; the requests default CLIENT to ANDROID.
     */
    public interface IClient {
        public static final int DESKTOP = 0;
        public static final int ANDROID = 1;
    }

    /**
     * Field tags of downloadRequestMessage.
     */
    public interface IDownloadRequest {
        public static final int VERSION = 1;
        public static final int AUTH = 2;
        public static final int LAST_DOWNLOAD_TIMESTAMP = 3;
        public static final int FIRST_REQUEST = 5;
        public static final int COMPONENTS = 7;
        public static final int LIMIT_COUNT = 8;
        public static final int CAPACITY = 9;
        public static final int CLIENT = 10;

    }

    /**
     * Field tags of downloadResponseMessage.
     */
    public interface IDownloadResponse {
        public static final int ERROR = 1;
        public static final int DOWNLOAD_TIMESTAMP = 2;
        public static final int ITEMS = 3;
    }

    /**
     * Field tags of uploadRequestMessage.
     */
    public interface IUploadRequest {
        int VERSION = 1;
        int AUTH = 2;
        int ITEMS = 3;
        int LAST_DOWNLOAD_TIMESTAMP = 4;
        int CLIENT = 5;
    }

    public interface IUploadResponse {
        public static final int ERROR = 1;
    }

    /**
     * Field tags of clearRequestMessage.
     */
    public interface IClearRequest {
        public static final int VERSION = 1;
        public static final int AUTH = 2;
        public static final int COMPONENTS = 3;
        public static final int CLIENT = 4;
    }

    public interface IClearResponse {
        public static final int ERROR = 1;
    }

    /**
     * Enumerated values rather than tags, since they start at 0.
     */
    public interface IComponent {
        public static final int USER_DICTIONARY = 0;
        public static final int CUSTOM_PHRASE = 1;
        public static final int SETTING = 2;
        public static final int LANGUAGE_MODEL = 3;

    }

    /**
     * Field tags of syncItemMessage.
     */
    public interface ISyncItem {
        public static final int COMPONENT = 1;
        public static final int KEY = 2;
        public static final int VALUE = 3;
        public static final int DELETED = 4;
        public static final int MODIFIED_TIMESTAMP = 5;
        public static final int MID = 6;
    }

    /**
     * Field tags for syncValueMessage, whose tag 1 nests userDictionaryValueMessage.
     */
    public interface ISyncValue {
        public static final int UserDictionaryValue = 1;
        public static final int CustomPhraseValue = 2;
        public static final int SettingValue = 3;
        public static final int LanguageModelValue = 4;

    }

    public interface ISyncKey {
        public static final int UserDictionaryKey = 1;
        public static final int CustomPhraseKey = 2;
        public static final int SettingKey = 3;
        public static final int LanguageModelKey = 4;
    }

    /**
     * Field tags of userDictionaryValueMessage.
     */
    public interface IUserDictionaryValue {
        public static final int COUNT = 1;
    }

    public interface IOAuth2 {
        public static final int ACCESS_TOKEN = 1;
        public static final int MID = 2;
    }

    public interface IGUID {
        public static final int GUID = 1;
    }

    public interface IGAIA {
        public static final int AUTH_TOKEN = 1;
        public static final int MID = 2;
    }

    /**
     * Field tags of authMessage.
     */
    public interface IAUTH {
        public static final int GAIA = 1;
        public static final int GUID = 2;
        public static final int OAuth2 = 3;
    }

    /**
     * Status values; the ERROR field of the download response defaults to SYNC_OK.
     */
    public interface ISyncError {
        public static final int SYNC_OK = 1;
        public static final int SYNC_VERSION_TOO_OLD = 2;
        public static final int SYNC_INVALID_AUTH = 3;
        public static final int SYNC_SERVER_ERROR = 4;
        public static final int SYNC_OK_MORE_DATA = 5;
        public static final int SYNC_ATTACK = 6;

    }

    public interface ICSRPCResponse {
        public static final int ERROR_CODE = 1;
        public static final int ERROR_TEXT = 2;
    }

    /**
     * Error-code values rather than tags; csrpcResponseMessage defaults ERROR_CODE to CSRPC_OK.
     */
    public interface ICSRPCErrorCode {
        public static final int CSRPC_OK = 0;
        public static final int CSRPC_ERROR_PARSE = 1;
        public static final int CSRPC_ERROR_METHOD_NOT_FOUND = 2;
        public static final int CSRPC_ERROR_TIMEOUT = 3;
    }

    public interface ICSRPCRequest {
        public static final int NAME = 1;
    }

    /**
     * String constants rather than field tags.
     */
    public interface ICSRPCName {
        public static final String UPLOAD = "Upload";
        public static final String DOWNLOAD = "Download";
        public static final String CLEAR = "Clear";
    }
}
