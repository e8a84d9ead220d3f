/*
 * Used raw throughout, so onCall receives Object and implementers cast it.
 */
package org.cyritra.bloc.interfaces;

/** Receives the answer of a request: a result object or a String. */
public interface CallBack<T> {
    void onCall(T result);
}
