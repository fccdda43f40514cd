/*
 * Gives every dialog setListener; the base ignores the listener, and DialogListener declares
 * nothing, serving only as a common type.
 */
package com.melvomex.game.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialogs; the dialogs with a listener override setListener.
 */
public class BaseDialogFragment extends DialogFragment {

    public void setListener(DialogListener listener) {
    }

    public interface DialogListener {
    }
}
