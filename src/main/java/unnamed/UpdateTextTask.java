package unnamed;

/**
 * Holds all seven updateText arguments in the same order the owner received them. The CharSequence
 * fields are references, not copies.
 */
final class UpdateTextTask implements Runnable {
   public final ThreadBoundImeDelegate owner;

   public final int generation;

   public final int deleteBefore;

   public final int deleteAfter;

   public final CharSequence replacement;

   public final CharSequence before;

   public final CharSequence replace;

   public final CharSequence toBeReplaced;

   public final CharSequence after;

   UpdateTextTask(ThreadBoundImeDelegate owner, int generation, int deleteBefore, int deleteAfter, CharSequence replacement, CharSequence before, CharSequence replace, CharSequence toBeReplaced, CharSequence after)
   {
      this.owner = owner;
      this.generation = generation;
      this.deleteBefore = deleteBefore;
      this.deleteAfter = deleteAfter;
      this.replacement = replacement;
      this.before = before;
      this.replace = replace;
      this.toBeReplaced = toBeReplaced;
      this.after = after;
   }

   @Override
   public final void run()
   {
      // Skips the whole update when the owner's generation no longer matches. No partial update is
      // made.
      if ( this.generation == owner.generation ) {
         owner.delegate.updateText(this.deleteBefore,this.deleteAfter,this.replacement,this.before,this.replace,this.toBeReplaced,this.after);
      }
   }
}
