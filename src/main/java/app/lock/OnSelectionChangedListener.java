/*
 * Single callback shared by the list screens' row-click handlers.
 */
package app.lock;

/**
 * Told when a row is clicked: its position in the list and its id.
 */
interface OnSelectionChangedListener
{
    void onSelectionChanged( int position, int id );
}
