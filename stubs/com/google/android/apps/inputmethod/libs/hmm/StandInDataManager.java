// Stand-in for the native HMM data manager: enrolled data files are read as plain word lists.
package com.google.android.apps.inputmethod.libs.hmm;

import android.content.res.AssetFileDescriptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import unnamed.DataScheme;
import unnamed.StorageData;

/**
 * Every enrolled file is read in the word list format of {@link StandInLexicon}; files that hold
 * no words (token tables, language models) are kept as enrolled tags only. Mutable dictionaries
 * start from their file, or empty, and take the words the dictionary accessors add, which they
 * write back to their file.
 */
public final class StandInDataManager implements DataManager {

  /** Enrolled word lists by tag, in enrollment order. */
  public final Map<String, StandInLexicon> lexicons = new LinkedHashMap<>();
  private final Set<String> tags = new LinkedHashSet<>();
  /** The tag of the dictionary last enrolled as the user dictionary, or null. */
  public String userDictionaryTag;
  /**
   * Enrolled token expanders by tag: the sides of their pairs in a row. An expander file holds
   * pairs of spellings that stand for each other, the two of a pair separated by a space ("z zh").
   */
  public final Map<String, String[]> expanders = new HashMap<>();

  @Override
  public boolean enrollData(String tag, int dataType, String file) {
    try (InputStream in = new FileInputStream(file)) {
      return enroll(tag, dataType, in, isMutable(dataType), new File(file));
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  public boolean enrollData(String tag, int dataType, AssetFileDescriptor afd) {
    if (afd == null) {
      return false;
    }
    try {
      return enroll(tag, dataType, read(afd.getFileDescriptor(), (int) afd.getStartOffset(),
          (int) afd.getLength()), isMutable(dataType), null);
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  public boolean enrollData(String tag, int dataType, FileDescriptor fd, int offsetInFile,
      int lengthOfFile) {
    try {
      return enroll(tag, dataType, read(fd, offsetInFile, lengthOfFile), isMutable(dataType),
          fileOf(fd));
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  public boolean enrollBuiltInData(String tag, int dataType, String lang, String name) {
    return false;
  }

  @Override
  public boolean enrollMutableDictionary(String tag, int dataType, FileDescriptor fd,
      int offsetInFile, int lengthOfFile, int maxCapacity) {
    try {
      return enroll(tag, dataType, read(fd, offsetInFile, lengthOfFile), true, fileOf(fd));
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  public boolean enrollEmptyMutableDictionary(String tag, int dataType, int maxCapacity) {
    tags.add(tag);
    lexicons.put(tag, new StandInLexicon(tag, true));
    return true;
  }

  @Override
  public boolean enrollEmptyData(String tag, int dataType) {
    tags.add(tag);
    return true;
  }

  @Override
  public boolean withdrawData(String tag) {
    lexicons.remove(tag);
    return tags.remove(tag);
  }

  @Override
  public int getTokenCategory(String tag) {
    int i = 0;
    for (String t : tags) {
      if (t.equals(tag)) {
        return i;
      }
      i++;
    }
    return -1;
  }

  /** Schemes name their files, which only a PrimaryDataProvider can open. */
  @Override
  public boolean enrollDataScheme(DataScheme scheme) {
    return false;
  }

  @Override
  public boolean enrollBuiltInDataScheme(String lang, String name) {
    return false;
  }

  @Override
  public boolean withdrawDataScheme(DataScheme scheme) {
    boolean all = true;
    for (unnamed.DataSchemeEntry entry : scheme.entries) {
      all &= withdrawData(entry.id);
    }
    return all;
  }

  @Override
  public boolean installDataInStorage(StorageData storageData) {
    return false;
  }

  @Override
  public long getNativePtr() {
    return 0;
  }

  /** User and optional dictionaries take the words that dictionary accessors add. */
  private static boolean isMutable(int dataType) {
    return dataType == DataType.USER_DICTIONARY || dataType == DataType.OPTIONAL_DICTIONARY;
  }

  /**
   * A mutable dictionary enrolled again from its file holds what the file holds; one whose file is
   * unknown keeps the words added to it and takes those read.
   */
  private boolean enroll(String tag, int dataType, InputStream in, boolean mutable, File file)
      throws IOException {
    if (dataType == DataType.TOKEN_EXPANDER_DICTIONARY) {
      String pairs = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
      expanders.put(tag, pairs.isEmpty() ? new String[0] : pairs.split("\\s+"));
      tags.add(tag);
      return true;
    }
    StandInLexicon lexicon = lexicons.get(tag);
    if (lexicon == null || !mutable || !lexicon.mutable || file != null) {
      lexicon = new StandInLexicon(tag, mutable);
      lexicon.file = mutable ? file : null;
    }
    lexicon.load(in);
    tags.add(tag);
    if (dataType == DataType.USER_DICTIONARY) {
      userDictionaryTag = tag;
    }
    if (mutable || !lexicon.words.isEmpty()) {
      lexicons.put(tag, lexicon);
    }
    return true;
  }

  /** The file that fd reads, as native code finds it (its /proc/self/fd link), or null. */
  private static File fileOf(FileDescriptor fd) {
    try {
      Field number = FileDescriptor.class.getDeclaredField("fd");
      number.setAccessible(true);
      return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number.getInt(fd))).toFile();
    } catch (ReflectiveOperationException | IOException | RuntimeException e) {
      return null;
    }
  }

  /** Reads the bytes of the file at fd; fd stays open for its owner. */
  private static InputStream read(FileDescriptor fd, int offset, int length) throws IOException {
    FileInputStream in = new FileInputStream(fd);
    byte[] bytes = new byte[Math.max(0, length)];
    in.getChannel().position(offset);
    int done = 0;
    for (int n; done < bytes.length && (n = in.read(bytes, done, bytes.length - done)) > 0; ) {
      done += n;
    }
    return new ByteArrayInputStream(bytes, 0, done);
  }
}
