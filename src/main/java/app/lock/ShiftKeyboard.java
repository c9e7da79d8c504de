/*
 * Keyboard builds each key through createKeyFromXml while parsing the XML layout, so this subclass
 * turns every key into a SpecialKey. The constructor also stores the space-key padding in a static
 * field shared by all instances.
 */
package app.lock;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import com.beathusbandprecious.difference.R;

/**
 * A keyboard whose keys are SpecialKeys, so Shift, delete and space get their own touch areas.
 */
final class ShiftKeyboard extends Keyboard {
    /**
     * How far the touch point of the space key moves down, in pixels.
     */
    static int keyPadding;

    ShiftKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        // Being static, each new keyboard overwrites the value for all of them.
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        keyPadding = context.getResources().getDimensionPixelOffset(R.dimen.keyboard_space_padding);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        return new SpecialKey(res, parent, x, y, parser);
    }
}
