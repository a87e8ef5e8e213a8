/*
 * Posted form of finishAsyncCall. It carries no generation, so the call is forwarded whenever the
 * task runs.
 */
package unnamed;

final class FinishAsyncCallTask implements Runnable {
   public final ThreadBoundImeDelegate owner;

   FinishAsyncCallTask(ThreadBoundImeDelegate owner)
   {
      this.owner = owner;
   }

   @Override
   public final void run()
   {
      owner.delegate.finishAsyncCall();
   }
}
