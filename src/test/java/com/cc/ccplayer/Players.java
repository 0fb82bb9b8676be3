/*
 * Helpers shared by the player tests. They write media files, build view intents, and create the
 * activity with its own one-second Timer cancelled. tick then sends that timer's update message
 * and drains the main looper, and seconds moves the clock and ticks together. Touch helpers send
 * real MotionEvents to views so the player's own listeners handle them, and engine returns the
 * shadow attached to the player so tests can read its fields.
 */
package com.cc.ccplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import com.cc.stubs.ShadowVideoActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/** 测试辅助：以用户的方式驱动播放器，时钟与 UPDATE_UI 由测试推进 */
final class Players {
	private Players() {
	}

	/** 长度为 bytes 毫秒的媒体文件 */
	static File media(File dir, String name, int bytes) throws IOException {
		File f = new File(dir, name);
		// The content is all zero bytes; only the length matters.
		Files.write(f.toPath(), new byte[bytes]);
		return f;
	}

	static Intent view(String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}

	static Intent view(File f) {
		return new Intent(Intent.ACTION_VIEW, Uri.fromFile(f));
	}

	/** 创建播放器；它的一秒 Timer 换成测试调用 tick */
	static ActivityController<CCVideoPlayer> create(Intent intent) {
		ActivityController<CCVideoPlayer> c = Robolectric.buildActivity(CCVideoPlayer.class, intent).create();
		// Cancelled right after create so that only tick drives updates; a test that needs the
		// real timer must build the activity itself.
		c.get().timer.cancel();
		return c;
	}

	/** 创建并显示，显示动画结束后开始播放 */
	static CCVideoPlayer start(Intent intent) {
		// The lifecycle calls run in the order start, postCreate, resume, visible, as on a real
		// launch.
		return create(intent).start().postCreate(null).resume().visible().get();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** 一次 UPDATE_UI，如同 Timer 所发 */
	static void tick(CCVideoPlayer p) {
		p.handler.sendEmptyMessage(1);
		// Draining the looper runs the message and anything it posts without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 每秒一次 UPDATE_UI，共 n 秒 */
	static void seconds(CCVideoPlayer p, int n) {
		for (int i = 0; i < n; i++) {
			// The clock moves one second before each update, so n calls move playback about n ×
			// 1000 ms.
			idle(1000);
			tick(p);
		}
	}

	/** 拖动进度条到 fraction（0..1）处松开 */
	static void drag(SeekBar bar, float fraction) {
		// Draining first lets layout give the bar its size before the touch point is worked out.
		shadowOf(Looper.getMainLooper()).idle();
		// Maps fraction across the track between the paddings: width 200, paddings of 10 and
		// fraction 0.5 give x = 10 + 0.5 × 180 = 100.
		float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		float y = bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The release comes 50 ms later at the same point, so the touch counts as a tap at x.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 按住不放再松开 */
	static void longPress(CCVideoPlayer p, int id) {
		View v = p.findViewById(id);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Waits past the long-press timeout so the long-click fires before ACTION_UP.
		idle(ViewConfiguration.getLongPressTimeout() + 100);
		v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ShadowVideoActivity engine(CCVideoPlayer p) {
		return Shadow.extract(p);
	}

	static int background(CCVideoPlayer p, int id) {
		// Gives the resource the current background was made from, which is how tests tell play_up
		// from pause_up.
		return shadowOf(p.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** 按下再弹起 */
	static void touch(CCVideoPlayer p, int id) {
		View v = p.findViewById(id);
		long t = SystemClock.uptimeMillis();
		// Point (1, 1) lies inside the view, so the view's own click handling receives the press.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
