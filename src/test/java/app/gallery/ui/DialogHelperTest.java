/*
 * Checks DialogHelper from the outside. Each showDialog call is followed by fetching the newest
 * dialog from the shadow registry, covering both buttons, positive only, negative only and message
 * only. showProgressDialog is checked for window size and back-key handling. The callbacks append
 * to one shared list, which at the end must show exactly the two clicks that had callbacks.
 */
package app.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralsania.wf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void buttonLayoutsCallbacksAndProgress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // Each callback records the dialog's isShowing at call time, which proves it runs before
        // the dialog is dismissed.
        DialogHelper.PositiveButtonCallback pos = d -> calls.add("ok while showing " + d.isShowing());
        DialogHelper.NegativeButtonCallback neg = d -> calls.add("cancel while showing " + d.isShowing());

        Dialog both = show(activity, "both", android.R.string.ok, android.R.string.cancel, pos, neg);
        assertEquals("OK", button(both, R.id.dialog_positive_btn).getText().toString());
        assertEquals("Cancel", button(both, R.id.dialog_negative_btn).getText().toString());
        button(both, R.id.dialog_positive_btn).performClick();
        assertFalse(both.isShowing());
        // Null callbacks: a click must still dismiss the dialog without throwing.
        Dialog nulls = show(activity, "both", android.R.string.ok, android.R.string.cancel, null, null);
        button(nulls, R.id.dialog_negative_btn).performClick();
        assertFalse(nulls.isShowing());

        // An id of 0 leaves that button out, so findViewById finds no view for it.
        Dialog positive = show(activity, "positive", android.R.string.ok, 0, pos, neg);
        assertNull(button(positive, R.id.dialog_negative_btn));
        Dialog negative = show(activity, "negative", 0, android.R.string.cancel, pos, neg);
        assertNull(button(negative, R.id.dialog_positive_btn));
        button(negative, R.id.dialog_negative_btn).performClick();
        assertFalse(negative.isShowing());
        Dialog message = show(activity, "message", 0, 0, pos, neg);
        assertNull(button(message, R.id.dialog_positive_btn));
        assertNull(button(message, R.id.dialog_negative_btn));
        // Two entries only: the click with null callbacks adds none, and the single-button and
        // message dialogs' other buttons are never clicked.
        assertEquals(List.of("ok while showing true", "cancel while showing true"), calls);

        // The expected side is 140 dp in pixels, for example 140 px at density 1.0 or 210 px at
        // density 1.5.
        int side = Math.round(140 * activity.getResources().getDisplayMetrics().density);
        Dialog progress = DialogHelper.showProgressDialog(activity, false);
        WindowManager.LayoutParams params = progress.getWindow().getAttributes();
        assertEquals(side, params.width);
        assertEquals(side, params.height);
        // A non-cancelable progress dialog ignores the back key.
        pressBack(progress);
        assertTrue(progress.isShowing());
        Dialog cancelable = DialogHelper.showProgressDialog(activity, true);
        pressBack(cancelable);
        assertFalse(cancelable.isShowing());
    }

    private static Dialog show(Activity activity, String msg, int posId, int negId,
            DialogHelper.PositiveButtonCallback pos, DialogHelper.NegativeButtonCallback neg) {
        // The dialog is looked up as the latest one shown, so each call must show exactly one new
        // dialog.
        DialogHelper.showDialog(activity, msg, posId, negId, pos, neg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(msg, button(dialog, R.id.dialog_msg).getText().toString());
        return dialog;
    }

    private static TextView button(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    private static void pressBack(Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idle(); // lays the dialog out, as it is before a user can press
        // Both key-down and key-up are sent, because a dialog acts on back at key-up after
        // tracking the key-down.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
