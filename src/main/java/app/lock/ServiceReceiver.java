/*
 * Takes a LockService and reaches its commandHandler on every broadcast, so the handler must exist
 * before the receiver is registered. It has no no-argument constructor, so it can only be
 * registered in code, not declared in the manifest.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 接收广播后交给服务处理
public final class ServiceReceiver extends BroadcastReceiver
{
	final LockService service;
	public ServiceReceiver( final LockService service )
	{
		this.service = service;
	}

	@Override
	public final void onReceive( final Context context, final Intent intent )
	{
		// The context and intent are ignored, so every broadcast leads to the same handler call.
		this.service.commandHandler.handleBroadcast();
	}
}
