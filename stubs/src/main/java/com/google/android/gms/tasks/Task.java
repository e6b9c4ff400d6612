// Stand-in for the closed Google Play services: the result of a Play services request.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;
    private final Exception error;

    public Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    /** The result, or the failure if it is of type thrown. */
    public <X extends Throwable> T getResult(Class<X> thrown) throws X {
        if (error != null) {
            if (thrown.isInstance(error)) {
                throw thrown.cast(error);
            }
            throw new IllegalStateException(error);
        }
        return result;
    }
}
