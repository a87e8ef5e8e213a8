/*
 * Draws a keyboard view into a half-size bitmap and saves it in the taker's snapshot store under
 * the bundle's path. It then restores the view and keyboard state, clears the taker's pending
 * snapshot and passes the bitmap, or null, to the receiver.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardSnapshotTaker;

public final class SnapshotTask
       implements Runnable
     {
       public final KeyboardSnapshotTaker taker;
       public final long stateFlags;
       public final int visibility;
       public final boolean removeFromParent;
       public final ViewGroup container;
       public final KeyboardSnapshotTaker.SnapshotReceiver receiver;
       public final View view;
       public final IKeyboard keyboard;
       public final InputBundle bundle;

       SnapshotTask(KeyboardSnapshotTaker taker, View view, InputBundle bundle, KeyboardSnapshotTaker.SnapshotReceiver receiver, ViewGroup container, boolean removeFromParent, long stateFlags, IKeyboard keyboard, int visibility)
       {
         this.taker = taker;
         this.view = view;
         this.bundle = bundle;
         this.receiver = receiver;
         this.container = container;
         this.removeFromParent = removeFromParent;
         this.stateFlags = stateFlags;
         this.keyboard = keyboard;
         this.visibility = visibility;
       }

       @Override
       public final void run() {
         View view = this.view;
         int width = view.getWidth();
         int height = view.getHeight();
         Bitmap bitmap = null;
         // Snapshots are drawn at half size.
         if ((width != 0) && (height != 0)) {
           // For example, a 1080×400 view gives a 540×200 bitmap; the canvas is scaled by half so
           // the whole view fits into it.
           bitmap = Bitmap.createBitmap((int)(width * 0.5F), (int)(height * 0.5F), Bitmap.Config.ARGB_8888);
           Canvas canvas = new Canvas(bitmap);
           canvas.scale(0.5F, 0.5F);
           view.draw(canvas);
         }
         // A zero-sized view skips drawing and storing, and the receiver then gets null.
         if (bitmap != null) {
           String path = this.taker.getSnapshotPath(this.bundle);
           this.taker.snapshotStore.put(this.taker.context, path, bitmap);
         }
         cleanUp();
         // Cleared before the receiver is called, so the receiver sees no pending snapshot.
         this.taker.pendingSnapshot = null;
         this.receiver.onSnapshotTaken(this.bundle, bitmap);
       }

       public final void cleanUp() {
         // Removes the view only if it is still a child of the container and removal was
         // requested.
         if ((this.view.getParent() == this.container) && (this.removeFromParent)) {
           this.container.removeView(this.view);
         }
         // If bit 2048 was clear in the saved flags, it is turned off again on the keyboard,
         // putting back its state from before the snapshot.
         if ((this.stateFlags & 2048L) == 0L) {
           this.keyboard.changeState(2048L, false);
         }
         this.keyboard.onDeactivate();
         // Puts back the visibility the view had before the snapshot.
         this.view.setVisibility(this.visibility);
       }
     }
