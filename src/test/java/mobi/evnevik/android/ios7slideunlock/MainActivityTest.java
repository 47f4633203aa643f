/*
 * Tests the main menu. open builds it through setup and idles the main looper. The tests then
 * check layout sizes scaled from the screen height, and the LockService start or stop that the
 * cb_enable preference leads to. They also check the application flags set on opening, the ad-log
 * report each menu button sends, and the exit dialog that Back brings up. AdLog.last gives the
 * fields of a named report as a map.
 */
package mobi.evnevik.android.ios7slideunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import mobi.evnevik.android.ios7slideunlock.viewpaper.Applicationbase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	Applicationbase app = (Applicationbase) RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	private MainActivity open(Intent intent) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Idling after setup runs work the menu posted while starting, such as the service start
		// that the first test reads.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void menuIsSizedFromTheScreenHeightAndStartsTheLockService() {
		MainActivity main = open(null);
		int height = main.getResources().getDisplayMetrics().heightPixels;
		// Sizes scale from a 1280-pixel-tall design. A 1280-tall screen gives 440, 600 and 130. An
		// 800-tall one gives 275, 375 and 104000 / 1280 = 81.25, cut to 81.
		assertEquals(height * 440 / 1280, main.findViewById(R.id.verticalPlace1).getLayoutParams().height);
		assertEquals(height * 600 / 1280, main.findViewById(R.id.verticalPlace2_out).getLayoutParams().width);
		assertEquals(130 * height / 1280, main.findViewById(R.id.verticalPlace4_help_out).getLayoutParams().width);

		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LockService.class.getName(), service.getComponent().getClassName());
		// serviceIcon marks a start from the app itself. ApplicationbaseTest shows it taking
		// precedence in v3 as "1".
		assertTrue(app.serviceIcon);
	}

	@Test
	public void lockDisabledStopsTheServiceAndABootStartIsNotTakenForTheIcon() {
		// With the boot flag already set, opening the menu leaves serviceIcon false, so the boot
		// start keeps its own source.
		app.serviceBootReceiver = true;
		open(null);
		assertFalse(app.serviceIcon);

		prefs.edit().putBoolean("cb_enable", false).commit();
		open(null);
		// This discards the start from the first open. The second open, with cb_enable false,
		// starts nothing and stops LockService.
		shadowOf(app).getNextStartedService();
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void zteIsStoredByModelOrBrand() {
		// Each row holds model, brand and expected isZTE. A model containing ZTE counts, as does
		// the brand zte in lower case, but the brand ZTEX is refused even though it begins with
		// ZTE.
		Object[][] cases = { { "ZTE Blade", "generic", true }, { "x9", "zte", true }, { "Pixel", "ZTEX", false } };
		for (Object[] c : cases) {
			// Preferences are cleared before each row, so nothing an earlier open wrote can decide
			// this row's result.
			prefs.edit().clear().commit();
			ShadowBuild.setModel((String) c[0]);
			ShadowBuild.setBrand((String) c[1]);
			open(null);
			assertEquals(c[0] + "/" + c[1], c[2], app.isZTE());
		}
	}

	@Test
	public void eachMenuButtonOpensItsScreenAndReportsItsCode() {
		MainActivity main = open(null);
		// Each row holds the button, the screen it should start (null for the share intent) and
		// the expected v12 code. Every click reports through sendParams5, whose v19 is "5".
		Object[][] cases = { { R.id.verticalPlace2_out, LockActivity.class, "1" },
				{ R.id.verticalPlace4_setting_out, Setting.class, "2" },
				{ R.id.verticalPlace4_help_out, HelpSettingActivity.class, "3" },
				{ R.id.verticalPlace4_share_out, null, "4" }, { R.id.verticalPlace4_about_out, About.class, "5" } };
		for (Object[] c : cases) {
			main.findViewById((Integer) c[0]).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			if (c[1] != null) {
				assertEquals(((Class<?>) c[1]).getName(), started.getComponent().getClassName());
			} else {
				assertEquals(Intent.ACTION_SEND, started.getAction());
				assertEquals("text/*", started.getType());
				assertEquals(main.getString(R.string.share_intent_subject), started.getStringExtra(Intent.EXTRA_SUBJECT));
				assertEquals(main.getString(R.string.share_intent_text), started.getStringExtra(Intent.EXTRA_TEXT));
			}
			assertEquals("5", AdLog.last("trackGeneric").get("v19"));
			assertEquals(c[2], AdLog.last("trackGeneric").get("v12"));
		}
	}

	@Test
	public void withNoAdsOwnAndGiftStayHidden() {
		MainActivity main = open(null);
		// The ad controls in the stubs never hold an ad, so both the own and gift views stay GONE.
		assertEquals(View.GONE, main.findViewById(R.id.own).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.verticalPlace4_gift_out).getVisibility());
	}

	@Test
	public void fromExtraMapsToIsnotifycku() {
		// Cases map the from extra to isnotifycku. notifycku gives "1" and notifyopen gives "2".
		// Any other value, or no extra, leaves the field out, so the map lookup is null.
		String[][] cases = { { "tcu3.notifycku", "1" }, { "tcu3.notifyopen", "2" }, { "other", null }, { null, null } };
		for (String[] c : cases) {
			open(new Intent(app, MainActivity.class).putExtra("from", c[0]));
			assertEquals(c[0], c[1], AdLog.last("issueTCCKU").get("isnotifycku"));
		}
	}

	/**
	 * Presses Back and then the exit dialog's button at the given place: exit, background, cancel.
	 */
	private MainActivity backThenButton(int button) {
		MainActivity main = open(null);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		// Relies on the dialog content having a single child layout whose children are the buttons
		// in exit, background, cancel order. Reordering the layout breaks this.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) exit.findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(button).performClick();
		assertFalse(exit.isShowing());
		return main;
	}

	@Test
	public void backShowsTheExitDialogWhoseButtonsDoWhatTheySay() {
		MainActivity exited = backThenButton(0);
		assertTrue(exited.isFinishing());
		// Exit both finishes the menu and stops LockService. That stop is read here, so the last
		// assert sees only later stops.
		assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		MainActivity background = backThenButton(1);
		assertTrue(shadowOf(background).isTaskMovedToBack());
		assertFalse(background.isFinishing());

		MainActivity cancelled = backThenButton(2);
		assertFalse(cancelled.isFinishing());
		assertFalse(shadowOf(cancelled).isTaskMovedToBack());
		// Neither background nor cancel stopped the service.
		assertNull(shadowOf(app).getNextStoppedService());
	}
}
