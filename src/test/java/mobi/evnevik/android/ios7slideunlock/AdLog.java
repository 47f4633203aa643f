/*
 * Searches Robolectric's ShadowLog entries for the TCUManager3 tag, newest first, for a message
 * written as the call name, a space and braces around comma-separated key=value pairs, and returns
 * those pairs as a map.
 */
package mobi.evnevik.android.ios7slideunlock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowLog;

/**
 * Reads the calls that reached the ad SDK's stand-in from the log it writes.
 */
public class AdLog {

	/**
	 * The parameters of the latest call of that name, or null when there was none.
	 */
	public static Map<String, String> last(String call) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TCUManager3");
		for (int i = logs.size() - 1; i >= 0; i--) {
			String msg = logs.get(i).msg;
			if (msg.startsWith(call + " {")) {
				Map<String, String> params = new HashMap<String, String>();
				// Example: "trackGift {t=250, adid=ad7}" gives the body "t=250, adid=ad7".
				// Splitting each pair at its first "=" keeps any later "=" in the value, and an
				// empty body gives an empty map.
				String body = msg.substring(call.length() + 2, msg.length() - 1);
				for (String pair : body.isEmpty() ? new String[0] : body.split(", ")) {
					String[] kv = pair.split("=", 2);
					params.put(kv[0], kv[1]);
				}
				return params;
			}
		}
		return null;
	}
}
