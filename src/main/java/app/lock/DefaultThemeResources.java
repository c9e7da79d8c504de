package app.lock;

import com.beathusbandprecious.difference.R;

/**
 * Returns fixed resource ids for the default theme, with nothing computed.
 */
final class DefaultThemeResources implements IconProvider {
    DefaultThemeResources() {
    }

    @Override
    public final int getMaxCount() {
        return R.drawable.ljiugvlwvd;
    }

    @Override
    public final int getCount() {
        return R.drawable.gqevyllqeq;
    }

    @Override
    public final int getSelectedCount() {
        return R.string.mryvjepvqr;
    }
}
