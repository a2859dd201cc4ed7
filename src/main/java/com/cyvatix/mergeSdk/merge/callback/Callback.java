/*
 * One argument-free action that CallbackQueue holds until flush.
 */
package com.cyvatix.mergeSdk.merge.callback;

public interface Callback {

    void call();
}
