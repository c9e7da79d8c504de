/*
 * A list row on CommentItemView that shows a title over a fixed background and layout, and hides
 * the detail view when showDetail is false.
 */
package app.lock;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

public final class TitledListItem extends CommentItemView {

	private TextView titleView;

	private String title;

	/**
	 * Set to true in the constructor; setupView hides the detail view only when it is false.
	 */
	private boolean showDetail;

	public TitledListItem(Context context, int type, String title) {
		super(context, type);

		this.title = title;
		this.showDetail = true;

		titleView = (TextView) this.findViewById(R.id.ivkatqrkhv);
	}

	@Override
	protected void setupView() {
		super.setupView();

		titleView.setText(title);
		this.setBackgroundResource(R.drawable.vggukuqqju);

		if (!showDetail) {
			findViewById(R.id.ckzwgtsiut).setVisibility(View.GONE);
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.caozdzfkid;
	}

	/**
	 * Updates both the stored title, which setupView reapplies, and the view on screen now.
	 */
	public void setTitleText(String text) {
		title = text;
		titleView.setText(title);
	}

}
