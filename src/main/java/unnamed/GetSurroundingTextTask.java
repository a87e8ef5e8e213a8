/*
 * Runs a getSurroundingText read on the owner thread of ThreadBoundImeDelegate. The result goes
 * back through the AsyncCall base, which is built with the owner's Handler.
 */
package unnamed;

import android.os.Handler;

final class GetSurroundingTextTask extends AsyncCall {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   public final int beforeLength;

   public final int afterLength;

   public final int flags;

   GetSurroundingTextTask(ThreadBoundImeDelegate owner, Handler handler, int generation, int beforeLength, int afterLength, int flags)
   {
      super(handler);
      this.owner = owner;
      this.generation = generation;
      this.beforeLength = beforeLength;
      this.afterLength = afterLength;
      this.flags = flags;
   }

   @Override
   public final void run()
   {
      // Starts as null so that a mismatched generation still yields a result.
      SurroundingText result = null;

      if ( this.generation == owner.generation ) {
         result = owner.delegate.getSurroundingText(this.beforeLength,this.afterLength,this.flags);
      }

      // setResult is reached on both paths, so the value handed back is null whenever the
      // generation no longer matched.
      this.setResult(result);
   }
}
