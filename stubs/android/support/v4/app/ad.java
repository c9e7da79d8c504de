// Stand-in for the support library's NotificationCompat (obfuscated android.support.v4.app.ad): a() is its builder impl.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class ad {
	private static final ad INSTANCE = new ad();

	public static ad a() {
		return INSTANCE;
	}

	public Notification a(ah b) {
		NotificationManager nm = (NotificationManager) b.a.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel("lock", "Lock", NotificationManager.IMPORTANCE_LOW));
		Notification n = new Notification.Builder(b.a, "lock").setSmallIcon(b.r.icon).setContentTitle(b.b)
				.setContentText(b.c).setTicker(b.r.tickerText).setWhen(b.r.when).setContentIntent(b.d).build();
		n.flags |= b.r.flags;
		return n;
	}
}
