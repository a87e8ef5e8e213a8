/*
 * Posted form of hideTextViewHandles, run on the owner thread of ThreadBoundImeDelegate.
 */
package unnamed;

final class HideTextViewHandlesTask implements Runnable {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   HideTextViewHandlesTask(ThreadBoundImeDelegate owner, int generation)
   {
      this.owner = owner;
      this.generation = generation;
   }

   @Override
   public final void run()
   {
      // Hides the handles only if the owner's generation is unchanged since posting.
      if ( this.generation == owner.generation ) {
         owner.delegate.hideTextViewHandles();
      }
   }
}
