// Stand-in for the support library's android.support.v4.app.NotificationCompat: its Builder builds on the framework's.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {
	public static class Builder {
		public final Context mContext;
		public Notification mNotification = new Notification();
		public CharSequence mContentTitle;
		public CharSequence mContentText;
		public PendingIntent mContentIntent;

		public Builder(Context context) {
			mContext = context;
		}

		public Notification build() {
			NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			// Unlike the support library's Builder, which registers no channel, build() here
			// creates the channel "lock" on every call.
			nm.createNotificationChannel(new NotificationChannel("lock", "Lock", NotificationManager.IMPORTANCE_LOW));
			Notification n = new Notification.Builder(mContext, "lock").setSmallIcon(mNotification.icon)
					.setContentTitle(mContentTitle).setContentText(mContentText).setTicker(mNotification.tickerText)
					.setWhen(mNotification.when).setContentIntent(mContentIntent).build();
			n.flags |= mNotification.flags;
			return n;
		}
	}
}
