/*
 * Sends BOOT_COMPLETED twice. With cb_autostart unset, no service starts; once the preference is
 * true, LockService starts and Applicationbase.serviceBootReceiver is set.
 */
package mobi.evnevik.android.ios7slideunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import mobi.evnevik.android.ios7slideunlock.viewpaper.Applicationbase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

	@Test
	public void bootStartsTheLockServiceOnlyWithAutostart() {
		Applicationbase app = (Applicationbase) RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered on the main looper, so the looper must be idled before the
		// started services are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		// commit writes at once, so the receiver reads the new value when the next broadcast
		// arrives.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("cb_autostart", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(app.serviceBootReceiver);
	}
}
