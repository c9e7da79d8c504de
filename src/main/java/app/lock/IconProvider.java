package app.lock;

/**
 * The resources of a main-screen tab.
 */
interface IconProvider
{
    // drawable: the tab's background
    int getBackgroundRes();

    // drawable: the tab's icon
    int getIconRes();

    // string: the tab's label
    int getLabelRes();
}
