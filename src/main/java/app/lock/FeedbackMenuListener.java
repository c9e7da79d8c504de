/*
 * Handles AboutActivity's menu rows and the feedback dialog's send button. The EditText is kept in
 * a field because the dialog's click arrives later in onClick, which passes its text to
 * ReportService under the "Feedback" type.
 */
package app.lock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.beathusbandprecious.difference.R;

final class FeedbackMenuListener implements OnSelectionChangedListener, DialogInterface.OnClickListener {
	final AboutActivity owner;
	EditText feedbackEdit;

	FeedbackMenuListener(final AboutActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSelectionChanged(final int position, final int id) {
		// Row 0 asks for the feedback text and sends it as a report; row 1 opens the help.
		if (id == 0) {
			feedbackEdit = new EditText(owner);
			new AlertDialog.Builder(owner).setTitle(R.string.wxsycwdztd).setView(feedbackEdit)
					.setPositiveButton(R.string.dgndfjryov, this).setNegativeButton(R.string.sxgxonaene, null).show();
		} else if (id == 1) {
			owner.startActivity(new Intent(owner, HelpActivity.class));
		}
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Only the positive button has this listener, so which is never checked.
		ReportService.startReport(owner.getApplicationContext(), feedbackEdit.getText().toString(), "Feedback");
	}
}
