/*
 * Shows a splash layout and calls TCUManager3 with this activity. It then sizes the main views in
 * proportion to the screen, as laid out on a 720x1280 reference. After a 2000 ms delay it opens
 * HelpActivity with the same extras and closes itself. Leaving early cancels that pending start.
 */
package mobi.evnevik.android.ios7slideunlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.evnevik.android.fw3.TCUManager3;

public class SplashActivity extends Activity {
	/**
	 * Created during construction on the main thread, so posted runnables run on the UI thread.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash);
		
		TCUManager3.updateAppUseTimestamp(this);
		TCUManager3.getInstance().setContext(this);
		
		init();
	}

	private void init() {	
		DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		

		// sizes are scaled from a 720x1280 reference layout
		RelativeLayout relatop = (RelativeLayout) findViewById(R.id.splash_rela1);
		// Multiplying before dividing keeps integer precision: a 1920-pixel-tall screen gives
		// 1920*265/1280 = 397, while 265/1280 alone would be 0.
		relatop.getLayoutParams().height = screenHeight * 265 /1280;
		
		ImageView icon = (ImageView) findViewById(R.id.splash_img_icon);
		icon.getLayoutParams().height = screenHeight * 288 /1280;
		// Width also scales with height, which keeps the icon square.
		icon.getLayoutParams().width = screenHeight * 288 /1280;
		
		
		ImageView buttom = (ImageView) findViewById(R.id.splash_img_buttom);
		// The bottom image height follows width instead: 1080*96/720 = 144.
		buttom.getLayoutParams().height = screenWidth * 96 /720;
		
		TextView textView = (TextView) findViewById(R.id.splash_textView1);
				// Only heights above 1280 get size 30 (sp); every other positive height gets 25,
				// and a height of 0 keeps the layout's size.
				if (screenHeight>1280) {
					textView.setTextSize(30);
				}else if (screenHeight>960) {
					textView.setTextSize(25);
				}else if (screenHeight>854) {
					textView.setTextSize(25);
				}else if (screenHeight>800) {
					textView.setTextSize(25);
				}else if (screenHeight>480) {
					textView.setTextSize(25);
				}else if (screenHeight>320) {
					textView.setTextSize(25);
				}else if (screenHeight>0) { 				
					textView.setTextSize(25);
				}
		
		
		RelativeLayout rela2_section = (RelativeLayout) findViewById(R.id.splash_rela2_section);
		rela2_section.getLayoutParams().height = screenHeight * 140 /1280;
		
		ImageView baidu = (ImageView) findViewById(R.id.splash_img_baidu);
		baidu.getLayoutParams().height = screenHeight * 183 /1280;
		// Both sides derive from height, which keeps the 358:183 aspect ratio.
		baidu.getLayoutParams().width = screenHeight * 358 /1280;
		
		// Runs once, 2000 ms after init, unless onDestroy removes it first.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				startactivity();
			}
		}, 2000);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving during the delay, for example with Back, cancels the help screen.
		handler.removeCallbacksAndMessages(null);
	}

	private void startactivity() {
		Intent intent = new Intent(SplashActivity.this, HelpActivity.class);
		// Copies the extras of the intent that launched the splash onto the help intent.
		intent.putExtras(getIntent());
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from the help screen does not
		// return here.
		finish();
	}
}
