/*
 * Carries a setReadingTextCandidates call with its candidate list to the owner thread of
 * ThreadBoundImeDelegate.
 */
package unnamed;

import java.util.List;

final class SetReadingTextCandidatesTask implements Runnable {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   public final List candidates;

   SetReadingTextCandidatesTask(ThreadBoundImeDelegate owner, int generation, List candidates)
   {
      this.owner = owner;
      this.generation = generation;
      this.candidates = candidates;
   }

   @Override
   public final void run()
   {
      // The list is forwarded only when the owner's generation has not changed since the task was
      // posted.
      if ( this.generation == owner.generation ) {
         owner.delegate.setReadingTextCandidates(this.candidates);
      }
   }
}
