package app.lock;

import com.beathusbandprecious.difference.R;

/**
 * Returns resource ids, not counts: two drawables and one string.
 */
final class SettingsIconProvider implements IconProvider {

    @Override
    public int getMaxCount() {
        return R.drawable.waifflfetn;
    }

    @Override
    public int getSelectedCount() {
        return R.string.kilwqxwgwh;
    }

    @Override
    public int getCount() {
        return R.drawable.ffjhycorui;
    }
}
