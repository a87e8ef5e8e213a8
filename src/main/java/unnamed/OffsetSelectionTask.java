/*
 * Carries an offsetSelection call with its start and end values to the owner thread of
 * ThreadBoundImeDelegate.
 */
package unnamed;

final class OffsetSelectionTask implements Runnable {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   public final int start;

   public final int end;

   OffsetSelectionTask(ThreadBoundImeDelegate owner, int generation, int start, int end)
   {
      this.owner = owner;
      this.generation = generation;
      this.start = start;
      this.end = end;
   }

   @Override
   public final void run()
   {
      // The selection is shifted only when the owner's generation still matches the one captured
      // at posting.
      if ( this.generation == owner.generation ) {
         owner.delegate.offsetSelection(this.start,this.end);
      }
   }
}
