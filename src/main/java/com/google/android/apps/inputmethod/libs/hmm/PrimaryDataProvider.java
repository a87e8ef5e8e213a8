/*
 * Supplies an input-method engine's primary data (dictionary version information, named setting
 * schemes and raw file streams) and lets a DataManager enroll or withdraw a data scheme by name,
 * reporting success as a boolean.
 */
package com.google.android.apps.inputmethod.libs.hmm;

import android.content.res.AssetFileDescriptor;
import android.util.Pair;

import java.io.FileInputStream;
import java.io.InputStream;

import unnamed.DictionaryVersion;
import unnamed.SettingScheme;

public interface PrimaryDataProvider {
    DictionaryVersion getDataInfo();

    SettingScheme loadSettingScheme(String schemeName);

    Pair<FileInputStream, AssetFileDescriptor> openFile(String fileName);

    InputStream openStreamForFile(String fileName);

    boolean enrollDataScheme(String schemeName, DataManager dataManager);

    boolean withDrawDataScheme(String schemeName, DataManager dataManager);
}
