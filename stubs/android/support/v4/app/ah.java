// Stand-in for the support library's NotificationCompat.Builder (obfuscated android.support.v4.app.ah).
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class ah {
	public final Context a;
	public Notification r = new Notification();
	public CharSequence b;
	public CharSequence c;
	public PendingIntent d;

	public ah(Context context) {
		a = context;
	}
}
