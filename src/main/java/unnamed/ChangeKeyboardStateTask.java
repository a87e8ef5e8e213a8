/*
 * Carries a changeKeyboardState call and its arguments to the owner thread of
 * ThreadBoundImeDelegate.
 */
package unnamed;

final class ChangeKeyboardStateTask implements Runnable {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   /**
    * Passed through to the delegate unchanged; this task never reads it.
    */
   public final long stateData;

   public final boolean restart;

   ChangeKeyboardStateTask(ThreadBoundImeDelegate owner, int generation, long stateData, boolean restart)
   {
      this.owner = owner;
      this.generation = generation;
      this.stateData = stateData;
      this.restart = restart;
   }

   @Override
   public final void run()
   {
      // Forwards only if the owner's generation still equals the one read when the task was
      // posted.
      if ( this.generation == owner.generation ) {
         owner.delegate.changeKeyboardState(this.stateData,this.restart);
      }
   }
}
