package com.cc.ccplayer;

import static com.cc.ccplayer.Players.*;
import static org.junit.Assert.*;

import android.widget.SeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class PlayerStreamTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Segment i is written as show.i with segmentBytes[i] bytes, so stream(2000, 2000) makes two
	 * 2-second segments; the URI names their shared prefix without a suffix.
	 */
	private CCVideoPlayer stream(int... segmentBytes) throws Exception {
		for (int i = 0; i < segmentBytes.length; i++)
			media(tmp.getRoot(), "show." + i, segmentBytes[i]);
		return start(view("ccflv://" + tmp.getRoot() + "/show"));
	}

	@Test
	public void streamGrowsRangeBuffersAndResumes() throws Exception {
		CCVideoPlayer p = stream(30000);
		SeekBar bar = (SeekBar) p.findViewById(R.id.SeekBar_Time);
		assertTrue(p.isPlaying());
		seconds(p, 2);
		// Stream mode shows no duration, and the bar's max stays at least 5000 beyond the loaded
		// mark.
		assertEquals("00:00:00", p.TextView_Duration.getText().toString());
		assertTrue(bar.getMax() >= bar.getSecondaryProgress() + 5000);
		seconds(p, 2);
		// After 4 seconds playback has reached the loaded data, so the player pauses with a
		// buffering toast and the play icon.
		assertTrue(p.isPaused());
		assertEquals("数据缓冲中...", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.play_up, background(p, R.id.ImgBtn_PlayPause));
		seconds(p, 7);
		// By 11 seconds enough data has loaded for playback to resume and the pause icon to
		// return.
		assertTrue(p.isPlaying());
		assertEquals(R.drawable.pause_up, background(p, R.id.ImgBtn_PlayPause));
	}

	@Test
	public void segmentEndPlaysNextAndMissingNextFinishes() throws Exception {
		CCVideoPlayer p = stream(2000, 2000);
		seconds(p, 3);
		// After 3 seconds the first 2-second segment has ended; vstream_count has moved to 1 and
		// playback goes on.
		assertEquals(1, p.vstream_count);
		assertTrue(p.isPlaying());
		seconds(p, 2);
		// Two more seconds end the last segment, and with no show.2 the activity finishes.
		assertTrue(p.isFinishing());
	}

	@Test
	public void longPressMovesOnAndBack() throws Exception {
		CCVideoPlayer p = stream(20000, 20000);
		// A long press on forward jumps to the next segment from its start.
		longPress(p, R.id.ImgBtn_ForeWard);
		assertEquals(1, p.vstream_count);
		assertTrue(p.isPlaying());
		assertTrue(p.mediaCurrentPos() < 1000);
		longPress(p, R.id.ImgBtn_BackWard);
		assertEquals(0, p.vstream_count);
		assertTrue(p.isPlaying());
		// In this two-segment stream, a backward long press from 0 leaves vstream_count at 1.
		longPress(p, R.id.ImgBtn_BackWard);
		assertEquals(1, p.vstream_count);
	}

	@Test
	public void stopInStreamModeFinishes() throws Exception {
		CCVideoPlayer p = stream(20000);
		touch(p, R.id.ImgBtn_Stop);
		// Unlike file mode, stop in stream mode finishes the activity.
		assertTrue(p.isFinishing());
	}

	@Test
	public void errorNoticeEndsStream() throws Exception {
		CCVideoPlayer p = stream(20000);
		// Removing the playing segment leads to an error notice that finishes the activity within
		// one second.
		new File(tmp.getRoot(), "show.0").delete();
		seconds(p, 1);
		assertTrue(p.isFinishing());
	}

	@Test
	public void loadBeyondRangePinsLoadedMark() throws Exception {
		CCVideoPlayer p = stream(20000);
		SeekBar bar = (SeekBar) p.findViewById(R.id.SeekBar_Time);
		seconds(p, 1);
		int max = bar.getMax();
		// Delivers an event through the static callback with a weak reference to the player and an
		// argument 9000 past the bar's current max.
		ReflectionHelpers.callStaticMethod(VideoActivity.class, "postEventFromNative",
				ClassParameter.from(Object.class, new WeakReference<VideoActivity>(p)), ClassParameter.from(int.class, 10),
				ClassParameter.from(int.class, max + 9000), ClassParameter.from(int.class, 0),
				ClassParameter.from(Object.class, null));
		// Runs the posted message without moving the clock.
		idle(0);
		assertEquals(max, bar.getMax());
		// The event value is pinned: neither the max nor the loaded mark grows past the earlier
		// max.
		assertEquals(max, bar.getSecondaryProgress());
	}
}
