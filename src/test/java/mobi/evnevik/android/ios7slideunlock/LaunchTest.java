/*
 * Follows the app from the launcher to the main menu. The launch intent the package manager gives
 * resolves to SplashActivity, which sizes its top block from the screen height and starts
 * HelpActivity about two seconds later, finishing itself as it does. HelpActivity's button then
 * starts MainActivity and finishes. The "from" extra put on the launcher intent must come through
 * both screens unchanged.
 */
package mobi.evnevik.android.ios7slideunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherShowsTheSplashThenHelpThenTheMainMenuWithTheLaunchExtras() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		// The extra goes on the launch intent here so that the last asserts can show it arriving
		// at MainActivity after passing through the splash and help screens.
		launch.putExtra("from", "tcu3.notifyopen");

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		int height = splash.getResources().getDisplayMetrics().heightPixels;
		// The height scales 265 rows of a 1280-row design to the real screen. A 1280-pixel-tall
		// screen gives 265, and a 640-pixel one gives 169600 / 1280 = 132.5, which integer
		// division cuts to 132.
		assertEquals(height * 265 / 1280, splash.findViewById(R.id.splash_rela1).getLayoutParams().height);
		// Idling 1900 ms and then 100 ms more brackets the delay: nothing has started after 1900
		// ms, and the help screen has started by 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent help = shadowOf(splash).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		helpActivity.findViewById(R.id.helpbutton).performClick();
		Intent main = shadowOf(helpActivity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("tcu3.notifyopen", main.getStringExtra("from"));
		assertTrue(helpActivity.isFinishing());
	}
}
