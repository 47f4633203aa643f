/*
 * Shows the main settings screen from the setting XML and reacts to its rows. On API 14 and up,
 * each row in the loaded tree gets a custom layout chosen by its type. The "cb_enable" checkbox
 * starts LockService, after setting three flags on the Applicationbase object, or stops it. The
 * "screen_timeout" list keeps its summary equal to the chosen entry's label. Clicks on five keys
 * open other screens, and touching the header highlights it and closes the activity.
 */
package mobi.evnevik.android.ios7slideunlock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;

import mobi.evnevik.android.ios7slideunlock.viewpaper.Applicationbase;

public class Setting extends PreferenceActivity implements
		OnPreferenceChangeListener, OnPreferenceClickListener {

	/**
	 * Default shared preferences, read once in initPreferences to seed the checkbox.
	 */
	SharedPreferences preferences;
	/**
	 * Application object that onPreferenceChange writes flags into before starting LockService.
	 */
	Applicationbase applicationbase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The theme is picked by API level and set before setContentView, so the views inflated
		// next use it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setTheme(R.style.Default);
		}else {
			setTheme(R.style.AppBaseTheme);
		}
		
		setContentView(R.layout.setting);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		applicationbase = ((Applicationbase) this.getApplication());
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relasetting);
		
		// Press paints the header brown; release or cancel paints it black and closes the screen.
		// Returning true consumes ACTION_DOWN, which is what lets this view receive the later UP
		// or CANCEL.
		layout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(0xff8b4513);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(0xff000000);
					Setting.this.finish();
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setBackgroundColor(0xff000000);
					Setting.this.finish();
				}
				return true;
			}
		});
		
		
		// Calls the override below, which loads the XML and restyles rows. It must run before
		// initPreferences, because findPreference only finds rows that are already loaded.
		addPreferencesFromResource(R.xml.setting);
		initPreferences();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	/**
	 * Looks rows up by key and attaches this activity as their listener. Each key must exist in
	 * the XML, or findPreference returns null and the next call throws.
	 */
	private void initPreferences() {
		
		// set listener
		CheckBoxPreference cbPreference = (CheckBoxPreference) findPreference("cb_enable");
		
		// The box shows the stored state, checked until one is stored. setChecked does not go
		// through the change listener, so this does not start or stop LockService.
		cbPreference.setChecked(preferences.getBoolean("cb_enable", true));
		cbPreference.setOnPreferenceChangeListener(Setting.this);
		
		ListPreference dtPreference = (ListPreference) findPreference("screen_timeout");
		// The summary shows the label of the stored value, found by index. The value must match
		// one of the entry values, because findIndexOfValue returns -1 otherwise and the array
		// access would throw.
		dtPreference.setSummary(dtPreference.getEntries()[dtPreference.findIndexOfValue(dtPreference.getValue())]);
		dtPreference.setOnPreferenceChangeListener(Setting.this);

		Preference preference_prev = findPreference("preview");
		preference_prev.setOnPreferenceClickListener(this);

		// screen text
				Preference preference2 = findPreference("screen_text");
				preference2.setOnPreferenceClickListener(this);
				
				Preference preference3 = findPreference("screen_soundsetting");
				preference3.setOnPreferenceClickListener(this);
				
				Preference preference4 = findPreference("about");
				preference4.setOnPreferenceClickListener(this);
				
				Preference preference5 = findPreference("help");
				preference5.setOnPreferenceClickListener(this);
				

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Loads the XML as usual, then on API 14 and up walks the whole tree from the root screen to
	 * replace row layouts.
	 */
	@SuppressWarnings({ "deprecation"})
	public void addPreferencesFromResource(int preferencesResId) {
        super.addPreferencesFromResource(preferencesResId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setLayoutResource(getPreferenceScreen());
        }
    }
	
	/**
	 * Recursive restyling. Categories get the category layout and recurse into their children,
	 * checkboxes and dialog rows such as ListPreference get their own layouts, and any other row
	 * gets preference_screen. For example, root screen → category → checkbox gives
	 * preference_screen, preference_category_layout and checkbox_preference_layout.
	 */
	private void setLayoutResource(Preference pref) {
        if (pref instanceof PreferenceCategory) {
        	PreferenceCategory prefCat = (PreferenceCategory)pref;
        	prefCat.setLayoutResource(R.layout.preference_category_layout);
        	int count = prefCat.getPreferenceCount();
        	for (int i = 0; i < count; ++i) {
        		Preference p = prefCat.getPreference(i);
        		setLayoutResource(p);
        	}
        } else if (pref instanceof CheckBoxPreference) {
        	pref.setLayoutResource(R.layout.checkbox_preference_layout);
        } else if (pref instanceof DialogPreference) {
        	pref.setLayoutResource(R.layout.dialog_preference);
        } else if (pref instanceof Preference) {
        	pref.setLayoutResource(R.layout.preference_screen);
        }

        // A PreferenceScreen is not a category, so it already received preference_screen in the
        // last branch above. This block only adds the descent into its children.
        if (pref instanceof PreferenceScreen) {
        	PreferenceScreen ps = (PreferenceScreen)pref;
        	ps.setLayoutResource(R.layout.preference_screen);
        	int cnt = ps.getPreferenceCount();
        	for (int i = 0 ; i < cnt; ++i) {
        		Preference p = ps.getPreference(i);
        		setLayoutResource(p);
        	}
        }
	}

	/**
	 * Returning true lets the framework store newValue, and returning false rejects it. Keys other
	 * than the two handled here are rejected.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		String prefKey = preference.getKey();
		if ("cb_enable".equals(prefKey)) {
			// For a checkbox, newValue is a Boolean, so equals(true) compares against the
			// autoboxed TRUE.
			if (newValue.equals(true)) {
				
				// The three application flags are written before startService, so they are already
				// set when the service is started.
				applicationbase.serviceIcon  = true;
				applicationbase.serviceBootReceiver = false;
				applicationbase.serviceRestart = false;
				
				Intent intent = new Intent(Setting.this, LockService.class);
				intent.putExtra("reason", "disable.keyguard.boot");
				startService(intent);
			} else {
				// Unchecking only stops the service; the application flags are left as they were.
				Intent intent = new Intent(Setting.this, LockService.class);
				stopService(intent);
			}

			return true;
		} 
		
		if ("screen_timeout".equals(prefKey)) {
			ListPreference list = (ListPreference) preference;
			
			// The listener runs before the new value is stored, so the summary is taken from
			// newValue rather than from list.getValue().
			preference.setSummary(list.getEntries()[list.findIndexOfValue((String) newValue)]);
			return true;
		}
		
		return false;
	}

	/**
	 * Each key is checked in turn, and since keys differ at most one screen opens. Returning false
	 * leaves default click handling in place.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		if (preference.getKey().equals("preview")) {
			
			Intent intent = new Intent(Setting.this, LockActivity.class);
			startActivity(intent);
		}
		
	if (preference.getKey().equals("screen_text")) {
			
			Intent intent = new Intent(Setting.this, SettingScreenText.class);
			startActivity(intent);
		}
	
	if (preference.getKey().equals("screen_soundsetting")) {
		
		Intent intent = new Intent(Setting.this, SettingScreenSound.class);
		startActivity(intent);
	}
	
	if (preference.getKey().equals("about")) {
		
		Intent intent = new Intent(Setting.this, About.class);
		startActivity(intent);
	}
	
	if (preference.getKey().equals("help")) {
		
		Intent intent = new Intent(Setting.this, HelpSettingActivity.class);
		startActivity(intent);
	}
		
		return false;
	}

	
}
