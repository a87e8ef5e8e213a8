/*
 * Carries a setComposingText call, holding the text and new cursor position, to the owner thread
 * of ThreadBoundImeDelegate.
 */
package unnamed;

final class SetComposingTextTask implements Runnable {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   public final CharSequence text;

   public final int newCursorPosition;

   SetComposingTextTask(ThreadBoundImeDelegate owner, int generation, CharSequence text, int newCursorPosition)
   {
      this.owner = owner;
      this.generation = generation;
      this.text = text;
      this.newCursorPosition = newCursorPosition;
   }

   @Override
   public final void run()
   {
      // The generation check ensures that composing text queued before a generation change is
      // discarded instead of being applied.
      if ( this.generation == owner.generation ) {
         owner.delegate.setComposingText(this.text,this.newCursorPosition);
      }
   }
}
