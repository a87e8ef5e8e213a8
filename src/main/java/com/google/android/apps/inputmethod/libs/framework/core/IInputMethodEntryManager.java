/*
 * Keeps the set of input method entries: which are enabled, which is current, how to switch
 * between them, and which multilingual secondary languages each one uses. Lookups by language tag
 * or variant, and the loading of entries and available languages, return ListenableFutures.
 * Queries about enabled or current entries return values directly. The definitions behind entries
 * come from registered PrimaryImeDefsProvider instances and from an AdditionalImeDefsProvider set
 * through setAdditionalImeDefsProvider, each loading on a ListeningExecutorService it is given.
 * Opening the language picker and the language settings activity also goes through this manager.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import java.util.Collection;
import java.util.List;

import unnamed.KeyboardGroupManagerImpl;
import unnamed.LanguageTag;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import unnamed.SoftKeyProperties;
import unnamed.StatementNodeHandlerManager;

public abstract interface IInputMethodEntryManager
{
  public static final String TAG = "InputMethodEntryManager";
  
  public abstract void changeEnabledInputMethodEntries(LanguageTag languageTag, List<IInputMethodEntry> entries);
  
  public abstract void dismissLanguagePicker();
  
  public abstract void enableInputMethodEntries(List<IInputMethodEntry> entries);
  
  public abstract IInputMethodEntry findEnabledInputMethodEntryMatchingLanguageTag(LanguageTag languageTag);
  
  public abstract IInputMethodEntry getCurrentInputMethodEntry();
  
  public abstract ListenableFuture<IInputMethodEntry> getDefaultInputMethodEntry(LanguageTag languageTag);
  
  public abstract String getDownloadablePack(LanguageTag languageTag);
  
  public abstract List<IInputMethodEntry> getEnabledInputMethodEntries();
  
  public abstract String getEnabledInputMethodEntriesNameString();
  
  public abstract Collection<LanguageTag> getEnabledMultilingualSecondaryLanguages(IInputMethodEntry entry);
  
  public abstract ListenableFuture<SoftKeyProperties> getImeDefForVariant(IInputMethodEntry entry, String variant);
  
  public abstract ListenableFuture<List<IInputMethodEntry>> getInputMethodEntries(LanguageTag languageTag);
  
  public abstract ListenableFuture<IInputMethodEntry> getInputMethodEntry(LanguageTag languageTag, String variant);
  
  public abstract ListenableFuture<List<LanguageTag>> getLanguagesAvailableForEnabling();
  
  public abstract int getMaxNumberOfMultilingualSecondaryLanguages(IInputMethodEntry entry);
  
  public abstract ListenableFuture<List<LanguageTag>> getSuggestedLanguagesAvailableForEnabling();
  
  public abstract List<LanguageTag> getSuggestedLanguagesByCountry(String countryCode);
  
  public abstract Collection<IInputMethodEntry> getSupportedMultilingualLanguages(IInputMethodEntry entry);
  
  public abstract boolean hasInputMethodEntryMatchingLanguageTag(LanguageTag languageTag);
  
  public abstract boolean hasOtherEnabledLanguagesOfCurrentIme();
  
  public abstract boolean hasOtherSwitchableEntries();
  
  public abstract boolean isInputMethodEntryAvailableForEnabling(IInputMethodEntry entry);
  
  public abstract boolean isInputMethodEntryEnabled(IInputMethodEntry entry);
  
  public abstract boolean isMultilingualSupported(IInputMethodEntry entry);
  
  public abstract void launchLanguageSettingActivity(int settingType, Bundle extras);
  
  public abstract ListenableFuture<Boolean> loadInputMethodEntries(LanguageTag languageTag);
  
  public abstract void notifyUserAction();
  
  public abstract void registerMultilingualPolicy(IMultilingualPolicy policy);
  
  public abstract void registerPrimaryImeDefsProvider(PrimaryImeDefsProvider provider);
  
  public abstract void setAdditionalImeDefsProvider(AdditionalImeDefsProvider provider);
  
  public abstract void setCurrentInputMethodEntry(IInputMethodEntry entry);
  
  public abstract void setEnabledInputMethodEntries(List<IInputMethodEntry> entries);
  
  public abstract void setOwnerInputMethodToken(IBinder token);
  
  public abstract void showLanguagePickerFromKeyboard(View anchorView);
  
  public abstract boolean switchToNextInputMethodEntry(boolean onlyCurrentIme);
  
  public abstract void updateMultilingualSetting(IInputMethodEntry entry, List<LanguageTag> secondaryLanguages);
  
  /**
   * Loads extra SoftKeyProperties lists, either for one entry with includeGlobal passed along, or
   * globally through a StatementNodeHandlerManager. Both run on the executor the caller supplies
   * and complete through futures.
   */
  public static abstract interface AdditionalImeDefsProvider
  {
    public abstract ListenableFuture<List<SoftKeyProperties>> loadAdditionalImeDefsForInputMethodEntry(IInputMethodEntry entry, boolean includeGlobal, ListeningExecutorService executor);
    
    public abstract ListenableFuture<List<SoftKeyProperties>> loadGlobalAdditionalImeDefs(StatementNodeHandlerManager handlerManager, ListeningExecutorService executor);
  }
  
  /**
   * canProvideImeDefs tells whether this provider applies to a KeyboardGroupManagerImpl, and
   * loadImeDefs returns that manager's definitions asynchronously on the given executor.
   */
  public static abstract interface PrimaryImeDefsProvider
  {
    public abstract boolean canProvideImeDefs(KeyboardGroupManagerImpl keyboardGroupManager);
    
    public abstract ListenableFuture<List<SoftKeyProperties>> loadImeDefs(KeyboardGroupManagerImpl keyboardGroupManager, StatementNodeHandlerManager handlerManager, ListeningExecutorService executor);
  }
}
