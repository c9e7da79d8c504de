/*
 * Title-less screen whose header reuses the shared header ids; the header click is handled by
 * CloseClickListener.
 */
package app.lock;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

/**
 * Shows the help text; the header button closes it.
 */
public class HelpActivity extends BaseLocaleActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_activity);

		final ImageButton header = (ImageButton) findViewById(R.id.fngzqiqktt);
		header.setImageResource(R.drawable.nichbceufl);
		header.setOnClickListener(new CloseClickListener(this));

		final TextView title = (TextView) findViewById(R.id.nccwsenwzg);
		title.setText(R.string.ppucduuutt);
	}
}
