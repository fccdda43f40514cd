/*
 * Shows a progress layout the user cannot close by touching, cancelling or pressing back. The
 * fragment is retained across activity recreation, so a payload stored with setPayload stays with
 * it.
 */
package com.melvomex.game.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melvomex.magictower.R;

public class ProgressFragmentDialog extends BaseDialogFragment {
    private Object payload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The payload lives only in a field and is never written to a Bundle, so retaining the
        // instance is what keeps it across recreation.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.common_dialog_style);
        dialog.setContentView(R.layout.dialog_progress);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key means the dialog closes only when code dismisses it.
                return (keyCode == KeyEvent.KEYCODE_BACK);
            }
        });

        return dialog;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
