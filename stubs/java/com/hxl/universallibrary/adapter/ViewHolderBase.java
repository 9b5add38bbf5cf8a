/*
 * Stand-in for the universal library's ViewHolderBase (no registry serves the library): a list
 * row that makes its view once and binds each item to it.
 */
package com.hxl.universallibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;

public abstract class ViewHolderBase<T> {

    public abstract View createView(LayoutInflater inflater);

    public abstract void bindData(int position, T data);
}
