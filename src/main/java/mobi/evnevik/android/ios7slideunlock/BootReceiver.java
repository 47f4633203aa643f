/*
 * Starts LockService when it receives a broadcast, but only if the cb_autostart preference is
 * true. Before starting, it sets serviceBootReceiver on the application object so that
 * LockService.onCreate does not count this start as a restart.
 */
package mobi.evnevik.android.ios7slideunlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import mobi.evnevik.android.ios7slideunlock.viewpaper.Applicationbase;

public class BootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean autostart = preferences.getBoolean("cb_autostart", false);
		Applicationbase applicationbase =	(Applicationbase) context.getApplicationContext();
		if (autostart)
		{
			applicationbase.serviceBootReceiver = true;
			Intent i = new Intent(context, LockService.class);
			context.startService(i);
		}
	}
}
