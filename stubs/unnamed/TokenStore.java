// Stand-in for the Firebase instance id token store (not served): no token is fetched or kept here.
package unnamed;

public final class TokenStore {
}
