/*
 * An IconProvider that returns the same three resource ids on every call: a background drawable, a
 * label string and an icon drawable.
 */
package app.lock;

import com.beathusbandprecious.difference.R;

/**
 * Returns resource ids: two drawables and one string.
 */
final class SettingsIconProvider implements IconProvider {

    @Override
    public int getBackgroundRes() {
        return R.drawable.waifflfetn;
    }

    @Override
    public int getLabelRes() {
        return R.string.kilwqxwgwh;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ffjhycorui;
    }
}
