/*
 * Shows a secondary preference screen loaded from setting_screen_locksetting, under a white-style
 * layout whose title bar shows the lock-setting title. On API 14 and up, rows get custom layouts
 * by type through a recursive walk. Touching the title bar highlights it and closes the screen.
 * The change listener rejects every value it is asked about.
 */
package mobi.evnevik.android.ios7slideunlock;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SettingLocktextsetting extends PreferenceActivity implements OnPreferenceChangeListener{

	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setTheme(R.style.Default);
		}else {
			setTheme(R.style.AppBaseTheme);
		}

		// This layout must provide textView1 and relasettingtitle, which are looked up next.
		setContentView(R.layout.settings_white);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		TextView textView = (TextView) findViewById(R.id.textView1);
		textView.setText(getResources().getString(R.string.screen_locksetting_title));
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relasettingtitle);
		// Down paints the bar brown; up or cancel paints it black and finishes. Returning true
		// keeps the UP and CANCEL events coming to this view.
		layout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(0xff8b4513);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(0xff000000);
					SettingLocktextsetting.this.finish();
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setBackgroundColor(0xff000000);
					SettingLocktextsetting.this.finish();
				}
				return true;
			}
		});

		// Goes through the override below, so row layouts are replaced before the screen is shown.
		addPreferencesFromResource(R.xml.setting_screen_locksetting);
		initPreferences();
	}

	private void initPreferences() {
	}

	@SuppressWarnings("deprecation")
	public void addPreferencesFromResource(int preferencesResId) {
        super.addPreferencesFromResource(preferencesResId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setLayoutResource(getPreferenceScreen());
        }
    }
	
	/**
	 * Unlike the main settings screen, rows that are neither categories, checkboxes, dialog rows
	 * nor screens keep their default layout. Screens get preference_screen and are descended into,
	 * as categories are.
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
        }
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
	 * Always returns false, so any preference using this listener keeps its old value.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return false;
	}
}
