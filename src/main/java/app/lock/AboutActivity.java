/*
 * Shows a title-less about screen. The header back button closes it. The version line combines the
 * installed package's version name with VersionSuffixProvider's suffix and opens a what's-new view
 * when tapped. A long press on one view flips debug logging, and a two-row list has rows that
 * share one selection listener.
 */
package app.lock;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import java.util.LinkedList;
import java.util.List;

public class AboutActivity extends BaseLocaleActivity {
	/**
	 * One listener instance serves both list rows, which are built with types 0 (feedback) and 1
	 * (help).
	 */
	private OnSelectionChangedListener itemListener = new FeedbackMenuListener(this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vecslncjwz);

		final ImageButton headerBackButton = (ImageButton) findViewById(R.id.fngzqiqktt);
		headerBackButton.setImageResource(R.drawable.nichbceufl);
		headerBackButton.setOnClickListener(new FinishOnClickListener(this));

		final TextView headerTitleText = (TextView) findViewById(R.id.nccwsenwzg);
		headerTitleText.setText(R.string.sduqkvtgrj);

		final TextView versionText = (TextView) findViewById(R.id.mxzttswtec);
		final PackageManager packageManager = getPackageManager();
		String version;
		// If the package lookup fails, the version view keeps its layout text and gets no click
		// listener.
		try {
			version = packageManager.getPackageInfo(getPackageName(), 0).versionName;
			// The text is appended to what the layout already holds, so label "Version" and
			// versionName "2.1" give "Version 2.1" followed by the suffix.
			versionText.setText(versionText.getText() + " " + version
					+ VersionSuffixProvider.getSuffix());
			versionText.setOnClickListener(new WhatsNewClickListener(this, version));
		} catch (PackageManager.NameNotFoundException e) {
			// ignore
		}

		findViewById(R.id.swtsqzsztw).setOnLongClickListener(new DebugToggleListener(this));

		final List itemList = new LinkedList();

		final TitledListItem feedbackItem = new TitledListItem(this, 0,
				getString(R.string.wxsycwdztd));
		feedbackItem.setThinkItemClickListener(itemListener);
		itemList.add(feedbackItem);

		final TitledListItem helpItem = new TitledListItem(this, 1, getString(R.string.ppucduuutt));
		helpItem.setThinkItemClickListener(itemListener);
		itemList.add(helpItem);

		((AdapterLinearLayout) findViewById(R.id.yrpnojxolm)).setAdapter(new BaseListAdapter(
				itemList));
	}

}
