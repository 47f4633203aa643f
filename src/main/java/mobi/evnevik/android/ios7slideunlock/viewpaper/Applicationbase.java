/*
 * Application-wide state shared by the pagers: horizontal and vertical movement switches, a camera
 * flag and start-source flags. It also builds tracking events from a start timestamp (V1), a
 * persisted counter (V2) and the start source (V3), then hands them to TCUManager3. Call setV1
 * before any sendParams method, because each one measures elapsed time from V1.
 */
package mobi.evnevik.android.ios7slideunlock.viewpaper;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import mobi.evnevik.android.fw3.TCUManager3;

public class Applicationbase extends Application {

	SharedPreferences preferences;

	@Override
	public void onCreate() {

		super.onCreate();
		// The service start flags are reset here, so each process starts with no start source
		// until a caller sets one.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		serviceBootReceiver = false;
		serviceIcon = false;
		serviceRestart = false;

	}

	private boolean movevertical = false;
	private boolean movehorizontal = true;
	public boolean openCamera = false;

	public ImageView imageView = null;

	public void setMovevertical(boolean movevertical) {
		this.movevertical = movevertical;
	}

	public boolean isMovevertical() {
		return movevertical;
	}

	public void setMovehorizontal(boolean movehorizontal) {
		this.movehorizontal = movehorizontal;
	}

	public boolean isMovehorizontal() {
		return movehorizontal;
	}

	// Start source flags, reported as v3: icon 1, restart 2, boot receiver 3
	public boolean serviceBootReceiver = false;
	public boolean serviceIcon = false;
	public boolean serviceRestart = false;

	public boolean SlidingUnlock;
	public boolean CameraUnlock;

	/**
	 * Reads a stored preference and defaults to false when it was never written.
	 */
	public boolean isZTE() {
		return preferences.getBoolean("isZTE", false);
	}

	int V4 = 0;

	public void setV4(int v4) {
		V4 = v4;
	}

	public int getV4() {
		return V4;
	}

	long V1 = 0;

	/**
	 * Records the start time in epoch milliseconds, which later events subtract from.
	 */
	public void setV1() {
		V1 = System.currentTimeMillis();
	}

	public long getV1() {
		return V1;
	}

	/**
	 * Increments a counter that persists across restarts; commit writes synchronously before
	 * returning.
	 */
	public void setV2() {
		int V2 = preferences.getInt("V2", 0);
		V2++;
		preferences.edit().putInt("V2", V2).commit();
	}

	public String getV2() {
		String V2 = String.valueOf(preferences.getInt("V2", 0));
		return V2;
	}

	/**
	 * Checks in priority order, so if icon and restart are both set, the result is "1". Returns
	 * null when no flag is set, and that null is placed in the event map as is.
	 */
	public String getV3() {
		String V3 = null;
		if (serviceIcon) {
			V3 = "1";
		} else if (serviceRestart) {
			V3 = "2";
		} else if (serviceBootReceiver) {
			V3 = "3";
		}
		return V3;
	}

	long V5 = 0;

	long V6 = 0;

	long V7 = 0;

	long V8 = 0;

	String V20 = "3801";

	public void sendParams2(String tag) {
		// Whole seconds since setV1, truncated by integer division: a V1 set 90,500 ms earlier
		// gives 90. If V1 was never set, it stays 0 and the value becomes seconds since the epoch.
		long v6 = (System.currentTimeMillis() - V1) / 1000;
		Map<String, String> params = new HashMap<String, String>();
		params.put("v1", String.valueOf(V1));
		params.put("v2", getV2());
		params.put("v3", getV3());
		params.put("v4", tag);
		params.put("v5", String.valueOf(System.currentTimeMillis()));
		params.put("v6", String.valueOf(v6));
		// v19 identifies the event type and matches the method's number; v20 is the same fixed
		// value in every event.
		params.put("v19", "2");
		params.put("v20", V20);
		TCUManager3.getInstance().trackGeneric(params);
	}

	public void sendParams3() {
		// Same elapsed-seconds rule as sendParams2, but it is reported under v8 with the current
		// time under v7.
		long v8 = (System.currentTimeMillis() - V1) / 1000;
		Map<String, String> params = new HashMap<String, String>();
		params.put("v1", String.valueOf(V1));
		params.put("v2", getV2());
		params.put("v3", getV3());
		params.put("v7", String.valueOf(System.currentTimeMillis()));
		params.put("v8", String.valueOf(v8));
		params.put("v19", "3");
		params.put("v20", V20);
		TCUManager3.getInstance().trackGeneric(params);
	}

	public void sendParams4(String v9) {
		// Carries the caller's v9 alongside elapsed seconds under v11.
		long v11 = (System.currentTimeMillis() - V1) / 1000;
		Map<String, String> params = new HashMap<String, String>();
		params.put("v1", String.valueOf(V1));
		params.put("v2", getV2());
		params.put("v3", getV3());
		params.put("v9", v9);
		params.put("v10", String.valueOf(System.currentTimeMillis()));
		params.put("v11", String.valueOf(v11));
		params.put("v19", "4");
		params.put("v20", V20);
		TCUManager3.getInstance().trackGeneric(params);
	}

	public void sendParams5(String v12) {
		// Carries the caller's v12 alongside elapsed seconds under v14.
		long v14 = (System.currentTimeMillis() - V1) / 1000;
		Map<String, String> params = new HashMap<String, String>();
		params.put("v1", String.valueOf(V1));
		params.put("v2", getV2());
		params.put("v3", getV3());
		params.put("v12", v12);
		params.put("v13", String.valueOf(System.currentTimeMillis()));
		params.put("v14", String.valueOf(v14));
		params.put("v19", "5");
		params.put("v20", V20);
		TCUManager3.getInstance().trackGeneric(params);
	}
}
