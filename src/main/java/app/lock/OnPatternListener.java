/*
 * The detected list is a copy, so the listener may keep it after the view clears its own.
 */
package app.lock;

import java.util.List;

/**
 * Told by PatternLockView when a pattern is started, finished (the list of PatternCell) or
 * cleared.
 */
interface OnPatternListener {
    void onPatternStart();

    void onPatternDetected(List list);

    void onPatternCleared();
}
