/*
 * Adds nothing to KeyboardView beyond the two-argument constructor, which inflating the view from
 * layout XML requires.
 */
package app.lock;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The built-in keyboard of the password screens; KeyboardController gives it its keys.
 */
public class LockKeyboardView extends KeyboardView {
    public LockKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
