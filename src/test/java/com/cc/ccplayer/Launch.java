/*
 * Runs the player by hand rather than asserting anything. It opens the player through Robolectric
 * and prints one line per simulated second with position, duration, seek bar values, subtitle text
 * and play state, plus the text of any new toast. It stops after the configured number of seconds
 * or as soon as the activity finishes.
 */
package com.cc.ccplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * 启动播放器（不在默认测试里）：mvn test -Dtest=Launch -Dplay=PATH_OR_URI [-Dseconds=N]
 * 在 Robolectric 里以 VIEW intent 打开文件（没有 -Dplay 时用启动器 intent），
 * 主线程 looper 与时钟同步运行，每秒打印屏幕上显示的内容。
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws Exception {
		String play = System.getProperty("play", "");
		Intent intent = new Intent(Intent.ACTION_MAIN);
		if (!play.isEmpty()) {
			// A value containing :// is parsed as a URI as it stands; anything else is a local
			// path made absolute, so a relative path resolves against the working directory.
			Uri uri = play.contains("://") ? Uri.parse(play) : Uri.fromFile(new File(play).getAbsoluteFile());
			intent = new Intent(Intent.ACTION_VIEW, uri);
		}
		CCVideoPlayer p = Robolectric.buildActivity(CCVideoPlayer.class, intent).setup().get();
		int seconds = Integer.getInteger("seconds", 8);
		int toastsSeen = 0;
		// s runs from 0 to seconds inclusive, so the default of 8 prints up to nine lines.
		for (int s = 0; s <= seconds && !p.isFinishing(); s++) {
			// Compares toast counts so each new toast is printed once; if two toasts appear within
			// one second, only the later text is shown.
			if (toastsSeen < ShadowToast.shownToastCount()) {
				toastsSeen = ShadowToast.shownToastCount();
				System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
			}
			SeekBar bar = (SeekBar) p.findViewById(R.id.SeekBar_Time);
			System.out.println(String.format("%2ds %s / %s  seekbar %d/%d (loaded %d)  subtitle \"%s\"%s", s,
					p.TextView_CurrentPos.getText(), p.TextView_Duration.getText(), bar.getProgress(),
					bar.getMax(), bar.getSecondaryProgress(),
					((TextView) p.findViewById(R.id.TextView_Sub)).getText().toString().trim(),
					p.isPlaying() ? "  playing" : (p.isPaused() ? "  paused" : "")));
			// The real sleep gives background work wall-clock time, while idleFor moves the main
			// looper's clock forward by the same second.
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		if (p.isFinishing())
			System.out.println("[finished]");
	}
}
