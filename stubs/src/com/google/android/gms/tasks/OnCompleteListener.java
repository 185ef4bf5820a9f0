// Stand-in for Google Play services' Tasks API OnCompleteListener (used by the Firebase
// Messaging stand-in's getToken()).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
