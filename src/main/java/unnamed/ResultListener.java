/*
 * Callback reporting success or failure, each carrying a payload of type T.
 */
package unnamed;

public interface ResultListener<T> {
    void onSuccess(T payload);

    void onFailure(T payload);
}
