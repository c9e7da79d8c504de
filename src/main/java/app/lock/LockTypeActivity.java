/*
 * Shows a single-choice list of three lock methods and starts the chosen setup screen. Index 0 is
 * a pattern, 1 a numeric password and 2 an alphabetic password. The list is preselected with the
 * stored lock type. On a fresh start, unless the launching intent passes confirm_credentials
 * false, the activity first asks LockSettings to confirm the user's current credentials.
 * onActivityResult ties the flows together: a failed confirmation closes the screen, and a
 * successful setup result persists lockType and reports RESULT_OK to the caller.
 */
package app.lock;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import java.util.LinkedList;
import java.util.List;

public class LockTypeActivity extends BaseLocaleActivity {
	/**
	 * Request codes let onActivityResult tell the credential check apart from the lock setup
	 * result.
	 */
	static final int REQ_CONFIRM_CREDENTIALS = 27;
	static final int REQ_SET_LOCK = 28;

	private LockSettings settings;

	SingleChoiceAdapter adapter;

	private OnSelectionChangedListener optionClickListener = new LockTypeOptionClickListener(this);

	/**
	 * Package-visible, and seeded from settings in onCreate; whatever value it holds when a
	 * successful REQ_SET_LOCK result arrives is the one written to LockPrefs.
	 */
	int lockType;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Maps a list index to its setup intent, and each intent passes confirm_credentials false, the
	 * same extra this activity reads in onCreate. Any type other than 0, 1 or 2 returns null, so
	 * callers must check before starting it. For example, type 1 yields PasswordSetupActivity with
	 * PASSWORD_QUALITY_NUMERIC.
	 */
	static Intent createLockIntent(LockTypeActivity activity, int type) {
		Intent intent = null;
		if (type == 0) {
			intent = new Intent(activity, PatternSetupActivity.class);
			intent.putExtra("confirm_credentials", false);
		} else if (1 == type) {
			// numeric password quality
			intent = new Intent(activity, PasswordSetupActivity.class);
			intent.putExtra("confirm_credentials", false);
			intent.putExtra("PasswordType", DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
		} else if (2 == type) {
			// alphabetic password quality
			intent = new Intent(activity, PasswordSetupActivity.class);
			intent.putExtra("confirm_credentials", false);
			intent.putExtra("PasswordType", DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC);
		}
		return intent;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A successful confirmation returns early and keeps the screen open, while a cancelled or
		// failed one breaks out to finish(), so the lock type cannot be changed without
		// confirming. A lock setup result always finishes, but only RESULT_OK saves the type and
		// sets the result. Unknown codes return without finishing.
		switch (requestCode) {
			case REQ_CONFIRM_CREDENTIALS:
				if (resultCode != RESULT_OK)
					break;
				return;
			case REQ_SET_LOCK:
				if (resultCode == RESULT_OK) {
					LockPrefs.putInt(settings.context, "LockType", lockType);
					setResult(RESULT_OK);
				}
				break;
			default:
				return;
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rigkahimtk);

		settings = LockSettings.getInstance(getApplicationContext());

		//Finish button
		ImageButton finishBtn = (ImageButton)findViewById(R.id.fngzqiqktt);
		finishBtn.setImageResource(R.drawable.nichbceufl);
		finishBtn.setOnClickListener(new FinishOnClickListener(this));

		//Title
		TextView title = (TextView)findViewById(R.id.nccwsenwzg);
		title.setText(R.string.jmxoklzmtv);

		List items = new LinkedList<>();

		// Item indices 0, 1 and 2 must match the type values handled in createLockIntent.
		MethodItemView method = new MethodItemView(this, 0, getString(R.string.awjkzpreox));
		method.setThinkItemClickListener(optionClickListener);
		items.add(method);

		method = new MethodItemView(this, 1, getString(R.string.oeiwstsfcq));
		method.setThinkItemClickListener(optionClickListener);
		items.add(method);

		method = new MethodItemView(this, 2, getString(R.string.sqbhcoyeer));
		method.setThinkItemClickListener(optionClickListener);
		items.add(method);

		//Option
		lockType = settings.getLockType();
		AdapterLinearLayout optionList = (AdapterLinearLayout)findViewById(R.id.ilfsqwnjig);
		// The adapter marks the item whose index equals the stored lock type as selected.
		adapter = new SingleChoiceAdapter(items, lockType);
		optionList.setAdapter(adapter);

		// The default is true, so a launch without the extra always triggers the credential check.
		final boolean needConfirmCredentials = getIntent().getBooleanExtra("confirm_credentials", true);
		//confirm credentials unless this activity is being recreated (after screen rotation, etc.)
		if (savedInstanceState == null && needConfirmCredentials) {
			settings.startConfirmCredentials(this, REQ_CONFIRM_CREDENTIALS);
		}
	}
}
