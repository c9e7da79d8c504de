/*
 * Supplies fixed drawable and string resource IDs through the IconProvider interface, one constant
 * per getter, with no state or configuration.
 */
package app.lock;

import com.beathusbandprecious.difference.R;

final class DefaultThemeResources implements IconProvider {
    DefaultThemeResources() {
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.ljiugvlwvd;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.gqevyllqeq;
    }

    @Override
    public final int getLabelRes() {
        return R.string.mryvjepvqr;
    }
}
