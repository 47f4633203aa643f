/*
 * Builds a lock screen fragment: a three-page horizontal pager whose middle page holds a clock, a
 * date, sliding text and a pull-up drawer with quick-setting buttons, a brightness bar and a
 * flashlight. onCreateView inflates the pages and wires the drawer, sizing its parts from the
 * screen height, and onStart reads preferences for typeface and colors, opens the camera and syncs
 * the brightness bar. Button clicks report a code through applicationbase.sendParams4 and then
 * call Utils. The flashlight uses torch mode on the camera or, when applicationbase.isZTE() is
 * true, a loop of flash pictures. The Camera is a static field shared across instances, so opening
 * and releasing go through null checks, and onStop turns the light off before releasing it.
 */
package mobi.evnevik.android.ios7slideunlock.viewpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mobi.evnevik.android.ios7slideunlock.MaskedTextView;
import mobi.evnevik.android.ios7slideunlock.R;
import mobi.evnevik.android.ios7slideunlock.TCDateView;
import mobi.evnevik.android.ios7slideunlock.TCDigitalClock;
import mobi.evnevik.android.ios7slideunlock.util.Utils;

public class HorizontalSlideView1 extends Fragment implements View.OnClickListener, SurfaceHolder.Callback {
	/**
	 * Horizontal pager hosting the three pages; onStart resets it to page 1, the lock page.
	 */
	public ViewPagerHorizontal checkTwo;
	private List<View> horizontal;
	AdapterVerticalPager verticalPagerAdapter;
	AdapterHorizontalViewPager adapter1;

	Applicationbase applicationbase;
	Context context;
	ImageView camera, imageView1click1, imageView1click2, imageView1click3,
			imageView1click4, imageView1click5, imageView1click6, imageView1click7, imageView1click8,
			imageView1click9;

	ImageView control_plate11, control_plate5, control_plate9, control_plate2a;
	RelativeLayout control_plate6, control_plate2, control_plate7, control_plateseekbar,
			control_plate2aRela;
	LinearLayout control_plate4aaaaaa, control_plate4, control_plate10;
	View control_plate3, control_plate3a;

	Utils utils;
	SurfaceView mSurfaceView;
	Toast toast;
	MaskedTextView maskedTextView;
	// ZTE
	public static Camera mCamera = null;
	private CameraPreview mPreview;
	private Camera.PictureCallback mPicture;
	/**
	 * True while the flash picture loop should keep running; onPictureTaken checks it before
	 * taking the next picture.
	 */
	private boolean lightOn = false;
	SeekBar seekBar;
	WindowManager.LayoutParams lp;

	MultiDirectionSlidingDrawer mDrawer;
	SurfaceHolder mSurfaceHolder;
	private Camera.Parameters mParameters;
	View view;
	private View view1, view2, view3;
	/**
	 * open tracks whether the flashlight button is in its on state; hasFlashLight is recomputed by
	 * hasFlashLight() on each start.
	 */
	boolean open, hasFlashLight = true;
	/**
	 * isChange is static and records that torch mode was set, so closeTorch only writes flash mode
	 * off after openLight got that far.
	 */
	public static boolean isChange = false, isDelete = false;

	SharedPreferences sp;
	ImageView bar;
	LinearLayout imbg;

	/**
	 * Must be called before onCreateView for the adapter to receive this fragment through
	 * setDrawer; otherwise that call fails and is skipped.
	 */
	public void setVerticalPagerAdapter(AdapterVerticalPager verticalPagerAdapter) {
		this.verticalPagerAdapter = verticalPagerAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void settextcolor() {
		// Both preferences store a color index as a string, defaulting to "0".
		int s = gettextcolor(sp.getString("time_format_color", "0"));
		((TCDigitalClock) view2.findViewById(R.id.locktimeclick)).setTextColor(s);
		s = gettextcolor(sp.getString("date_color", "0"));
		((TCDateView) view2.findViewById(R.id.lockdate)).setTextColor(s);
	}

	/**
	 * Maps a stored index 0 to 4 to a fixed opaque ARGB color; any other number falls back to the
	 * same value as index 0. A string that is not an integer makes Integer.valueOf throw
	 * NumberFormatException, which is not caught here.
	 */
	private int gettextcolor(String colorIndex) {
		int color = 0xffffffff;
	
		switch (Integer.valueOf(colorIndex)) {
		case 0:
			color = 0xffffffff;
			break;
		case 1:
			color = 0xff141414;
			break;
		case 2:
			color = 0xff5cea00;
			break;
		case 3:
			color = 0xff00e1ff;
			break;
		case 4:
			color = 0xffffff00;
			break;

		default:
			color = 0xffffffff;
			break;
		}
		return color;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view must be assigned before setbackground, which looks up the background
		// image in it and also loads sp, which settextcolor and settypeface later read.
		view = inflater.inflate(R.layout.check_two, container, false);
		context = view.getContext();
		applicationbase = (Applicationbase) context.getApplicationContext();

		utils = new Utils(context);
		// Keeps the window's layout params so setlight can change screenBrightness and write them
		// back.
		lp = ((Activity) context).getWindow().getAttributes();
		setbackground();
		applicationbase.setMovehorizontal(true);
		checkTwo = (ViewPagerHorizontal) view.findViewById(R.id.check_two);
		checkTwo.setApplicationbase(applicationbase);
		checkTwo.setcontext(context);
		view1 = inflater.inflate(R.layout.check_two_item2, null);
		view2 = inflater.inflate(R.layout.lock, null);
		// maskedTextView is fetched before setSlidingdrawer, which hands it to the drawer.
		maskedTextView = (MaskedTextView) view2.findViewById(R.id.display_text);
		maskedTextView.setTextColor(0xffffffff);
		maskedTextView.setText(R.string.remindwords);
		setSlidingdrawer();

		// The same layout is inflated twice to give separate view instances for the first and
		// third pages.
		view3 = inflater.inflate(R.layout.check_two_item2, null);
		horizontal = new ArrayList<View>();
		horizontal.add(view1);
		horizontal.add(view2);
		horizontal.add(view3);

		adapter1 = new AdapterHorizontalViewPager(horizontal, context);
		adapter1.setPager(checkTwo);
		checkTwo.setAdapter(adapter1);
		// Starting on index 1 puts the lock page in the middle, with a page available on each
		// side.
		checkTwo.setCurrentItem(1);

		// mDrawer is only assigned inside setSlidingdrawer, so this call has to follow it.
		mDrawer.setThiscontext(context);
		return view;
	}

	private void setbackground() {
		ImageView nunlockBg = (ImageView) view.findViewById(R.id.lockscreen_bg);
		sp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
		String backgroundpic = sp.getString("backgroundpic", "0");

		// endsWith looks only at the end of the string, so "1" and "11" select the same image; "0"
		// or any unmatched value gets the final default image.
		if (backgroundpic.endsWith("1"))
			nunlockBg.setImageResource(R.drawable.back_arctic);
		else if (backgroundpic.endsWith("2"))
			nunlockBg.setImageResource(R.drawable.back_abstract);
		else if (backgroundpic.endsWith("3"))
			nunlockBg.setImageResource(R.drawable.back_mountains);
		else if (backgroundpic.endsWith("4"))
			nunlockBg.setImageResource(R.drawable.back_dream);
		else if (backgroundpic.endsWith("5"))
			nunlockBg.setImageResource(R.drawable.back_color);
		else
			nunlockBg.setImageResource(R.drawable.back_quietstar);
	}

	private void setSlidingdrawer() {
		camera = (ImageView) view2.findViewById(R.id.camera);
		camera.bringToFront();
		// Pressing the camera icon sets movevertical true and lifting sets it false; returning
		// true consumes every touch event, so the icon receives the whole gesture.
		camera.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					applicationbase.setMovevertical(false);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					applicationbase.setMovevertical(true);
				}
				return true;
			}
		});
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screensWidth = dm.widthPixels;
		int screensHeight = dm.heightPixels;

		mDrawer = (MultiDirectionSlidingDrawer) view2.findViewById(R.id.drawer);
		TextView text = (TextView) view2.findViewById(R.id.multidirectiontextView);
		text.setVisibility(View.INVISIBLE);
		utils.setDrawer(mDrawer);
		mDrawer.setTextView(text);
		// If setVerticalPagerAdapter was never called the field is null and the resulting
		// exception is swallowed, so the drawer setup continues.
		try {
			verticalPagerAdapter.setDrawer(this);
		} catch (Exception e) {

		}
		seekBar = (SeekBar) view2.findViewById(R.id.seekbar);
		// Max 255 matches the scale of Settings.System.SCREEN_BRIGHTNESS, so progress values pass
		// straight to setlight.
		seekBar.setMax(255);
		mDrawer.setScreenHeight(screensHeight);
		mDrawer.setScreenWidth(screensWidth);
		mDrawer.setCamera(camera);
		mDrawer.setMaskedTextView(maskedTextView);
		mDrawer.setApplicationbase(applicationbase);
		control_plate2a = (ImageView) view2.findViewById(R.id.control_plate2a);
		control_plate4aaaaaa = (LinearLayout) view2.findViewById(R.id.control_plate4aaaaaa);
		control_plate3 = view2.findViewById(R.id.control_plate3);
		control_plate3a = view2.findViewById(R.id.control_plate3a);
		control_plate5 = (ImageView) view2.findViewById(R.id.control_plate5);
		control_plate9 = (ImageView) view2.findViewById(R.id.control_plate9);
		control_plate11 = (ImageView) view2.findViewById(R.id.control_plate11);

		control_plate2 = (RelativeLayout) view2.findViewById(R.id.control_plate2);
		control_plate2aRela = (RelativeLayout) view2.findViewById(R.id.control_plate2aRela);
		control_plate6 = (RelativeLayout) view2.findViewById(R.id.control_plate6);
		control_plate7 = (RelativeLayout) view2.findViewById(R.id.control_plate7);
		control_plateseekbar = (RelativeLayout) view2.findViewById(R.id.control_plateseekbar);
		control_plate4 = (LinearLayout) view2.findViewById(R.id.control_plate4);
		control_plate10 = (LinearLayout) view2.findViewById(R.id.control_plate10);
		control_plate2a.setBackgroundResource(R.drawable.control_lineblue);
		mDrawer.setControl_plate2a(control_plate2a);
		View handle = view2.findViewById(R.id.handle);
		// The handle spans half the screen width, for example 360 pixels on a 720-pixel-wide
		// screen.
		handle.getLayoutParams().width = (int) (screensWidth * 0.5);
		mDrawer.setControl_plate4aaaaaa(control_plate4aaaaaa);
		mDrawer.setBar((ImageView) view2.findViewById(R.id.bar));

		// Heights above 330 pixels use plain proportions of a 1280-pixel reference height; at 330
		// or below each size is enlarged by 132 percent.
		if (screensHeight > 330) {
			heightGreaterthan330(screensHeight);
		} else {
			heightUpTo330(screensHeight);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			// Width is scaled from the screen height against the 1280 reference; for an 800-pixel
			// height, 800*523/1280 = 326 after integer truncation, or 800*463/1280 = 289 on API
			// level 10 and below.
			control_plateseekbar.getLayoutParams().width = screensHeight * 523 / 1280;
		} else {
			control_plateseekbar.getLayoutParams().width = screensHeight * 463 / 1280;
		}

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Reports code "6" when the drag ends; the click handlers use 1 to 5 and 7 to 10,
				// so each code from 1 to 10 appears once in this class.
				applicationbase.sendParams4("6");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Brightness mode is switched to manual first, so the values written in setlight
				// are not overridden by automatic brightness.
				Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress 0 to 2 is clamped to 3, so the bar never drives the screen fully dark.
				if (progress < 3) {
					setlight(3);
				} else {
					setlight(progress);
				}
			}
		});

		// setview needs mDrawer and utils already set up, so it runs last.
		setview();

	}


	/**
	 * Same proportions as heightGreaterthan330, each multiplied by 132/100 after the first
	 * division; with a 320-pixel height the handle becomes 320*91/1280 = 22, then 22*132/100 = 29
	 * pixels.
	 */
	private void heightUpTo330(int screensHeight) {
		View handle = view2.findViewById(R.id.handle);
		handle.getLayoutParams().height = (screensHeight * 91 / 1280) * 132 / 100;
		mDrawer.getLayoutParams().height = (screensHeight * 680 / 1280) * 132 / 100;
		control_plate4aaaaaa.getLayoutParams().height = (screensHeight * 91 / 1280) * 132 / 100;
		control_plate2.getLayoutParams().height = (screensHeight * 60 / 1280) * 132 / 100;
		control_plate2aRela.getLayoutParams().height = (screensHeight * 52 / 1280) * 132 / 100;

		// Some views get their params reassigned with setLayoutParams while others are changed in
		// place; both forms set the same height field.
		ViewGroup.LayoutParams lp = control_plate3.getLayoutParams();
		lp.height = (screensHeight * 30 / 1280) * 132 / 100;
		control_plate3.setLayoutParams(lp);

		lp = control_plate3a.getLayoutParams();
		lp.height = (screensHeight * 39 / 1280) * 132 / 100;
		control_plate3a.setLayoutParams(lp);

		control_plate4.getLayoutParams().height = (screensHeight * 104 / 1280) * 132 / 100;

		lp = control_plate5.getLayoutParams();
		lp.height = (screensHeight * 32 / 1280) * 132 / 100;
		control_plate5.setLayoutParams(lp);

		control_plate6.getLayoutParams().height = (screensHeight * 120 / 1280) * 132 / 100;
		control_plate7.getLayoutParams().height = (screensHeight * 50 / 1280) * 132 / 100;

		lp = control_plate9.getLayoutParams();
		lp.height = (screensHeight * 50 / 1280) * 132 / 100;
		control_plate9.setLayoutParams(lp);

		control_plate10.getLayoutParams().height = (screensHeight * 136 / 1280) * 132 / 100;

		lp = control_plate11.getLayoutParams();
		lp.height = (screensHeight * 50 / 1280) * 132 / 100;
		control_plate11.setLayoutParams(lp);

	}

	/**
	 * Each part's height is its size on a 1280-pixel reference screen, scaled with integer math;
	 * on an 800-pixel screen the handle gets 800*91/1280 = 56 and the drawer 800*680/1280 = 425.
	 */
	private void heightGreaterthan330(int screensHeight) {
		View handle = view2.findViewById(R.id.handle);
		handle.getLayoutParams().height = screensHeight * 91 / 1280;
		mDrawer.getLayoutParams().height = screensHeight * 680 / 1280;
		control_plate4aaaaaa.getLayoutParams().height = screensHeight * 91 / 1280;
		control_plate2.getLayoutParams().height = screensHeight * 60 / 1280;
		control_plate2aRela.getLayoutParams().height = screensHeight * 52 / 1280;

		ViewGroup.LayoutParams lp = control_plate3.getLayoutParams();
		lp.height = screensHeight * 30 / 1280;
		control_plate3.setLayoutParams(lp);

		lp = control_plate3a.getLayoutParams();
		lp.height = screensHeight * 39 / 1280;
		control_plate3a.setLayoutParams(lp);

		control_plate4.getLayoutParams().height = screensHeight * 104 / 1280;

		lp = control_plate5.getLayoutParams();
		lp.height = screensHeight * 32 / 1280;
		control_plate5.setLayoutParams(lp);

		control_plate6.getLayoutParams().height = screensHeight * 120 / 1280;
		control_plate7.getLayoutParams().height = screensHeight * 50 / 1280;

		lp = control_plate9.getLayoutParams();
		lp.height = screensHeight * 50 / 1280;
		control_plate9.setLayoutParams(lp);

		control_plate10.getLayoutParams().height = screensHeight * 136 / 1280;

		lp = control_plate11.getLayoutParams();
		lp.height = screensHeight * 50 / 1280;
		control_plate11.setLayoutParams(lp);

	}

	private void setview() {
		imageView1click1 = (ImageView) view2.findViewById(R.id.imageView1click1);
		imageView1click2 = (ImageView) view2.findViewById(R.id.imageView1click2);
		imageView1click3 = (ImageView) view2.findViewById(R.id.imageView1click3);
		imageView1click4 = (ImageView) view2.findViewById(R.id.imageView1click4);
		imageView1click5 = (ImageView) view2.findViewById(R.id.imageView1click5);
		imageView1click6 = (ImageView) view2.findViewById(R.id.imageView1click6);
		// The drawer receives the flashlight button as its control_plate6, and Utils gets every
		// button except this one, whose clicks this class handles itself.
		mDrawer.setControl_plate6(imageView1click6);
		imageView1click7 = (ImageView) view2.findViewById(R.id.imageView1click7);
		imageView1click8 = (ImageView) view2.findViewById(R.id.imageView1click8);
		imageView1click9 = (ImageView) view2.findViewById(R.id.imageView1click9);

		utils.setImageView1click1(imageView1click1);
		utils.setImageView1click2(imageView1click2);
		utils.setImageView1click3(imageView1click3);
		utils.setImageView1click4(imageView1click4);
		utils.setImageView1click5(imageView1click5);
		utils.setImageView1click7(imageView1click7);
		utils.setImageView1click8(imageView1click8);
		utils.setImageView1click9(imageView1click9);
		imageView1click1.setOnClickListener(this);
		imageView1click2.setOnClickListener(this);
		imageView1click3.setOnClickListener(this);
		imageView1click4.setOnClickListener(this);
		imageView1click5.setOnClickListener(this);
		imageView1click6.setOnClickListener(this);
		imageView1click7.setOnClickListener(this);
		imageView1click8.setOnClickListener(this);
		imageView1click9.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Every button first reports a numeric code through sendParams4, then acts; code 6 belongs
		// to the brightness bar, so the flashlight reports 7.
		switch (v.getId()) {
		case R.id.imageView1click1:
			applicationbase.sendParams4("1");
			utils.changeairplane();
			break;
		case R.id.imageView1click2:
			applicationbase.sendParams4("2");
			utils.changewifi();
			break;
		case R.id.imageView1click3:
			applicationbase.sendParams4("3");
			utils.changebluetooth();
			break;
		case R.id.imageView1click4:
			applicationbase.sendParams4("4");
			utils.changesilent();
			break;
		case R.id.imageView1click5:
			applicationbase.sendParams4("5");
			utils.changedirection();
			break;
		case R.id.imageView1click6:
			applicationbase.sendParams4("7");
			// ZTE devices skip torch mode and use the takePicture loop in openZTE.
			if (applicationbase.isZTE()) {
				openZTE();
			} else {
				// isChange records that torch mode is on, so the same button toggles between
				// openLight and closeLight.
				if (isChange) {
					closeLight();
				} else {
					openLight();
				}
			}
			break;
		case R.id.imageView1click7:
			applicationbase.sendParams4("8");
			// Utils is handed applicationbase here, right before openDial.
			utils.setApplicationbase(applicationbase);
			utils.openDial();
			break;
		case R.id.imageView1click8:
			applicationbase.sendParams4("9");
			utils.opensetting();
			break;
		case R.id.imageView1click9:
			applicationbase.sendParams4("10");
			utils.openbrowser();
			break;

		}
	}

	@Override
	public void onStop() {
		// The light is turned off before the camera is released, because closeTorch needs
		// mCamera still set to write flash mode "off".
		super.onStop();
		utils.onstop();
		closeLight();
		releasecamera();
	}

	@Override
	public void onStart() {
		// Order matters here. setZTEcamera creates mPreview before any ZTE release. hasFlashLight
		// creates the toast that later flashlight calls show. initFlashSurfaceView opens the
		// camera.
		super.onStart();
		if (applicationbase.isZTE()) {
			setZTEcamera();
		}
		hasFlashLight();
		initFlashSurfaceView();
		settypeface();
		settextcolor();
		checkTwo.setCurrentItem(1);
		utils.onstart();
		// setProgress fires onProgressChanged, so the current system brightness is also written
		// back through setlight, raised to 3 if below.
		seekBar.setProgress(getlight());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Turns the masked text on with setStart(true); onPause sets it false again.
		maskedTextView.setStart(true);
	}

	private void settypeface() {
		// Preference index 0 to 3 picks a font file from assets; any other number uses the index-0
		// font.
		int s = Integer.valueOf(sp.getString("all_typeface", "0"));
		Typeface typeface;
		switch (s) {
		case 0:
			typeface = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueCE35Thin.ttf");
			break;
		case 1:
			typeface = Typeface.createFromAsset(context.getAssets(), "Bariol_Regular.otf");
			break;
		case 2:
			typeface = Typeface.createFromAsset(context.getAssets(), "Epcot.ttf");
			break;
		case 3:
			typeface = Typeface.createFromAsset(context.getAssets(), "euphemia.ttf");
			break;

		default:
			typeface = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueCE35Thin.ttf");
			break;
		}
		// When the locale's country code contains cn or tw, the date and sliding text keep their
		// own typeface and only the clock gets the selected font.
		String country = getResources().getConfiguration().locale.getCountry().toLowerCase();
		if (!(country.indexOf("cn", 0) != -1 || country.indexOf("tw", 0) != -1)) {
			((TCDateView) view2.findViewById(R.id.lockdate)).setTypeface(typeface);
			maskedTextView.setTypeface(typeface);
		}
		((TCDigitalClock) view2.findViewById(R.id.locktimeclick)).setTypeface(typeface);
	}

	/**
	 * The argument is on the 0..255 scale. 0 is raised to 1 so zero is never written.
	 */
	public void setlight(int brightness) {
		if (brightness == 0) {
			brightness = 1;
		}
		// Window brightness uses the 0 to 1 range, so 128 becomes 128/255, about 0.5; the same raw
		// value is also stored in the system setting.
		lp.screenBrightness = (float) brightness / 255;
		((Activity) context).getWindow().setAttributes(lp);
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
	}

	/**
	 * Returns 0 when the setting is missing, which the bar then shows and onProgressChanged clamps
	 * to 3.
	 */
	private int getlight() {
		int s = 0;
		try {
			s = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return s;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing lightOn stops the flash picture loop at its next callback; torch mode is not
		// turned off here.
		setfalse();
		maskedTextView.setStart(false);
	}

	public void initFlashSurfaceView() {
		try {
			// The static camera is opened only when null, so one still held from an earlier start
			// is reused.
			if (mCamera == null) {
				mCamera = Camera.open();
			}
			mSurfaceView = (SurfaceView) view2.findViewById(R.id.camera_preview);
			if (mSurfaceView != null) {
				mSurfaceHolder = mSurfaceView.getHolder();
				mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				mSurfaceHolder.addCallback(this);
				// mParameters is loaded only when the preview surface exists; openLight reloads it
				// if it stays null.
				mParameters = mCamera.getParameters();
			}
		} catch (Exception e) {
			// On any failure the camera is released and cleared, so later calls see null and
			// reopen it.
			if (mCamera != null) {
				mCamera.release();
				mCamera = null;
			}
			e.printStackTrace();
		}
	}

	public void openLight() {
		try {
			try {
				// The first attempt uses cached parameters; a null camera or parameters throws
				// NullPointerException, which the inner handler answers by opening the camera,
				// fetching parameters and repeating the same steps.
				mParameters.setFlashMode("torch");
				mCamera.setParameters(mParameters);
				mCamera.startPreview();
				open = true;
				isChange = true;
				// The flash mode is set even without a flash; the toast tells the user, and the
				// icon only turns on when a flash was found.
				if (!hasFlashLight) {
					toast.setText(context.getResources().getString(R.string.no_flash));
					toast.show();
				} else {
					imageView1click6.setImageResource(R.drawable.control_flashlight_on);
				}
			} catch (NullPointerException e) {
				if (mCamera == null) {
					mCamera = Camera.open();
				}
				mParameters = mCamera.getParameters();
				mParameters.setFlashMode("torch");
				mCamera.setParameters(mParameters);
				mCamera.startPreview();
				open = true;
				isChange = true;
				if (!hasFlashLight) {
					toast.setText(context.getResources().getString(R.string.no_flash));
					toast.show();
				} else {
					imageView1click6.setImageResource(R.drawable.control_flashlight_on);
				}
			}
		} catch (Exception e) {
			// Any other failure, including one during the retry, ends here with a failure message.
			toast.setText(context.getResources().getString(R.string.fail_openlight));
			toast.show();
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		System.out.println("<i> surfaceCreated");
		try {
			if (mCamera != null) {
				// The preview display is attached only if the camera was already opened by
				// initFlashSurfaceView.
				mCamera.setPreviewDisplay(holder);
				holder.addCallback(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println("<i> surfaceDestroyed");
		// Only the stored holder is dropped; the camera stays open until releasecamera.
		mSurfaceHolder = null;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		System.out.println("<i> surfaceChanged");
	}

	public void hasFlashLight() {
		// The toast is created here, so this must run before openLight or openZTE can show it.
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 80);
		hasFlashLight = true;
		// A FEATURE_CAMERA_FLASH entry sets true and stops the scan, and each non-matching entry
		// before it sets false; an empty list leaves the initial true.
		PackageManager pm = context.getPackageManager();
		FeatureInfo[] features = pm.getSystemAvailableFeatures();
		for (FeatureInfo f : features) {
			if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
				hasFlashLight = true;
				break;
			} else
				hasFlashLight = false;
		}
	}

	public void closeLight() {
		// On the isZTE path turning off only clears flags, which ends the picture loop; otherwise
		// torch mode is switched off on the camera.
		if (applicationbase.isZTE()) {
			setfalse();
		} else {
			closeTorch();
		}
	}

	public void releasecamera() {
		// Each path releases the shared static camera and nulls it, so initFlashSurfaceView opens
		// a fresh one at the next start.
		if (applicationbase.isZTE()) {
			releaseCameraAndPreview();
		} else {
			setcamerarelease();
		}
	}

	private void closeTorch() {
		// The icon is reset even when the light was never on.
		imageView1click6.setImageResource(R.drawable.control_flashlight);
		if (isChange) {
			try {
				// A null mParameters throws here and is swallowed, but the flags below are still
				// cleared.
				mParameters.setFlashMode("off");
				if (mCamera != null) {
					mCamera.setParameters(mParameters);
					mCamera.startPreview();
				}
			} catch (Exception e) {

			}
		}
		isChange = false;
		open = false;
	}

	private void setcamerarelease() {
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	public void setfalse() {
		lightOn = false;
		open = false;
	}

	// zte
	private void releaseCameraAndPreview() {
		// The icon is reset before release, whether or not a camera was open.
		imageView1click6.setImageResource(R.drawable.control_flashlight);
		if (mCamera != null) {
			// mPreview exists only after setZTEcamera, which runs only on ZTE devices. This method
			// is reached only on that path.
			mPreview.setCamera(null);
			mCamera.release();
			mCamera = null;
		}
	}

	public void setZTEcamera() {

		// The preview is created without a camera and added to the frame; safeCameraOpen attaches
		// the camera later.
		mPreview = new CameraPreview(context, null);
		FrameLayout pre = (FrameLayout) view2.findViewById(R.id.camera_previewfra);
		pre.addView(mPreview);
		mPicture = new Camera.PictureCallback() {

			public void onPictureTaken(byte[] data, Camera camera) {
				// Each finished picture restarts the preview and takes the next one while lightOn
				// holds, so the flash keeps firing until setfalse or openZTE clears lightOn.
				if (lightOn) {
					if (mCamera != null) {
						mCamera.startPreview();
						mCamera.takePicture(null, null, mPicture); // keeps camera
																	// continuously
																	// taking photos
					}
				}
			}

		};
	}

	/**
	 * Exceptions are swallowed, so a failed open leaves mCamera null, which openLightZTE checks
	 * right after.
	 */
	private void safeCameraOpen(int id) {
		try {
			// Any camera left open is released first, so the camera is always reopened with the
			// given id.
			releaseCameraAndPreview();
			if (mCamera == null) {
				mCamera = Camera.open(id);
			}
			Camera.Parameters parameters = mCamera.getParameters();
			List<Camera.Size> previewsizelist = mCamera.getParameters().getSupportedPictureSizes();
			List<String> previewsizelist1 = new LinkedList<String>();
			for (Camera.Size size : previewsizelist) {
				previewsizelist1.add(String.valueOf(size.width) + "*" + String.valueOf(size.height));
			}
			// A 320x240 size and flash mode on make each picture in the loop fire the flash.
			parameters.setPictureSize(320, 240);
			parameters.setPreviewSize(320, 240);
			parameters.setFlashMode("on");
			mCamera.setParameters(parameters);
			mPreview.setCamera(mCamera);
		} catch (Exception e) {
		}
	}

	private void openLightZTE() {
		// lightOn is set only once the camera is open, and cleared if the first picture fails. The
		// guard keeps the picture loop from starting twice.
		if (!lightOn) {
			safeCameraOpen(0);
			lightOn = mCamera != null;
			if (mCamera != null) {
				try {
					mCamera.takePicture(null, null, mPicture);
				} catch (Exception e) {
					lightOn = false;
				}
			}
		}
	}

	/**
	 * Toggles the flash loop: when off it starts it and copies the result into open, so a failed
	 * start leaves the icon off; when on it clears both flags, letting the loop stop at the next
	 * picture without releasing the camera.
	 */
	public void openZTE() {
		// Uses the toast that hasFlashLight creates, so onStart must have run first.
		if (!hasFlashLight) {
			toast.setText(context.getResources().getString(R.string.no_flash));
			toast.show();
		} else {
			if (!open) {
				openLightZTE();
				open = lightOn;
				imageView1click6.setImageResource(open ? R.drawable.control_flashlight_on : R.drawable.control_flashlight);
			} else if (open) {
				imageView1click6.setImageResource(R.drawable.control_flashlight);
				open = false;
				lightOn = false;
			}
		}
	}
}
