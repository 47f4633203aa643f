/*
 * Keeps one process-wide screen-on flag in a lazily created singleton; the flag starts true and
 * changes only through setScreenOn.
 */
package mobi.evnevik.android.ios7slideunlock.util;

public class ScreenMonitor {
	private static ScreenMonitor mInstance = null;
	private boolean screenOn = true;
	
	private ScreenMonitor() {};
	
	public static ScreenMonitor getInstance() {
		if (mInstance == null)
			mInstance = new ScreenMonitor();
		return mInstance;
	}
	
	public boolean isScreenOn() {
		return this.screenOn;
	}
	
	public void setScreenOn(boolean state) {
		this.screenOn = state;
	}
}
