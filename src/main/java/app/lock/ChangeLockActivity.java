/*
 * Builds a title-less screen with a header button that finishes it, a ViewPager of style previews
 * taken from pages, and an OK button handled by StyleOkClickListener. The pager opens at the
 * stored style index, so the current choice is shown first.
 */
package app.lock;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

/**
 * Pattern style chooser: one page per style, OK stores the page shown as the style index.
 */
public class ChangeLockActivity extends BaseLocaleActivity {
	static Logger LOG = new Logger("ChangeLockActivity");

	/**
	 * Holds one style's preview drawable.
	 */
	static final class Page {
		final int imageRes;

		Page(final int imageRes) {
			this.imageRes = imageRes;
		}
	}

	// The page index is the style index that LockPrefs.getLockPatternStyleIndex reads.
	Page[] pages = { new Page(R.drawable.pattern_style_0), new Page(R.drawable.pattern_style_1) };
	ViewPager pager;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_lock_activity);

		final ImageButton header = (ImageButton) findViewById(R.id.fngzqiqktt);
		header.setImageResource(R.drawable.nichbceufl);
		header.setOnClickListener(new FinishOnClickListener(this));

		final TextView title = (TextView) findViewById(R.id.nccwsenwzg);
		title.setText(R.string.imepavujft);

		pager = (ViewPager) findViewById(R.id.style_pager);
		pager.setAdapter(new IntroPagerAdapter(this, this));
		// Set after the adapter, because the pager has no pages before it.
		pager.setCurrentItem(LockPrefs.getLockPatternStyleIndex(this));

		findViewById(R.id.style_ok).setOnClickListener(new StyleOkClickListener(this));
	}
}
