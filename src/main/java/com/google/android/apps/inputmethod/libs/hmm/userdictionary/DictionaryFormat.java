/*
 * Describes a user-dictionary file format as a native character encoding name, a file description
 * and three pipeline parts. Text rows travel as String arrays through the text sink and source
 * pair, and entries travel as MutableDictionaryAccessorInterface.Entry through the dictionary
 * pair. A Formatter takes entries and emits text rows, and a Parser takes text rows and emits
 * entries; each source pushes into the sink it is connected to.
 */
package com.google.android.apps.inputmethod.libs.hmm.userdictionary;

import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;

public interface DictionaryFormat {
    Formatter getFormatter();

    String getNativeCharacterEncoding();

    Classifier getClassifier();

    Parser getParser();

    String getFileDescription();

    interface TextEntrySink {
          boolean write(String[] strArr);
    }

    interface TextEntrySource {
          void connect(TextEntrySink textEntrySink);
    }

    interface DictionaryEntrySink {
          boolean write(MutableDictionaryAccessorInterface.Entry entry);
    }

    interface DictionaryEntrySource {
          void connect(DictionaryEntrySink dictionaryEntrySink);
    }

    final class Classifier implements DictionaryEntrySink {
        @Override
        public final boolean write(MutableDictionaryAccessorInterface.Entry entry) {
            throw new NoSuchMethodError();
        }
    }

    abstract class Formatter implements DictionaryEntrySink, TextEntrySource {
    }

    abstract class Parser implements DictionaryEntrySource, TextEntrySink {
    }
}
