/*
 * A TimerTask that, on each run, has the LockManager check the top activity, passing null for both
 * arguments.
 */
package app.lock;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
  
    final LockManager lockManager;
    
    RefreshTask(LockManager lockManager) {
        super();
        this.lockManager = lockManager;
    }
    
    @Override
    public final void run() {
        lockManager.checkTopActivity(null, null);
    }
  
}
