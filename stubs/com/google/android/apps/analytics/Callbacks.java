// Stand-in for the old Google Analytics library's dispatcher callbacks (Dispatcher.Callbacks there; not served): the type a Dispatcher is given; nothing here calls it.
package com.google.android.apps.analytics;

interface Callbacks {
}
