/*
 * Checks how the player reaches its other screens and takes their results. It covers the file
 * picker opened from the menu or the file button, the settings screen opened from the button or
 * the menu, and exit through the menu or the quit button. The picker and settings activities are
 * built from the intents the player started, and their results are fed back through receiveResult,
 * so the player's own result handling runs as it would when those activities finish.
 */
package com.cc.ccplayer;

import static com.cc.ccplayer.Players.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ListView;

import com.cc.ccplayer.setting.AppSetting;
import com.cc.ccplayer.ui.AppSettingDlg;
import com.cc.ccplayer.ui.AppSettingDlgTest;
import com.cc.ccplayer.ui.OpenFileDlg;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PlayerMenuTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private CCVideoPlayer p;

	@Before
	public void play() throws Exception {
		p = start(view(media(tmp.getRoot(), "clip.mp4", 20000)));
	}

	@SuppressWarnings("unchecked")
	private IntentForResult assertPickerStarted() {
		IntentForResult started = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(OpenFileDlg.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(R.id.open_all_video_file_dlg, started.requestCode);
		// The filter travels as a serializable extra, hence the unchecked cast back to a HashMap.
		HashMap<String, Integer> filter = (HashMap<String, Integer>) started.intent.getSerializableExtra("IP_FILTER");
		assertEquals(Integer.valueOf(R.drawable.icon_mp4), filter.get("mp4"));
		assertTrue(p.isStoped());
		return started;
	}

	@Test
	public void openFileStopsAndStartsPickerAndPlaysPickedFile() throws Exception {
		File picked = media(tmp.getRoot(), "song.mp3", 5000);
		shadowOf(p).clickMenuItem(R.id.open_all_video_file_dlg);
		IntentForResult started = assertPickerStarted();
		OpenFileDlg dlg = Robolectric.buildActivity(OpenFileDlg.class, started.intent).setup().get();
		// The title names the folder of the current file, which is the temp root.
		assertEquals("路径:" + tmp.getRoot().getPath(), dlg.getTitle().toString());
		// The click at position 2 has to land on song.mp3; the next line checks this through the
		// returned path.
		shadowOf((ListView) dlg.findViewById(R.id.list_view)).performItemClick(2);
		assertEquals(picked.getPath(), shadowOf(dlg).getResultIntent().getStringExtra(OpenFileDlg.OUTPUT_PARAM_PATH));
		shadowOf(p).receiveResult(started.intent, shadowOf(dlg).getResultCode(), shadowOf(dlg).getResultIntent());
		// Runs main-looper work posted up to 600 ms after the result before playback is checked.
		idle(600);
		assertTrue(p.isPlaying());
		// A 5000-byte file shows a five-second duration.
		assertEquals("00:00:05", p.TextView_Duration.getText().toString());
	}

	@Test
	public void fileButtonStartsPicker() {
		touch(p, R.id.ImgBtn_FileBrowse);
		assertPickerStarted();
	}

	@Test
	public void settingsPausesAndResultReloadsAndResumes() {
		touch(p, R.id.ImgBtn_Settings);
		IntentForResult started = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(AppSettingDlg.class.getName(), started.intent.getComponent().getClassName());
		assertTrue(p.isPaused());
		// Opening settings pauses playback and sets the display flag to 0 until the result comes
		// back.
		assertEquals(0, engine(p).dispEnable);
		AppSettingDlg settings = Robolectric.buildActivity(AppSettingDlg.class, started.intent).setup().get();
		// Turns keep-screen-on off and picks the second interval choice, 10 seconds, so both
		// effects can be seen after returning.
		AppSettingDlgTest.click(settings, "sys_set_screen_alway_on");
		AppSettingDlgTest.click(settings, "sys_set_play_interval");
		AppSettingDlgTest.choose(1);
		shadowOf(p).receiveResult(started.intent, android.app.Activity.RESULT_OK, null);
		assertTrue(p.isPlaying());
		assertEquals(1, engine(p).dispEnable);
		// The keep-screen-on window flag is now clear because the setting was toggled.
		assertEquals(0, p.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		seconds(p, 12);
		int before = ((android.widget.SeekBar) p.findViewById(R.id.SeekBar_Time)).getProgress();
		touch(p, R.id.ImgBtn_BackWard);
		// After about 12 seconds, a backward press now jumps 10000 instead of 5000.
		assertEquals(before - 10000, p.mediaCurrentPos(), 50);
	}

	@Test
	public void settingsMenuItemStartsSettings() {
		shadowOf(p).clickMenuItem(R.id.sys_setting);
		assertEquals(AppSettingDlg.class.getName(),
				shadowOf(p).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitClosesMediaSavesSettingsAndFinishes() {
		shadowOf(p).clickMenuItem(R.id.exit);
		assertTrue(p.isFinishing());
		assertTrue(p.isClosed());
		// Exiting writes the settings, so the play interval key is present in the preferences.
		assertTrue(p.getSharedPreferences(AppSetting.PREF_NAME, Context.MODE_PRIVATE).contains("sys_set_play_interval"));
	}

	@Test
	public void quitButtonFinishes() {
		touch(p, R.id.ImgBtn_Quit);
		assertTrue(p.isFinishing());
		assertTrue(p.isClosed());
	}
}
