/* Stand-in for the maker's ad SDK (not served anywhere): only what the app calls, with no ads and no network. */
package mobi.evnevik.android.fw3.common.helper;

import java.util.HashMap;
import java.util.Map;

import mobi.evnevik.android.fw3.c.a.l;

public class ParamsHelper {

	/**
	 * A new map for one track call, holding the caller's code.
	 */
	public static Map<String, String> getIAACommonTrackParams(String code, l config) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		return params;
	}
}
