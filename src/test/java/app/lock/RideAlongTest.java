/*
 * Robolectric tests of the app's third-party glue. The default-package AdOptimizer is built by
 * reflection and its s3eAdOpt* entry points are called by name, either on the test thread or on a
 * separate thread as the engine does, with the main looper idled wherever UI work may have been
 * posted. Other tests check the dismiss order of a b queue of Poptart dialogs and fixed
 * input-output pairs of the decoding, sampling, formatting, bitmap and dialog helpers.
 */
package app.lock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.ideaworks3d.marmalade.LoaderActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.lorlato.internal.d.b;
import me.lorlato.sdk.Poptart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RideAlongTest {
	private Object ext;

	/**
	 * Invokes the first declared method, private ones included, whose name and argument count
	 * match; among overloads of equal arity the pick follows getDeclaredMethods order. Results
	 * come back boxed, so expected literals must match the return type: 1 for int and 0.5f for
	 * float.
	 */
	private Object call(String name, Object... args) throws Exception {
		for (Method m : ext.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(ext, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	@Test
	public void adOptimizerKeepsAlignmentAndScaleInRange() throws Exception {
		// setup() runs onCreate of the LoaderActivity shown here, which sets
		// LoaderActivity.m_Activity before the extension is built.
		Robolectric.buildActivity(LoaderActivity.class).setup();
		// AdOptimizer is in the default package, which a packaged class cannot import, so it is
		// loaded by name.
		Constructor<?> c = Class.forName("AdOptimizer").getDeclaredConstructor();
		c.setAccessible(true);
		ext = c.newInstance();
		assertEquals(1, call("s3eAdOptSetFloat", 3, 0.5f));
		assertEquals(0, call("s3eAdOptInitQImpl", "pub", "test", 1));
		assertEquals(4, call("s3eAdOptGetInt", 9));
		assertEquals(0, call("s3eAdOptSetIntImpl", 8, 2));
		// Both attempts return 1, and the reads below show key 8 still at 2 and key 9 still at 4.
		assertEquals(1, call("s3eAdOptSetIntImpl", 8, 4));
		assertEquals(1, call("s3eAdOptSetIntImpl", 9, 1));
		assertEquals(2, call("s3eAdOptGetInt", 8));
		assertEquals(4, call("s3eAdOptGetInt", 9));
		assertEquals(0, call("s3eAdOptSetFloat", 3, 0.5f));
		// 0.2 also returns 0, yet scale stays 0.5, so a 0 return does not prove the value changed.
		assertEquals(0, call("s3eAdOptSetFloat", 3, 0.2f));
		assertEquals(0.5f, call("s3eAdOptGetFloat", 3));
		int width = (Integer) call("s3eAdOptGetInt", 11);
		// A key 4 width is judged against the key 11 width: a quarter returns 1, while three
		// quarters returns 0 and reads back as scale 0.75; with a width of 480 that is 360 px.
		assertEquals(1, call("s3eAdOptSetIntImpl", 4, width / 4));
		assertEquals(0, call("s3eAdOptSetIntImpl", 4, width * 3 / 4));
		assertEquals(0.75f, call("s3eAdOptGetFloat", 3));
		assertEquals(0, call("s3eAdOptShowInterstitial"));
		shadowOf(Looper.getMainLooper()).idle();
		// showInterstitial is static, hence the null target; it must be clear once the looper has
		// run the posted work.
		java.lang.reflect.Field pending = Class.forName("AdOptimizer").getDeclaredField("showInterstitial");
		pending.setAccessible(true);
		assertFalse(pending.getBoolean(null));
		assertEquals(0, call("s3eAdOptRemove"));
		assertEquals(1, call("s3eAdOptShowPopup"));
	}

	@Test
	public void adOptimizerScalesAndRemovesOnTheUiThreadWhenTheEngineCalls() throws Exception {
		LoaderActivity activity = Robolectric.buildActivity(LoaderActivity.class).setup().get();
		Constructor<?> c = Class.forName("AdOptimizer").getDeclaredConstructor();
		c.setAccessible(true);
		ext = c.newInstance();
		assertEquals(0, call("s3eAdOptInitQImpl", "pub", "test", 1));
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		int shown = content.getChildCount();
		// Init posts the banner; after idling it is the content view's last child, and the box is
		// that child's first child.
		View box = ((ViewGroup) content.getChildAt(shown - 1)).getChildAt(0);
		assertEquals(0, fromEngine("s3eAdOptSetFloat", 3, 0.5f));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(box.getAnimation() instanceof ScaleAnimation);
		assertEquals(0, fromEngine("s3eAdOptRemove"));
		// The second remove already returns 1 before the looper runs, while the view leaves the
		// content only after idling.
		assertEquals(1, call("s3eAdOptRemove"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown - 1, content.getChildCount());
	}

	/** Calls the extension from a thread of its own, as the engine does. */
	private Object fromEngine(final String name, final Object... args) throws Exception {
		// The lambda cannot assign a local, so a one-slot array carries the result, and join()
		// makes that write visible here. A failing call yields the cause of the reflection
		// exception, which is null for NoSuchMethodException.
		final Object[] result = new Object[1];
		Thread engine = new Thread(() -> {
			try {
				result[0] = call(name, args);
			} catch (Exception e) {
				result[0] = e.getCause();
			}
		});
		engine.start();
		engine.join();
		return result[0];
	}

	@Test
	public void poptartQueueShowsInOrder() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Poptart> heard = new ArrayList<>();
		Poptart first = new Poptart(activity, "1");
		Poptart second = new Poptart(activity, "2");
		b queue = new b(heard::add);
		queue.a(first);
		queue.a(second);
		// With two queued, b() shows only the first; its dismissal reaches heard only after
		// idling, and a second b() shows the next.
		queue.b();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		first.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(first), heard);
		queue.b();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		second.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(first, second), heard);
	}

	@Test
	public void helpersGiveTheirResults() {
		assertArrayEquals("Man".getBytes(), Base64Decoder.decode("TWFu"));
		assertArrayEquals("AB".getBytes(), Base64Decoder.decode("QUI="));
		try {
			Base64Decoder.decode("TWF");
			throw new AssertionError("length 3 decoded");
		} catch (IllegalArgumentException expected) {
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.outWidth = 1640;
		opts.outHeight = 1000;
		assertEquals(4, BitmapSampler.calculateInSampleSize(opts));
		opts.outWidth = 409920;
		opts.outHeight = 90;
		assertEquals(16, BitmapSampler.calculateInSampleSize(opts));
		opts.outWidth = 0;
		assertEquals(1, BitmapSampler.calculateInSampleSize(opts));
		// With the TextSegmenter shown here the whole text is one plain segment, so it comes back
		// unchanged.
		assertEquals("plain text", TextFormatter.formatSegments("plain text"));
		assertNull(TextFormatter.formatSegments(null));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(BitmapLoader.decodeResource(activity, android.R.drawable.ic_dialog_alert) != null);
		assertNull(BitmapLoader.decodeResource(activity, 0));
		AlertDialog dialog = (AlertDialog) DialogFactory.createAppListDialog(activity, new String[] {"Mail", "Maps"}, "Maps");
		dialog.show();
		// findViewById reaches the list only after show(), which builds the dialog's views.
		ListView list = (ListView) dialog.findViewById(com.beathusbandprecious.difference.R.id.zoygvpathj);
		assertEquals(2, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(1, null, list)
				.findViewById(com.beathusbandprecious.difference.R.id.nnvsjcocng);
		assertEquals("Maps", row.getText().toString());
	}
}
