/*
 * Builds the home-screen widget's single image button from the lock state read through
 * LockSettings, and makes a click send the toggle broadcast.
 */
package app.lock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.beathusbandprecious.difference.R;

/**
 * Home-screen toggle: shows the on or off image and sends the toggle broadcast that StartupReceiver
 * handles, as LockSettings does when the lock changes.
 */
public class LockWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The image shows the state as of this call only; it changes when onUpdate runs again.
        boolean locked = LockSettings.getInstance(context.getApplicationContext()).isLockPatternEnabled();
        RemoteViews remoteviews = new RemoteViews(context.getPackageName(), R.layout.rcwdybmffq);
        remoteviews.setImageViewResource(R.id.ujloeqkouk, locked ? R.drawable.exqgfoppmq : R.drawable.nyaxzblqwv);
        Intent intent = new Intent("angrt.keyboardapp.lock.intent.action.WIDGET_TOGGLE_LOCK");
        // Request code 0 and one fixed action mean every widget instance shares the same
        // PendingIntent.
        remoteviews.setOnClickPendingIntent(R.id.ujloeqkouk, PendingIntent.getBroadcast(context, 0, intent, 0));
        // Passing the whole id array applies the same views to every placed widget.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteviews);
    }
}
