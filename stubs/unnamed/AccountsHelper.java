// Stand-in for the Play services account lookup: lists the device's accounts through AccountManager.
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.RemoteException;

public final class AccountsHelper {
    private AccountsHelper() {
    }

    /** The device's accounts of the given type. */
    public static Account[] getAccounts(Context context, String accountType)
            throws RemoteException, GoogleAccountException, GoogleAccountLookupException {
        return AccountManager.get(context).getAccountsByType(accountType);
    }
}
