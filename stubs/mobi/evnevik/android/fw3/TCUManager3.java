/* Stand-in for the maker's ad SDK (not served anywhere): only what the app calls, with no ads and no network. */
package mobi.evnevik.android.fw3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

/**
 * Answers every ad request with no ads and writes each track call to the log, tag TCUManager3.
 */
public class TCUManager3 {

	private static final String TAG = "TCUManager3";
	private static TCUManager3 instance;

	public static TCUManager3 getInstance() {
		if (instance == null) {
			instance = new TCUManager3();
		}
		return instance;
	}

	private TCUManager3() {
	}

	/**
	 * The stand-in needs no context.
	 */
	public void setContext(Context context) {
	}

	/**
	 * Answers the callback once, on the main thread, with controls that hold no ads.
	 */
	public void issueTCCKU(final TCUCKUCallBack callback, Map<String, String> params) {
		log("issueTCCKU", params);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCKUStateChanged(new LocalADShowControls(), true);
			}
		});
	}

	public void trackOwn(Map<String, String> params) {
		log("trackOwn", params);
	}

	public void trackList(Map<String, String> params) {
		log("trackList", params);
	}

	public void trackGift(Map<String, String> params) {
		log("trackGift", params);
	}

	public void trackExit(Map<String, String> params) {
		log("trackExit", params);
	}

	public void trackCKUAd(Map<String, String> params) {
		log("trackCKUAd", params);
	}

	public void trackNotifyCKUIcon(Map<String, String> params) {
		log("trackNotifyCKUIcon", params);
	}

	public void trackNotifyCKU(Map<String, String> params) {
		log("trackNotifyCKU", params);
	}

	public void trackGeneric(Map<String, String> params) {
		log("trackGeneric", params);
	}

	/**
	 * There are no ad images to fetch.
	 */
	public void checkLatestAdImages() {
	}

	public static void updateAppUseTimestamp(Context context) {
		Log.i(TAG, "updateAppUseTimestamp");
	}

	public static void sendApp2BackgroundBroadcast(Context context) {
		Log.i(TAG, "sendApp2BackgroundBroadcast");
	}

	private static void log(String call, Map<String, String> params) {
		Log.i(TAG, call + " " + params);
	}
}
