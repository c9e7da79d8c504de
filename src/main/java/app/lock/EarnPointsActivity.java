/*
 * Shows the points figures: the number of locked apps, the level from LockSettings, the points
 * stored under "PointsEarned" and the points left out of 100. onCreate creates the four
 * KeyValueView rows held in fields, wraps them in a BaseListAdapter and then calls refreshPoints,
 * which fills the rows and notifies the adapter. setPointsEarned stores a new total, shows a toast
 * and starts a report when the total grew, then calls refreshPoints, so it needs onCreate to have
 * run first. onStart makes the progress bar visible.
 */
package app.lock;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beathusbandprecious.difference.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 功能说明：积分赚取界面，显示积分说明与赚取的积分情况
 */
public class EarnPointsActivity extends FragmentActivity
{
	static Logger LOG = new Logger( "EarnPointsActivity" );

	ProgressBar progressBar=null;
	KeyValueView totalPointsItem;//显示锁定应用总数
	KeyValueView dailyLimitItem;//容量限制
	KeyValueView earnedItem;//已赚取积分
	KeyValueView remainingItem;//剩余可赚取积分
	BaseListAdapter adapter;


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

	// 保存已赚取积分；有新增积分时提示并上报，然后刷新显示
	static void setPointsEarned(final EarnPointsActivity activity, final int points)
	{
		// The gain is measured against the previously stored total. For example, stored 30 and
		// points 45 gives 15, which shows the toast and sends a report; points 20 gives -10, which
		// shows and reports nothing, but 20 is still stored.
		final int newPoints = points - LockPrefs.getInt( activity.getApplicationContext(), "PointsEarned", 0 );
		if (newPoints > 0)
		{
			Toast.makeText( activity.getApplicationContext(),
					activity.getString( R.string.mdwrehtbuq, Integer.valueOf( newPoints ) ), Toast.LENGTH_LONG ).show();
			final String androidId = Settings.Secure.getString( activity.getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID );
			final String email = LockPrefs.getAuthenticationEmail( activity.getApplicationContext() );
			// The content is email|androidId|total|gain, and String.valueOf turns a null email
			// into the text "null". "EarnPoints" is passed in the userName slot.
			ReportService.startReport( activity.getApplicationContext(),
					String.valueOf( email ) + "|" + androidId + "|" + points + "|" + newPoints, "EarnPoints" );
		}
		LOG.i( "setPointsEarned:" + points );
		// The new total is stored even when it is lower, so the next call compares against it.
		LockPrefs.putInt( activity.getApplicationContext(), "PointsEarned", points );
		activity.refreshPoints();
	}

	// 显示应用的数量，显示积分等数据
	final void refreshPoints()
	{
		LockSettings lockManager = LockSettings.getInstance(this.getApplicationContext());
		PackageTracker appLockManager = PackageTracker.getInstance( this.getApplicationContext() );//应用的锁
		long  lockedcount= appLockManager.getLockedAppCount();//当前锁定应用总数
		totalPointsItem.setValue(  String.valueOf( lockedcount ) );//显示锁定应用总数
		int limit = lockManager.getPointsLevel();

		// A negative level is shown as a fixed string resource instead of a number.
		dailyLimitItem.setValue( limit < 0 ? getString( R.string.xagbgrwhwd ) : String.valueOf( limit ) );
		int PointsEarned=LockPrefs.getInt(this.getApplicationContext(), "PointsEarned", 0);
		earnedItem.setValue( String.valueOf( PointsEarned ) );
		// For example, 35 points earned shows 65 remaining.
		int PointsRemaining=100-PointsEarned;
		// The remaining row is visible only when something has been earned and the level is zero
		// or more; in every other case it is hidden.
		if(PointsEarned>0)//当前有积分，且容量为正数
		{
			if(limit>=0)
			{
				remainingItem.setVisibility( View.VISIBLE );
				remainingItem.setValue( String.valueOf( PointsRemaining) );

			}
			else
			{
				remainingItem.setVisibility( View.GONE );
			}

		}
		else
		{
			remainingItem.setVisibility( View.GONE );
		}

		// This is called after all values are set, so the list redraws with the new figures.
		adapter.notifyDataChanged();// 刷新列表
	}

	/** Called when the activity is first created. */
	// 在onCreate方法中做了进一步配置：Window功能、主屏布局、按钮监听器、积分列表
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );// 窗口不显示标题栏
		setContentView( R.layout.zrqclymjpr );
		// 左上角返回按钮
		final ImageButton header = (ImageButton) findViewById( R.id.fngzqiqktt );
		header.setImageResource( R.drawable.nichbceufl );
		header.setOnClickListener( new FinishOnClickListener( this ) );
		TextView title = (TextView) findViewById( R.id.nccwsenwzg );
		// 标题
		title.setText( R.string.xgwbwwalan );
		// This must be assigned here, because onStart runs after onCreate and uses it.
		progressBar=(ProgressBar)findViewById(R.id.wqelvzuyvo);

		// 赚取积分按钮的listener
		Button earnButton=(Button)findViewById(R.id.rfzrmfnfzk);
		earnButton.setOnClickListener(new NoOpClickListener(this));

		// 积分说明文本
		TextView text=(TextView)this.findViewById( R.id.ezmyebmdhc );
		// The help text is formatted with 10, 1 and 100 and rendered as HTML. Its last argument
		// equals the 100 that refreshPoints subtracts from.
		text.setText( TextHelper.fromHtml( getString( R.string.oyhivahpoj,10, 1,100)) );

		List<BaseItemView> items = new LinkedList<BaseItemView>();
		//显示锁定应用总数。
		totalPointsItem = new KeyValueView(this, 2);
		totalPointsItem.setKey( getString( R.string.yalsphwszr ) );
		totalPointsItem.setValueTextColor( getResources().getColor( R.color.cbccjztime ));
		items.add(totalPointsItem);
		//显示积分容量限制，容量上限。
		dailyLimitItem = new KeyValueView(this, 2);
		dailyLimitItem.setKey( getString( R.string.zzlgzvtdbu ) );
		dailyLimitItem.setValueTextColor( getResources().getColor( R.color.ozgqacgfdz ));
		items.add( dailyLimitItem );
		//已经赚取积分。
		earnedItem = new KeyValueView(this, 3);
		earnedItem.setKey( getString( R.string.gehzcctwly ) );
		earnedItem.setValueTextColor( getResources().getColor( R.color.cbccjztime ));
		items.add( earnedItem );
		//剩余可赚取积分。
		remainingItem = new KeyValueView(this, 4);
		remainingItem.setValueTextColor( getResources().getColor( R.color.mwepzbnkqr ));
		remainingItem.setKey( getString( R.string.cnqqnjmces) );
		items.add(remainingItem);

		//显示积分名称、数值
		AdapterLinearLayout listView = (AdapterLinearLayout) findViewById(R.id.hjdzocucls);
		// The adapter shows the rows in the order they were added.
		adapter = new BaseListAdapter(items);
		listView.setAdapter(adapter);

		// 显示积分状态。
		refreshPoints();

	}

	@Override
	protected void onStart() {
		super.onStart();
		//显示进度条
		progressBar.setVisibility( View.VISIBLE );
	}
}
