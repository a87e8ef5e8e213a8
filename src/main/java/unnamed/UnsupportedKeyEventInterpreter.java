/*
 * A key event interpreter whose conversion always throws UnsupportedOperationException, so any key
 * event passed to it fails instead of being converted.
 */
package unnamed;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyEventInterpreter;

final class UnsupportedKeyEventInterpreter
         implements IKeyEventInterpreter
       {
         @Override
         public final PooledKeyEvent convertToEvent(KeyEvent keyEvent) {
           throw new UnsupportedOperationException("KeyEvent is not supported.");
         }
       }
