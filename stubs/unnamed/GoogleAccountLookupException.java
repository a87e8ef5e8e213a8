// Stand-in for the Play services account error: the account service could not be reached.
package unnamed;

public class GoogleAccountLookupException extends Exception {
    public GoogleAccountLookupException(String message) {
        super(message);
    }
}
