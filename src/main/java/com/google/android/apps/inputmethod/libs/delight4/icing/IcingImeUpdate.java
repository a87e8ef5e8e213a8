/*
 * Carries an Android Account in a single public, mutable field; it is the argument type of
 * AppSpecificFilter.processUpdate.
 */
package com.google.android.apps.inputmethod.libs.delight4.icing;

import android.accounts.Account;

public class IcingImeUpdate {
    public Account account;
}
