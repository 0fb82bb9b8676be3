/*
 * Drives the settings screen through its preference list. List preferences show the chosen label,
 * the brightness dialog retitles as its bar moves and stores only on OK, and an out-of-range
 * stored brightness shows an invalid label. The update check runs end to end against an
 * UpdateServer on port 18080 that serves the temp folder. Writing update.xml and package files
 * there leads to the no-network, failure, already-new and download-and-install outcomes. A last
 * test calls Updater on a two-entry list to show which software element is kept. row, click and
 * choose are public static so other tests can drive this screen too.
 */
package com.cc.ccplayer.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cc.ccplayer.R;
import com.cc.ccplayer.setting.AppSetting;
import com.cc.stubs.UpdateServer;
import com.cc.utils.Software;
import com.cc.utils.Updater;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppSettingDlgTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private UpdateServer server;
	private AppSettingDlg dlg;

	@Before
	public void serve() throws Exception {
		// The server starts before the activity, and stop in @After frees the port for the next
		// test.
		server = new UpdateServer(tmp.getRoot(), 18080);
		dlg = Robolectric.buildActivity(AppSettingDlg.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Finds the row by preference key, skipping items that are not a Preference; if no key
	 * matches, the test fails with the key in the message.
	 */
	public static int row(AppSettingDlg dlg, String key) {
		ListAdapter adapter = dlg.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey()))
				return i;
		throw new AssertionError("no preference " + key);
	}

	public static void click(AppSettingDlg dlg, String key) {
		// The idle lets a dialog or handler started by the click run before the test reads the
		// result.
		shadowOf(dlg.getListView()).performItemClick(row(dlg, key));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 在打开的单选对话框里点第 index 项 */
	public static void choose(int index) {
		// Takes the most recently shown dialog, so it has to follow the click that opened the
		// single-choice list; an index of 1 picks the second entry.
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TextView widget(String key) {
		ListView list = dlg.getListView();
		// Builds the row view without a convertView and returns its summary text; tests keep this
		// TextView to watch it refresh in place.
		return (TextView) list.getAdapter().getView(row(dlg, key), null, list).findViewById(R.id.list_preference_widget);
	}

	private static SeekBar seekBarIn(View v) {
		// Searches the view tree depth first and returns the first SeekBar found, or null if there
		// is none.
		if (v instanceof SeekBar)
			return (SeekBar) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			SeekBar found = seekBarIn(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	private void writeUpdate(String xml) throws Exception {
		Files.write(new File(tmp.getRoot(), "update.xml").toPath(), xml.getBytes("UTF-8"));
	}

	/**
	 * Builds a single software element; the tests that need a broken or partial document write raw
	 * strings instead.
	 */
	private String software(String version, String path) {
		return "<software><sname>CCPlayer</sname><sversion>" + version + "</sversion><spath>" + path
				+ "</spath></software>";
	}

	private void checkUpdate() {
		click(dlg, "updatecheck");
	}

	@Test
	public void listDescPreferenceShowsChosenLabelAndRefreshes() {
		TextView interval = widget("sys_set_play_interval");
		// The interval label starts at 5 seconds before any choice.
		assertEquals("5秒", interval.getText().toString());
		click(dlg, "sys_set_play_interval");
		choose(1);
		assertEquals("10秒", interval.getText().toString());
		// The preference stores the string 10, while the widget shows its label.
		assertEquals("10", dlg.getSharedPreferences(AppSetting.PREF_NAME, Context.MODE_PRIVATE)
				.getString("sys_set_play_interval", null));
		// The play mode widget shows its default label.
		assertEquals("普通", widget("sys_set_playmode").getText().toString());
	}

	@Test
	public void seekBarPreferenceRetitlesStoresOnOkKeepsOnCancel() {
		TextView brightness = widget("sys_set_screen_brightness");
		assertEquals("50%", brightness.getText().toString());
		click(dlg, "sys_set_screen_brightness");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		SeekBar bar = seekBarIn(dialog.getWindow().getDecorView());
		// The bar runs from 0 to 90 with progress 40 for the 50% shown, so the percent is progress
		// plus 10, and 60 shows 70%.
		assertEquals(90, bar.getMax());
		assertEquals(40, bar.getProgress());
		bar.setProgress(60);
		assertEquals("屏幕亮度:70%", shadowOf(dialog).getTitle().toString());
		// OK stores the value and updates the widget label.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("70%", brightness.getText().toString());
		click(dlg, "sys_set_screen_brightness");
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Moving to 0, which is 10%, and then cancelling leaves both the label and the stored 70
		// unchanged.
		seekBarIn(dialog.getWindow().getDecorView()).setProgress(0);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("70%", brightness.getText().toString());
		assertEquals(70, dlg.getSharedPreferences(AppSetting.PREF_NAME, Context.MODE_PRIVATE)
				.getInt("sys_set_screen_brightness", 0));
	}

	@Test
	public void outOfRangeBrightnessShowsInvalidText() {
		// 5 is below the lowest value the bar can give, 10, and the screen is rebuilt so it reads
		// the stored value again.
		dlg.getSharedPreferences(AppSetting.PREF_NAME, Context.MODE_PRIVATE).edit()
				.putInt("sys_set_screen_brightness", 5).commit();
		dlg = Robolectric.buildActivity(AppSettingDlg.class).setup().get();
		assertEquals("无效值", widget("sys_set_screen_brightness").getText().toString());
	}

	@Test
	public void noNetworkDoesNothing() throws Exception {
		// Version 9.0 would be newer, but with no active network the check shows no toast and
		// starts nothing.
		writeUpdate(software("9.0", "http://localhost:18080/a.apk"));
		shadowOf((ConnectivityManager) dlg.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		checkUpdate();
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(shadowOf(dlg).getNextStartedActivity());
	}

	@Test
	public void missingUnreadableOrVersionlessUpdateFails() throws Exception {
		String fail = dlg.getString(R.string.update_fail);
		// With no update.xml yet, the check fails; a truncated document and then one with no
		// sversion each add another failure toast, giving counts of 1, 2 and 3.
		checkUpdate();
		assertEquals(fail, ShadowToast.getTextOfLatestToast());
		writeUpdate("<software><sversion>");
		checkUpdate();
		assertEquals(2, ShadowToast.shownToastCount());
		writeUpdate("<software><sname>CCPlayer</sname></software>");
		checkUpdate();
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(fail, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sameVersionIsAlreadyNew() throws Exception {
		// The test treats 1.0 as the installed version, so an equal version shows already_new.
		writeUpdate(software("1.0", "http://localhost:18080/a.apk"));
		checkUpdate();
		assertEquals(dlg.getString(R.string.already_new), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionDownloadsAndOpensInstaller() throws Exception {
		byte[] apk = "PK fake package".getBytes("UTF-8");
		Files.write(new File(tmp.getRoot(), "ccplayer.apk").toPath(), apk);
		writeUpdate(software("1.5", "http://localhost:18080/ccplayer.apk"));
		// Created so the download has a directory to write into.
		Environment.getExternalStorageDirectory().mkdirs();
		checkUpdate();
		Intent install = shadowOf(dlg).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer intent carries a file URI, so its path leads to the downloaded copy, whose
		// bytes must equal the served package.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void failedDownloadFails() throws Exception {
		// The named package is absent from the server, so the download fails with update_fail and
		// no installer starts.
		writeUpdate(software("2.0", "http://localhost:18080/missing.apk"));
		Environment.getExternalStorageDirectory().mkdirs();
		checkUpdate();
		assertEquals(dlg.getString(R.string.update_fail), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(dlg).getNextStartedActivity());
	}

	@Test
	public void parserKeepsEveryTagOfTheLastSoftware() throws Exception {
		writeUpdate("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<list>\n <software>\n  <sname>Old</sname>\n"
				+ "  <sversion>0.5</sversion>\n </software>\n <software>\n  <sname>CCPlayer</sname>\n"
				+ "  <ssize>2048</ssize>\n  <spath>http://localhost:18080/c.apk</spath>\n  <ssay>修正 &amp; 改进</ssay>\n"
				+ "  <stime>2026-12-01</stime>\n  <sversion>1.1</sversion>\n </software>\n</list>\n");
		// Calls Updater directly with the dialog as its context, so only fetching and parsing are
		// exercised.
		Software sw = new Updater(dlg).getUpdateInfo();
		// Every field comes from the second software element, including version 1.1 rather than
		// the first element's 0.5, and the parser turns &amp; back into a plain ampersand.
		assertEquals("CCPlayer", sw.softName);
		assertEquals("2048", sw.fileSize);
		assertEquals("http://localhost:18080/c.apk", sw.pathStr);
		assertEquals("修正 & 改进", sw.softSay);
		assertEquals("2026-12-01", sw.softTime);
		assertEquals("1.1", sw.version);
	}
}
