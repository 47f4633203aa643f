/*
 * Shows the screen-text preference screen from setting_screen_text, titled with the screen-text
 * string. The title bar acts as a close button, turning brown while pressed. On API 14 and up, a
 * recursive pass gives categories, checkboxes, dialog rows and screens their custom layouts.
 * Changes sent to the listener are always refused.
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

public class SettingScreenText extends PreferenceActivity implements OnPreferenceChangeListener{

	SharedPreferences preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setTheme(R.style.Default);
		}else {
			setTheme(R.style.AppBaseTheme);
		}

		
		// Same white settings layout as the other sub-screens; textView1 holds the title set just
		// below.
		setContentView(R.layout.settings_white);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		
		TextView textView = (TextView) findViewById(R.id.textView1);
		textView.setText(getResources().getString(R.string.screen_text_title));
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relasettingtitle);
		// Returning true claims the gesture from ACTION_DOWN onward. Either UP or CANCEL ends it
		// by resetting the colour and closing the activity.
		layout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(0xff8b4513);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(0xff000000);
					SettingScreenText.this.finish();
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setBackgroundColor(0xff000000);
					SettingScreenText.this.finish();
				}
				return true;
			}
		});
		

		// Loaded after setContentView and the listener setup, through the override that restyles
		// rows on API 14 and up.
		addPreferencesFromResource(R.xml.setting_screen_text);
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
	 * Walks the tree depth-first. A screen containing a category with a ListPreference gives
	 * preference_screen, then preference_category_layout, then dialog_preference, since
	 * ListPreference is a DialogPreference.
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
	 * Rejects every change by returning false, so the stored value stays as it was.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return false;
	}

}
