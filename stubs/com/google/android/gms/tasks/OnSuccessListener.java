// Stand-in for Google Play services' task listener (the host app is not on this machine).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
