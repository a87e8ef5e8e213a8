/*
 * Performs getTextBeforeCursor on the owner thread of ThreadBoundImeDelegate and returns the text
 * through the AsyncCall result.
 */
package unnamed;

import android.os.Handler;

final class GetTextBeforeCursorTask extends AsyncCall {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   public final int length;

   public final int flags;

   GetTextBeforeCursorTask(ThreadBoundImeDelegate owner, Handler handler, int generation, int length, int flags)
   {
      super(handler);
      this.owner = owner;
      this.generation = generation;
      this.length = length;
      this.flags = flags;
   }

   @Override
   public final void run()
   {
      // Stays null when the generation check fails.
      CharSequence result = null;

      if ( this.generation == owner.generation ) {
         result = owner.delegate.getTextBeforeCursor(this.length,this.flags);
      }

      // Called on both paths, so a caller that has posted this task always receives a value, which
      // may be null.
      this.setResult(result);
   }
}
