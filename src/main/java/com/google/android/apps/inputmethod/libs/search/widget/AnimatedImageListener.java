package com.google.android.apps.inputmethod.libs.search.widget;

import com.google.android.apps.inputmethod.libs.search.Image;

/**
 * Listener for receiving image events.
 */
public interface AnimatedImageListener {
    /**
     * Called when an image should be inserted.
     *
     * @param image The image object to be inserted.
     * @param position The position of the image in a full list, if available.
     */
    void onInsertImage(Image image, int position);

    /**
     * Called when a link should be opened.
     *
     * @param linkUri The uri of the link.
     * @param position The position of the item in a full list, if available.
     */
    void onOpenLink(String linkUri, int position);
}
