// Stand-in for Google Play services' task (the host app is not on this machine): a task that is
// done when it is made, with its result.
package com.google.android.gms.tasks;

public final class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    /** Hands the result to the listener. */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        // Runs at once here, but Play services posts it to the main thread.
        listener.onSuccess(result);
        return this;
    }
}
