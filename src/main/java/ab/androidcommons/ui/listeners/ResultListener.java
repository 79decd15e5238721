/*
 * Callback that receives a single result value of type T.
 */
package ab.androidcommons.ui.listeners;

/**
 * Receives one result of an operation.
 */
public interface ResultListener<T> {
    void onResult(T result);
}
