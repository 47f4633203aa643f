/*
 * Drives the lock screen under Robolectric. Strings written to the default shared preferences
 * choose its background, clock and date colours, fonts, date format and screen timeout.
 * LockScreens opens the activity and feeds it touch drags. The tests then read back views, window
 * flags, the system screen-off timeout, started activities, ad-log reports and the sound players
 * that ShadowMediaPlayer records. The timeout tests show that the lock screen swaps its own
 * timeout in while it is showing and puts the system one back once it stops.
 */
package mobi.evnevik.android.ios7slideunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.evnevik.android.ios7slideunlock.viewpaper.AdapterVerticalPager;
import mobi.evnevik.android.ios7slideunlock.viewpaper.Applicationbase;
import mobi.evnevik.android.ios7slideunlock.viewpaper.HorizontalSlideView1;
import mobi.evnevik.android.ios7slideunlock.viewpaper.HorizontalSlideView2;
import mobi.evnevik.android.ios7slideunlock.viewpaper.ViewPagerVertical;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

	/**
	 * JUnit makes a new instance for each test, so these fields come from the application
	 * Robolectric sets up for that test. Each test writes only the preference keys it depends on.
	 */
	Applicationbase app = (Applicationbase) RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Reads the family name that ShadowTypeface keeps for the view's typeface. Callers compare
	 * only its end with a font file name, not the whole string.
	 */
	private static String font(TextView view) {
		return ((ShadowTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
	}

	@Test
	public void lockScreenShowsClockDateAndHintAsChosenWhileItHoldsTheScreenTimeout() {
		// Going by the asserts below, these values give: background "3" the mountains picture,
		// colours "2" and "4" a green clock and a yellow date, typeface "2" Epcot, and date format
		// "3" yyyy-MM-dd. screen_timeout is stored as the string "15000".
		prefs.edit().putString("backgroundpic", "3").putString("time_format_color", "2").putString("date_color", "4")
				.putString("all_typeface", "2").putString("date_format", "3").putString("screen_timeout", "15000").commit();
		// 60000 is the system value that the lock screen has to restore once it stops.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);

		ActivityController<LockActivity> controller = LockScreens.open();
		LockActivity lock = controller.get();
		// The vertical pager's adapter holds exactly two pages, of the two horizontal slide types
		// in order.
		AdapterVerticalPager pages = (AdapterVerticalPager) ((ViewPagerVertical) lock.findViewById(R.id.check_list)).getAdapter();
		assertTrue(pages.getItem(0) instanceof HorizontalSlideView1);
		assertTrue(pages.getItem(1) instanceof HorizontalSlideView2);

		ImageView background = (ImageView) lock.findViewById(R.id.lockscreen_bg);
		assertEquals(R.drawable.back_mountains, shadowOf(background.getDrawable()).getCreatedFromResId());
		TextView clock = (TextView) lock.findViewById(R.id.locktimeclick);
		TextView date = (TextView) lock.findViewById(R.id.lockdate);
		TextView hint = (TextView) lock.findViewById(R.id.display_text);
		// The expected texts are formatted from the clock at the moment of the assert. A minute
		// rolling over between opening the screen and this line would make them differ.
		assertEquals(DateFormat.format("h:mm", System.currentTimeMillis()).toString(), clock.getText().toString());
		assertEquals(DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString(), date.getText().toString());
		// Colours are compared as full ARGB ints, so the ff alpha byte is part of each expected
		// value.
		assertEquals(0xff5cea00, clock.getCurrentTextColor());
		assertEquals(0xffffff00, date.getCurrentTextColor());
		assertTrue(font(clock).endsWith("Epcot.ttf"));
		assertTrue(font(hint).endsWith("Epcot.ttf"));
		assertEquals(lock.getString(R.string.remindwords), hint.getText().toString());

		// Without the notificationbar preference the window is fullscreen. The timeout test at the
		// end shows the flag staying clear when that preference is true.
		assertTrue((lock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// While the lock screen is up, the system timeout is the preference's 15000 rather than
		// the 60000 set before opening.
		assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
		// Back is swallowed: the activity does not start finishing.
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(lock.isFinishing());

		// Stopping restores the saved 60000. Unlike the camera case, stopping alone does not
		// finish the lock screen.
		controller.pause().stop();
		assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
		assertFalse(lock.isFinishing());
	}

	/**
	 * Filled by the create listener that swipe installs, one entry per MediaPlayer made during the
	 * test. A fresh test instance starts it empty.
	 */
	final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	/**
	 * Opens the lock screen and swipes its page from one part of its width to another, keeping
	 * each sound player made meanwhile.
	 */
	private LockActivity swipe(float from, float to) {
		// Registers a media info (10000 ms long, no preparation delay) for the unlock1 resource
		// URI, which ShadowMediaPlayer needs before it will accept that data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.unlock1),
				new ShadowMediaPlayer.MediaInfo(10000, 0));
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
		LockActivity lock = LockScreens.open().get();
		View page = lock.findViewById(R.id.check_two);
		// Drags along the page's middle row. With a 480-pixel-wide page, fractions 0.8 to 0.1 go
		// from x 384 to x 48, leftward, and 0.2 to 0.9 go from 96 to 432, rightward.
		LockScreens.drag(lock, page.getWidth() * from, page.getHeight() / 2, page.getWidth() * to, page.getHeight() / 2);
		return lock;
	}

	@Test
	public void swipingTheLockPageSidewaysUnlocksWithTheSound() {
		// A leftward swipe unlocks. v19 "3" is the report that sendParams3 sends, and the first
		// player made is already playing.
		LockActivity lock = swipe(0.8f, 0.1f);
		assertTrue(lock.isFinishing());
		assertEquals("3", AdLog.last("trackGeneric").get("v19"));
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void withoutTheSoundSettingUnlockingIsSilent() {
		prefs.edit().putBoolean("setsound", false).commit();
		// A rightward swipe also finishes the screen. With setsound false, no MediaPlayer is
		// created at all.
		LockActivity lock = swipe(0.2f, 0.9f);
		assertTrue(lock.isFinishing());
		assertTrue(players.isEmpty());
	}

	@Test
	public void draggingTheCameraIconUpOpensTheCameraAndTheLockScreenGoesWhenItStops() {
		ActivityController<LockActivity> controller = LockScreens.open();
		LockActivity lock = controller.get();
		View camera = lock.findViewById(R.id.camera);
		int[] at = new int[2];
		camera.getLocationInWindow(at);
		// The centre of the camera icon in window coordinates, the same frame the drag's events
		// use. The drag then ends at a twentieth of that y, near the top of the window.
		float x = at[0] + camera.getWidth() / 2, y = at[1] + camera.getHeight() / 2;
		LockScreens.drag(lock, x, y, x, y / 20);

		assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(lock).getNextStartedActivity().getAction());
		// v4 "2" is the field that sendParams2 fills (see ApplicationbaseTest), so opening the
		// camera reports through that call.
		assertEquals("2", AdLog.last("trackGeneric").get("v4"));
		// The application's vertical-move flag must be clear again once the drag has ended.
		assertFalse(app.isMovevertical());
		// Once the camera has been launched, stopping the lock screen finishes it, unlike the
		// plain stop in the first test.
		controller.pause().stop();
		assertTrue(lock.isFinishing());
	}

	@Test
	public void draggingElsewhereUpwardOpensNoCamera() {
		LockActivity lock = LockScreens.open().get();
		View page = lock.findViewById(R.id.check_two);
		// An equally upward drag, but from the page centre to a sixth of its height, so it starts
		// away from the camera icon.
		LockScreens.drag(lock, page.getWidth() / 2, page.getHeight() / 2, page.getWidth() / 2, page.getHeight() / 6);
		assertNull(shadowOf(lock).getNextStartedActivity());
		assertFalse(lock.isFinishing());
	}

	@Test
	public void lookFollowsThePreferencesWithWhiteAndTheThinFontForUnknownValues() {
		// Each row holds the background key, the drawable it should give, the colour key (written
		// for both time and date), the expected colour, the typeface key and the expected font
		// file. Colour "7" and typeface "9" fall back to white and the thin Helvetica. Background
		// "11" gives arctic and "9" gives quietstar.
		Object[][] cases = { // backgroundpic, time and date colour, typeface
				{ "0", R.drawable.back_quietstar, "0", 0xffffffff, "0", "HelveticaNeueCE35Thin.ttf" },
				{ "1", R.drawable.back_arctic, "1", 0xff141414, "1", "Bariol_Regular.otf" },
				{ "2", R.drawable.back_abstract, "3", 0xff00e1ff, "3", "euphemia.ttf" },
				{ "5", R.drawable.back_color, "7", 0xffffffff, "9", "HelveticaNeueCE35Thin.ttf" },
				{ "11", R.drawable.back_arctic, "4", 0xffffff00, "2", "Epcot.ttf" },
				{ "9", R.drawable.back_quietstar, "2", 0xff5cea00, "0", "HelveticaNeueCE35Thin.ttf" } };
		for (Object[] c : cases) {
			prefs.edit().putString("backgroundpic", (String) c[0]).putString("time_format_color", (String) c[2])
					.putString("date_color", (String) c[2]).putString("all_typeface", (String) c[4]).commit();
			// Every round opens a new activity over the same preferences, so each row must write
			// every key it checks.
			LockActivity lock = LockScreens.open().get();
			ImageView background = (ImageView) lock.findViewById(R.id.lockscreen_bg);
			assertEquals(c[1], shadowOf(background.getDrawable()).getCreatedFromResId());
			assertEquals(c[3], ((TextView) lock.findViewById(R.id.locktimeclick)).getCurrentTextColor());
			assertEquals(c[3], ((TextView) lock.findViewById(R.id.lockdate)).getCurrentTextColor());
			// The typeface key is the failure message, so a failed assert names the row.
			assertTrue((String) c[4], font((TextView) lock.findViewById(R.id.lockdate)).endsWith((String) c[5]));
		}
	}

	@Test
	public void inChinaAndTaiwanOnlyTheClockTakesTheChosenFont() {
		prefs.edit().putString("all_typeface", "2").commit();
		// The zh-rCN qualifier switches locale and resources for the rest of this test. Only the
		// clock then gets Epcot.
		RuntimeEnvironment.setQualifiers("zh-rCN");
		LockActivity lock = LockScreens.open().get();
		TextView clock = (TextView) lock.findViewById(R.id.locktimeclick);
		assertTrue(font(clock).endsWith("Epcot.ttf"));
		// assertNotSame compares object identity: the date and hint views must hold a different
		// typeface object from the clock.
		assertNotSame(clock.getTypeface(), ((TextView) lock.findViewById(R.id.lockdate)).getTypeface());
		assertNotSame(clock.getTypeface(), ((TextView) lock.findViewById(R.id.display_text)).getTypeface());
	}

	@Test
	public void systemTimeoutIsSavedOnceAndTheStatusBarStaysWithNotificationbar() {
		// With notificationbar true, the window keeps the status bar, and the last assert checks
		// that FLAG_FULLSCREEN is clear.
		prefs.edit().putBoolean("notificationbar", true).commit();
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		ActivityController<LockActivity> controller = LockScreens.open();
		// Right after opening, the timeout is 6000: with no screen_timeout stored, the lock screen
		// applies 6000. This matches the "6 seconds" summary that SettingTest sees.
		assertEquals(6000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
		// start runs again while the timeout is already 6000. The 60000 that comes back at the
		// stop shows the saved value was not overwritten by the lock screen's own one.
		controller.start();
		controller.pause().stop();
		assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
		// A value set while stopped is what the restart saves and the next stop puts back, hence
		// 30000 rather than 60000.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		controller.restart().pause().stop();
		assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));

		assertEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
