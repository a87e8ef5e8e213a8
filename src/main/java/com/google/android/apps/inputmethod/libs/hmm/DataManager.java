package com.google.android.apps.inputmethod.libs.hmm;

import android.content.res.AssetFileDescriptor;

import java.io.FileDescriptor;

import unnamed.DataScheme;
import unnamed.StorageData;

/**
 * Data manager handles enrolling/withdrawing data and data schemes.
 */
public interface DataManager {
  /**
   * Codes of the data types that data is enrolled as.
   */
  final class DataType {
    public static final int SYSMTEM_DICTIONARY = 1;
    public static final int TOKEN_DICTIONARY = 2;
    public static final int TOKEN_EXPANDER_DICTIONARY = 3;
    public static final int USER_DICTIONARY = 4;
    public static final int OPTIONAL_DICTIONARY = 5;
    public static final int BINARY_SEARCH_BIGRAM_MODEL = 6;

    private DataType() {
    }
  }

  /**
   * Enrolls data with given tag to hmm data manager.
   */
  public boolean enrollData(String tag, int dataType, String file);

  /**
   * Enrolls data with given tag to hmm data manager.
   */
  public boolean enrollData(String tag, int dataType, AssetFileDescriptor afd);

  /**
   * Enrolls data with given tag to hmm data manager.
   */
  public boolean enrollData(
      String tag,
      int dataType,
      FileDescriptor fd,
      int offsetInFile,
      int lengthOfFile);

  /**
   * Enrolls built-in data associated with the given tag.
   */
  public boolean enrollBuiltInData(String tag, int dataType, String lang, String name);

  /**
   * Enrolls mutable data with given tag to hmm data manager.
   */
  public boolean enrollMutableDictionary(
      String tag,
      int dataType,
      FileDescriptor fd,
      int offsetInFile,
      int lengthOfFile,
      int maxCapacity);

  /**
   * Enrolls empty mutable data with given tag to hmm data manager.
   */
  public boolean enrollEmptyMutableDictionary(String tag, int dataType,
      int maxCapacity);

  /**
   * Enrolls empty data with given tag.
   */
  public boolean enrollEmptyData(String tag, int dataType);

  /**
   * Withdraws data associated with the given tag.
   */
  public boolean withdrawData(String tag);

  /**
   * Gets the token category corresponding to a given tag.
   */
  public int getTokenCategory(String tag);

  /**
   * Installs an entire data scheme to the hmm data manager.
   */
  public boolean enrollDataScheme(DataScheme scheme);

  /**
   * Enrolls the built-in data scheme for the given language and name.
   */
  public boolean enrollBuiltInDataScheme(String lang, String name);

  /**
   * Withdraws data scheme from data manager.
   */
  public boolean withdrawDataScheme(DataScheme scheme);

  /**
   * Installs data into storage.
   */
  public boolean installDataInStorage(StorageData storageData);

  /**
   * Gets the native ptr.
   */
  public long getNativePtr();
}
