/*
 * Builds the home screen of a slide-to-unlock app. onCreate sizes every panel from the screen
 * height against a 1280-pixel reference, dims the button backgrounds, records whether the device
 * is a ZTE model and asks TCUManager3 for ad controls. onStart starts or stops LockService
 * according to the cb_enable preference. onCKUStateChanged stores the LocalADShowControls that the
 * own, gift and exit dialogs read later, and it also reveals the own and gift views. The
 * navigation buttons report an index through sendParams5 and then open their screens, and Back
 * opens an exit dialog instead of closing the activity.
 */
package mobi.evnevik.android.ios7slideunlock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import mobi.evnevik.android.fw3.LocalADShowControls;
import mobi.evnevik.android.fw3.TCUCKUCallBack;
import mobi.evnevik.android.fw3.TCUManager3;
import mobi.evnevik.android.fw3.common.helper.ParamsHelper;
import mobi.evnevik.android.fw3.control.DialogExit;
import mobi.evnevik.android.fw3.control.DialogList;
import mobi.evnevik.android.fw3.control.DialogOwn;
import mobi.evnevik.android.ios7slideunlock.viewpaper.Applicationbase;

public class MainActivity extends Activity implements View.OnClickListener,TCUCKUCallBack {

	/**
	 * The application object, cast in onCreate; onStart reads and sets its service flags, and
	 * every navigation click reports through it.
	 */
	Applicationbase applicationbase;

	SharedPreferences preferences;

	/**
	 * Set only in onCKUStateChanged and null until that callback is accepted; showExit allows for
	 * the null, the own and gift clicks do not.
	 */
	private LocalADShowControls mADShowControl;

	/**
	 * False until a control is accepted; once true, later callbacks are ignored unless the held
	 * control reports all its ads closed.
	 */
	private boolean mAdInit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		applicationbase = (Applicationbase) getApplication();

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// 获取屏幕分辨率
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// Every size below is height * n / 1280, so on a 1920-pixel-high screen a 280 unit becomes
		// 420 pixels and on a 1280-pixel screen it stays 280.
		setWidthHeightPlace1(width, height);
		setWidthHeightPlace2(width, height);
		setWidthHeightPlace3(width, height);
		setWidthHeightPlace4(width, height);
		setWidthHeightPlace5(width, height);
		setWidthHeightPlace6(width, height);

		// set bg alpha
		setBgAlpha();

		// check zte platform
		checkZTE();

		// issue CK&U adver
		issueTCCKU();

	}

	// check ZTE Platform
	private void checkZTE() {
		// Upper-casing makes the check case-insensitive; the model may contain ZTE anywhere, but
		// the brand must equal it exactly.
		String model = Build.MODEL.toUpperCase();
		String brand = Build.BRAND.toUpperCase();

		if (model.contains("ZTE") || brand.equals("ZTE")) {
			// Only true is ever written here, so a stored flag is not cleared on a later non-ZTE
			// check.
			preferences.edit().putBoolean("isZTE", true).commit();
		}
	}

	private void setBgAlpha() {
		// An alpha of 153 out of 255 draws these backgrounds at 60% opacity.
		findViewById(R.id.verticalPlace2_bg).getBackground().setAlpha(153);
		findViewById(R.id.verticalPlace4_setting_bg).getBackground()
				.setAlpha(153);
		findViewById(R.id.verticalPlace4_help_bg).getBackground().setAlpha(153);
		findViewById(R.id.verticalPlace4_share_bg).getBackground()
				.setAlpha(153);
		findViewById(R.id.verticalPlace4_about_bg).getBackground()
				.setAlpha(153);
		findViewById(R.id.verticalPlace4_gift_bg).getBackground().setAlpha(153);

	}

	private void setWidthHeightPlace6(int width, int height) {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.verticalPlace6);
		layout.getLayoutParams().height = height * 65 / 1280;

		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.verticalPlace6_in);
		layout1.getLayoutParams().height = height * 34 / 1280;
		// The width is also scaled by height, so this strip keeps its proportions whatever the
		// screen width.
		layout1.getLayoutParams().width = height * 351 / 1280;

	}

	private void setWidthHeightPlace5(int width, int height) {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.verticalPlace5);
		layout.getLayoutParams().height = height * 155 / 1280;

	}

	private void setWidthHeightPlace4(int width, int height) {

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.verticalPlace4);
		// Panel 4 uses the same 280-unit height as panel 2, and its buttons share that height.
		layout.getLayoutParams().height = height * 280 / 1280;

		LinearLayout layoutLinear = (LinearLayout) findViewById(R.id.verticalPlace4_out);
		layoutLinear.getLayoutParams().height = height * 280 / 1280;
		layoutLinear.getLayoutParams().width = height * 600 / 1280;

		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.verticalPlace4_setting_out);
		layout1.setOnClickListener(this);
		layout1.getLayoutParams().height = height * 280 / 1280;
		layout1.getLayoutParams().width = height * 280 / 1280;

		RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.verticalPlace4_setting_in);
		layout2.getLayoutParams().height = height * 165 / 1280;
		layout2.getLayoutParams().width = height * 165 / 1280;

		RelativeLayout layout3 = (RelativeLayout) findViewById(R.id.verticalPlace4_area);
		layout3.getLayoutParams().width = height * 30 / 1280;

		RelativeLayout layout4 = (RelativeLayout) findViewById(R.id.verticalPlace4_other);
		layout4.getLayoutParams().height = height * 280 / 1280;
		layout4.getLayoutParams().width = height * 290 / 1280;

		RelativeLayout layout5 = (RelativeLayout) findViewById(R.id.verticalPlace4_help_out);
		layout5.setOnClickListener(this);
		// The small buttons are 130-unit squares around 83-unit inner squares.
		setSquareWidth(layout5, 130, height);

		RelativeLayout layout6 = (RelativeLayout) findViewById(R.id.verticalPlace4_help_in);
		setSquareWidth(layout6, 83, height);

		RelativeLayout layout7 = (RelativeLayout) findViewById(R.id.verticalPlace4_share_out);
		layout7.setOnClickListener(this);
		setSquareWidth(layout7, 130, height);

		RelativeLayout layout8 = (RelativeLayout) findViewById(R.id.verticalPlace4_share_in);
		setSquareWidth(layout8, 83, height);

		RelativeLayout layout9 = (RelativeLayout) findViewById(R.id.verticalPlace4_about_out);
		layout9.setOnClickListener(this);
		setSquareWidth(layout9, 130, height);

		RelativeLayout layout10 = (RelativeLayout) findViewById(R.id.verticalPlace4_about_in);
		setSquareWidth(layout10, 83, height);

		RelativeLayout layout11 = (RelativeLayout) findViewById(R.id.verticalPlace4_gift_out);
		layout11.setOnClickListener(this);
		setSquareWidth(layout11, 130, height);

	}

	private void setSquareWidth(View view, int squareWidth, int height) {
		// Multiplying before dividing keeps precision, and integer division truncates once: 130
		// units on an 800-pixel screen give 104000 / 1280 = 81.25, stored as 81.
		view.getLayoutParams().height = squareWidth * height / 1280;
		view.getLayoutParams().width = squareWidth * height / 1280;

	}

	private void setWidthHeightPlace3(int width, int height) {
		findViewById(R.id.verticalPlace3).getLayoutParams().height = height * 60 / 1280;

	}

	private void setWidthHeightPlace2(int width, int height) {

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.verticalPlace2);
		layout.getLayoutParams().height = height * 280 / 1280;

		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.verticalPlace2_out);
		layout1.setOnClickListener(this);
		layout1.getLayoutParams().height = height * 280 / 1280;
		layout1.getLayoutParams().width = height * 600 / 1280;

		RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.verticalPlace2_in);
		layout2.getLayoutParams().height = height * 165 / 1280;
		layout2.getLayoutParams().width = height * 165 / 1280;

	}

	private void setWidthHeightPlace1(int width, int height) {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.verticalPlace1);
		layout.getLayoutParams().height = height * 440 / 1280;
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.verticalPlace1_title);
		layout1.getLayoutParams().height = height * 255 / 1280;

		// The country code is lower-cased and searched for "cn", so China locales get a 400-unit
		// title width and all others get 444.
		Locale locale = getResources().getConfiguration().locale;
		String country = locale.getCountry();

		if (country.toLowerCase().indexOf("cn", 0) != -1) {
			layout1.getLayoutParams().width = height * 400 / 1280;
		} else {
			layout1.getLayoutParams().width = height * 444 / 1280;
		}

		ImageView imageView = (ImageView) findViewById(R.id.own);
		// The padding is 28 units left and right and 35 units top and bottom.
		imageView.setPadding(height * 28 / 1280, height * 35 / 1280, height * 28 / 1280, height * 35 / 1280);
	}

	@Override
	protected void onStart() {

		super.onStart();

		// cb_enable defaults to true, so the lock service starts when the preference was never
		// set.
		boolean enableFP = preferences.getBoolean("cb_enable", true);

		if (enableFP == true) {
			// serviceIcon is set only when neither the boot flag nor the restart flag is already
			// set.
			if (applicationbase.serviceBootReceiver == true
					|| applicationbase.serviceRestart == true) {

			} else {
				applicationbase.serviceIcon = true;
			}

			Intent intent2 = new Intent(this, LockService.class);
			intent2.putExtra("reason", "disable.keyguard.boot");
			startService(intent2);

		} else {
			// Turning the preference off stops the service every time the activity starts.
			stopService(new Intent(this, LockService.class));
		}
	}

	private void issueTCCKU() {
		// The own and gift views start hidden and get their listeners now; onCKUStateChanged makes
		// them visible only when their ads are available.
		findViewById(R.id.own).setVisibility(View.GONE);
		findViewById(R.id.own).setOnClickListener(this);

		findViewById(R.id.verticalPlace4_gift_out).setOnClickListener(this);

		findViewById(R.id.verticalPlace4_gift_out).setVisibility(View.GONE);


		// A from extra of tcu3.notifycku maps to isnotifycku 1 and tcu3.notifyopen maps to 2; any
		// other value sends empty params.
		String from = getIntent().getStringExtra("from");
		Map<String, String> params = new HashMap<String, String>();
		if ("tcu3.notifycku".equals(from)) {
			params.put("isnotifycku", "1");
		} else if("tcu3.notifyopen".equals(from)){
			params.put("isnotifycku", "2");
		}

		// Resetting the flag lets the first callback for this request be accepted.
		mAdInit = false;
		TCUManager3.getInstance().setContext(getApplicationContext());
		TCUManager3.getInstance().issueTCCKU(this, params);
	}


	@Override
	public void onClick(View v) {
		// Each navigation button reports a fixed index from 1 to 5 through sendParams5 before it
		// starts its screen.
		switch (v.getId()) {

		case R.id.own:

			// mADShowControl is set by the time this runs, because the own view becomes visible
			// only in the callback after the assignment.
			DialogOwn dlgOwn = new DialogOwn(this,
					R.style.DialogCKU, mADShowControl.getOwnControl().getAds(), mADShowControl.getCkuBaseBean());

			
			dlgOwn.setCanceledOnTouchOutside(false);

			dlgOwn.show();

			
			// A click is tracked with type "2", while showing the own view is tracked with "1".
			Map<String,String> params =  ParamsHelper.getIAACommonTrackParams("2",mADShowControl.getCkuBaseBean());
			TCUManager3.getInstance().trackOwn(params);

			break;
		case R.id.verticalPlace2_out:
			applicationbase.sendParams5("1");

			Intent intent = new Intent(this, LockActivity.class);
			startActivity(intent);

			break;

		case R.id.verticalPlace4_setting_out:
			applicationbase.sendParams5("2");

			Intent intent2 = new Intent(this, Setting.class);
			startActivity(intent2);
		
			break;
		case R.id.verticalPlace4_help_out:
			applicationbase.sendParams5("3");

			Intent intent3 = new Intent(this, HelpSettingActivity.class);
			startActivity(intent3);
		
			break;
		case R.id.verticalPlace4_share_out:
			applicationbase.sendParams5("4");

			Intent intent4 = new Intent(Intent.ACTION_SEND);
			intent4.setType("text/*");
			intent4.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.share_intent_subject));
			intent4.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.share_intent_text));
			startActivity(intent4);

			break;
		case R.id.verticalPlace4_about_out:
			applicationbase.sendParams5("5");

			Intent intent5 = new Intent(this, About.class);
			startActivity(intent5);

			break;

		case R.id.verticalPlace4_gift_out:
			
			DialogList dlgList = new DialogList(this, R.style.DialogGIFT,mADShowControl.getListControl().getAds(), mADShowControl.getCkuBaseBean());
			dlgList.setCanceledOnTouchOutside(false);
			dlgList.show();
			
			Map<String,String> params5 =  ParamsHelper.getIAACommonTrackParams("1",mADShowControl.getCkuBaseBean());
			// This gift-list click is tracked as type "1" with e1 set to "2".
			params5.put("e1", "2");
			TCUManager3.getInstance().trackList(params5);
			
			// drop the last child of the gift view once the list has been opened
			if (findViewById(R.id.verticalPlace4_gift_in) instanceof ViewGroup) {
				ViewGroup currVG = (ViewGroup) findViewById(R.id.verticalPlace4_gift_in);
				int childCount = currVG.getChildCount();
				if(childCount >= 2){
					currVG.removeViewAt(childCount - 1);
				}
				
			}
			
			break;
		
		}
	}

	@Override
	public void onCKUStateChanged(LocalADShowControls control,boolean ckuMain) {
		
		// Callbacks are dropped once the activity is finishing or when no control is passed.
		if (isFinishing()) {
			return;
		}
		
		if (control == null) {
			return;
		}

		// When already initialised, a callback is accepted only if the held control is non-null
		// and reports all ads closed; a null held control is rejected.
		if(mAdInit && (mADShowControl == null || !mADShowControl.isAllADClosed())){
			return;
		}
		
		TCUManager3.getInstance().checkLatestAdImages();

		mADShowControl = control;

		
		mAdInit = true;
		
		// The view changes are posted with runOnUiThread so that they run on the UI thread even
		// when the callback arrives on another thread.
		if(control.getListControl().isAdAvil()){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					View giftView = findViewById(R.id.verticalPlace4_gift_out);
					giftView.setVisibility(View.VISIBLE);
					
					Map<String,String> params =  ParamsHelper.getIAACommonTrackParams("6",mADShowControl.getCkuBaseBean());
					TCUManager3.getInstance().trackList(params);
					
					// show a random badge number on the gift view
					if (giftView instanceof ViewGroup) {
						ViewGroup currVG = (ViewGroup) giftView;
						int childCount = currVG.getChildCount();
						if(childCount >= 2){
							// The badge is the last child of the gift view, if it is a TextView;
							// nextInt(3) gives 0 to 2, so the shown number is 1, 2 or 3.
							View view = currVG.getChildAt(childCount - 1);
							if(view instanceof TextView){
								Random random = new Random();
								((TextView)view).setText(String.valueOf(random.nextInt(3)+1));
							}
						}
						
					}
				}
			});
		}
		
		if(control.getOwnControl().isAdAvil()){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					findViewById(R.id.own).setVisibility(View.VISIBLE);
					Map<String,String> params =  ParamsHelper.getIAACommonTrackParams("1",mADShowControl.getCkuBaseBean());
					TCUManager3.getInstance().trackOwn(params);
				}
			});
		}
		
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back is consumed and opens the exit dialog; every other key gets the default
            // handling.
            case KeyEvent.KEYCODE_BACK:
                showExit();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }
	
	private void showExit() {
	    
        // Before any callback the dialog gets nulls for the exit control and the base bean.
        DialogExit dlgExit = new DialogExit(this, R.style.DialogCKU, true,
                mADShowControl != null ? mADShowControl.getExitControl() : null,
                mADShowControl != null ? mADShowControl.getCkuBaseBean() : null);
        
        dlgExit.setCanceledOnTouchOutside(false);
        
        dlgExit.setOnExitButtonClickListener(new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean needFinish = false;
                // Positive stops LockService and finishes, neutral only moves the task to the back
                // with the service left running, and any other button does nothing here.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    stopService(new Intent(MainActivity.this, LockService.class));
                    needFinish = true;
                } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                    moveTaskToBack(true);
                }
                
                if (needFinish) {
                    finish();
                }
            }
        });
        
        dlgExit.show();
    }

    @Override
    protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The broadcast is sent on every stop, including when another screen of this app is
		// opened.
		TCUManager3.sendApp2BackgroundBroadcast(this);
	}

}
