/*
 * Holds dictionary-update, sync and identity settings in static fields backed by
 * SharedPreferences. getInstance loads them on first use and counts references, while
 * releaseInstance writes changes back and drops the preferences when the count reaches zero.
 * Setters change a field and set dirty, and nothing reaches storage until writeBack runs. Both
 * GUIDs are generated and committed at load time if absent.
 */
package com.google.android.apps.inputmethod.preference;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class AdvancedSettings {
	private static boolean syncEnabled;
	private static boolean updateEnabled;
	private static boolean updateNotifyEnabled;
	private static String guid;
	private static String authToken = "";
	private static long nextSyncSince = 1L;
	private static long lastSyncTime = 0L;
	private static long nextUpdateTime = 1L;
	private static long lastUpdateTime = 0L;
	private static long lastSuccessUpdateTime = 0L;
	private static int extDictVersion = 93;
	private static int updatedWordNumber = 0;
	private static String userGuid = "";
	private static AdvancedSettings instance = null;
	private static int refCount = 0;
	private static boolean dirty = false;
	private static SharedPreferences preferences = null;

	/**
	 * Clears dirty after loading so freshly read values are not treated as pending changes,
	 * including any flag left by earlier setter calls.
	 */
	protected AdvancedSettings(SharedPreferences sharedpreferences) {
		preferences = sharedpreferences;
		loadSettings();
		dirty = false;
	}

	/**
	 * Increments the reference count on every call, so each call must be paired with
	 * releaseInstance; the preferences argument is loaded only when no instance exists yet.
	 */
	public synchronized static AdvancedSettings
	getInstance(SharedPreferences sharedpreferences) {
		refCount++;
		if (instance == null)
			instance = new AdvancedSettings(sharedpreferences);
		assert preferences == sharedpreferences;
		return instance;
	}

	/**
	 * Writes every stored field except guid, which loadSettings commits on its own; nothing is
	 * written when no setter has run since load.
	 */
	public static  void writeBack() {
		if (dirty) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("new_word_update", updateEnabled);
			editor.putBoolean("new_word_update_notify", updateNotifyEnabled);
			editor.putBoolean("sync", syncEnabled);
			editor.putString("token", authToken);
			editor.putLong("next_sync", nextSyncSince);
			editor.putLong("last_sync", lastSyncTime);
			editor.putLong("next_update", nextUpdateTime);
			editor.putLong("last_update", lastUpdateTime);
			editor.putLong("last_successful_update", lastSuccessUpdateTime);
			editor.putInt("ext_dict_version", extDictVersion);
			editor.putInt("updated_word", updatedWordNumber);
			editor.putString("user_guid", userGuid);
			editor.commit();
		}
	}

	/**
	 * When the last reference is released, pending changes are committed before preferences is
	 * nulled, because writeBack needs it; for example, two getInstance calls need two releases.
	 */
	public synchronized static void releaseInstance() {
		refCount--;
		if (refCount == 0) {
			writeBack();
			instance = null;
			preferences = null;
		}
	}

	/**
	 * Defaults apply when a key is absent: updates and notifications on, sync off, empty token,
	 * next times 1, last times 0, dictionary version 93.
	 */
	private void loadSettings() {
		authToken = preferences.getString("token", "");
		updateEnabled = preferences.getBoolean("new_word_update", true);
		updateNotifyEnabled = preferences.getBoolean("new_word_update_notify", true);
		syncEnabled = preferences.getBoolean("sync", false);
		// guid keeps the hyphenated UUID form and is committed at once so later loads reuse it.
		guid = preferences.getString("guid", null);
		if (guid == null) {
			guid = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("guid", guid);
			editor.commit();
		}
		nextSyncSince = preferences.getLong("next_sync", 1L);
		lastSyncTime = preferences.getLong("last_sync", 0L);
		nextUpdateTime = preferences.getLong("next_update", 1L);
		lastUpdateTime = preferences.getLong("last_update", 0L);
		lastSuccessUpdateTime = preferences.getLong("last_successful_update", 0L);
		extDictVersion = preferences.getInt("ext_dict_version", 93);
		updatedWordNumber = preferences.getInt("updated_word", 0);
		userGuid = preferences.getString("user_guid", null);
		// isEmpty also catches a stored empty string; the new UUID has its hyphens stripped,
		// giving 32 hex characters instead of 36.
		if (TextUtils.isEmpty(userGuid)) {
			userGuid = UUID.randomUUID().toString();
			userGuid = userGuid.replace("-", "");
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("user_guid", userGuid);
			editor.commit();
		}
	}

	public static boolean getUpdateEnabled() {
		return updateEnabled;
	}

	public static void setUpdateEnabled(boolean flag) {
		updateEnabled = flag;
		dirty = true;
	}

	public static boolean getUpdateNotifyEnabled() {
		return updateNotifyEnabled;
	}

	public static void setUpdateNotifyEnabled(boolean flag) {
		updateNotifyEnabled = flag;
		dirty = true;
	}

	public static boolean getSyncEnabled() {
		return syncEnabled;
	}

	public static void setSyncEnabled(boolean flag) {
		syncEnabled = flag;
		dirty = true;
	}

	public static String getAuthToken() {
		return authToken;
	}

	public static void setAuthToken(String s) {
		// Null is stored as an empty string, matching the load default.
		authToken = s == null ? "" : s;
		dirty = true;
	}

	public static String getGuid() {
		return guid;
	}

	public static long getNextSyncSince() {
		return nextSyncSince;
	}

	public static void setNextSyncSince(long since) {
		nextSyncSince = since;
		dirty = true;
	}

	public static  void setLastSyncTime(long time) {
		lastSyncTime = time;
		dirty = true;
	}

	public static long getLastSyncTime() {
		return lastSyncTime;
	}

	public static void setLastUpdateTime(long time) {
		lastUpdateTime = time;
		dirty = true;
	}

	public static long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public static void setLastSuccessUpdateTime(long time) {
		lastSuccessUpdateTime = time;
		dirty = true;
	}

	public static long getLastSuccessUpdateTime() {
		return lastSuccessUpdateTime;
	}

	public static void setExtDictVersion(int version) {
		extDictVersion = version;
		dirty = true;
	}

	public static int getExtDictVersion() {
		return extDictVersion;
	}

	/**
	 * Only this pair is synchronized, on the class, like getInstance and releaseInstance.
	 */
	public static synchronized void  setUpdatedWordNumber(int number) {
		updatedWordNumber = number;
		dirty = true;
	}

	public static synchronized int getUpdatedWordNumber() {
		return updatedWordNumber;
	}

	public static  String getUserGUID() {
		return userGuid;
	}

}
