/*
 * Lazily creates one shared SingletonHolder, locking on the class so concurrent first calls to
 * getInstance cannot create two.
 */
package unnamed;

public class SingletonHolder
{
    public static SingletonHolder instance;

    public static SingletonHolder getInstance()
    {
        synchronized ( SingletonHolder.class )
        {
            if ( instance == null )
            {
                instance = new SingletonHolder();
            }

            return instance;
        }
    }
}
