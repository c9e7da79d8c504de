/*
 * Holds two integer constants, AppBaseTheme and AppTheme, with fixed values.
 */
package app.lock;

public final class ThemeIds {

    public static final int AppBaseTheme = 0x7f060000;
    public static final int AppTheme = 0x7f060001;
}
