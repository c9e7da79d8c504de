/*
 * Walks the ad extension through init, then alignment, position, scale, width, visibility and
 * colour settings, then reset and the show and remove calls. After each step it prints the return
 * code and where the banner box was laid out. Every reflective call idles the main looper
 * afterwards, so work the extension posts to the UI thread has happened before the layout is read.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ideaworks3d.marmalade.LoaderActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Plays the Marmalade host: starts the engine activity, then calls the extension's s3eAdOpt* entry points by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-normal")
public class AdOptimizerExample {
	private Object ext;
	private LoaderActivity activity;

	@Test
	public void run() throws Exception {
		// Built before the extension, so LoaderActivity.m_Activity is already set by its onCreate.
		activity = Robolectric.buildActivity(LoaderActivity.class).setup().get();
		Constructor<?> c = Class.forName("AdOptimizer").getDeclaredConstructor();
		c.setAccessible(true);
		ext = c.newInstance();
		show("init", call("s3eAdOptInitQ", "publisher", "test", 1));
		show("halign right", call("s3eAdOptSetInt", 8, 2));
		show("valign bottom", call("s3eAdOptSetInt", 9, 5));
		show("halign 7 (refused)", call("s3eAdOptSetIntImpl", 8, 7));
		show("x = 40", call("s3eAdOptSetInt", 6, 40));
		show("y = 100", call("s3eAdOptSetInt", 7, 100));
		show("scale 0.5", call("s3eAdOptSetFloat", 3, 0.5f));
		show("scale 0.1 (kept 0.5)", call("s3eAdOptSetFloat", 3, 0.1f));
		show("width 240 px", call("s3eAdOptSetIntImpl", 4, 240));
		show("visible 0", call("s3eAdOptSetInt", 0, 0));
		show("bgcolor", call("s3eAdOptSetIntImpl", 1, 0xff00ff00));
		System.out.printf("  bgcolor %08x, textcolor %08x%n", call("s3eAdOptGetInt", 1), call("s3eAdOptGetInt", 2));
		show("reset", call("s3eAdOptSetInt", 10, 1));
		show("interstitial", call("s3eAdOptShowInterstitial"));
		show("popup", call("s3eAdOptShowPopup"));
		show("more apps", call("s3eAdOptShowMoreApps"));
		show("remove", call("s3eAdOptRemove"));
		show("remove again", call("s3eAdOptRemove"));
	}

	// The engine reaches the extension by method name, as its JNI bridge does.
	private Object call(String name, Object... args) throws Exception {
		// The first declared method with a matching name and argument count wins, private ones
		// included.
		for (Method m : ext.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				Object result = m.invoke(ext, args);
				shadowOf(Looper.getMainLooper()).idle();
				return result;
			}
		}
		throw new NoSuchMethodException(name);
	}

	private void show(String step, Object result) throws Exception {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Content is measured and laid out at 480 by 800 pixels by hand, so the box position and
		// size come from a real layout pass.
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 480, 800);
		String where = "no banner";
		if (content.getChildCount() > 0) {
			// The banner is taken to be the last child added to the content view, and its box is
			// that child's first child. The getters go through call(), which idles the looper as
			// well.
			View box = ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
			where = "banner box at (" + box.getLeft() + "," + box.getTop() + ") " + box.getWidth() + "x" + box.getHeight()
					+ ", scale " + call("s3eAdOptGetFloat", 3) + ", halign " + call("s3eAdOptGetInt", 8) + ", valign "
					+ call("s3eAdOptGetInt", 9) + ", visible " + call("s3eAdOptGetInt", 0);
		}
		System.out.println(step + " -> " + result + "; " + where);
	}
}
