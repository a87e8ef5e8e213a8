/*
 * Carries a setComposingRegion call with its start and end values to the owner thread of
 * ThreadBoundImeDelegate.
 */
package unnamed;

final class SetComposingRegionTask implements Runnable {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   public final int start;

   public final int end;

   SetComposingRegionTask(ThreadBoundImeDelegate owner, int generation, int start, int end)
   {
      this.owner = owner;
      this.generation = generation;
      this.start = start;
      this.end = end;
   }

   @Override
   public final void run()
   {
      // Sets the region only if the owner's generation equals the one captured when the task was
      // posted.
      if ( this.generation == owner.generation ) {
         owner.delegate.setComposingRegion(this.start,this.end);
      }
   }
}
