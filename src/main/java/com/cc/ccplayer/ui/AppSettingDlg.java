/*
 * Shows the preferences screen from R.xml.preferences, storing values in the same file AppSetting
 * uses, and handles the "updatecheck" entry itself. For that entry it checks the network, fetches
 * update info, compares the offered version with the installed one as decimal numbers, and on a
 * newer version downloads and opens it through Updater. Each failure shows a toast and returns
 * false; other entries go to the default handling.
 */
package com.cc.ccplayer.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

import com.cc.ccplayer.R;
import com.cc.ccplayer.setting.AppSetting;
import com.cc.utils.Software;
import com.cc.utils.Updater;

public class AppSettingDlg extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(AppSetting.PREF_NAME);
		addPreferencesFromResource(R.xml.preferences);
		Log.d("vrix", "AppSettingDlg onCreate end ");
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning true lets every new value be stored.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Log.d("vrix", "AppSettingDlg onPreferenceClick beg ");
		return true;
	}

	private void ShowTip(int id, int delay) {
		Toast.makeText(this, getText(id), delay).show();
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		if(preference.getKey().equals("updatecheck")){  
        	Updater update = new Updater(this);
        	if (!update.CheckNetwork()) {
        		Log.d("vrix", "bad wifi or 3g!");
        		return false;
        	}
			Software sw = update.getUpdateInfo();
			
        	if (sw == null) {
        		Log.d("vrix", "get update info failed!");
        		
        		ShowTip(R.string.update_fail, 2000);
        		return false;
        	}
        	if (sw.version == null) {
        		ShowTip(R.string.update_fail, 2000);
        		return false;
        	}
        	
			// Both version strings must parse as floats and are compared numerically, e.g. offered
			// "1.2" against installed "1.1" gives 1.2 > 1.1 and starts the download, while "1.10"
			// parses as 1.1 and counts as older than "1.9".
			Float newVersion = Float.parseFloat(sw.version);
			
			String version;
			try {
				version = this.getPackageManager().getPackageInfo(
					"com.cc.ccplayer", 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				Log.d("vrix", "cann't get current version info");
				ShowTip(R.string.update_fail, 2000);
	    		return false;
			}

			Float curVersion = Float.parseFloat(version);

			Log.d("vrix", version + ":" + sw.version);
			if (newVersion > curVersion) {
				try {
	        	    // getDataSource runs before openFile; an exception from either shows the
	        	    // failure toast and returns false.
	        	    update.getDataSource(sw.pathStr);
	        	    update.openFile();
	        	} catch (Exception e) {
	        		e.printStackTrace();
	        		ShowTip(R.string.update_fail, 2000);
	    			return false;
	        	}
			} else {
				ShowTip(R.string.already_new, 2000);
				return false;
			}
		}
		
		Log.d("vrix", "end of click");
		
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
}
