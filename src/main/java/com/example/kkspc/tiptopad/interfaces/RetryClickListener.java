/*
 * Callback for a retry request. It carries no arguments.
 */
package com.example.kkspc.tiptopad.interfaces;

public interface RetryClickListener {
    void onRetryClick();
}
