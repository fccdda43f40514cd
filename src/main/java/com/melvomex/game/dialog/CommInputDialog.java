/*
 * Shows a dialog with a title, a text box and OK and Cancel buttons. onCreate reads the "title"
 * and "default_content" arguments, and onCreateDialog builds the view from them. An OK click hands
 * the typed text to the InputListener given through setListener, and Cancel closes the dialog.
 */
package com.melvomex.game.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvomex.magictower.R;

public class CommInputDialog extends BaseDialogFragment implements View.OnClickListener {
    private String title;
    private String defaultContent;
    private InputListener listener;

    private EditText editText;

    @Override
    public void setListener(DialogListener listener) {
        // Throws ClassCastException for a non-null listener that is not an InputListener.
        this.listener = (InputListener) listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        // May be absent or empty; onCreateDialog then leaves the box empty.
        defaultContent = bundle.getString("default_content");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.common_dialog_style);
        dialog.setContentView(R.layout.dialog_comm_input);

        ((TextView) dialog.findViewById(R.id.title)).setText(title);

        dialog.findViewById(R.id.ok).setOnClickListener(this);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);

        editText = dialog.findViewById(R.id.edit_text);
        if (!TextUtils.isEmpty(defaultContent)) {
            editText.setText(defaultContent);
            // Puts the cursor after the prefilled text, for example at index 5 for "Hello", so
            // typing appends to it.
            editText.setSelection(defaultContent.length());
        }

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // OK passes the text, which may be empty, along with this fragment, and does not call
            // dismiss() itself. Without a listener, OK does nothing.
            case R.id.ok:
                if (listener != null) {
                    String input = editText.getText().toString();
                    listener.onInputConfirmed(this, input);
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * The fragment is handed over because OK leaves the dialog open, so closing it is up to the
     * implementer.
     */
    public interface InputListener extends DialogListener {
        public void onInputConfirmed(DialogFragment dialogFragment, String text);
    }
}
