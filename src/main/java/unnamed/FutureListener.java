/*
 * Callback contract for a future's success value or failure.
 */
package unnamed;

public interface FutureListener {
    void onSuccess(Object o);

    void onFailure(Throwable e);
}
