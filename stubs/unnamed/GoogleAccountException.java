// Stand-in for the Play services account error: the lookup could not be done.
package unnamed;

public class GoogleAccountException extends Exception {
    public GoogleAccountException(String message) {
        super(message);
    }
}
