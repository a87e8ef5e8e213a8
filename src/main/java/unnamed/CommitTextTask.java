package unnamed;

/**
 * Carries the three commitText arguments unchanged. The text is held by reference.
 */
final class CommitTextTask implements Runnable {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   public final CharSequence text;

   public final boolean useComposingMode;

   public final int newCursorPosition;

   CommitTextTask(ThreadBoundImeDelegate owner, int generation, CharSequence text, boolean useComposingMode, int newCursorPosition)
   {
      this.owner = owner;
      this.generation = generation;
      this.text = text;
      this.useComposingMode = useComposingMode;
      this.newCursorPosition = newCursorPosition;
   }

   @Override
   public final void run()
   {
      // Skips the delegate call when the owner's generation no longer matches.
      if ( this.generation == owner.generation ) {
         owner.delegate.commitText(this.text,this.useComposingMode,this.newCursorPosition);
      }
   }
}
