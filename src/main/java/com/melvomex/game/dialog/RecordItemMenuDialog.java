/*
 * Offers rename and delete actions in a dialog that spans the full width. Each button forwards the
 * choice to the RecordMenuListener and then closes the menu.
 */
package com.melvomex.game.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melvomex.magictower.R;

public class RecordItemMenuDialog extends BaseDialogFragment implements View.OnClickListener {

    private RecordMenuListener listener;

    @Override
    public void setListener(DialogListener listener) {
        // Throws ClassCastException for a non-null listener that is not a RecordMenuListener.
        this.listener = (RecordMenuListener) listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.common_dialog_style);
        dialog.setContentView(R.layout.dialog_record_menu);

        dialog.findViewById(R.id.rename).setOnClickListener(this);
        dialog.findViewById(R.id.delete).setOnClickListener(this);

        // The width is set through the window attributes after setContentView; only the width is
        // changed.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rename:
                if (listener != null) {
                    listener.onRename();
                }
                break;
            case R.id.delete:
                if (listener != null) {
                    listener.onDelete();
                }
                break;
        }
        // Every click closes the menu after the listener runs, including when no listener is set.
        dismiss();
    }

    public interface RecordMenuListener extends DialogListener {
        public void onRename();

        public void onDelete();
    }
}
