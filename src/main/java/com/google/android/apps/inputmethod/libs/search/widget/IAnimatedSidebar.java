package com.google.android.apps.inputmethod.libs.search.widget;

import android.view.View;

/**
 * Sidebar View used for animation
 */
public interface IAnimatedSidebar {

    /**
     * Called when sidebar is activated
     */
    void onActivate();

    /**
     * Calls when sidebar is deactivated
     */
    void onDeactivate();

    /**
     * Get sidebar host view associated with sidebar
     *
     * @return sideBar View
     */
    View getHostView();
}
