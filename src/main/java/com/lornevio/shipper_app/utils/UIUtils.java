/*
 * Gives static access to common interface work on the application context: resources, inflation,
 * short toasts and the soft keyboard. The keyboard methods share one static field holding the view
 * that last got a keyboard, so a later screen-destroyed call can still hide it. The order of calls
 * decides what that call hides, because showing overwrites the field and hiding clears it.
 */
package com.lornevio.shipper_app.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lornevio.shipper_app.manager.BaseApplication;

/**
 * 界面相关的工具方法
 */
public class UIUtils {

    /**
     * 当前弹出了软键盘的输入框
     */
    private static View keyboardView;

    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    public static String[] getStringArray(int id) {
        return getContext().getResources().getStringArray(id);
    }

    public static View inflate(int layoutId) {
        // With a null parent, the layout's root layout parameters are not applied until the caller
        // adds the view to a parent.
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    public static void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String msg) {
        showToast(msg);
    }

    public static void showNoNetworkTip() {
        showToast("当前无网络连接");
    }

    public static void showNoNetwork() {
        showNoNetworkTip();
    }

    public static void showKeyboard(View view, Context context) {
        // Only the most recent view is kept; an earlier view passed here is forgotten and will not
        // be hidden on destroy.
        keyboardView = view;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view, Context context) {
        // Cleared before hiding, so the call made from onActivityDestroyed also resets the field
        // and a second destroy does nothing.
        keyboardView = null;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 界面销毁时收起仍然弹出的软键盘
     */
    public static void onActivityDestroyed() {
        if (keyboardView != null) {
            // Uses the remembered view's own context, because no context is passed to this method.
            hideKeyboard(keyboardView, keyboardView.getContext());
        }
    }
}
