/*
 * Checked exception that carries only a message string.
 */
package unnamed;

public class PackException extends Exception {
    public PackException(String message) {
        super(message);
    }
}
