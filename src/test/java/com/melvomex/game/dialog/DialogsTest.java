/*
 * Checks the smaller dialogs under Robolectric on a plain FragmentActivity. Each is shown through
 * show, then its views, clicks and keys are exercised, and the asserts read what the listener
 * added to heard and whether the fragment tagged "dialog" is still attached. Every show and click
 * idles the main looper, so listener calls and dismissals have run before the asserts.
 */
package com.melvomex.game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvomex.game.bean.GameInformation;
import com.melvomex.game.core.GameContext;
import com.melvomex.magictower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private FragmentActivity host;
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Arguments go in before the fragment is added, as Android requires, and the listener before
     * show, so it is in place for the first click; the assert fails the test if the dialog never
     * appears.
     */
    private Dialog show(BaseDialogFragment fragment, Bundle arguments, BaseDialogFragment.DialogListener listener) {
        fragment.setArguments(arguments);
        fragment.setListener(listener);
        fragment.show(host.getSupportFragmentManager(), "dialog");
        idle();
        assertTrue(fragment.getDialog().isShowing());
        return fragment.getDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * The tag disappears from the fragment manager only once a dismissal has gone through, so this
     * tells a closed dialog from an open one.
     */
    private boolean isOpen() {
        return host.getSupportFragmentManager().findFragmentByTag("dialog") != null;
    }

    @Test
    public void inputDialogHandsOnTheTextAndCancelCloses() {
        Bundle arguments = new Bundle();
        arguments.putString("title", "存档名");
        arguments.putString("default_content", "存档1");
        CommInputDialog fragment = new CommInputDialog();
        // The listener gets the fragment first and the text second, which the later list
        // comparison checks in that order.
        Dialog dialog = show(fragment, arguments, (CommInputDialog.InputListener) (f, text) -> {
            heard.add(f);
            heard.add(text);
        });
        assertEquals("存档名", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        EditText editText = dialog.findViewById(R.id.edit_text);
        assertEquals("存档1", editText.getText().toString());

        editText.setText("第二层");
        click(dialog, R.id.ok);
        assertEquals(List.of(fragment, "第二层"), heard);
        // OK hands on the edited text but leaves the dialog open; only cancel closes it.
        assertTrue(isOpen());
        click(dialog, R.id.cancel);
        assertFalse(isOpen());
    }

    @Test
    public void newGameDialogShowsItsContentAndConfirms() {
        Bundle arguments = new Bundle();
        arguments.putString("content_string", "开始新游戏？");
        Dialog dialog = show(new NewGameDialog(), arguments,
                (NewGameDialog.ConfirmListener) () -> heard.add("confirm"));
        assertEquals("开始新游戏？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        click(dialog, R.id.ok);
        assertEquals(List.of("confirm"), heard);
        click(dialog, R.id.cancel);
        assertFalse(isOpen());
    }

    @Test
    public void progressDialogCannotBeClosedAndKeepsItsPayload() {
        ProgressFragmentDialog fragment = new ProgressFragmentDialog();
        Object payload = new Object();
        fragment.setPayload(payload);
        // Shown with a null listener, which the progress dialog accepts.
        Dialog dialog = show(fragment, new Bundle(), null);

        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A touch outside the window, at -10, -10, is the other usual way to cancel a dialog.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        idle();
        assertTrue(dialog.isShowing());
        // The payload set before show comes back as the very same object.
        assertSame(payload, fragment.getPayload());
    }

    @Test
    public void recordMenuReachesTheListenerAndCloses() {
        RecordItemMenuDialog.RecordMenuListener listener = new RecordItemMenuDialog.RecordMenuListener() {
            @Override
            public void onRename() {
                heard.add("rename");
            }

            @Override
            public void onDelete() {
                heard.add("delete");
            }
        };
        // Each menu needs a fresh dialog because a click closes it; the two clicks reach onRename
        // and onDelete in that order.
        click(show(new RecordItemMenuDialog(), new Bundle(), listener), R.id.rename);
        assertFalse(isOpen());
        click(show(new RecordItemMenuDialog(), new Bundle(), listener), R.id.delete);
        assertFalse(isOpen());
        assertEquals(List.of("rename", "delete"), heard);
    }

    @Test
    public void onlyAnActiveToolHandsOnItsValue() {
        // Walks every tool in the game information, so both passive and active tools are covered.
        List<GameInformation.ToolProperty> tools = GameContext.getGameInformation().tools;
        for (GameInformation.ToolProperty tool : tools) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("tool_property", tool);
            Dialog dialog = show(new ToolTipDialog(), arguments,
                    (ToolTipDialog.ToolUseListener) value -> heard.add(value));
            assertEquals(tool.name, ((TextView) dialog.findViewById(R.id.tool_name)).getText().toString());
            assertEquals(tool.tips, ((TextView) dialog.findViewById(R.id.content)).getText().toString());
            ImageView image = dialog.findViewById(R.id.tool_image);
            assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap() != null);
            boolean active = tool.state == GameInformation.UseState.active;
            // Only an active tool shows a cancel button beside OK.
            assertEquals(active, dialog.findViewById(R.id.cancel).getVisibility() == View.VISIBLE);
            click(dialog, R.id.ok);
            assertFalse(isOpen());
        }
        // OK closes every tool dialog, but only active tools report, and the single report is the
        // value fly.
        assertEquals(List.of("fly"), heard);
    }
}
