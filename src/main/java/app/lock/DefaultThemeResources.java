package app.lock;

import com.beathusbandprecious.difference.R;

/**
 * Returns fixed resource ids for the default theme, with nothing computed.
 */
final class DefaultThemeResources implements ThemeResources {
    DefaultThemeResources() {
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.ljiugvlwvd;
    }

    @Override
    public final int getPreviewRes() {
        return R.drawable.gqevyllqeq;
    }

    @Override
    public final int getNameRes() {
        return R.string.mryvjepvqr;
    }
}
