/*
 * Shows a full-screen lock screen built from a vertical pager with two fragments; the first
 * fragment is given the pager's adapter. While the activity is visible it replaces the system
 * screen-off timeout with the screen_timeout preference, saving the original value in onStart and
 * restoring it in onStop. The back key is swallowed, and if the application's openCamera flag is
 * set, onStop clears the flag and finishes the activity.
 */
package mobi.evnevik.android.ios7slideunlock;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import mobi.evnevik.android.ios7slideunlock.viewpaper.AdapterVerticalPager;
import mobi.evnevik.android.ios7slideunlock.viewpaper.Applicationbase;
import mobi.evnevik.android.ios7slideunlock.viewpaper.HorizontalSlideView1;
import mobi.evnevik.android.ios7slideunlock.viewpaper.HorizontalSlideView2;
import mobi.evnevik.android.ios7slideunlock.viewpaper.ViewPagerVertical;

public class LockActivity extends FragmentActivity
{
	private ViewPagerVertical viewPager;
	private List<Fragment> baseList;
	/**
	 * Holds the saved system screen-off timeout, or -1 when nothing is saved; onCreate sets -1 so
	 * the first onStart reads the current system value.
	 */
	private int mOriScreenTimeout;
	int width;
	int height;
	Applicationbase applicationbase;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	
		super.onCreate(savedInstanceState);
		 // Window features must be requested before setContentView, which is also why initWindow
		 // runs first.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		applicationbase = (Applicationbase) getApplication();
		initWindow();
		setContentView(R.layout.activity_main1);
		viewPager = (ViewPagerVertical) findViewById(R.id.check_list);
		baseList = getTwoFragments();
		AdapterVerticalPager fragmentAdapter1 = new AdapterVerticalPager(getSupportFragmentManager(), baseList, this);
		fragmentAdapter1.setPager(viewPager);
		// The cast depends on getTwoFragments placing HorizontalSlideView1 at index 0.
		HorizontalSlideView1 v1 = (HorizontalSlideView1) baseList.get(0);
		v1.setVerticalPagerAdapter(fragmentAdapter1);
		viewPager.setAdapter(fragmentAdapter1);
		mOriScreenTimeout = -1;
	}
	
	/**
	 * Order matters: index 0 is HorizontalSlideView1 and index 1 is HorizontalSlideView2, which is
	 * given this activity as its context.
	 */
	public List<Fragment> getTwoFragments()
	{
		HorizontalSlideView1 twoFragment = null;
		HorizontalSlideView2 twoFragment2 = null;
		List<Fragment> listFragments = new ArrayList<Fragment>();
		twoFragment = new HorizontalSlideView1();
		listFragments.add(twoFragment);
		twoFragment2 = new HorizontalSlideView2();
	
		twoFragment2.setContext(this);
		listFragments.add(twoFragment2);
		return listFragments;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Each resume returns the pager to its first page.
		viewPager.setCurrentItem(0);
	}
	@Override
	protected void onPause()
	{		
		super.onPause();
	}
	@Override
	protected void onStart()
	{
		super.onStart();		 
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		ContentResolver contentResolver = getContentResolver();
		// The system value is read only when nothing is saved. A second onStart without an onStop
		// therefore cannot save the app's own timeout as the original.
		if (mOriScreenTimeout == -1){
			mOriScreenTimeout = Settings.System.getInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 0);			
		}
		// The preference is stored as a string; "6000" gives 6000 ms. A non-numeric value would
		// throw NumberFormatException here.
		int screenTimeout = Integer.parseInt(sp.getString("screen_timeout", "6000"));
		Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, screenTimeout);
		viewPager.setCurrentItem(0);
	}

	// 按HOME键,退出锁屏，重设屏幕关闭时间
	@Override
	protected void onStop()
	{
		super.onStop();
		ContentResolver contentResolver = getContentResolver();
		// The original is restored once and reset to -1, so the next onStart saves a fresh system
		// value.
		if (mOriScreenTimeout != -1){
			Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, mOriScreenTimeout);
			mOriScreenTimeout = -1;				
		}		
		if(applicationbase.openCamera){
			applicationbase.openCamera = false;
			finish();
		}
	}

	private void initWindow()
	{
		boolean show = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notificationbar", false);
		if (show)
		{
			// Only bits in the mask change, so this clears FLAG_FORCE_NOT_FULLSCREEN and leaves
			// FLAG_FULLSCREEN unset, which keeps the status bar visible.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
		else
		{
			// Setting FLAG_FULLSCREEN hides the status bar.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{// 屏蔽掉返回键，防止误操作，退出程序
			// Returning before super means the default back handling is never reached.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
