// Stand-in for the old Google Analytics library's stored hit (not served): the type a Dispatcher is handed; nothing here dispatches hits.
package com.google.android.apps.analytics;

final class Hit {
}
