/*
 * Lets the user choose and fill in a password recovery method, email as choice 0 or question and
 * answer as choice 1, and saves it to preferences. A fresh start fills the fields from stored
 * values, falls back to the first Google account for the email, and takes the saved method as the
 * initial choice; after recreation the choice comes from the bundle instead. The selection
 * listener, the save button and showMethod keep the visible input section matched to methodChoice,
 * and in forced mode back shows a notice instead of leaving.
 */
package app.lock;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import java.util.LinkedList;
import java.util.List;

public class RecoveryMethodActivity extends BaseLocaleActivity {
	private OnSelectionChangedListener itemClickListener;

	public RecoveryMethodActivity() {
		super();
		// The listener holds this activity, so it is built once here and shared by both method
		// items.
		itemClickListener = new SelectionListener(this);
	}

	EditText questionEdit;
	EditText answerEdit;
	EditText emailEdit;
	private ViewGroup emailLayout;
	private ViewGroup questionLayout;

	/**
	 * 0 is email and 1 is question and answer; any other value shows neither section and is saved
	 * without checks.
	 */
	int methodChoice;
	LockSettings settings;
	SingleChoiceAdapter methodAdapter;
	boolean forceSet;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void showMethod(int which) {
		// Both sections are hidden first, so exactly one ends up visible, or none for an unknown
		// choice.
		emailLayout.setVisibility(View.GONE);
		questionLayout.setVisibility(View.GONE);
		if (which == 0) {
			emailLayout.setVisibility(View.VISIBLE);
		} else if (which == 1) {
			questionLayout.setVisibility(View.VISIBLE);
		}
	}

	// Validates the chosen recovery method, stores it and closes the screen.
	static void saveRecoveryMethod(RecoveryMethodActivity activity) {
		boolean valid = false;
		if (activity.methodChoice == 0) {
			// An invalid email shows the format dialog and leaves the screen open with nothing
			// saved.
			if (!EmailUtils.isValidEmail(activity.emailEdit.getText().toString())) {
				OkDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "incorrectEmailFormatDialog");
			} else {
				valid = true;
			}
		} else if (activity.methodChoice == 1
				&& (activity.questionEdit.getText().length() <= 0 || activity.answerEdit.getText().length() <= 0)) {
			// An empty question or answer blocks saving; whitespace-only text has a length above
			// zero and passes.
			MessageDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "incorrectQAndAFormatDialog");
		} else {
			valid = true;
		}
		// Only the chosen method's fields are written; the other method's stored values stay as
		// they were.
		if (valid) {
			activity.settings.setPasswordRetrieveMethod(activity.methodChoice);
			if (activity.methodChoice == 0) {
				LockPrefs.putString(activity.settings.context, "AuthenticationEmail",
						activity.emailEdit.getText().toString());
			} else if (activity.methodChoice == 1) {
				LockPrefs.putString(activity.settings.context, "PatternForgotQuestion",
						activity.questionEdit.getText().toString());
				LockPrefs.putString(activity.settings.context, "PatternForgotAnswer",
						activity.answerEdit.getText().toString());
			}
			// The result is set before finishing so the caller receives RESULT_OK.
			activity.setResult(RESULT_OK);
			activity.finish();
		}
	}

	/**
	 * Gives other classes in the package access to the private showMethod.
	 */
	static void showMethod(RecoveryMethodActivity activity, int which) {
		activity.showMethod(which);
	}

	public void onBackPressed() {
		if (!forceSet) {
			super.onBackPressed();
		} else {
			// 强制设置，退出时提示
			NoticeDialogFragment.newInstance().show(getSupportFragmentManager(), "forceSetDialog");
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.imwczrbgno);

		// Forced mode comes from the IntentKeyForceSet extra and defaults to off.
		forceSet = getIntent().getBooleanExtra("IntentKeyForceSet", false);

		settings = LockSettings.getInstance(this.getApplicationContext());

		ImageButton closeButton = (ImageButton) findViewById(R.id.fngzqiqktt);
		closeButton.setImageResource(R.drawable.nichbceufl);
		closeButton.setOnClickListener(new RecoveryCloseClickListener(this));

		TextView nameView = (TextView) findViewById(R.id.nccwsenwzg);
		nameView.setText(R.string.uikbzsyhkp);

		TextView descriptionView = (TextView) findViewById(R.id.zrxdqicllz);
		final String description = getIntent().getStringExtra("IntentKeyDescription");
		// A missing or empty description hides its view instead of leaving blank space.
		if (!TextUtils.isEmpty(description)) {
			descriptionView.setText(description);
		} else {
			descriptionView.setVisibility(View.GONE);
		}

		questionEdit = (EditText) findViewById(R.id.rpaolnapej);
		answerEdit = (EditText) findViewById(R.id.ckxnwhwktf);

		Button okButton = (Button) findViewById(R.id.kvbbdqoukc);
		okButton.setOnClickListener(new SaveMethodClickListener(this));

		emailEdit = (EditText) findViewById(R.id.mddvhpryvf);

		emailLayout = (LinearLayout) findViewById(R.id.hoqybhizii);
		questionLayout = (LinearLayout) findViewById(R.id.ahmnfeamnt);

		// After recreation only the choice is restored; the text fields are not refilled from
		// preferences.
		if (bundle != null) {
			methodChoice = bundle.getInt("MethodChoice");
		} else {
			String email = LockPrefs.getAuthenticationEmail(settings.context);
			// A stored email comes first; otherwise the first Google account's name is offered,
			// and with no such account the field stays empty.
			if (!TextUtils.isEmpty(email)) {
				emailEdit.setText(email);
			} else {
				AccountManager accountManager = AccountManager.get(this);
				Account[] accounts = accountManager.getAccountsByType("com.google");
				if (accounts != null && accounts.length > 0)
					emailEdit.setText(accounts[0].name);
			}
			questionEdit.setText(LockPrefs.getPatternForgotQuestion(settings.context));
			answerEdit.setText(LockPrefs.getPatternForgotAnswer(settings.context));

			methodChoice = settings.getPasswordRetrieveMethod();
		}

		List<MethodItemView> items = new LinkedList<MethodItemView>();
		MethodItemView item;
		// Item ids 0 and 1 match the methodChoice values that showMethod and saveRecoveryMethod
		// test.
		item = new MethodItemView(this, 0, getString(R.string.tokskpdzhl));
		item.setThinkItemClickListener(itemClickListener);
		items.add(item);
		item = new MethodItemView(this, 1, getString(R.string.jxwjjlarqp));
		item.setThinkItemClickListener(itemClickListener);
		items.add(item);

		AdapterLinearLayout methodLayout = (AdapterLinearLayout) findViewById(R.id.wxpqweuzpp);
		methodAdapter = new SingleChoiceAdapter(items, methodChoice);
		methodLayout.setAdapter(methodAdapter);

		// Runs after the adapter is set so the visible section matches the initial choice.
		showMethod(methodChoice);
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// This key is what onCreate reads back when the bundle is not null.
		bundle.putInt("MethodChoice", methodChoice);
	}

	@Override
	public void onUserLeaveHint() {
		// 按Home键，主动finish
		finish();
	}
}
