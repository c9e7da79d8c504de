package app.lock;

import android.view.View;

/**
 * Closes the given activity when the view is clicked.
 */
final class FinishClickListener4 implements android.view.View.OnClickListener {
  
    final HelpActivity activity;
  
    FinishClickListener4(HelpActivity appLogger) {
        activity = appLogger;
    }
   
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
  
}
