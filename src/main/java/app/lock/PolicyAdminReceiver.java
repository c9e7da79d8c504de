/*
 * Records whether device admin is on under "DeviceAdminEnabled" each time it is enabled or
 * disabled. When "LockPatternEnabled" is true, it also starts LockService with an "Action" extra
 * of 18 on enable or 19 on disable. The flag is written before the service is started.
 */
package app.lock;

import android.annotation.TargetApi;
import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 提供当设备管理权限变化时的事件回调
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class PolicyAdminReceiver extends DeviceAdminReceiver
{

	//设备管理权限被关闭
	@Override
	public void onDisabled( final Context context, final Intent intent )
	{
		DeviceAdminFragment.log.i( "==> PolicyAdmin.onDisabled" );

		LockPrefs.putBoolean( context, "DeviceAdminEnabled", false );
		final Context appC = context.getApplicationContext();
		// The service is told only when the lock pattern is on; otherwise only the flag changes.
		if(LockPrefs.getBoolean( appC, "LockPatternEnabled", false))
		{
			final Intent serviceIntent = new Intent(appC, LockService.class);
			//未激活管理
			serviceIntent.putExtra("Action", 19);
			appC.startService(serviceIntent);
		}
	}

//Called after the administrator is first enabled
	@Override
	public void onEnabled( final Context context, final Intent intent )
	{
		DeviceAdminFragment.log.i( "==> PolicyAdmin.onEnabled" );
		LockPrefs.putBoolean( context, "DeviceAdminEnabled", true );

		final Context appC = context.getApplicationContext();//获得全局的ApplicationContext对象

		if(LockPrefs.getBoolean( appC, "LockPatternEnabled", false))
		{
			final Intent serviceIntent = new Intent(appC, LockService.class);
			serviceIntent.putExtra( "Action", 18 );//已开启管理
			appC.startService(serviceIntent);
		}
	}
}
