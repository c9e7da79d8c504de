package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Screen on: the service's handler resumes the watch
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
		this.service.commandHandler.handleBroadcast();
	}
}
