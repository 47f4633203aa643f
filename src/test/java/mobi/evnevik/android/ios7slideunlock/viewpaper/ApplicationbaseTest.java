/*
 * Checks the application's usage reports. Each sendParams call sends a trackGeneric report whose
 * v19 names the call, along with that call's own field and the shared fields. The start source
 * reported in v3 ranks the icon flag over the restart flag over the boot flag.
 */
package mobi.evnevik.android.ios7slideunlock.viewpaper;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import mobi.evnevik.android.ios7slideunlock.AdLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationbaseTest {

	Applicationbase app = (Applicationbase) RuntimeEnvironment.getApplication();

	@Test
	public void usageReportsCarryTheirFieldsToTrackGeneric() {
		// setV1 and setV2 fill the values later reported as v1 and v2. v3 is "1" because
		// serviceIcon is set.
		app.setV1();
		app.setV2();
		app.serviceIcon = true;

		app.sendParams2("2");
		Map<String, String> p = AdLog.last("trackGeneric");
		assertEquals("2", p.get("v19"));
		assertEquals("2", p.get("v4"));
		assertEquals(String.valueOf(app.getV1()), p.get("v1"));
		assertEquals("1", p.get("v2"));
		assertEquals("1", p.get("v3"));
		assertEquals("0", p.get("v6"));
		// v6 and v20 are expected as the fixed values "0" and "3801" in this report.
		assertEquals("3801", p.get("v20"));

		app.sendParams3();
		assertEquals("3", AdLog.last("trackGeneric").get("v19"));
		assertEquals("0", AdLog.last("trackGeneric").get("v8"));

		app.sendParams4("6");
		assertEquals("4", AdLog.last("trackGeneric").get("v19"));
		assertEquals("6", AdLog.last("trackGeneric").get("v9"));

		app.sendParams5("3");
		assertEquals("5", AdLog.last("trackGeneric").get("v19"));
		assertEquals("3", AdLog.last("trackGeneric").get("v12"));
	}

	@Test
	public void startSourceIsIconBeforeRestartBeforeBoot() {
		// Each row holds icon, restart, boot and the expected v3. The first set flag in that order
		// decides v3, and with none set v3 is null.
		Object[][] cases = { // icon, restart, boot, v3
				{ true, true, true, "1" }, { false, true, true, "2" }, { false, false, true, "3" },
				{ false, false, false, null } };
		for (Object[] c : cases) {
			app.serviceIcon = (Boolean) c[0];
			app.serviceRestart = (Boolean) c[1];
			app.serviceBootReceiver = (Boolean) c[2];
			assertEquals(c[3], app.getV3());
		}
	}
}
