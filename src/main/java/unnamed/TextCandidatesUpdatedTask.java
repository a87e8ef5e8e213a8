/*
 * Carries a textCandidatesUpdated call and its flag to the owner thread of ThreadBoundImeDelegate.
 */
package unnamed;

final class TextCandidatesUpdatedTask implements Runnable {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   public final boolean updated;

   TextCandidatesUpdatedTask(ThreadBoundImeDelegate owner, int generation, boolean updated)
   {
      this.owner = owner;
      this.generation = generation;
      this.updated = updated;
   }

   @Override
   public final void run()
   {
      // Dropped without effect if the owner's generation differs from the captured one.
      if ( this.generation == owner.generation ) {
         owner.delegate.textCandidatesUpdated(this.updated);
      }
   }
}
