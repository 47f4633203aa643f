/*
 * Tests LockService running as a started Robolectric service. Screen off and on broadcasts sent
 * through the application reach the service's receiver, and the tests check the count it keeps in
 * the application's v2 string. A screen off outside a call schedules a LockActivity launch on the
 * service's timer thread, so launched polls for it. The keyguard lock read by reflection shows the
 * keyguard disabled while the service lives and enabled after destroy.
 */
package mobi.evnevik.android.ios7slideunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import mobi.evnevik.android.ios7slideunlock.util.ScreenMonitor;
import mobi.evnevik.android.ios7slideunlock.viewpaper.Applicationbase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

	Applicationbase app = (Applicationbase) RuntimeEnvironment.getApplication();
	/**
	 * Built for each test with startCommand(0, 1), so every test begins with the service created,
	 * started and listening.
	 */
	ServiceController<LockService> controller = Robolectric.buildService(LockService.class).create().startCommand(0, 1);

	@After
	public void screenOnAgain() {
		// getInstance hands out one shared listener and one shared monitor. An idle call state and
		// screen on undo what a test leaves in them, so a ringing state or a screen off does not
		// carry into the next test.
		LockService.MyTelListener.getInstance().onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
		ScreenMonitor.getInstance().setScreenOn(true);
	}

	private void screen(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits for the launch that the service's timer thread makes.
	 */
	private Intent launched() throws InterruptedException {
		// The launch comes from another thread and getNextStartedActivity does not wait. So this
		// polls up to 100 times, 20 ms apart, about two seconds, and null after that counts as no
		// launch.
		for (int i = 0; i < 100; i++) {
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(20);
		}
		return null;
	}

	private boolean keyguardEnabled() {
		// mKeyguardLock is a private field read by reflection, so renaming it in LockService
		// breaks this helper.
		KeyguardManager.KeyguardLock lock = ReflectionHelpers.getField(controller.get(), "mKeyguardLock");
		return ((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(lock)).isEnabled();
	}

	@Test
	public void screenOffCountsAndPutsUpTheLockScreenUntilTheServiceIsDestroyed() throws Exception {
		assertFalse(keyguardEnabled());
		// Starting the service by command sets the application's restart flag.
		assertTrue(app.serviceRestart);

		screen(Intent.ACTION_SCREEN_OFF);
		assertFalse(ScreenMonitor.getInstance().isScreenOn());
		// After one screen off, v2 reads "1".
		assertEquals("1", app.getV2());
		Intent lock = launched();
		assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
		// The lock screen is started from a service rather than an activity, which Android allows
		// only with FLAG_ACTIVITY_NEW_TASK.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		controller.destroy();
		assertTrue(keyguardEnabled());
		screen(Intent.ACTION_SCREEN_OFF);
		// After destroy the receiver no longer counts, so a second screen off leaves v2 at "1".
		assertEquals("1", app.getV2());
	}

	@Test
	public void screenOffDuringARingingOrActiveCallLaunchesNothing() throws Exception {
		for (int state : new int[] { TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK }) {
			LockService.MyTelListener.getInstance().onCallStateChanged(state, "");
			screen(Intent.ACTION_SCREEN_OFF);
			// While a call rings or is active, v2 reads "0" and no launch follows, for both states
			// in turn.
			assertEquals("0", app.getV2());
			assertNull(launched());
		}
	}

	@Test
	public void screenOnCancelsALaunchThatHasNotRunYet() throws Exception {
		final CountDownLatch hold = new CountDownLatch(1);
		// keeps the service's timer busy, so that the launch waits behind it
		controller.get().timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					hold.await();
				} catch (InterruptedException e) {
				}
			}
		}, 0);
		// The screen-off launch queues behind the held task, and screen on arrives before it can
		// run. Releasing the hold afterwards lets the timer reach the launch, so a null from
		// launched means it was cancelled, not merely late.
		screen(Intent.ACTION_SCREEN_OFF);
		screen(Intent.ACTION_SCREEN_ON);
		hold.countDown();
		assertTrue(ScreenMonitor.getInstance().isScreenOn());
		assertNull(launched());
	}
}
