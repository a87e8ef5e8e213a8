// Stand-in for Play services' result callback: told the result of a logged event.
package unnamed;

public interface LogResultCallback<R> {

    void onResult(R result);
}
