/*
 * Reports either a value on success or the exception on failure.
 */
package securestorage;

public interface ResultCallback {
    void onSuccess(Object value);

    void onError(Exception e);
}
