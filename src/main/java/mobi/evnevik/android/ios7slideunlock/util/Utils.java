/*
 * Runs a quick-settings panel: it toggles Wi-Fi, Bluetooth, screen rotation, ringer silence and
 * airplane mode, and keeps each toggle's ImageView icon in step with the system state. The
 * constructor caches system services. The drawer and image-view setters must be called before
 * onstart, which registers a broadcast receiver for state changes and then paints the current
 * icons. onstop unregisters that receiver, so each onstart needs a matching onstop. Toggle methods
 * change a setting and post a text message to the drawer. The Wi-Fi and Bluetooth icons then
 * follow from the receiver, while the rotation, ringer and pre-4.2 airplane icons are also set
 * directly.
 */
package mobi.evnevik.android.ios7slideunlock.util;

import java.util.Locale;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.Toast;

import mobi.evnevik.android.ios7slideunlock.R;
import mobi.evnevik.android.ios7slideunlock.viewpaper.Applicationbase;
import mobi.evnevik.android.ios7slideunlock.viewpaper.MultiDirectionSlidingDrawer;

public class Utils {
	/**
	 * Platform API level, captured once in the constructor; changeairplane uses it to choose
	 * between writing the setting and opening a settings screen.
	 */
	int sdk;
	WifiManager wifiManager;
	BluetoothAdapter bluetoothAdapter;
	Context context;
	AudioManager audioManager;
	
	/**
	 * Receives status messages through addMessage, which is called without a null check, so it
	 * must be set before any toggle runs or any Bluetooth-on broadcast arrives.
	 */
	MultiDirectionSlidingDrawer drawer;
	public void setDrawer(MultiDirectionSlidingDrawer drawer) {
		this.drawer = drawer;
	}
	ImageView imageView1click1;//飞行模式
	ImageView imageView1click2;//无线
	ImageView imageView1click3;//蓝牙
	ImageView imageView1click4;//静音
	ImageView imageView1click5;//旋转方向
	ImageView imageView1click7;//自动锁定
	ImageView imageView1click8;//速查通讯录
	ImageView imageView1click9;
	public void setImageView1click1(ImageView imageView1click1) {
		this.imageView1click1 = imageView1click1;
	}
	public void setImageView1click2(ImageView imageView1click2) {
		this.imageView1click2 = imageView1click2;
	}
	public void setImageView1click3(ImageView imageView1click3) {
		this.imageView1click3 = imageView1click3;
	}
	public void setImageView1click4(ImageView imageView1click4) {
		this.imageView1click4 = imageView1click4;
	}
	public void setImageView1click5(ImageView imageView1click5) {
		this.imageView1click5 = imageView1click5;
	}
	public void setImageView1click7(ImageView imageView1click7) {
		this.imageView1click7 = imageView1click7;
	}
	public void setImageView1click8(ImageView imageView1click8) {
		this.imageView1click8 = imageView1click8;
	}
	public void setImageView1click9(ImageView imageView1click9) {
		this.imageView1click9 = imageView1click9;
	}

	Applicationbase applicationbase;
	/**
	 * getDefaultAdapter returns null on devices without Bluetooth, which is why every Bluetooth
	 * use below checks the adapter first.
	 */
	public Utils(Context cont)
	{
		context = cont;
		wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		sdk = Build.VERSION.SDK_INT;  

	}
	/**
	 * Dispatches on the intent action, testing each action in its own if-statement, so one intent
	 * can match at most one branch.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println(intent.getAction());
			if(!intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION))
			{
				
				// Every network state other than DISCONNECTED shows the on icon; for example,
				// CONNECTING already shows Wi-Fi on.
				if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
				{	NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
					if(info.getState().equals(NetworkInfo.State.DISCONNECTED))
					{
						imageView1click2.setImageResource(R.drawable.control_wifi_off);
					}
					else 
					{	
						imageView1click2.setImageResource(R.drawable.control_wifi_on);
					}
					
				}
				else if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION) )
				{
					// If the extra is missing, the default of DISABLED selects the off icon.
					int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
				                WifiManager.WIFI_STATE_DISABLED);
					// Disabling, enabling and unknown states all fall to the on icon.
					if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
						imageView1click2.setImageResource(R.drawable.control_wifi_off);
					} else {
						imageView1click2.setImageResource(R.drawable.control_wifi_on);
					}
				}
			}
			// Reads the adapter's live state rather than the intent's extras. Only the turn-on
			// message is posted here, because changebluetooth posts the turn-off message itself.
			if(intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED))
			{
				
				if(bluetoothAdapter!=null)
				{
					if(bluetoothAdapter.isEnabled())
					{
						drawer.addMessage(context.getString(R.string.change_bluetooth_on));

						imageView1click3.setImageResource(R.drawable.control_bluetooth_on);
					}
					else 
					{

						imageView1click3.setImageResource(R.drawable.control_bluetooth_off);
					}
				}
			}
			if(intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION))
			{	
				int number = audioManager.getRingerMode();
				// Vibrate still shows the mute icon as off.
				if(number == AudioManager.RINGER_MODE_SILENT)
					imageView1click4.setImageResource(R.drawable.control_mute_on);
				else
					imageView1click4.setImageResource(R.drawable.control_mute_off);
			}
			if(intent.getAction().equals(Intent.ACTION_AIRPLANE_MODE_CHANGED))
			{	
				// A missing setting reads as 0 (off), and only the exact value 1 shows the on
				// icon.
				int airplane = Settings.System.getInt(context.getContentResolver(), 
				                Settings.System.AIRPLANE_MODE_ON, 0);
				if (airplane == 1) {
					imageView1click1.setImageResource(R.drawable.control_flightemode_on);
				} else {
					imageView1click1.setImageResource(R.drawable.control_flightemode_off);
				}	
			}
		}
	};
	/**
	 * Registers the receiver first and then paints the current states, so the icons are correct
	 * even if no broadcast arrives.
	 */
	public void onstart()
	{
		//如果获取网络和蓝牙设备的状态发生了变化，去改变相应的图片和文字

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);  
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		context.registerReceiver(receiver, intentFilter);
		//查看蓝牙、wifi、重力重置的旧状态，去相应更改相应的图片状态。
		if(bluetoothAdapter!=null)
		{
			// When the adapter is null, the Bluetooth icon is left as the layout set it.
			if(bluetoothAdapter.isEnabled())
				imageView1click3.setImageResource(R.drawable.control_bluetooth_on);
			else 
				imageView1click3.setImageResource(R.drawable.control_bluetooth_off);
		}
		if(wifiManager.isWifiEnabled()){
			imageView1click2.setImageResource(R.drawable.control_wifi_on);
		}else{
			imageView1click2.setImageResource(R.drawable.control_wifi_off);
		}
	    // ACCELEROMETER_ROTATION 0 means a fixed orientation; any nonzero value shows
	    // auto-rotation as on.
	    int flag = Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
	    if (flag == 0) {
            imageView1click5.setImageResource(R.drawable.control_direction_off);
        } else {
            imageView1click5.setImageResource(R.drawable.control_direction_on);
        }
	    int airplane = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);
	    if (airplane == 1) {
	    	imageView1click1.setImageResource(R.drawable.control_flightemode_on);
        } else {
        	imageView1click1.setImageResource(R.drawable.control_flightemode_off);
        }
	}
	/**
	 * Must follow an onstart; unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	public void onstop()
	{
		context.unregisterReceiver(receiver);
		
	}
	/**
	 * The message is posted before the switch is requested; the icon changes later, when the Wi-Fi
	 * state broadcasts reach the receiver.
	 */
	public void changewifi()
	{
		if(wifiManager.isWifiEnabled()){
			drawer.addMessage(context.getString(R.string.change_wifi_off));
			wifiManager.setWifiEnabled(false);
		}else
		{
			drawer.addMessage(context.getString(R.string.change_wifi_on));
			wifiManager.setWifiEnabled(true);
		}
	}
	/**
	 * Enabling goes through a system activity that asks the user to make the device discoverable
	 * for 3600 seconds (one hour), which also turns Bluetooth on. The on-message then comes from
	 * the receiver once the state changes. Disabling posts its message and calls disable directly.
	 */
	public void changebluetooth()
	{
		if(bluetoothAdapter != null){
			if (!bluetoothAdapter.isEnabled()) 
			{
				// 请求用户将蓝牙设为可发现（同时开启蓝牙）
				Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");

				intent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 3600);
				context.startActivity(intent);
			}else 
			{	
				drawer.addMessage(context.getString(R.string.change_bluetooth_off));
				bluetoothAdapter.disable();
			}	
		}
		else
		{
			Toast.makeText(context, context.getResources().getString(R.string.have_no_bluetooth), Toast.LENGTH_SHORT).show();
		}
			
	}
	
	public void changedirection()
	{
		// Reads the flag before writing its opposite: flag 0 writes 1 and shows the on icon, while
		// flag 1 writes 0 and shows the off icon. No rotation broadcast is registered, so the icon
		// is set here.
		int flag = Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
		Settings.System.putInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,
                flag == 1 ? 0 : 1);
		if(flag == 0)
		{
			drawer.addMessage(context.getString(R.string.change_direction_on));
			imageView1click5.setImageResource(R.drawable.control_direction_on);
		}else
		{
			drawer.addMessage(context.getString(R.string.change_direction_off));
			imageView1click5.setImageResource(R.drawable.control_direction_off);
		}
	}
	/**
	 * Opens the system settings screen; nothing in this class changes.
	 */
	public void opensetting()
	{
		Intent intent = new Intent("android.settings.SETTINGS");
		    context.startActivity(intent);
	}
	public void setApplicationbase(Applicationbase applicationbase) {
		this.applicationbase = applicationbase;
	}
	/**
	 * ACTION_DIAL without a number opens the dialer empty; no call is placed.
	 */
	public void openDial(){
		Intent intent = new Intent();
	      intent.setAction(Intent.ACTION_DIAL);
	      context.startActivity(intent);
	}
	public void changesilent(){
		// Silent goes to normal; normal or vibrate goes to silent.
		int number = audioManager.getRingerMode();
		if(number == AudioManager.RINGER_MODE_SILENT)
		{
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			imageView1click4.setImageResource(R.drawable.control_mute_off);
			drawer.addMessage(context.getString(R.string.change_silent_off));
		}
		else
		{	audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			imageView1click4.setImageResource(R.drawable.control_mute_on);
			drawer.addMessage(context.getString(R.string.change_silent_on));
		}
	}
	@SuppressWarnings("deprecation")
	public void changeairplane(){
		   // From API 17 (JELLY_BEAN_MR1) the airplane setting lives in Settings.Global and
		   // ordinary apps cannot write it, so the user is sent to the wireless settings screen
		   // and the icon follows from the receiver.
		   if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				 Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
		        	context.startActivity(intent);
		        } else {
				// The value read here drives both the write and the broadcast below: 0 writes 1,
				// shows the on icon and broadcasts state true.
				int airplane = Settings.System.getInt(context.getContentResolver(), 
		                Settings.System.AIRPLANE_MODE_ON, 0);
				if (airplane == 0) {
		                // enable airplane mode
		                Settings.System.putInt(context.getContentResolver(),
		                        Settings.System.AIRPLANE_MODE_ON, 1);
						imageView1click1.setImageResource(R.drawable.control_flightemode_on);
						drawer.addMessage(context.getString(R.string.change_airplane_on));
		            } else {
		                // disable airplane mode
		                Settings.System.putInt(context.getContentResolver(),
		                        Settings.System.AIRPLANE_MODE_ON, 0);
						imageView1click1.setImageResource(R.drawable.control_flightemode_off);
						drawer.addMessage(context.getString(R.string.change_airplane_off));
		            }
		        // Announces the new state to other listeners; the extra is true exactly when the
		        // mode was off before this call.
		        Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
		        intent.putExtra("state", airplane == 0);
		        context.sendBroadcast(intent);
		         }
	}
	public void openbrowser(){
		// Example: "TW" lowercases to "tw" and selects the first address. An empty country selects
		// the second.
		Locale locale = context.getResources().getConfiguration().locale;
		String country = locale.getCountry();
		country = country.toLowerCase();

		String url = null;
		// Uses substring tests rather than equality, so any country code that contains cn or tw
		// selects the first address.
		if (country.indexOf("cn", 0) != -1
				|| country.indexOf("tw", 0) != -1) {
			url = "http://cn.vendor.example";
		} else {
			url = "http://en.vendor.example";
		}
		// Opens the address in whichever app handles ACTION_VIEW for it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(url));
		context.startActivity(intent);
	}
}
