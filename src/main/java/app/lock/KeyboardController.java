/*
 * Turns presses on a KeyboardView into edits of one TextView's editable text. The constructor
 * registers itself as the view's listener, but setMode must still be called to give the view a key
 * layout. onPress buzzes with the pattern loaded by setVibrationPattern. onKey deletes or inserts
 * at the current selection and then moves the cursor; shift only flips the view's shifted flag,
 * which later keys read to choose upper case.
 */
package app.lock;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

/**
 * Types the keys of the built-in keyboard into a text field. The done key is sent to the field as
 * KEYCODE_ENTER, so its editor action listener gets action id 0.
 */
final class KeyboardController implements KeyboardView.OnKeyboardActionListener {
    private final Activity activity;

    private final KeyboardView keyboardView;

    private final TextView textView;

    /**
     * Null means no vibration; otherwise times in ms, copied into longs because Vibrator.vibrate
     * takes a long array.
     */
    private long[] vibrationPattern;

    KeyboardController(Activity activity, KeyboardView keyboardView, TextView textView) {
        this.activity = activity;
        this.keyboardView = keyboardView;
        this.textView = textView;
        keyboardView.setOnKeyboardActionListener(this);
    }

    /**
     * Mode 0 shows letters and digits, mode 1 digits only.
     */
    void setMode(int mode) {
        keyboardView.setKeyboard(new ShiftKeyboard(activity, mode == 0 ? R.xml.keyboard_letters : R.xml.keyboard_digits));
    }

    /**
     * An integer-array resource of vibration times in ms, played on each key press; 0 turns it off.
     */
    void setVibrationPattern(int resId) {
        // Cleared first so that an id of 0 or a new id never leaves an old pattern behind.
        vibrationPattern = null;
        if (resId != 0) {
            int[] times = activity.getResources().getIntArray(resId);
            vibrationPattern = new long[times.length];
            for (int i = 0; i < times.length; ++i) {
                vibrationPattern[i] = times[i];
            }
        }
    }

    public void onPress(int primaryCode) {
        // Repeat index -1 plays the pattern once per press.
        if (vibrationPattern != null) {
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibrationPattern, -1);
        }
    }

    public void onRelease(int primaryCode) {
    }

    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            // Only the down event: TextView would report the up event to the listener again.
            textView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            keyboardView.setShifted(!keyboardView.isShifted());
        } else if (textView.getEditableText() != null) {
            Editable text = textView.getEditableText();
            // The selection ends may come in either order; start takes the smaller one, clamped at
            // 0, and end the larger.
            int start = Math.max(0, Math.min(Selection.getSelectionStart(text), Selection.getSelectionEnd(text)));
            int end = Math.max(Selection.getSelectionStart(text), Selection.getSelectionEnd(text));
            // A negative end means there is no selection, so input goes to the end; e.g. "ab" with
            // no cursor gives start = end = 2.
            if (end < 0) {
                start = end = text.length();
            }
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // With nothing selected, delete removes the char before the cursor and does
                // nothing at 0; a selected range goes as a whole.
                start = start == end ? Math.max(0, start - 1) : start;
                text.delete(start, end);
            } else {
                char c = (char) primaryCode;
                text.replace(start, end, String.valueOf(keyboardView.isShifted() ? Character.toUpperCase(c) : c));
                // Puts the cursor after the new char; e.g. selection 1..3 in "abcd" leaves a, the
                // char, then d, with the cursor at 2.
                ++start;
            }
            // Clamped so the cursor never lands past the end of the text.
            Selection.setSelection(text, Math.min(start, text.length()));
        }
    }

    public void onText(CharSequence text) {
    }

    public void swipeLeft() {
    }

    public void swipeRight() {
    }

    public void swipeDown() {
    }

    public void swipeUp() {
    }
}
