/*
 * Commit mode passed with committed or replaced text; NONE is the reset value.
 */
package unnamed;

public enum ConvertState {
	NONE,
	ORIGINAL,
	CONVERTED
}
