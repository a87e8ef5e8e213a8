package com.google.android.apps.inputmethod.libs.framework.core;

/**
 * Handler callback for loading contact data into listeners.
 */
public interface ContactsDataManager$ContactDataHandler {

	/**
	 * Called on every handler once per import pass, before any record.
	 */
	void beginProcess();

	/**
	 * @param contactName the name of the contact.
	 * @param isStarred whether or not the contact was starred.
	 * @param timesContacted the number of times the user has contacted this person.
	 */
	void handleOneRecord(String contactName, boolean isStarred, int timesContacted);

	/**
	 * Called after the records, even if reading them failed.
	 */
	void endProcess();
}
