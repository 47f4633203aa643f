/*
 * Runs as a foreground service that watches screen on/off broadcasts and call state, and opens
 * LockActivity when the screen turns off while no call is active. Each start command disables the
 * system keyguard through a KeyguardLock. onDestroy re-enables the keyguard, unregisters the
 * receiver, cancels timer work and stops call-state updates. Call state is kept in the shared
 * MyTelListener singleton, which the screen receiver reads.
 */
package mobi.evnevik.android.ios7slideunlock;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.Timer;
import java.util.TimerTask;

import mobi.evnevik.android.fw3.TCUManager3;
import mobi.evnevik.android.ios7slideunlock.util.ScreenMonitor;
import mobi.evnevik.android.ios7slideunlock.viewpaper.Applicationbase;

public class LockService extends Service {

	/**
	 * Lets local clients that bind to the service reach this instance through getService.
	 */
	private final IBinder binder = new lockBinder();

	private ScreenMonitor mScreenMonitor;
	private KeyguardManager.KeyguardLock mKeyguardLock;
	private KeyguardManager mKeyguardManager;
	SharedPreferences preferences;

	TelephonyManager telephonyManager;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	// 内部类
	class lockBinder extends Binder {
		LockService getService() {
			return LockService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		TCUManager3.updateAppUseTimestamp(this); 
		applicationbase = (Applicationbase) getApplication();
		// When neither start-source flag is set, the start is recorded as a restart.
		if(!applicationbase.serviceBootReceiver && !applicationbase.serviceIcon){
			applicationbase.serviceRestart = true;
		}
		applicationbase.setV1();
		mScreenMonitor = ScreenMonitor.getInstance();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		mKeyguardLock = mKeyguardManager.newKeyguardLock(getPackageName());
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Call-state updates are registered before the screen receiver, so callState is being
		// tracked by the time screen-off events are handled.
		telephonyManager.listen(MyTelListener.getInstance(), PhoneStateListener.LISTEN_CALL_STATE);
		registerScreenEventReceiver();

		Notification notification = new Notification();
		notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
		// Uses notification id 1 with an empty notification to keep the service in the foreground.
		startForeground(1, notification);
		 
	}

	private void registerScreenEventReceiver() {
		// 注册自定义的锁屏事件接受器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		this.registerReceiver(receiver, intentFilter);
	}

	Applicationbase applicationbase;
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				mScreenMonitor.setScreenOn(false);
				int callState = MyTelListener.getInstance().callState;
				// During a ringing or active call, the lock screen is not launched; the screen
				// state has already been recorded above.
				if (callState == TelephonyManager.CALL_STATE_OFFHOOK || callState == TelephonyManager.CALL_STATE_RINGING) {
					return;
				}
				applicationbase.setV2();
				startiOS7SlideUnlockActivity();

			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				mScreenMonitor.setScreenOn(true);
				// Cancels the launch only if it has not run yet; with a delay of 0 it usually has.
				if(timerTask!=null){
					timerTask.cancel();
				}
			}
		}
	};

	TimerTask timerTask = null;
	Timer timer = new Timer();

	private void startiOS7SlideUnlockActivity() {
		// Each screen-off replaces timerTask, so only the most recent task can be cancelled.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Intent intent = new Intent(LockService.this,
						LockActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Request code 0 and flags 0 reuse any matching existing PendingIntent.
				PendingIntent pending = PendingIntent.getActivity(
						LockService.this, 0, intent, 0);
				try {
					pending.send();
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
			}
		};
		// A delay of 0 runs the launch on the Timer's background thread as soon as possible.
		timer.schedule(timerTask, 0);
	}

	@Override
	public void onDestroy() {
		

		TCUManager3.updateAppUseTimestamp(this); 

		// Passing true re-enables the keyguard whatever the restricted-input state is.
		reenableKeyguard(true);
		this.unregisterReceiver(receiver);
		if (timerTask != null) {
			timerTask.cancel();
		}
		// A cancelled Timer cannot schedule again, so this must come after all scheduling.
		timer.cancel();

		telephonyManager.listen(MyTelListener.getInstance(), PhoneStateListener.LISTEN_NONE);
		stopForeground(true);
		super.onDestroy();
	}

	static class MyTelListener extends PhoneStateListener {
		private static MyTelListener instance;
		/**
		 * Stays IDLE until the first callback, so the screen receiver treats the phone as idle
		 * until then.
		 */
		public int callState = TelephonyManager.CALL_STATE_IDLE;

		private MyTelListener() {}
		public static MyTelListener getInstance(){
			if(instance == null){
				instance = new MyTelListener();
			}
			return instance;
		}

		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			callState = state;

		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		disableKeyguard(true);
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	public final void reenableKeyguard(boolean clearPwdMode) {
		// With clearPwdMode true the condition always holds; with false, it acts only when the
		// keyguard is not in restricted input mode.
		if (!mKeyguardManager.inKeyguardRestrictedInputMode() || clearPwdMode) {
			mKeyguardLock.reenableKeyguard();
		}
	}

	public final void disableKeyguard(boolean clearPwdMode) {
		if (!mKeyguardManager.inKeyguardRestrictedInputMode() || clearPwdMode) {
			mKeyguardLock.disableKeyguard();
		}
	}
}
