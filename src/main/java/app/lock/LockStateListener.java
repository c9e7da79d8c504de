/*
 * Callback pair that lets the owner of a lock toggle refuse or follow each change, with rows told
 * apart by their int id.
 */
package app.lock;

/**
 * A toggle row asks requestLockChange (with the state before the flip) and flips only when it returns true,
 * then reports the new state to onLockChanged.
 */
interface LockStateListener
{
    boolean requestLockChange( int id, boolean checked );

    void onLockChanged( int id, boolean checked );
}
