/*
 * Sends one feedback report per start. startReport packs the content and a user name into an
 * Intent. onHandleIntent then runs on the IntentService worker thread and checks for an active
 * network. It fills a FeedbackData with those values plus the app version, stored email, country,
 * device model and OS release, and hands it to FeedbackSender. Without a connection the report is
 * dropped, and nothing here retries it.
 */
package app.lock;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;

public class ReportService extends IntentService
{
	public static String EXTRA_CONTENT = "content";//意图的键值对
	public static String EXTRA_USER_NAME = "user_name";//意图的键值对

	public ReportService()
	{
		super( "ReportService" );//调用父类的super,传入服务名
	}

	//方法描述 ：启动上报服务
	//入参：      context
	//        content
	//        userName
	public static void startReport(final Context context, final String content,
											 final String userName)
	{
		final Intent intent = new Intent(context, ReportService.class);
		intent.putExtra(EXTRA_CONTENT, content);//设置内容，并放入内容
		intent.putExtra(EXTRA_USER_NAME, userName);//设置用户名，并放入用户
		context.startService(intent);//启动服务
	}

	@Override
	// 有网络连接时上报反馈信息
	protected void onHandleIntent(final Intent intent)
	{
		// The platform can deliver a null intent, for example when it restarts the service, and
		// then there is nothing to report.
		if (intent == null)
			return;
		boolean connected = false;
		final ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);//通过系统服务得到连接信息
		//判断是否联网了
		if (connectivityManager == null)
			connected = false;
		else
		{
			//得到当前的网络连接信息
			final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// Only the active network is checked; a missing network counts as not connected.
			connected = info != null && info.isAvailable();
		}
		//已联网
		if (connected)
		{
			final String content = intent.getStringExtra(EXTRA_CONTENT);//获取内容
			final String userName = intent.getStringExtra(EXTRA_USER_NAME);//获取用户名
			final FeedbackData feed = new FeedbackData();
			feed.appName = "SmartLock_Free";//应用名
			String versionName="";
			PackageInfo pkg =null;//包基本信息类
			try
			{
				//getPackageName()：获取应用程序的包名
				pkg = getPackageManager().getPackageInfo( getPackageName(), 0 );
				versionName= pkg.versionName   ;//获取版本号
			}
			catch (final PackageManager.NameNotFoundException e)//捕获异常：如果没有找到，那么版本名为空
			{
				versionName = "";
			}
			// For example, "1.2" plus the suffix; if the package lookup failed, the version is the
			// suffix alone.
			feed.version = versionName + VersionSuffixProvider.getSuffix();
			feed.content = content;//获取内容

			feed.email= LockPrefs.getAuthenticationEmail(this.getApplicationContext());//获得邮件名

			feed.userName = userName;//获取用户名
			feed.country = Locale.getDefault().getCountry();//获取国家
			feed.model = Build.MODEL;
			feed.osVersion = Build.VERSION.RELEASE;
			final FeedbackSender sender = new FeedbackSender();
			sender.setFeedback(feed);//反馈消息
			sender.send();//发送反馈
		}
	}
}
