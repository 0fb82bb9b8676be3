/*
 * Holds the player's settings as public fields, with int constants for play mode and aspect ratio,
 * and keeps some of them in the private SharedPreferences file named by PREF_NAME. load overwrites
 * the fields with stored values, save writes them back, and dump logs the current values with
 * readable labels. AppSettingDlg opens the same preferences file, so the settings screen and this
 * class share keys.
 */
package com.cc.ccplayer.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppSetting
{
	public final static int NORMAL_MODE = 1;
	public final static int STRETCH_MODE = 2;
	public final static int FULLSCREEN_MODE = 3;
	public final static int TEN_MORE_PERCENT_MODE = 4;
	public final static int TWENTY_MORE_PERCENT_MODE = 5;
    public final static int ORIGINAL_MODE = 6;

	public final static int ASPECTRATIO_AUTO = 0;
	public final static int ASPECTRATIO_4_3 = 1;
	public final static int ASPECTRATIO_12_11 = 2;
	public final static int ASPECTRATIO_10_11 = 3;
	public final static int ASPECTRATIO_16_9 = 4;
	public final static int ASPECTRATIO_16_11 = 5;
	public final static int ASPECTRATIO_40_33 = 6;
	public final static int ASPECTRATIO_2_35_1 = 7;
	public final static int ASPECTRATIO_1_1 = 8;

	public static final String PREF_NAME   = "videoplayer";
	
	public boolean screenAlwaysOn = true;
	private Context context;
	private SharedPreferences sp;

	public int screenBrightness = 50;
	public int playInterval = 5;
	public int playMode = NORMAL_MODE;
	public int aspectRatio = ASPECTRATIO_AUTO;

	public AppSetting(Context ctx) {
		context = ctx;
		sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
	
	public void dump() {
		String tip = "CCPlayer";
		Log.d("vrix", tip);

		tip = "屏幕常亮 = ";
		if (screenAlwaysOn)
			tip += "是";
		else 
			tip += "否";
		Log.d("vrix", tip);

		tip = "屏幕亮度 = ";
		tip += Integer.toString(screenBrightness) + "%";
		Log.d("vrix", tip);

		tip = "视频快进快退步长 = ";
		tip += Integer.toString(playInterval) + "分钟";
		Log.d("vrix", tip);
		
		tip = "播放模式 = ";
		// A playMode with no case here, such as TEN_MORE_PERCENT_MODE, logs the label with nothing
		// after it.
		switch(playMode) {
		case NORMAL_MODE:
			tip += "普通";
			break;
		case STRETCH_MODE:
			tip += "缩放";
			break;
		case FULLSCREEN_MODE:
			tip += "全屏";
			break;
		case ORIGINAL_MODE:
			tip += "原始大小";
			break;
		}
		Log.d("vrix", tip);

		tip = "宽高比 = ";
		switch(aspectRatio) {
		case ASPECTRATIO_AUTO:
			tip += "auto";
			break;
		case ASPECTRATIO_4_3:
			tip += "4:3";
			break;
		case ASPECTRATIO_12_11:
			tip += "12:11";
			break;
		case ASPECTRATIO_10_11:
			tip += "10:11";
			break;
		case ASPECTRATIO_16_9:
			tip += "16:9";
			break;
		case ASPECTRATIO_16_11:
			tip += "16:11";
			break;
		case ASPECTRATIO_40_33:
			tip += "40:33";
			break;
		case ASPECTRATIO_2_35_1:
			tip += "2.35:1";
			break;
		case ASPECTRATIO_1_1:
			tip += "1:1";
			break;
		}
		Log.d("vrix", tip);
	}
	public boolean save() {
		if (sp == null) return false;
		
		// Only screenAlwaysOn, screenBrightness and playInterval are written; true here only means
		// the preferences object existed, whatever commit reports.
		SharedPreferences.Editor spe = sp.edit();
		spe.putBoolean("sys_set_screen_alway_on", screenAlwaysOn);
		spe.putInt("sys_set_screen_brightness", screenBrightness);

		putInt(spe, "sys_set_play_interval", playInterval);
	    
	    spe.commit();
	    
	    return true;
	}
	public boolean load() {
		if (sp == null) return false;
	    
		// Each read passes the field's current value as the default, so a key never saved leaves
		// the initial value in place, e.g. brightness stays 50.
		screenAlwaysOn = sp.getBoolean("sys_set_screen_alway_on", screenAlwaysOn);
		screenBrightness = sp.getInt("sys_set_screen_brightness", screenBrightness);

		// playInterval is kept as a string, so it goes through the private getInt;
		// SharedPreferences.getInt on a string value would throw ClassCastException.
		playInterval = getInt("sys_set_play_interval", playInterval);
	    
	    return true;
	}

	// 整数以字符串形式保存
	private int getInt(String key, int defVal) {
		// parseInt throws NumberFormatException if the stored text is not a decimal integer; with
		// nothing stored the default round-trips, e.g. 5 becomes "5" and back to 5.
		return Integer.parseInt(sp.getString(key, Integer.toString(defVal)));
	}
	private void putInt(SharedPreferences.Editor spe, String key, int val) {
		spe.putString(key, Integer.toString(val));
	}

}
