package unnamed;

/**
 * Posted to the owner's handler. The text is held by reference, so the delegate sees the same
 * CharSequence object.
 */
final class ReplaceTextTask implements Runnable {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   public final int start;

   public final int end;

   public final CharSequence text;

   public final boolean doNotCancelEditor;

   ReplaceTextTask(ThreadBoundImeDelegate owner, int generation, int start, int end, CharSequence text, boolean doNotCancelEditor)
   {
      this.owner = owner;
      this.generation = generation;
      this.start = start;
      this.end = end;
      this.text = text;
      this.doNotCancelEditor = doNotCancelEditor;
   }

   @Override
   public final void run()
   {
      // Skips the delegate call when the owner's generation no longer matches.
      if ( this.generation == owner.generation ) {
         owner.delegate.replaceText(this.start,this.end,this.text,this.doNotCancelEditor);
      }
   }
}
