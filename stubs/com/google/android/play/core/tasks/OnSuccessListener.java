// Stand-in for Play Core's OnSuccessListener: told the result of a Task that succeeded.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
