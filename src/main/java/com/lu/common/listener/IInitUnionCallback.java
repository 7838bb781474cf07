/*
 * Callback that signals completion once, carrying no result or error.
 */
package com.lu.common.listener;

public interface IInitUnionCallback {
    void onComplete();
}
