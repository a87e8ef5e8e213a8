package com.google.android.apps.inputmethod.preference;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Helper class for handling Android account.
 *
 */
public class AndroidAccountUtils {

  /**
   * Determines how the device supports Google accounts.
   *
   * @param context Context for the call
   * @return 1 on Android 4.0+ with a Google account authenticator, 2 before
   *     Android 4.0 with registered Google accounts, 3 before Android 4.0
   *     without any, 4 if there is no Google account authenticator.
   */
  public static int getAccountSupportType(Context context) {
    boolean hasGmail = false;
    for (AuthenticatorDescription authenticator :
        AccountManager.get(context).getAuthenticatorTypes()) {
      if (authenticator.type.equals("com.google")) {
        hasGmail = true;
        break;
      }
    }
    if (!hasGmail) {
      return 4;
    } else {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        String[] accounts = getRegisteredAccounts(context);
        if (accounts.length == 0) {
          return 3;
        } else {
          return 2;
        }
      } else {
        return 1;
      }
    }
  }

  /**
   * Check the existence of given account
   *
   * @param context
   * @param accountName
   * @return true if account exists
   */
  public static boolean hasAccount(Context context, String accountName) {
    return getAccountByName(context, accountName) != null;
  }

  /**
   * Gets the {@link Account} object with specified account name.
   *
   * @param context
   * @param accountName
   * @return An {@link Account} object, null if no account matches the name.
   */
  public static Account getAccountByName(Context context, String accountName) {
    if (!TextUtils.isEmpty(accountName)) {
      AccountManager manager = AccountManager.get(context);
      Account[] accounts = manager.getAccountsByType("com.google"); 
      for (Account account : accounts) {
        if (accountName.equals(account.name)) {
          return account;
        }
      }
    }
    return null;
  }

  /**
   * Helper method which gets the authentication token for the account.
   *
   * @param context the Context for the call
   * @param activity the Activity object to retrieve account
   * @return Account's auth token, or null if the request fails.
   */
  public static String getAuthToken(Context context, Activity activity, String accountName) {
    try {
      Account account = getAccountByName(context, accountName);
      AccountManager manager = AccountManager.get(context);
      Bundle bundle = ((activity != null) ?
        manager.getAuthToken(account, "goopy", null, activity, null, null) :
        manager.getAuthToken(account, "goopy", true, null, null)).getResult();
      return bundle.getString(AccountManager.KEY_AUTHTOKEN);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Helper method which refresh the authentication token for the account.
   *
   * @param context the Context for the call
   * @param activity the Activity object to retrieve account
   * @return Account's new auth token, or null if the request fails.
   */
  public static String refreshAuthToken(Context context, Activity activity, String accountName) {
    String token = getAuthToken(context, activity, accountName);
    AccountManager.get(context).invalidateAuthToken("com.google", token);
    return getAuthToken(context, activity, accountName);
  }

  /**
   * Returns the names of all existing accounts.
   *
   * @param context
   * @return An array of the names of all the accounts of type "com.google"
   * associated with the device.
   */
  public static String[] getRegisteredAccounts(Context context) {
    AccountManager manager = AccountManager.get(context);
    Account[] accounts = manager.getAccountsByType("com.google");
    String[] results = new String[accounts.length];
    for (int i = 0; i < accounts.length; i++) {
      results[i] = accounts[i].name;
    }
    return results;
  }

  public static Intent getAddAcountIntent(Context context) {
    try {
      Bundle result =
          AccountManager.get(context).addAccount("com.google", "goopy", null, null, null, 
              null, null).getResult();
      return (Intent) result.get(AccountManager.KEY_INTENT);
    } catch (Exception e) {
      return null;
    }
  }

  public static AuthHandler getAuthHandler(Context context) {
    return (getAccountSupportType(context) == 4) ?
        new AuthHandlerGaia(context) :
        new AuthHandlerAndroidAccount(context);
  }
}
