/*
 * Wraps the owner's dismiss() in a Runnable; the bubble keeps one as dismissRunnable for its
 * handler.
 */
package unnamed;

final class BubbleDismissTask implements Runnable
{
    public final LanguageIndicatorBubble owner;

    BubbleDismissTask(LanguageIndicatorBubble owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.dismiss();
    }
}
