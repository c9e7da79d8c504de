/*
 * Wraps a platform AlertDialog that holds only a message. show and dismiss go straight to the
 * dialog, and the dialog's own dismiss event goes to whichever Poptart listener is set at that
 * moment.
 */
package me.lorlato.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A pop-up message; its dismiss listener hears when it closes.
 */
public class Poptart {

    public interface OnDismissListener {
        void onDismiss(Poptart poptart);
    }

    public interface OnFinishedListener {
        void onFinished(String key, Poptart poptart);
    }

    private final Dialog dialog;
    private OnDismissListener listener;

    public Poptart(Context context, CharSequence message) {
        dialog = new AlertDialog.Builder(context).setMessage(message).create();
        // The inner listener reads the field when the dialog closes, so a listener set or cleared
        // after construction takes effect; with none set, the event is dropped.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null)
                    listener.onDismiss(Poptart.this);
            }
        });
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
