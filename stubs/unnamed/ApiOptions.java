// Stand-in for Play services' API options: an API that takes none.
package unnamed;

public class ApiOptions {
}
