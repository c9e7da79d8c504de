package app.lock;

/**
 * The resources of a main-screen tab.
 */
interface IconProvider
{
    // drawable: the tab's background
    int getMaxCount();

    // drawable: the tab's icon
    int getCount();

    // string: the tab's label
    int getSelectedCount();
}
