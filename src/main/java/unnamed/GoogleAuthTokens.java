/*
 * Finds a Google account of type com.google by name and asks AccountManager for an auth token of
 * type goopy for it. The token string is returned, or null when the name is empty, no account
 * matches, or the request fails. With an activity the request can show prompts from it; without
 * one the boolean form of getAuthToken is used.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.IOException;

public final class GoogleAuthTokens {
    public static final Account[] noAccounts = new Account[0];

    private static Account[] getGoogleAccounts(Context context) {
        try {
            // Any lookup failure gives the shared empty array, so the caller simply finds no
            // account.
            return AccountsHelper.getAccounts(context, "com.google");
        } catch (RemoteException | GoogleAccountException | GoogleAccountLookupException e) {
            return noAccounts;
        }
    }

    public static String getAuthToken(Context context, Activity activity, String accountName) {
        AccountManagerFuture<Bundle> accountManagerFuture;
        String string;
        Account account;
        Account foundAccount = null;
        // A null or empty name skips the search, leaving no account and a null result.
        if (!TextUtils.isEmpty(accountName)) {
            Account[] googleAccounts = getGoogleAccounts(context);
            int length = googleAccounts.length;
            int i = 0;
            // Linear search; the first account whose name equals accountName is used.
            while (true) {
                if (i >= length) {
                    break;
                }
                account = googleAccounts[i];
                if (accountName.equals(account.name)) {
                    foundAccount = account;
                    break;
                }
                i++;
            }
        }
        account = foundAccount;
        if (account != null) {
            AccountManager accountManager = AccountManager.get(context);
            if (activity != null) {
                accountManagerFuture = accountManager.getAuthToken(account, "goopy", (Bundle) null, activity, (AccountManagerCallback<Bundle>) null, (Handler) null);
            } else {
                // Passing true for notifyAuthFailure makes the account manager post a notification
                // when credentials are needed, since no activity is available to prompt.
                accountManagerFuture = accountManager.getAuthToken(account, "goopy", true, (AccountManagerCallback<Bundle>) null, (Handler) null);
            }
            try {
                // getResult blocks until the account manager answers; a bundle without the
                // authtoken key gives null.
                string = accountManagerFuture.getResult().getString("authtoken");
                return string;
            } catch (OperationCanceledException | AuthenticatorException | IOException e) {
            }
        }
        // Reached both when no account matched and when the token request threw one of the caught
        // exceptions.
        string = null;
        return string;
    }
}
