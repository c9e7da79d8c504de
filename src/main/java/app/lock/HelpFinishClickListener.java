/*
 * Holds the HelpActivity it closes; which view was clicked does not matter.
 */
package app.lock;

import android.view.View;

/**
 * Closes the given activity when the view is clicked.
 */
final class HelpFinishClickListener implements android.view.View.OnClickListener {
  
    final HelpActivity activity;
  
    HelpFinishClickListener(HelpActivity activity) {
        this.activity = activity;
    }
   
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
  
}
