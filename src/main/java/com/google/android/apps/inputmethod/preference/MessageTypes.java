/*
 * Defines the sync protocol's messages as ProtoBufType schemas. They cover the RPC and auth
 * wrappers, the user dictionary key, value and sync item records, and the CLEAR, UPLOAD and
 * DOWNLOAD request and response pairs. They also cover the dictionary, phrase and delta-package
 * types for prediction data. Each public TYPE_ constant starts empty and is filled by the static
 * block when the class is initialized. That block adds each field with a label-and-type code, a
 * tag from the private constants and a default value. Messages are nested by passing another type
 * object as that third argument.
 */
package com.google.android.apps.inputmethod.preference;

import com.google.common.io.protocol.ProtoBuf;
import com.google.common.io.protocol.ProtoBufType;

/**
 * Class containing type definitions for sync protocol.
 *
 */
public class MessageTypes {
  // Commons.
  public static final ProtoBufType TYPE_CSRPC_REQUEST = new ProtoBufType();
  /**
   * Each private constant is a field tag used only in the static block. Tags are numbered per
   * message, so values such as 1 recur across messages without clashing.
   */
  private static final int CSRPC_REQUEST_REQUIRED_SERVICE_NAME_NUM = 1;
  public static final ProtoBufType TYPE_CSRPC_RESPONSE = new ProtoBufType();
  /**
   * The CSRPC response's status falls back to 0 when absent, and its descriptions sit at tag 2.
   */
  private static final int CSRPC_RESPONSE_OPTIONAL_RESTATUS_NUM = 1;
  private static final int CSRPC_RESPONSE_REPEATED_DESCRIPTION_NUM = 2;
  /**
   * The GAIA message has two fields, cookie and auth method, added with the same code as the GUID
   * field and the CSRPC service name.
   */
  public static final ProtoBufType TYPE_GAIA = new ProtoBufType();
  private static final int GAIA_REQUIRED_COOKIE_NUM = 1;
  private static final int GAIA_REQUIRED_AUTH_METHOD_NUM = 2;
  public static final ProtoBufType TYPE_GUID = new ProtoBufType();
  private static final int GUID_REQUIRED_GUID_NUM = 1;
  /**
   * Consumer key and token at tags 1 and 2 form the OAuth2 message, which TYPE_AUTH embeds at tag
   * 3.
   */
  public static final ProtoBufType TYPE_OAuth2 = new ProtoBufType();
  private static final int OAUTH_REQUIRED_OAUTH_2L_CONSUMER_KEY_NUM = 1;
  private static final int OAUTH_REQUIRED_OAUTH_2L_TOKEN_NUM = 2;
  /**
   * TYPE_AUTH bundles the GAIA, GUID and OAuth2 messages at tags 1 to 3. Every CLEAR, UPLOAD and
   * DOWNLOAD request embeds it at its own tag 2.
   */
  public static final ProtoBufType TYPE_AUTH = new ProtoBufType();
  private static final int AUTH_REQUIRED_GAIA_NUM = 1;
  private static final int AUTH_REQUIRED_GUID_NUM = 2;
  private static final int AUTH_REQUIRED_OAUTH_2_NUM = 3;
  /**
   * The user dictionary key holds history and input text at tags 1 and 2. The value holds one
   * chosen text at tag 1.
   */
  public static final ProtoBufType TYPE_USER_DICTIONARY_KEY = new ProtoBufType();
  private static final int USER_DICTIONARY_KEY_REQUIRED_HISTORY_NUM = 1;
  private static final int USER_DICTIONARY_KEY_REQUIRED_INPUT_TEXT_NUM = 2;
  public static final ProtoBufType TYPE_USER_DICTIONARY_VALUE = new ProtoBufType();
  private static final int USER_DICTIONARY_VALUE_REQUIRED_CHOSEN_TEXT_NUM = 1;
  /**
   * Sync key and sync value each wrap exactly one nested message at tag 1: the user dictionary key
   * or the user dictionary value.
   */
  public static final ProtoBufType TYPE_SYNC_KEY = new ProtoBufType();
  private static final int SYNC_KEY_REQUIRED_USER_DICTIONARY_KEY_NUM = 1;
  public static final ProtoBufType TYPE_SYNC_VALUE = new ProtoBufType();
  private static final int SYNC_VALUE_REQUIRED_USER_DICTIONARY_VALUE_NUM = 1;
  public static final ProtoBufType TYPE_SYNC_ITEM = new ProtoBufType();
  /**
   * A sync item carries revision, key and value at tags 1 to 3, then a deleted flag, a millisecond
   * timestamp and a decoder name at 4 to 6.
   */
  private static final int SYNC_ITEM_REQUIRED_REVISION_NUM = 1;
  private static final int SYNC_ITEM_REQUIRED_KEY_NUM = 2;
  private static final int SYNC_ITEM_REQUIRED_VALUE_NUM = 3;
  private static final int SYNC_ITEM_OPTIONAL_DELETED_NUM = 4;
  private static final int SYNC_ITEM_OPTIONAL_TIMESTAMP_MSEC_NUM = 5;
  private static final int SYNC_ITEM_OPTIONAL_DECODER_NAME_NUM = 6;

  // CLEAR Request/Response.
  public static final ProtoBufType TYPE_CLEAR_REQUEST = new ProtoBufType();
  /**
   * All three requests put the GUID at tag 1 and the auth at tag 2. The schema version tag
   * differs: 4 here, 5 for UPLOAD and 10 for DOWNLOAD, so code that builds a request must use that
   * message's own tag.
   */
  private static final int CLEAR_REQUEST_REQUIRED_GUID_NUM = 1;
  private static final int CLEAR_REQUEST_REQUIRED_AUTH_NUM = 2;
  private static final int CLEAR_REQUEST_OPTIONAL_DEVICE_MANAGER_NAME_NUM = 3;
  private static final int CLEAR_REQUEST_REQUIRED_SCHEMA_VERSION_NUM = 4;
  public static final ProtoBufType TYPE_CLEAR_RESPONSE = new ProtoBufType();
  /**
   * The CLEAR and UPLOAD responses each hold only a base field at tag 1.
   */
  private static final int CLEAR_RESPONSE_REQUIRED_BASE_NUM = 1;

  // UPLOAD Request/Response.
  public static final ProtoBufType TYPE_UPLOAD_REQUEST = new ProtoBufType();
  private static final int UPLOAD_REQUEST_REQUIRED_GUID_NUM = 1;
  private static final int UPLOAD_REQUEST_REQUIRED_AUTH_NUM = 2;
  /**
   * Sync items are a repeated field at tag 3, so one upload can carry any number of TYPE_SYNC_ITEM
   * entries, including none.
   */
  private static final int UPLOAD_REQUEST_REPEATED_SYNC_ITEM_NUM = 3;
  private static final int UPLOAD_REQUEST_OPTIONAL_CORRELATION_ID_NUM = 4;
  private static final int UPLOAD_REQUEST_REQUIRED_SCHEMA_VERSION_NUM = 5;
  public static final ProtoBufType TYPE_UPLOAD_RESPONSE = new ProtoBufType();
  private static final int UPLOAD_RESPONSE_REQUIRED_BASE_NUM = 1;

  // DOWNLOAD Request/Response.
  public static final ProtoBufType TYPE_DOWNLOAD_REQUEST = new ProtoBufType();
  private static final int DOWNLOAD_REQUEST_REQUIRED_GUID_NUM = 1;
  private static final int DOWNLOAD_REQUEST_REQUIRED_AUTH_NUM = 2;
  /**
   * DOWNLOAD uses tags 1, 2, 3, 5, 7, 8, 9 and 10, and the static block follows exactly these
   * numbers.
   */
  private static final int DOWNLOAD_REQUEST_REQUIRED_REVISION_FROM_NUM = 3;
  private static final int DOWNLOAD_REQUEST_OPTIONAL_GET_ALL_NUM = 5;
  private static final int DOWNLOAD_REQUEST_OPTIONAL_COUNT_LIMIT_NUM = 7;
  private static final int DOWNLOAD_REQUEST_OPTIONAL_CORRELATION_ID_NUM = 8;
  private static final int DOWNLOAD_REQUEST_OPTIONAL_DEVICE_MANAGER_NAME_NUM = 9;
  private static final int DOWNLOAD_REQUEST_REQUIRED_SCHEMA_VERSION_NUM = 10;
  public static final ProtoBufType TYPE_DOWNLOAD_RESPONSE = new ProtoBufType();
  private static final int DOWNLOAD_RESPONSE_REQUIRED_BASE_NUM = 1;
  private static final int DOWNLOAD_RESPONSE_OPTIONAL_CORRELATION_ID_NUM = 2;
  /**
   * The DOWNLOAD response returns items as repeated TYPE_SYNC_ITEM at tag 3, the same item type
   * that UPLOAD sends.
   */
  private static final int DOWNLOAD_RESPONSE_REPEATED_SYNC_ITEM_NUM = 3;

  // Prediction data.
  public static final ProtoBufType TYPE_PHRASE = new ProtoBufType();
  public static final ProtoBufType TYPE_DICTIONARY = new ProtoBufType();
  /**
   * A dictionary is a repeated list of TYPE_PHRASE messages at tag 1.
   */
  private static final int DICTIONARY_PHRASE_ITEMS_START_NUM = 1;;

  public static final ProtoBufType TYPE_SYSDICT_DELTA_PACKAGE = new ProtoBufType();
  /**
   * The delta package holds base and future revisions at tags 1 and 2 and repeated
   * TYPE_PHRASE_ITEM entries at 3. A rewrite flag follows at 4 and dictionary-predict data at 5.
   */
  private static final int SYSDICT_DELTA_PACKAGE_REQUIRED_BASE_REVISION_NUM = 1;;
  private static final int SYSDICT_DELTA_PACKAGE_REQUIRED_FUTURE_REVISION_NUM = 2;;
  private static final int SYSDICT_DELTA_PACKAGE_REPEATED_SYNC_ITEM_NUM = 3;;
  private static final int SYSDICT_DELTA_PACKAGE_OPTIONAL_REWRITE_NUM = 4;;
  private static final int SYSDICT_DELTA_PACKAGE_OPTIONAL_DICTIONARY_PREDICT_NUM = 5;;

  public static final ProtoBufType TYPE_PHRASE_ITEM = new ProtoBufType();
  /**
   * A phrase item holds key, value, weight, lexicon and update count at tags 1 to 5.
   */
  private static final int PHRASE_ITEM_OPTIONAL_KEY_NUM = 1;;
  private static final int PHRASE_ITEM_OPTIONAL_VALUE_NUM = 2;;
  private static final int PHRASE_ITEM_OPTIONAL_WEIGHT_NUM = 3;;
  private static final int PHRASE_ITEM_OPTIONAL_LEXICON_NUM = 4;;
  private static final int PHRASE_ITEM_REQUIRED_UPDATE_COUNT_NUM = 5;;

  static {
    // Each element is added as (label and type, tag, default value).

    // CSRPC Request/Response.
    TYPE_CSRPC_REQUEST.addElement(292,
        CSRPC_REQUEST_REQUIRED_SERVICE_NAME_NUM, null);

    // Each chain of addElement calls lists every field of one message. A default of null leaves
    // the field with no preset value.
    TYPE_CSRPC_RESPONSE.addElement(286,
        CSRPC_RESPONSE_OPTIONAL_RESTATUS_NUM, Integer.valueOf(0))
        .addElement(548, CSRPC_RESPONSE_REPEATED_DESCRIPTION_NUM, null);

    // GAIA/GUID/OAUTH_2.
    TYPE_GAIA.addElement(292, GAIA_REQUIRED_COOKIE_NUM, null)
        .addElement(292, GAIA_REQUIRED_AUTH_METHOD_NUM, null);

    // The GUID message holds one field at tag 1, and TYPE_AUTH embeds it as its second member.
    TYPE_GUID.addElement(292, GUID_REQUIRED_GUID_NUM, null);

    TYPE_OAuth2.addElement(292,
        OAUTH_REQUIRED_OAUTH_2L_CONSUMER_KEY_NUM, null)
        .addElement(292, OAUTH_REQUIRED_OAUTH_2L_TOKEN_NUM, null);

    // Here the third argument is a message type rather than a plain default, which makes each
    // element a nested GAIA, GUID or OAuth2 message.
    TYPE_AUTH.addElement(539, AUTH_REQUIRED_GAIA_NUM, TYPE_GAIA)
        .addElement(539, AUTH_REQUIRED_GUID_NUM, TYPE_GUID)
        .addElement(539, AUTH_REQUIRED_OAUTH_2_NUM, TYPE_OAuth2);

    // Protocol Buffer type for pinyin User Dictionary.
    TYPE_USER_DICTIONARY_KEY.addElement(292,
        USER_DICTIONARY_KEY_REQUIRED_HISTORY_NUM, null)
        .addElement(292, USER_DICTIONARY_KEY_REQUIRED_INPUT_TEXT_NUM, null);

    // This value field is added with the same code as the GUID fields in the requests.
    TYPE_USER_DICTIONARY_VALUE.addElement(277,
        USER_DICTIONARY_VALUE_REQUIRED_CHOSEN_TEXT_NUM, null);

    // Both sync key and sync value nest through the same code that TYPE_AUTH uses for its members.
    TYPE_SYNC_KEY.addElement(539,
        SYNC_KEY_REQUIRED_USER_DICTIONARY_KEY_NUM, TYPE_USER_DICTIONARY_KEY);

    // The nested type comes from TYPE_USER_DICTIONARY_VALUE, defined just above.
    TYPE_SYNC_VALUE.addElement(539,
        SYNC_VALUE_REQUIRED_USER_DICTIONARY_VALUE_NUM, TYPE_USER_DICTIONARY_VALUE);

    // Sync item.
    TYPE_SYNC_ITEM.addElement(285,
        SYNC_ITEM_REQUIRED_REVISION_NUM, null)
        .addElement(283,
            SYNC_ITEM_REQUIRED_KEY_NUM, null)
        .addElement(283,
            SYNC_ITEM_REQUIRED_VALUE_NUM, null)
        .addElement(536,
            SYNC_ITEM_OPTIONAL_DELETED_NUM, ProtoBuf.FALSE)
        .addElement(532,
            SYNC_ITEM_OPTIONAL_TIMESTAMP_MSEC_NUM, null)
        .addElement(548,
            SYNC_ITEM_OPTIONAL_DECODER_NAME_NUM, null);

    // CLEAR Request/Response.
    TYPE_CLEAR_REQUEST.addElement(277, CLEAR_REQUEST_REQUIRED_GUID_NUM, null)
        .addElement(283, CLEAR_REQUEST_REQUIRED_AUTH_NUM, TYPE_AUTH)
        .addElement(1053,
            CLEAR_REQUEST_OPTIONAL_DEVICE_MANAGER_NAME_NUM, null)
        .addElement(541,
            CLEAR_REQUEST_REQUIRED_SCHEMA_VERSION_NUM, Integer.valueOf(1));

    // The CLEAR, UPLOAD and DOWNLOAD responses put base at tag 1 with the same code as the CSRPC
    // response status.
    TYPE_CLEAR_RESPONSE.addElement(286, CLEAR_RESPONSE_REQUIRED_BASE_NUM, null);

    // UPLOAD Request/Response.
    TYPE_UPLOAD_REQUEST.addElement(277, UPLOAD_REQUEST_REQUIRED_GUID_NUM, null)
        .addElement(283, UPLOAD_REQUEST_REQUIRED_AUTH_NUM, TYPE_AUTH)
        .addElement(1049, UPLOAD_REQUEST_REPEATED_SYNC_ITEM_NUM, TYPE_SYNC_ITEM)
        .addElement(532,
            UPLOAD_REQUEST_OPTIONAL_CORRELATION_ID_NUM, null)
        .addElement(541,
            UPLOAD_REQUEST_REQUIRED_SCHEMA_VERSION_NUM, Integer.valueOf(1));

    // Like CLEAR, the UPLOAD response's base field has no default.
    TYPE_UPLOAD_RESPONSE.addElement(286,
        UPLOAD_RESPONSE_REQUIRED_BASE_NUM, null);

    // DOWNLOAD Request/Response.
    TYPE_DOWNLOAD_REQUEST.addElement(277,
        DOWNLOAD_REQUEST_REQUIRED_GUID_NUM, null)
        .addElement(283,
            DOWNLOAD_REQUEST_REQUIRED_AUTH_NUM, TYPE_AUTH)
        .addElement(276,
            DOWNLOAD_REQUEST_REQUIRED_REVISION_FROM_NUM, null)
        .addElement(536,
            DOWNLOAD_REQUEST_OPTIONAL_GET_ALL_NUM, ProtoBuf.FALSE)
        .addElement(1053,
            DOWNLOAD_REQUEST_OPTIONAL_COUNT_LIMIT_NUM, null)
        .addElement(541,
            DOWNLOAD_REQUEST_OPTIONAL_CORRELATION_ID_NUM, null)
        .addElement(541,
            DOWNLOAD_REQUEST_OPTIONAL_DEVICE_MANAGER_NAME_NUM, null)
        .addElement(541,
            DOWNLOAD_REQUEST_REQUIRED_SCHEMA_VERSION_NUM, Integer.valueOf(1));

    // Unlike the CLEAR and UPLOAD responses, the DOWNLOAD response gives its base field a default
    // of 1 instead of null.
    TYPE_DOWNLOAD_RESPONSE.addElement(286,
        DOWNLOAD_RESPONSE_REQUIRED_BASE_NUM, Integer.valueOf(1))
        .addElement(532,
            DOWNLOAD_RESPONSE_OPTIONAL_CORRELATION_ID_NUM, null)
        .addElement(1051,
            DOWNLOAD_RESPONSE_REPEATED_SYNC_ITEM_NUM, TYPE_SYNC_ITEM);

    // Prediction data.
    TYPE_PHRASE.addElement(292, 1, null)
        .addElement(292, 2, null)
        .addElement(276, 3, null)
        .addElement(276, 4, null);

    // Each phrase in the list follows the four-field TYPE_PHRASE layout set just above.
    TYPE_DICTIONARY.addElement(1051,
        DICTIONARY_PHRASE_ITEMS_START_NUM, TYPE_PHRASE);

    // The delta package's items use TYPE_PHRASE_ITEM, the same object whose fields the next
    // statement adds.
    TYPE_SYSDICT_DELTA_PACKAGE.addElement(285,
        SYSDICT_DELTA_PACKAGE_REQUIRED_BASE_REVISION_NUM, null)
        .addElement(285,
            SYSDICT_DELTA_PACKAGE_REQUIRED_FUTURE_REVISION_NUM, null)
        .addElement(1051,
            SYSDICT_DELTA_PACKAGE_REPEATED_SYNC_ITEM_NUM, TYPE_PHRASE_ITEM)
        .addElement(536,
            SYSDICT_DELTA_PACKAGE_OPTIONAL_REWRITE_NUM, null)
        .addElement(1060,
            SYSDICT_DELTA_PACKAGE_OPTIONAL_DICTIONARY_PREDICT_NUM, null);

    // Key and value share one code, weight and lexicon share another, and update count has a
    // third.
    TYPE_PHRASE_ITEM.addElement(292,
        PHRASE_ITEM_OPTIONAL_KEY_NUM, null)
        .addElement(292,
            PHRASE_ITEM_OPTIONAL_VALUE_NUM, null)
        .addElement(285,
            PHRASE_ITEM_OPTIONAL_WEIGHT_NUM, null)
        .addElement(285,
            PHRASE_ITEM_OPTIONAL_LEXICON_NUM, null)
        .addElement(280,
            PHRASE_ITEM_REQUIRED_UPDATE_COUNT_NUM, null);
  }
}
