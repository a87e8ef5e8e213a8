/*
 * Supplies a Reportable that can dump to a writer.
 */
package unnamed;

public interface Database {
    Reportable getDumper();
}
