/*
 * Carries an appendTextCandidates call that ThreadBoundImeDelegate posts to its owner thread,
 * along with the generation it read when posting.
 */
package unnamed;

import java.util.List;

final class AppendTextCandidatesTask implements Runnable {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   public final List candidates;

   public final Candidate candidate;

   public final boolean hasMore;

   AppendTextCandidatesTask(ThreadBoundImeDelegate owner, int generation, List candidates, Candidate candidate, boolean hasMore)
   {
      this.owner = owner;
      this.generation = generation;
      this.candidates = candidates;
      this.candidate = candidate;
      this.hasMore = hasMore;
   }

   @Override
   public final void run()
   {
      // The call is dropped if the owner's generation has changed since posting, so the candidate
      // list is then never forwarded to the delegate.
      if ( this.generation == owner.generation ) {
         owner.delegate.appendTextCandidates(this.candidates,this.candidate,this.hasMore);
      }
   }
}
