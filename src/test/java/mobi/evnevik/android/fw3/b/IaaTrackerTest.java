/*
 * Checks, through AdLog, which logged call IaaTracker.track makes for each first argument, and
 * which reqtype and fields that call carries. As the assertion messages put it, a third argument
 * of 100 counts as shown and 99 as not shown.
 */
package mobi.evnevik.android.fw3.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import mobi.evnevik.android.fw3.common.helper.v;
import mobi.evnevik.android.ios7slideunlock.AdLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IaaTrackerTest {

	@Test
	public void shownAdIsTrackedThroughTheCallOfItsType() {
		// The second argument comes back as adid and the fourth as t. With a third argument of
		// 100, neither d_complete nor rcode is logged.
		IaaTracker.getInstance().track(v.GIFT, "ad7", 100, 250, null, null, 3);

		Map<String, String> params = AdLog.last("trackGift");
		assertEquals("6", params.get("reqtype"));
		assertEquals("250", params.get("t"));
		assertEquals("ad7", params.get("adid"));
		assertFalse(params.containsKey("d_complete"));
		assertFalse(params.containsKey("rcode"));
	}

	@Test
	public void reqtypeFollowsTypeAndOutcomeAndFailuresCarryTheirCodes() {
		// Each row holds the first argument, the call name expected in the log, and the reqtype
		// expected when shown and when not shown; three rows share trackCKUAd.
		Object[][] cases = {
				{ v.GIFT, "trackGift", "6", "5" }, { v.LIST, "trackList", "5", "4" },
				{ v.OWN, "trackOwn", "6", "5" }, { v.EXIT, "trackExit", "5", "4" },
				{ v.WECHAT, "trackCKUAd", "5", "4" }, { v.CKU, "trackCKUAd", "5", "4" },
				{ v.UPDATE, "trackCKUAd", "5", "4" }, { v.NOTIFYCKUICON, "trackNotifyCKUIcon", "4", "3" },
				{ v.NOTIFYCKU, "trackNotifyCKU", "7", "6" } };
		for (Object[] c : cases) {
			IaaTracker.getInstance().track((v) c[0], "a", 100, 1, null, null, 9);
			assertEquals(c[0] + " shown", c[2], AdLog.last((String) c[1]).get("reqtype"));

			// The call that is not shown also logs its third argument as d_complete and its last
			// argument as rcode.
			IaaTracker.getInstance().track((v) c[0], "a", 99, 1, null, null, 9);
			Map<String, String> failed = AdLog.last((String) c[1]);
			assertEquals(c[0] + " not shown", c[3], failed.get("reqtype"));
			assertEquals("99", failed.get("d_complete"));
			assertEquals("9", failed.get("rcode"));
		}
	}
}
