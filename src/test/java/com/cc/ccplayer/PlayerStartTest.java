/*
 * Checks how the player comes up. A launcher start shows the idle main screen with keep-screen-on
 * set. A view intent begins playback only once the lifecycle reaches visible, and audio shows the
 * logo while video hides it. A missing file shows play_fail and is not played again. Destroying
 * the activity cancels its timer, and raising the target SDK before start still leaves settings
 * saved on finish.
 */
package com.cc.ccplayer;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.cc.ccplayer.setting.AppSetting;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class PlayerStartTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void launcherOpensMainScreen() {
		CCVideoPlayer p = Players.start(new Intent(Intent.ACTION_MAIN));
		assertEquals(View.VISIBLE, p.findViewById(R.id.menu).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.FrameLayout03).getVisibility());
		assertEquals("00:00:00", ((TextView) p.findViewById(R.id.TextView_Duration)).getText().toString());
		assertTrue((p.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertFalse(p.isPlaying());
	}

	@Test
	public void settingsOpenWhenTargetingCurrentPlatforms() {
		// Set before start so the player sees the raised target version while it is created.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		CCVideoPlayer p = Players.start(new Intent(Intent.ACTION_MAIN));
		p.finish();
		assertTrue(p.getSharedPreferences(AppSetting.PREF_NAME, 0).contains("sys_set_play_interval"));
	}

	@Test
	public void destroyWithoutFinishStopsTheTimer() {
		ActivityController<CCVideoPlayer> c = Robolectric.buildActivity(CCVideoPlayer.class, new Intent(Intent.ACTION_MAIN));
		// Uses setup rather than Players.create, so the real timer is still running when destroy
		// is called.
		Timer timer = c.setup().get().timer;
		c.destroy();
		// Timer.schedule throws IllegalStateException once the timer is cancelled, which shows
		// destroy cancelled it even though finish was never called.
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 1000));
	}

	@Test
	public void viewIntentPlaysOnceShowAnimationEnds() throws Exception {
		File f = Players.media(tmp.getRoot(), "a.mp4", 3000);
		ActivityController<CCVideoPlayer> c = Players.create(Players.view(f));
		// After create alone nothing is playing yet.
		assertFalse(c.get().isPlaying());
		CCVideoPlayer p = c.start().postCreate(null).resume().visible().get();
		assertTrue(p.isPlaying());
		assertEquals("00:00:03", p.TextView_Duration.getText().toString());
		// A video file hides the logo.
		assertEquals(View.GONE, p.findViewById(R.id.LogoView).getVisibility());
	}

	@Test
	public void audioFileShowsLogo() throws Exception {
		CCVideoPlayer p = Players.start(Players.view(Players.media(tmp.getRoot(), "a.mp3", 3000)));
		assertTrue(p.isPlaying());
		assertEquals(View.VISIBLE, p.findViewById(R.id.LogoView).getVisibility());
	}

	@Test
	public void missingFileShowsPlayFailAndForgetsIt() {
		CCVideoPlayer p = Players.start(Players.view(new File(tmp.getRoot(), "gone.mp4")));
		assertEquals(p.getString(R.string.play_fail), ShadowToast.getTextOfLatestToast());
		// The toast count is kept so the next play press can be shown to raise no new toast,
		// because the failed path was dropped.
		int toasts = ShadowToast.shownToastCount();
		Players.touch(p, R.id.ImgBtn_PlayPause);
		assertFalse(p.isPlaying());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
