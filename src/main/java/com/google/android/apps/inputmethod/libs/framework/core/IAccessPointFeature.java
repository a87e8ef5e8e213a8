/*
 * Declares a launchable, closable feature exposing icon resource ids and a content description,
 * with a Delegate of onLaunched and onClosed callbacks taking an int id, attached through
 * setDelegate.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

public interface IAccessPointFeature {

    public interface Delegate {
        void onClosed(int id);

        void onLaunched(int id);
    }

    void close();

    String getContentDescription();

    int getHighlightedItemIconResourceId();

    int getItemIconResourceId();

    void launch();

    void setDelegate(Delegate delegate);
}
