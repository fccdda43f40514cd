/*
 * Asks the player to confirm with a message taken from the "content_string" argument. An OK click
 * calls the ConfirmListener set through setListener, and Cancel closes the dialog.
 */
package com.melvomex.game.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvomex.magictower.R;

public class NewGameDialog extends BaseDialogFragment implements View.OnClickListener {
    private ConfirmListener listener;

    private String content;

    @Override
    public void setListener(DialogListener listener) {
        // Throws ClassCastException for a non-null listener that is not a ConfirmListener.
        this.listener = (ConfirmListener) listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getArguments().getString("content_string");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.common_dialog_style);
        dialog.setContentView(R.layout.dialog_comm);

        ((TextView) dialog.findViewById(R.id.content)).setText(content);

        dialog.findViewById(R.id.ok).setOnClickListener(this);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // OK never calls dismiss(); without a listener it does nothing.
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * Implementers must close the dialog themselves after confirming.
     */
    public interface ConfirmListener extends DialogListener {
        public void onConfirm();
    }
}
