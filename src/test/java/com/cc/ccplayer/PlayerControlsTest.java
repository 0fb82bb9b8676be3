/*
 * Drives a player that is already playing a 20-second clip through its on-screen controls. The
 * tests cover play, pause and stop with their button icons, the seek buttons and their clamping,
 * seek bar dragging, display mode cycling, the volume panel and its auto-hide, taps on the
 * surface, the per-second update with end-of-file replay, and subtitles. Time moves only when a
 * test calls seconds, tick or idle, so positions can be checked against fixed numbers within a
 * small tolerance.
 */
package com.cc.ccplayer;

import static com.cc.ccplayer.Players.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private CCVideoPlayer p;
	private SeekBar bar;

	@Before
	public void playTwentySeconds() throws Exception {
		// A 20000-byte file gives a 20-second clip; every seek limit below follows from that
		// length.
		p = start(view(media(tmp.getRoot(), "clip.mp4", 20000)));
		bar = (SeekBar) p.findViewById(R.id.SeekBar_Time);
	}

	@Test
	public void playPauseResumesAndReplaysAfterStop() {
		touch(p, R.id.ImgBtn_PlayPause);
		assertTrue(p.isPaused());
		assertEquals(R.drawable.play_up, background(p, R.id.ImgBtn_PlayPause));
		touch(p, R.id.ImgBtn_PlayPause);
		assertTrue(p.isPlaying());
		assertEquals(R.drawable.pause_up, background(p, R.id.ImgBtn_PlayPause));
		seconds(p, 2);
		touch(p, R.id.ImgBtn_Stop);
		assertTrue(p.isStoped());
		assertEquals(0, bar.getProgress());
		assertEquals(R.drawable.play_up, background(p, R.id.ImgBtn_PlayPause));
		touch(p, R.id.ImgBtn_PlayPause);
		assertTrue(p.isPlaying());
		// Play after stop starts again from the beginning, so the position is under one second.
		assertTrue(p.mediaCurrentPos() < 1000);
		assertEquals(R.drawable.pause_up, background(p, R.id.ImgBtn_PlayPause));
	}

	@Test
	public void backwardAndForwardSeekByPlayIntervalAndClamp() {
		seconds(p, 8);
		int before = bar.getProgress();
		touch(p, R.id.ImgBtn_BackWard);
		// The default interval is 5 seconds, so about 8000 becomes about 3000.
		assertEquals(before - 5000, bar.getProgress());
		assertEquals(bar.getProgress(), p.mediaCurrentPos(), 50);
		touch(p, R.id.ImgBtn_BackWard);
		// A second backward step from about 3000 would go below zero, so the position clamps at 0.
		assertEquals(0, p.mediaCurrentPos(), 50);
		seconds(p, 17);
		touch(p, R.id.ImgBtn_ForeWard);
		// From about 17000, adding 5000 gives 22000, which clamps to 19999, one millisecond short
		// of the 20000 end.
		assertEquals(19999, bar.getProgress());
		assertEquals(19999, p.mediaCurrentPos(), 50);
	}

	@Test
	public void failedOpenWhilePlayingClosesAndResumeReplaysLastFile() {
		// Opening a missing file returns -1 and closes the current media, but the player still
		// holds clip.mp4, so mediaResume returns 0 and plays it again.
		assertEquals(-1, p.mediaPlay(new File(tmp.getRoot(), "gone.mp4").getPath()));
		assertFalse(p.isPlaying());
		assertEquals(0, p.mediaResume());
		assertTrue(p.isPlaying());
	}

	@Test
	public void seekButtonsWhenNotPlayingShowTip() {
		touch(p, R.id.ImgBtn_PlayPause);
		// Forward pressed while paused shows the tip and leaves the position at 0.
		touch(p, R.id.ImgBtn_ForeWard);
		assertEquals(p.getString(R.string.need_resume_or_play), ShadowToast.getTextOfLatestToast());
		assertEquals(0, p.mediaCurrentPos());
	}

	@Test
	public void draggingTimeBarSeeksOnlyWhilePlaying() {
		drag(bar, 0.5f);
		// Half of the 20000 range is near 10000; the looser bound allows for how the laid-out
		// width maps touches to progress.
		assertTrue(bar.getProgress() > 5000);
		assertEquals(bar.getProgress(), p.mediaCurrentPos(), 50);
		touch(p, R.id.ImgBtn_PlayPause);
		int before = bar.getProgress();
		drag(bar, 0.9f);
		// While paused, the drag changes neither the bar nor the media position.
		assertEquals(before, bar.getProgress());
		assertEquals(before, p.mediaCurrentPos());
	}

	@Test
	public void displayModeCycles() {
		// Starting from mode 0, each press moves on through three modes, wrapping from 2 back to
		// 0.
		int[] modes = { 1, 2, 0, 1 };
		for (int mode : modes) {
			touch(p, R.id.ImgBtn_PlayMode);
			assertEquals(mode, engine(p).dispMode);
		}
	}

	@Test
	public void volumeBarSetsMusicLevelAndHidesItself() {
		AudioManager am = (AudioManager) p.getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		touch(p, R.id.ImgBtn_Volume);
		View fl3 = p.findViewById(R.id.FrameLayout03);
		SeekBar volume = (SeekBar) p.findViewById(R.id.SeekBar01);
		assertEquals(View.VISIBLE, fl3.getVisibility());
		// The panel opens with its bar at the current music level of 5.
		assertEquals(5, volume.getProgress());
		// Dragging to either end sets the music stream volume directly: the right end gives the
		// bar's max and the left end gives 0.
		drag(volume, 1f);
		assertEquals(volume.getMax(), am.getStreamVolume(AudioManager.STREAM_MUSIC));
		drag(volume, 0f);
		assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Five UPDATE_UI ticks leave the panel up; the sixth hides it.
		for (int i = 0; i < 5; i++)
			tick(p);
		assertEquals(View.VISIBLE, fl3.getVisibility());
		tick(p);
		assertEquals(View.GONE, fl3.getVisibility());
		// Two presses open and then close the panel, so it ends up hidden.
		touch(p, R.id.ImgBtn_Volume);
		touch(p, R.id.ImgBtn_Volume);
		assertEquals(View.GONE, fl3.getVisibility());
	}

	@Test
	public void tapOnSurfaceTogglesToolbarAndClosesVolumeBar() {
		View menu = p.findViewById(R.id.menu);
		touch(p, R.id.ImgBtn_Volume);
		// One tap hides the toolbar and also closes the open volume panel; a second tap brings the
		// toolbar back.
		touch(p, R.id.SurfaceView01);
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.FrameLayout03).getVisibility());
		touch(p, R.id.SurfaceView01);
		assertEquals(View.VISIBLE, menu.getVisibility());
	}

	@Test
	public void tapDoesNothingWhenNothingIsOpen() {
		p.finish();
		CCVideoPlayer idle = start(new android.content.Intent(android.content.Intent.ACTION_MAIN));
		touch(idle, R.id.SurfaceView01);
		// With nothing open, a tap on the surface leaves the toolbar as it was.
		assertEquals(View.VISIBLE, idle.findViewById(R.id.menu).getVisibility());
	}

	@Test
	public void tickUpdatesTimeAndEndOfFileReplays() {
		seconds(p, 3);
		// The current position is shown as hours, minutes and seconds.
		assertEquals(3000, bar.getProgress(), 100);
		assertEquals("00:00:03", p.TextView_CurrentPos.getText().toString());
		// A total of 3 + 18 = 21 seconds runs past the 20-second end; the player starts over, so
		// it is playing and below 2000.
		seconds(p, 18);
		assertTrue(p.isPlaying());
		assertTrue(p.mediaCurrentPos() < 2000);
	}

	@Test
	public void subtitleShowsAndErrorOnLocalFileIsOnlyLogged() throws Exception {
		// The subtitle file is named after the media file with .txt added; here each line covers
		// one second, so at 2000 ms the line at index 2, two, is shown.
		File sub = new File(tmp.getRoot(), "clip.mp4.txt");
		Files.write(sub.toPath(), "zero\none\ntwo\nthree\n".getBytes("UTF-8"));
		// Stop and then play reopens the media, which picks up the subtitle file written after the
		// player started.
		touch(p, R.id.ImgBtn_Stop);
		touch(p, R.id.ImgBtn_PlayPause);
		seconds(p, 2);
		assertEquals("two", p.mSubView.getText().toString());
		// Deleting the playing local file causes an error that must not finish the activity.
		new File(tmp.getRoot(), "clip.mp4").delete();
		seconds(p, 2);
		assertFalse(p.isFinishing());
	}
}
