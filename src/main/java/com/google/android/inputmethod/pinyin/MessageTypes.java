package com.google.android.inputmethod.pinyin;

import com.google.common.io.protocol.ProtoBuf;
import com.google.common.io.protocol.ProtoBufType;

/**
 * The definition for various message types used in the sync service
 * 
 */
public class MessageTypes {
  // Declarations for CSRPC types
  public static final ProtoBufType CSRPC_REQUEST = new ProtoBufType();
  /**
   * In the static block, each addElement takes the field tag from an I* interface as its second
   * argument and a default value or nested ProtoBufType as its third. A tag is the number itself,
   * not its position: IDownloadRequest's fifth field is tag 7, and tags 4 and 6 are unused.
   * CSRPC_RESPONSE's ERROR_CODE defaults to 0, the same value as ICSRPCErrorCode.CSRPC_OK.
   */
  public static final ProtoBufType CSRPC_RESPONSE = new ProtoBufType();

  /**
   * Protocol buffer of authentication-related message types
   */
  // GAIA
  public static final ProtoBufType GAIA = new ProtoBufType();

  // GUID
  public static final ProtoBufType GUID = new ProtoBufType();

  // AUTH
  public static final ProtoBufType AUTH = new ProtoBufType();

  /**
   * Protocol buffer of general sync items
   */
  // Key for a general sync item
  public static final ProtoBufType SYNC_KEY = new ProtoBufType();

  // User dictionary key
  public static final ProtoBufType USER_DICTIONARY_KEY = new ProtoBufType();

  // Value for a general sync item
  public static final ProtoBufType SYNC_VALUE = new ProtoBufType();

  // User dictionary value
  public static final ProtoBufType USER_DICTIONARY_VALUE = new ProtoBufType();

  // Generic sync item
  public static final ProtoBufType SYNC_ITEM = new ProtoBufType();

  /**
   * Protocol buffer of synchronization RPC message types
   */
  // Clear request
  public static final ProtoBufType CLEAR_REQUEST = new ProtoBufType();

  // Clear response
  public static final ProtoBufType CLEAR_RESPONSE = new ProtoBufType();

  // Upload request
  public static final ProtoBufType UPLOAD_REQUEST = new ProtoBufType();

  // Upload response
  public static final ProtoBufType UPLOAD_RESPONSE = new ProtoBufType();

  // Download request
  public static final ProtoBufType DOWNLOAD_REQUEST = new ProtoBufType();

  // Download response
  public static final ProtoBufType DOWNLOAD_RESPONSE = new ProtoBufType();

  // User-specific phrase message
  public static final ProtoBufType PHRASE = new ProtoBufType();

  // Dictionary
  public static final ProtoBufType DICTIONARY = new ProtoBufType();

  // Initialize the proto buf type information
  static {
    // CSRPC request
    CSRPC_REQUEST.addElement(292, ICSRPCRequest.NAME, null);

    // CSRPC response
    CSRPC_RESPONSE
        .addElement(286, ICSRPCResponse.ERROR_CODE,
            0).addElement(548,
        ICSRPCResponse.ERROR_TEXT, null);
    
    // GAIA message
    GAIA.addElement(292, IGAIA.AUTH_TOKEN, null)
        .addElement(292, IGAIA.MID, null);

    // GUID message
    GUID.addElement(292, IGUID.GUID, null);

    // AUTH message
    AUTH.addElement(539, IAUTH.GAIA, GAIA)
        .addElement(539, IAUTH.GUID, GUID);

    // Sync key of a user dictionary entry
    USER_DICTIONARY_KEY.addElement(292, IUserDictionaryKey.PINYIN, null)
        .addElement(292, IUserDictionaryKey.PHRASE, null);

    // Sync value of a user dictionary entry
    USER_DICTIONARY_VALUE.addElement(277, IUserDictionaryValue.COUNT, null);

    // Sync key of syncable item
    SYNC_KEY.addElement(539, ISyncKey.UserDictionaryKey, USER_DICTIONARY_KEY);

    // Sync value of syncable item
    SYNC_VALUE.addElement(539, ISyncValue.UserDictionaryValue,
        USER_DICTIONARY_VALUE);

    // Sync item as the basic synchronization unit exchanged by client and server
    SYNC_ITEM.addElement(285, ISyncItem.COMPONENT, null)
        .addElement(283, ISyncItem.KEY, null).addElement(
            283, ISyncItem.VALUE, null).addElement(
            536, ISyncItem.DELETED, ProtoBuf.FALSE).addElement(
            532, ISyncItem.MODIFIED_TIMESTAMP, null).addElement(
            548, ISyncItem.MID, null);

    // Clear request
    CLEAR_REQUEST.addElement(277, IClearRequest.VERSION, null).addElement(
        283, IClearRequest.AUTH, AUTH).addElement(1053,
        IClearRequest.COMPONENTS, null).addElement(541,
        IClearRequest.CLIENT, 1);

    // Clear response
    CLEAR_RESPONSE.addElement(286, IClearResponse.ERROR, null);

    // Upload request
    UPLOAD_REQUEST.addElement(277, IUploadRequest.VERSION, null).addElement(283, IUploadRequest.AUTH,
        AUTH).addElement(1049, IUploadRequest.ITEMS,
        SYNC_ITEM).addElement(532,
        IUploadRequest.LAST_DOWNLOAD_TIMESTAMP, null).addElement(541,
        IUploadRequest.CLIENT, 1);

    // Upload response
    UPLOAD_RESPONSE.addElement(286, IUploadResponse.ERROR, null);
    
    // Download request
    DOWNLOAD_REQUEST.addElement(277, IDownloadRequest.VERSION,
        null).addElement(283, IDownloadRequest.AUTH, AUTH)
        .addElement(276, IDownloadRequest.LAST_DOWNLOAD_TIMESTAMP, null)
        .addElement(536, IDownloadRequest.FIRST_REQUEST, ProtoBuf.FALSE)
        .addElement(1053, IDownloadRequest.COMPONENTS,
            null).addElement(541,
        IDownloadRequest.LIMIT_COUNT, null).addElement(541,
        IDownloadRequest.CAPACITY, null).addElement(541,
        IDownloadRequest.CLIENT, 1);

    // Download response
    DOWNLOAD_RESPONSE
        .addElement(286, IDownloadResponse.ERROR,
            1).addElement(532,
            IDownloadResponse.DOWNLOAD_TIMESTAMP, null).addElement(
            1051, IDownloadResponse.ITEMS,
            SYNC_ITEM);

    // User-specific phrase
    PHRASE.addElement(292, IPhrase.PINYIN, null).addElement(
        292, IPhrase.PHRASE, null).addElement(
        276, IPhrase.TIMESTAMP, null).addElement(
        276, IPhrase.FREQUENCY, null);

    // Dictionary
    DICTIONARY.addElement(1051, IDictionary.PHRASES,
        PHRASE);
  }

  /**
   * Client related declaration
   *
   */
  public interface IClient {
    int DESKTOP = 0;
    /**
     * The CLIENT elements of the clear, upload and download requests default to 1, the same value
     * as ANDROID.
     */
    int ANDROID = 1;
  }

  /**
   * Components to be synced
   *
   */
  public interface IComponent {
    /**
     * These numbers are exchanged with the sync service. Renumbering one breaks agreement with the
     * other side, so new components need new numbers.
     */
    int USER_DICTIONARY = 0;
    int CUSTOM_PHRASE = 1;
    int SETTING = 2;
    int LANGUAGE_MODEL = 3;
  }

  /**
   * Sync error code returned by server
   * 
   */
  public interface ISyncError {
    /**
     * Codes start at 1, so 0 is not a sync result. The ERROR element of DOWNLOAD_RESPONSE defaults
     * to 1, the same value as SYNC_OK, so a response without that field reads as success.
     */
    int SYNC_OK = 1;
    int SYNC_VERSION_TOO_OLD = 2;
    int SYNC_INVALID_AUTH = 3;
    int SYNC_SERVER_ERROR = 4;
    int SYNC_OK_MORE_DATA = 5;
  }

  /**
   * Definition for user-specific phrase messages.
   *
   */
  public interface IPhrase {
    /**
     * Tags 1 to 4 are the four elements registered for PHRASE in the static block. DICTIONARY
     * repeats PHRASE messages under IDictionary.PHRASES.
     */
    int PINYIN = 1;
    int PHRASE = 2;
    int TIMESTAMP = 3;
    int FREQUENCY = 4;
  }
  
  /**
   * Definition of a set of phrase messages
   *
   */
  public interface IDictionary {
    int PHRASES = 1;
  }

  /**
   * Definition of a generic sync item. The actual exchange of data between 
   * client and server is through this data structure.
   *
   */
  public interface ISyncItem {
    /**
     * SYNC_ITEM registers all six tags. DELETED defaults to ProtoBuf.FALSE, so an item sent
     * without that field is not deleted.
     */
    int COMPONENT = 1;
    int KEY = 2;
    int VALUE = 3;
    int DELETED = 4;
    int MODIFIED_TIMESTAMP = 5;
    int MID = 6;
  }

  /**
   * Constants for various elements of the GooglePinyinService RPC messages
   * 
   */
  public interface ICSRPCRequest {
    int NAME = 1;
  }

  public interface ICSRPCResponse {
    int ERROR_CODE = 1;
    int ERROR_TEXT = 2;
  }

  public interface ICSRPCName {
    String UPLOAD = "Upload";
    String DOWNLOAD = "Download";
    String CLEAR = "Clear";
  }

  /**
   * Success here is 0, while in ISyncError success is 1. Check each code against its own
   * interface.
   */
  public interface ICSRPCErrorCode {
    int CSRPC_OK = 0;
    int CSRPC_ERROR_PARSE = 1;
    int CSRPC_ERROR_METHOD_NOT_FOUND = 2;
    int CSRPC_ERROR_TIMEOUT = 3;
  }

  /**
   * Definition for user's key for a setting item to be synced
   *
   */
  public interface ISyncKey {
    /**
     * ISyncKey and ISyncValue give each component the same number. SYNC_KEY and SYNC_VALUE
     * register only tag 1, the user dictionary; the other tags have no type registered in this
     * class.
     */
    int UserDictionaryKey = 1;
    int CustomPhraseKey = 2;
    int SettingKey = 3;
    int LanguageModelKey = 4;
  }

  /**
   * Definition for user's value for a setting item to be synced
   * 
   */
  public interface ISyncValue {
    int UserDictionaryValue = 1;
    int CustomPhraseValue = 2;
    int SettingValue = 3;
    int LanguageModelValue = 4;
  }

  /**
   * IGAIA, IGUID and IAUTH are tags inside GAIA, GUID and AUTH. AUTH nests GAIA at tag 1 and GUID
   * at tag 2, and it is tag 2 of every clear, upload and download request.
   */
  public interface IGAIA {
    int AUTH_TOKEN = 1;
    int MID = 2;
  }

  public interface IGUID {
    int GUID = 1;
  }

  public interface IAUTH {
    int GAIA = 1;
    int GUID = 2;
  }

  /**
   * Definition for key item of user dictionary
   *
   */
  public interface IUserDictionaryKey {
    /**
     * The first field is pinyin which determines where the entry is
     * supposed to go in the universal table
     */
    int PINYIN = 1;

    /**
     * The second is the phrase corresponding to the pinyin
     */
    int PHRASE = 2;
  }

  /**
   * Definition for value item of user dictionary
   *
   */
  public interface IUserDictionaryValue {
    /**
     * The only field is count, describing how many times the entry
     * has been selected by user
     */
    int COUNT = 1;
  }

  /**
   * Definition of a clear request 
   * 
   */
  public interface IClearRequest {
    /**
     * The first field is the version of the protocol so that the right
     * handler could be invoked in server
     */
    int VERSION = 1;
    
    /**
     * The second is the authentication message
     */
    int AUTH = 2;

    /**
     * The third is the components to be cleared
     */
    int COMPONENTS = 3;

    /**
     * The fourth is the client the request comes from
     */
    int CLIENT = 4;
  }

  /**
   * Definition of a clear response
   * 
   */
  public interface IClearResponse {
    /**
     * The only field is error code
     */
    int ERROR = 1;
  }

  /**
   * Definition of a upload request 
   * 
   */
  public interface IUploadRequest {

    /**
     * The first field is the version of the protocol so that the right
     * handler could be invoked in server
     */
    int VERSION = 1;
    
    /**
     * The second is the authentication message
     */
    int AUTH = 2;

    /**
     * The third is the sync data to be uploaded
     */
    int ITEMS = 3;

    /*
     * The fourth is whether to send the last download timestamp as a way
     * to detect synchronization fork
     */
    int LAST_DOWNLOAD_TIMESTAMP = 4;

    /**
     * The fifth is the client the request comes from
     */
    int CLIENT = 5;
  }

  /**
   * Definition of a upload response
   * 
   */
  public interface IUploadResponse {
    /**
     * The first field is error code
     */
    int ERROR = 1;
  }

  /**
   * Definition of a download request
   * 
   */
  public interface IDownloadRequest {
    /**
     * The first field is the version of the protocol so that the right
     * handler could be invoked in server
     */
    int VERSION = 1;

    /**
     * The second is the authentication message
     */
    int AUTH = 2;

    /**
     * The third is the last sync downloading timestamp as the base line
     * for incremental update
     */
    int LAST_DOWNLOAD_TIMESTAMP = 3;

    /**
     * The fourth states whether this is the first download request after
     * signing in.
     */
    int FIRST_REQUEST = 5;

    /**
     * The fifth field is the component to download
     */
    int COMPONENTS = 7;

    /**
     * The sixth field is the limit count of items required.
     */
    int LIMIT_COUNT = 8;

    /**
     * The seventh field is the capability of the client side, which
     * reflects the maximum number of items that can be accepted.
     */
    int CAPACITY = 9;

    /**
     * The eighth field is the client the request comes from
     */
    int CLIENT = 10;
  }

  /**
   * Definition of a donwload response
   * 
   */
  public interface IDownloadResponse {
    /**
     * The first field is error code
     */
    int ERROR = 1;

    /**
     * The second field is the current downloading timestamp as the base line
     * for next incremental update
     */
    int DOWNLOAD_TIMESTAMP = 2;

    /**
     * The third is the sync items to be downloaded
     */
    int ITEMS = 3;
  }
}
