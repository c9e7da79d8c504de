/*
 * Lock screen input states that updateLockState switches on.
 */
package app.lock;

enum LockState {
    NeedToUnlock,
    NeedToUnlockWrong,
    LockedOut
}
