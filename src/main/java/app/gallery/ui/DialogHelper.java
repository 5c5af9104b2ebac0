/*
 * Builds the app's centered dialogs from custom layouts inflated into AlertDialogs with the Dialog
 * style. showDialog picks one of four message layouts according to which button text IDs are
 * nonzero. It fills in the message and buttons, and wires each button to run its optional callback
 * and then dismiss. showProgressDialog builds a fixed square progress dialog and returns it so the
 * caller can dismiss it. The message dialogs size themselves to 60% of a screen width that is read
 * once and shared through a static cache.
 */
package app.gallery.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralsania.wf.R;

public class DialogHelper {
    /**
     * -1 means the width has not been measured yet; getScreenWidth fills it on first use, and
     * every later dialog reuses that pixel width.
     */
    private static int screenWidthCache = -1;

    /**
     * Returns the dialog already showing; the caller owns it and must dismiss it. cancelable
     * controls both outside touches and the back key, the back key through the key listener below.
     */
    public static Dialog showProgressDialog(final Context context, final boolean cancelable) {
        View view = View.inflate(context, R.layout.dialog_progress, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming KEYCODE_BACK keeps the dialog open when cancelable is false; returning
                // false in every other case lets the dialog's normal key handling run.
                if (!cancelable && keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // Shown before sizing: showing installs the floating window's decor, which resets its
        // layout to WRAP_CONTENT.
        dialog.show();
        Window window = dialog.getWindow();
        // The attributes object is edited in place and only takes effect once it is passed back
        // through setAttributes below.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        dialog.getWindow().setGravity(Gravity.CENTER);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The 140 dp size is turned into pixels by DensityUtil.dp2px, so this dialog does not
        // follow the screen width the way the message dialogs do.
        windowParams.width = DensityUtil.dp2px(context, 140);
        // Square dialog: the height copies the width from dp2px(140).
        windowParams.height = windowParams.width;
        window.setAttributes(windowParams);
        return dialog;
    }

    /**
     * A button text ID of 0 means that button is absent. For example (R.string.ok, 0, cb, null)
     * takes the positive-only branch. With both IDs 0 the plain message dialog is shown and both
     * callbacks are ignored. A callback is never called for a button that is not shown.
     */
    public static void showDialog(Context context, CharSequence msg
            , final int posBtnTextId, final int negBtnTextId, final PositiveButtonCallback positiveButtonCallback, final NegativeButtonCallback negativeButtonCallback) {
        if (posBtnTextId != 0 && negBtnTextId != 0) {
            showPosNegDialog(context, msg, posBtnTextId, negBtnTextId, positiveButtonCallback, negativeButtonCallback);
        } else if (posBtnTextId != 0){
            showPositiveDialog(context, msg, posBtnTextId, positiveButtonCallback);
        } else if (negBtnTextId != 0) {
            showNegativeDialog(context, msg, negBtnTextId, negativeButtonCallback);
        } else {
            showMessageDialog(context, msg);
        }
    }

    /**
     * Each button runs its callback, if one is given, before dismissing, so the callback sees the
     * dialog still showing. A null callback leaves the button as a plain close button.
     */
    private static void showPosNegDialog(Context context, CharSequence msg, final int posBtnTextId, final int negBtnTextId, final PositiveButtonCallback positiveButtonCallback, final NegativeButtonCallback negativeButtonCallback){
        View view = View.inflate(context, R.layout.dialog_message_pos_neg, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        builder.setView(view);
        // show() creates and displays the dialog in one step, so the window exists for the gravity
        // and size calls that follow.
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        // 60% of the cached screen width, e.g. 648 px on a 1080 px screen.
        dialog.getWindow().setLayout((int)(getScreenWidth(context) * 0.6F), WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView)view.findViewById(R.id.dialog_msg)).setText(msg);
        TextView negBtn = view.findViewById(R.id.dialog_negative_btn);
        TextView posBtn = view.findViewById(R.id.dialog_positive_btn);

        negBtn.setText(negBtnTextId);
        negBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeButtonCallback != null) {
                    negativeButtonCallback.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });
        posBtn.setText(posBtnTextId);
        posBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveButtonCallback != null) {
                    positiveButtonCallback.onConfirm(dialog);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Same flow as showPosNegDialog, with only the positive button in its layout.
     */
    private static void showPositiveDialog(Context context, CharSequence msg, final int posBtnTextId, final PositiveButtonCallback positiveButtonCallback) {
        View view = View.inflate(context, R.layout.dialog_message_positive, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout((int)(getScreenWidth(context) * 0.6F), WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView)view.findViewById(R.id.dialog_msg)).setText(msg);
        TextView posBtn = view.findViewById(R.id.dialog_positive_btn);

        posBtn.setText(posBtnTextId);
        posBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveButtonCallback != null) {
                    positiveButtonCallback.onConfirm(dialog);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Same flow with only the negative button; its callback, onCancel, runs before dismiss.
     */
    private static void showNegativeDialog(Context context, CharSequence msg, final int negBtnTextId, final NegativeButtonCallback negativeButtonCallback) {
        View view = View.inflate(context, R.layout.dialog_message_negative, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout((int)(getScreenWidth(context) * 0.6F), WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView)view.findViewById(R.id.dialog_msg)).setText(msg);
        TextView negBtn = view.findViewById(R.id.dialog_negative_btn);

        negBtn.setText(negBtnTextId);
        negBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeButtonCallback != null) {
                    negativeButtonCallback.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * No button or listener is set, so nothing in this method closes the dialog; it is left to the
     * dialog's own cancel handling.
     */
    private static void showMessageDialog(Context context, CharSequence msg) {
        View view = View.inflate(context, R.layout.dialog_message, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout((int)(getScreenWidth(context) * 0.6F), WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView)view.findViewById(R.id.dialog_msg)).setText(msg);
    }

    /**
     * Called when the negative button is clicked, before DialogHelper dismisses the dialog it
     * receives.
     */
    public interface NegativeButtonCallback{
        void onCancel(AlertDialog dialog);
    }

    /**
     * Called when the positive button is clicked, before DialogHelper dismisses the dialog it
     * receives.
     */
    public interface PositiveButtonCallback{
        void onConfirm(AlertDialog dialog);
    }


    /**
     * Reads widthPixels of the default display through the WindowManager. context is only used on
     * the first call; later calls return the cached value.
     */
    private static int getScreenWidth(Context context){
        if (screenWidthCache < 0) {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidthCache = dm.widthPixels;
        }
        return screenWidthCache;
    }

}
