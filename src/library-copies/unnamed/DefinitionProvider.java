/*
 * Declares a single accessor that supplies a ResourceRegistry to callers.
 */
package unnamed;

public interface DefinitionProvider {
    ResourceRegistry getDefinition();
}
