/*
 * Prints, after each step, how many dialogs have been shown and whether the latest one is on
 * screen, while two Poptarts pass through a b queue whose callback names each dismissed one. It
 * then completes a load through a c$4 callback keyed "news", once with a Poptart and once with an
 * IOException and no Poptart.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.IOException;

import me.lorlato.internal.d.b;
import me.lorlato.internal.d.c$4;
import me.lorlato.internal.f.d;
import me.lorlato.sdk.Poptart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Queues two poptarts and dismisses them in turn, then finishes a load and a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class PoptartExample {
	private Poptart first;
	private Poptart second;

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		first = new Poptart(activity, "First news");
		second = new Poptart(activity, "Second news");
		b queue = new b(p -> System.out.println("app heard: " + name(p) + " dismissed"));
		queue.a(first);
		queue.a(second);
		state(queue);
		first.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		state(queue);
		queue.b();
		state(queue);
		second.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		state(queue);

		d.a_2 callback = new c$4((key, p) -> System.out.println("load '" + key + "' finished: " + name(p)), "news").a();
		new d().a(callback, first, null);
		new d().a(callback, null, new IOException("offline"));
	}

	private void state(b queue) {
		System.out.println("shown so far " + ShadowDialog.getShownDialogs().size() + ", on screen now "
				+ (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
	}

	private String name(Poptart p) {
		// Anything other than the two fields, null included, prints as no poptart, which is what
		// the failed load shows.
		return p == first ? "first" : p == second ? "second" : "no poptart";
	}
}
