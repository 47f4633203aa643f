/*
 * Robolectric tests of the lock screen's control centre, each opening a LockActivity through
 * LockScreens. They cover dragging the drawer open and closed, each toggle's system state, icon
 * and message, the flashlight with and without the picture loop, the brightness bar and the
 * shortcut buttons. Messages are read off the drawer's text line, which clears itself after each
 * one.
 */
package mobi.evnevik.android.ios7slideunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import mobi.evnevik.android.ios7slideunlock.viewpaper.AdapterVerticalPager;
import mobi.evnevik.android.ios7slideunlock.viewpaper.Applicationbase;
import mobi.evnevik.android.ios7slideunlock.viewpaper.HorizontalSlideView1;
import mobi.evnevik.android.ios7slideunlock.viewpaper.MultiDirectionSlidingDrawer;
import mobi.evnevik.android.ios7slideunlock.viewpaper.ViewPagerVertical;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ControlCentreTest {

	Applicationbase app = (Applicationbase) RuntimeEnvironment.getApplication();
	ContentResolver resolver = app.getContentResolver();

	/**
	 * Returns the drawable resource id the image view was set from, so the icon is checked without
	 * comparing bitmaps.
	 */
	private static int icon(LockActivity lock, int id) {
		return shadowOf(((ImageView) lock.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Taps a control and answers the message that the control centre's text line shows for it,
	 * after which the line is left to clear.
	 */
	private static String tap(LockActivity lock, int id) {
		lock.findViewById(id).performClick();
		TextView line = (TextView) lock.findViewById(R.id.multidirectiontextView);
		// The line is read right after the click, before the 1500 ms message time passes. Idling 2
		// s then lets it clear, so the next tap starts with an empty queue.
		String message = line.getVisibility() == View.VISIBLE ? line.getText().toString() : null;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.INVISIBLE, line.getVisibility());
		return message;
	}

	@Test
	public void draggingTheHandleUpOpensTheControlCentreWhichPausesUnlocking() {
		LockActivity lock = LockScreens.open().get();
		MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) lock.findViewById(R.id.drawer);
		View handle = lock.findViewById(R.id.handle);
		int[] at = new int[2];
		handle.getLocationInWindow(at);
		// The drag starts at the handle's centre in window coordinates and moves up by the
		// drawer's full height, which is enough to open it.
		float x = at[0] + handle.getWidth() / 2, y = at[1] + handle.getHeight() / 2;
		LockScreens.drag(lock, x, y, x, y - drawer.getHeight());

		assertTrue(drawer.isOpened());
		assertFalse(app.isMovehorizontal());
		assertEquals(View.INVISIBLE, lock.findViewById(R.id.camera).getVisibility());
		assertEquals(View.INVISIBLE, lock.findViewById(R.id.display_text).getVisibility());
		View page = lock.findViewById(R.id.check_two);
		// With paging on, this leftward swipe across 70% of the page width would unlock. The
		// activity must stay open while the drawer is open.
		LockScreens.drag(lock, page.getWidth() * 0.8f, 20, page.getWidth() * 0.1f, 20);
		assertFalse(lock.isFinishing());

		assertEquals("Rotation on", tap(lock, R.id.imageView1click5));
		assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0));
		assertEquals(R.drawable.control_direction_on, icon(lock, R.id.imageView1click5));

		drawer.animateClose();
		// The close animation runs on the main looper; one second lets it end and fire
		// onDrawerClosed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(app.isMovehorizontal());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.camera).getVisibility());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.display_text).getVisibility());

		MaskedTextView hint = (MaskedTextView) lock.findViewById(R.id.display_text);
		((ViewGroup) hint.getParent()).removeView(hint);
		assertFalse(hint.handler.hasMessages(1));
	}

	@Test
	public void eachToggleChangesItsStateAndIconAndSaysSo() {
		LockActivity lock = LockScreens.open().get();
		WifiManager wifi = (WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
		AudioManager audio = (AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);

		assertEquals("Wi-Fi off", tap(lock, R.id.imageView1click2));
		assertFalse(wifi.isWifiEnabled());
		// The icon follows the Wi-Fi state broadcast rather than the tap, so the test sends
		// WIFI_STATE_DISABLED itself and idles the looper so the receiver runs.
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
				WifiManager.WIFI_STATE_DISABLED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.control_wifi_off, icon(lock, R.id.imageView1click2));
		assertEquals("Wi-Fi on", tap(lock, R.id.imageView1click2));
		assertTrue(wifi.isWifiEnabled());

		assertEquals("Silent mode on", tap(lock, R.id.imageView1click4));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(R.drawable.control_mute_on, icon(lock, R.id.imageView1click4));
		assertEquals("Silent mode off", tap(lock, R.id.imageView1click4));
		assertEquals(R.drawable.control_mute_off, icon(lock, R.id.imageView1click4));

		// Rotation is turned on first, so the tap must turn it off. The default of 1 passed to
		// getInt below makes a missing setting fail the check.
		Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
		assertEquals("Rotation locked", tap(lock, R.id.imageView1click5));
		assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1));
		assertEquals(R.drawable.control_direction_off, icon(lock, R.id.imageView1click5));

		// the system asks the user to turn Bluetooth on; it is turned off here
		tap(lock, R.id.imageView1click3);
		// Only the action of the started activity is checked; the adapter stays off until the test
		// calls enable directly.
		assertEquals("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE", shadowOf(lock).getNextStartedActivity().getAction());
		BluetoothAdapter.getDefaultAdapter().enable();
		assertEquals("Bluetooth off", tap(lock, R.id.imageView1click3));
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());

		// since Android 4.2 only the system's own screen may switch airplane mode
		tap(lock, R.id.imageView1click1);
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(lock).getNextStartedActivity().getAction());
		// The same tap also logs a trackGeneric call whose v9 parameter is "1".
		assertEquals("1", AdLog.last("trackGeneric").get("v9"));

		// before it the toggle writes the flag itself and tells the receivers the new state
		AdapterVerticalPager pages = (AdapterVerticalPager) ((ViewPagerVertical) lock.findViewById(R.id.check_list)).getAdapter();
		// The toggle reads the SDK level from the utils field of the first page. Setting it to 16
		// takes the path for systems before 4.2 without changing Robolectric's own level.
		ReflectionHelpers.setField(ReflectionHelpers.getField(pages.getItem(0), "utils"), "sdk", 16);
		assertEquals("Airplane mode on", tap(lock, R.id.imageView1click1));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast sent must carry state true, the new airplane-mode state.
		assertTrue(sent.get(sent.size() - 1).getBooleanExtra("state", false));
	}

	@Test
	public void withoutBluetoothTheToggleSaysSo() {
		// With Bluetooth reported as unsupported, the tap must show the have_no_bluetooth toast.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		LockActivity lock = LockScreens.open().get();
		lock.findViewById(R.id.imageView1click3).performClick();
		assertEquals(lock.getString(R.string.have_no_bluetooth), ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(shadows = DeviceCamera.class)
	public void flashlightUsesTheTorchOrTheZtePictureLoopAndSaysWhenThereIsNoFlash() {
		ActivityController<LockActivity> controller = LockScreens.open();
		LockActivity lock = controller.get();
		lock.findViewById(R.id.imageView1click6).performClick();
		// mCamera is a static field of HorizontalSlideView1, so the test reads the camera that the
		// lock page opened directly.
		assertEquals("torch", HorizontalSlideView1.mCamera.getParameters().getFlashMode());
		assertEquals(R.drawable.control_flashlight_on, icon(lock, R.id.imageView1click6));
		lock.findViewById(R.id.imageView1click6).performClick();
		assertEquals("off", HorizontalSlideView1.mCamera.getParameters().getFlashMode());
		assertEquals(R.drawable.control_flashlight, icon(lock, R.id.imageView1click6));
		// Each case takes the activity through its whole lifecycle before the next case opens
		// another LockActivity.
		controller.pause().stop().destroy();

		// With this preference on, the tap sets the flash mode to on and takes pictures in a loop.
		// DeviceCamera answers each picture 100 ms later, so one second yields more than five.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isZTE", true).commit();
		controller = LockScreens.open();
		lock = controller.get();
		lock.findViewById(R.id.imageView1click6).performClick();
		assertEquals("on", HorizontalSlideView1.mCamera.getParameters().getFlashMode());
		assertEquals(R.drawable.control_flashlight_on, icon(lock, R.id.imageView1click6));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(DeviceCamera.pictures > 5);
		lock.findViewById(R.id.imageView1click6).performClick();
		assertEquals(R.drawable.control_flashlight, icon(lock, R.id.imageView1click6));
		// After the off tap, one second lets any pending picture answer arrive. The count must
		// then stay the same for a further second, which shows the loop has stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		int pictures = DeviceCamera.pictures;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(pictures, DeviceCamera.pictures);
		controller.pause().stop().destroy();

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isZTE", false).commit();
		ShadowPackageManager device = shadowOf(app.getPackageManager());
		device.clearSystemAvailableFeatures();
		// Only the camera feature is left, so the device has a camera without a flash; the tap
		// must toast no_flash and keep the off icon.
		device.addSystemAvailableFeature(LockScreens.feature(PackageManager.FEATURE_CAMERA));
		lock = LockScreens.open().get();
		lock.findViewById(R.id.imageView1click6).performClick();
		assertEquals(lock.getString(R.string.no_flash), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.control_flashlight, icon(lock, R.id.imageView1click6));
	}

	@Test
	public void brightnessBarStartsAtTheSystemsAndSetsWindowAndSystemNeverUnder3() {
		LockActivity lock = LockScreens.open().get();
		SeekBar bar = (SeekBar) lock.findViewById(R.id.seekbar);
		assertEquals(128, bar.getProgress());
		// Each row is the progress set and the value expected in both the system setting and the
		// window. 1 is raised to 3, 200 passes unchanged, and the window gets the value / 255, for
		// example 200 / 255 ≈ 0.784.
		for (int[] c : new int[][] { { 1, 3 }, { 200, 200 } }) {
			bar.setProgress(c[0]);
			assertEquals(c[1], Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
			assertEquals(c[1] / 255f, lock.getWindow().getAttributes().screenBrightness, 0.0001f);
		}
	}

	@Test
	public void shortcutsOpenTheDialPadTheSettingsAndTheBrowserOfTheCountry() {
		LockActivity lock = LockScreens.open().get();
		lock.findViewById(R.id.imageView1click7).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(lock).getNextStartedActivity().getAction());
		lock.findViewById(R.id.imageView1click8).performClick();
		assertEquals("android.settings.SETTINGS", shadowOf(lock).getNextStartedActivity().getAction());
		lock.findViewById(R.id.imageView1click9).performClick();
		assertEquals("http://en.vendor.example", shadowOf(lock).getNextStartedActivity().getDataString());

		// New qualifiers apply only to activities created afterwards, so a new lock activity is
		// opened under the Traditional Chinese locale before the second click.
		RuntimeEnvironment.setQualifiers("zh-rTW");
		lock = LockScreens.open().get();
		lock.findViewById(R.id.imageView1click9).performClick();
		assertEquals("http://cn.vendor.example", shadowOf(lock).getNextStartedActivity().getDataString());
	}
}
