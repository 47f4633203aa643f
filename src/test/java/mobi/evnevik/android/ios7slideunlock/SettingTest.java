/*
 * Tests the preference screens by tapping their rows as a user would. tap finds a row by key in
 * the root adapter and clicks its list position. choose also picks an entry of the list dialog the
 * row opens. tapTitleBar touches a title bar that must finish its screen. The tests cover the
 * LockService start and stop that cb_enable drives, the flags reset when the lock is re-enabled,
 * the timeout summary, the screen each row opens, and values that the sub-screens store for the
 * lock screen and the boot receiver.
 */
package mobi.evnevik.android.ios7slideunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListAdapter;

import mobi.evnevik.android.ios7slideunlock.viewpaper.Applicationbase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	Applicationbase app = (Applicationbase) RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Taps the row of the preference that the key names, or with a null key the row that opens a
	 * screen by its intent.
	 */
	private static void tap(PreferenceActivity screen, String key) {
		// The root adapter lists the rows in screen order, and its positions are the ones the list
		// view is clicked by.
		ListAdapter rows = screen.getPreferenceScreen().getRootAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			Preference row = (Preference) rows.getItem(i);
			// With a null key, the first row carrying an intent is taken. The Setting test reaches
			// SettingLocktextsetting that way.
			if (key == null ? row.getIntent() != null : key.equals(row.getKey())) {
				screen.getListView().performItemClick(null, i, rows.getItemId(i));
				// Idling runs what the click posted, such as a dialog or an activity start.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// A key with no row fails here, naming the key, rather than in a later assert.
		throw new AssertionError("no row " + key);
	}

	/**
	 * Taps a list row, then the entry at the given place of its dialog.
	 */
	private static void choose(PreferenceActivity screen, String key, int entry) {
		tap(screen, key);
		// The index counts the dialog's entries from 0, so choose(..., 2) on screen_timeout picks
		// the third, stored as "30000".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tapTitleBar(Activity screen, int bar) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// A down then an up at (1, 1), both at time 0: a tap near the bar's top-left corner,
			// after which the screen must be finishing.
			screen.findViewById(bar).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		}
		assertTrue(screen.isFinishing());
	}

	private static String started(Activity activity) {
		// Takes the oldest start not yet read, so calls must follow the order in which screens
		// were started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void settingsSwitchTheLockServiceShowTheTimeoutAndOpenEachScreen() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// Tapping cb_enable while it is checked unchecks it, stores false and stops LockService. A
		// newly built Setting then shows it unchecked.
		tap(setting, "cb_enable");
		assertFalse(prefs.getBoolean("cb_enable", true));
		assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		Setting reopened = Robolectric.buildActivity(Setting.class).setup().get();
		assertFalse(((CheckBoxPreference) reopened.findPreference("cb_enable")).isChecked());
		assertFalse(prefs.getBoolean("cb_enable", true));

		// Both flags are set before re-enabling. Turning the lock on must clear them, set
		// serviceIcon, and start the service with the reason disable.keyguard.boot.
		app.serviceRestart = true;
		app.serviceBootReceiver = true;
		tap(setting, "cb_enable");
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LockService.class.getName(), service.getComponent().getClassName());
		assertEquals("disable.keyguard.boot", service.getStringExtra("reason"));
		assertTrue(app.serviceIcon);
		assertFalse(app.serviceRestart || app.serviceBootReceiver);

		// "6 seconds" is the summary when no screen_timeout is stored, matching the 6000 that the
		// lock screen applies by default.
		assertEquals("6 seconds", setting.findPreference("screen_timeout").getSummary());
		// Each row holds a key (null for the row found by its intent) and the screen it should
		// start. Each tap is read at once, so the starts are consumed in order.
		Object[][] rows = { { "preview", LockActivity.class }, { "screen_text", SettingScreenText.class },
				{ "screen_soundsetting", SettingScreenSound.class }, { null, SettingLocktextsetting.class },
				{ "about", About.class }, { "help", HelpSettingActivity.class } };
		for (Object[] row : rows) {
			tap(setting, (String) row[0]);
			assertEquals(((Class<?>) row[1]).getName(), started(setting));
		}
		tapTitleBar(setting, R.id.relasetting);
	}

	@Test
	public void timeoutChoiceBecomesTheSummaryAndOtherKeysAreRefused() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		choose(setting, "screen_timeout", 2);
		assertEquals("30 seconds", setting.findPreference("screen_timeout").getSummary());
		assertEquals("30000", prefs.getString("screen_timeout", null));

		// onPreferenceChange returns false for the preview key, so that change is refused.
		assertFalse(setting.onPreferenceChange(setting.findPreference("preview"), "x"));
	}

	@Test
	public void subSettingsStoreWhatTheLockScreenAndTheBootReceiverRead() {
		SettingScreenText text = Robolectric.buildActivity(SettingScreenText.class).setup().get();
		// The entry at place 3 stores the date format that the lock screen later shows as
		// yyyy-MM-dd.
		choose(text, "date_format", 3);
		tapTitleBar(text, R.id.relasettingtitle);

		SettingScreenSound sound = Robolectric.buildActivity(SettingScreenSound.class).setup().get();
		tap(sound, "setsound");
		assertFalse(prefs.getBoolean("setsound", true));
		tapTitleBar(sound, R.id.relasettingtitle);

		SettingLocktextsetting lockSettings = Robolectric.buildActivity(SettingLocktextsetting.class).setup().get();
		// The entry at place 4 stores the background that the lock screen shows as the dream
		// picture.
		choose(lockSettings, "backgroundpic", 4);
		// The boot broadcast at the end relies on this stored choice: after it, a completed boot
		// starts LockService.
		tap(lockSettings, "cb_autostart");
		tapTitleBar(lockSettings, R.id.relasettingtitle);

		LockActivity lock = LockScreens.open().get();
		assertEquals(android.text.format.DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString(),
				((android.widget.TextView) lock.findViewById(R.id.lockdate)).getText().toString());
		assertEquals(R.drawable.back_dream,
				shadowOf(((ImageView) lock.findViewById(R.id.lockscreen_bg)).getDrawable()).getCreatedFromResId());
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
