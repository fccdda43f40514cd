/*
 * Shows a tool's image, name and tips from the "tool_property" argument. An active tool gets OK to
 * use it and Cancel to close, while any other tool gets only OK, which just closes. Using an
 * active tool passes its value string to the ToolUseListener and then dismisses.
 */
package com.melvomex.game.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvomex.game.core.GameContext;
import com.melvomex.game.bean.GameInformation;
import com.melvomex.magictower.R;

public class ToolTipDialog extends BaseDialogFragment implements View.OnClickListener {

    private ToolUseListener listener;

    private GameInformation.ToolProperty tool;

    @Override
    public void setListener(DialogListener listener) {
        // Throws ClassCastException for a non-null listener that is not a ToolUseListener.
        this.listener = (ToolUseListener) listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tool = (GameInformation.ToolProperty) getArguments().getSerializable("tool_property");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.common_dialog_style);
        dialog.setContentView(R.layout.dialog_tool_tip);

        ((ImageView) dialog.findViewById(R.id.tool_image)).setImageBitmap(
                GameContext.getImageResourceManager().getBitmap(tool.image)
        );
        ((TextView) dialog.findViewById(R.id.tool_name)).setText(tool.name);
        ((TextView) dialog.findViewById(R.id.content)).setText(tool.tips);

        dialog.findViewById(R.id.ok).setOnClickListener(this);
        View cancelView = dialog.findViewById(R.id.cancel);
        // For a tool that is not active, Cancel is removed from the layout with GONE, leaving OK
        // as the only button.
        if (tool.state == GameInformation.UseState.active) {
            cancelView.setOnClickListener(this);
        } else {
            cancelView.setVisibility(View.GONE);
        }

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                // Only an active tool reaches the listener with its value; otherwise OK just calls
                // dismiss().
                if (tool.state == GameInformation.UseState.active) {
                    if (listener != null) {
                        listener.onToolUsed(tool.value);
                    }
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives the tool's value string only when an active tool is used.
     */
    public interface ToolUseListener extends DialogListener {
        public void onToolUsed(String value);
    }
}
