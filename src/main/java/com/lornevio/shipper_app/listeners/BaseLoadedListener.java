/*
 * Callbacks an interactor reports to: start, typed result, or error text.
 */
package com.lornevio.shipper_app.listeners;

public interface BaseLoadedListener<T> {

	void onStart();

	void onLoaded(T result);

	void onError(String error);

}
