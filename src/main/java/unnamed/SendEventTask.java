/*
 * Carries a sendEvent call with its PooledKeyEvent to the owner thread of ThreadBoundImeDelegate.
 */
package unnamed;

final class SendEventTask implements Runnable {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   public final PooledKeyEvent event;

   SendEventTask(ThreadBoundImeDelegate owner, int generation, PooledKeyEvent event)
   {
      this.owner = owner;
      this.generation = generation;
      this.event = event;
   }

   @Override
   public final void run()
   {
      // When the generation has changed, the event is not sent and is simply left with this task.
      if ( this.generation == owner.generation ) {
         owner.delegate.sendEvent(this.event);
      }
   }
}
