/*
 * Concrete name wrapper adding nothing beyond the base class constructor.
 */
package unnamed;

public final class NamedString extends BaseNamedString {

    NamedString(String name) {
        super(name);
    }
}
