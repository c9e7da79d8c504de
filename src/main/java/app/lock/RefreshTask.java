package app.lock;

import java.util.TimerTask;

/**
 * Timer task that asks the monitor to re-check the top activity, with no arguments.
 */
final class RefreshTask extends TimerTask {
  
    final LockManager host;
    
    RefreshTask(LockManager LockMonitor) {
        super();
        host = LockMonitor;
    }
    
    @Override
    public final void run() {
        host.checkTopActivity(null, null);
    }
  
}
