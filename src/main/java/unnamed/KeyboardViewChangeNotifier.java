/*
 * Tells the holder's delegate, when one is set, about its current child view; ViewRemovalTask
 * posts this after removing a view.
 */
package unnamed;

final class KeyboardViewChangeNotifier implements Runnable
{
    public final ViewRemovalTask owner;

    KeyboardViewChangeNotifier(ViewRemovalTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if (owner.holder.delegate != null)
        {
            owner.holder.delegate.onKeyboardViewChanged(owner.holder.childView);
        }
    }
}
