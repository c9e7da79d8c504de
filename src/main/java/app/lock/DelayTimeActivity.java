/*
 * Shows five lock-delay choices as a single-choice list and marks the one stored under
 * "DelayTime". onCreate builds rows with indices 0 to 4 that all share one DelayPickedListener. It
 * then maps the stored delay back to a row with a switch that is the inverse of delayTimeForIndex,
 * so the two mappings must be changed together. The screen closes itself as soon as the user
 * leaves it.
 */
package app.lock;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 延迟时间设置界面
 */
public class DelayTimeActivity extends BaseLocaleActivity
{
	LockSettings settings;
	SingleChoiceAdapter adapter;
	private OnSelectionChangedListener itemClickListener = new DelayPickedListener(this);


	@Override
	protected void onResume()
	{
		super.onResume();// 调用父类的onResume()
	}

	@Override
	protected void onPause()
	{
		super.onPause();// 调用父类的onPause()
	}

	// 将选项序号转换为延迟时间
	static int delayTimeForIndex(final int index)
	{
		// The default of 1 covers index 0 and any index outside 1 to 4; for example, index 3 gives
		// 20 and index 7 gives 1.
		int delayTime = 1;
		switch (index)
		{
			case 1:
			delayTime = 5;
			break;
			case 2:
			delayTime = 10;
			break;
			case 3:
			delayTime = 20;
			break;
			case 4:
			delayTime = 30;
			break;
		}
		return delayTime;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //窗口不显示标题栏
		setContentView(R.layout.tkparzfwzj);

		// This must run before the stored delay is read below, because that read goes through
		// settings.context.
		this.settings = LockSettings.getInstance(this.getApplicationContext());
		//标题栏返回键
		final ImageButton header = (ImageButton) findViewById(R.id.fngzqiqktt);
		header.setImageResource(R.drawable.nichbceufl);
		header.setOnClickListener( new FinishOnClickListener(this));
		//标题栏文本内容
		final TextView title=(TextView)findViewById(R.id.nccwsenwzg);
		title.setText(R.string.pkybtwsazb);
		//设置item项，文本字符串、响应
		final List<BaseItemView> items = new LinkedList<BaseItemView>();
		// The row indices 0 to 4 are the same indices that delayTimeForIndex and the checkedIndex
		// switch below use.
		final MethodItemView item1 = new MethodItemView(this, 0, this.getString(R.string.dkzckkhtym));
		item1.setThinkItemClickListener( itemClickListener );
		items.add(item1);
		final MethodItemView item2 = new MethodItemView(this, 1, this.getString(R.string.fmshjgkaco));
		item2.setThinkItemClickListener( itemClickListener );
		items.add(item2);
		final MethodItemView item3 = new MethodItemView(this, 2, this.getString(R.string.sapcrcofkx));
		item3.setThinkItemClickListener( itemClickListener );
		items.add(item3);
		final MethodItemView item4 = new MethodItemView(this, 3, this.getString(R.string.tdflgzyvlv));
		item4.setThinkItemClickListener( itemClickListener );
		items.add(item4);
		final MethodItemView item5 = new MethodItemView(this, 4, this.getString(R.string.hfdfazgswi));
		item5.setThinkItemClickListener( itemClickListener );
		items.add(item5);
		//获得用户设置的延迟时间
		final int delayTime = LockPrefs.getInt( this.settings.context, "DelayTime", 1 );

		final AdapterLinearLayout listView = (AdapterLinearLayout) findViewById(R.id.wukivwkofw);
		// A stored value other than 1, 5, 10, 20 or 30 leaves checkedIndex at 0, so the first row
		// is shown as selected.
		int checkedIndex = 0;
		switch (delayTime)
		{
			case 1:
			checkedIndex = 0;
			break;
			case 5:
			checkedIndex = 1;
			break;
			case 10:
			checkedIndex = 2;
			break;
			case 20:
			checkedIndex =3;
			break;
			case 30:
			checkedIndex = 4;
			break;
		}
		adapter = new SingleChoiceAdapter(items, checkedIndex);
		listView.setAdapter(adapter);
	}

	@Override
	public void onUserLeaveHint()
	{
		// Leaving for another task, for example with the home key, finishes this screen instead of
		// keeping it on the back stack.
		this.finish();
	}
}
