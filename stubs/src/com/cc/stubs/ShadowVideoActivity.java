/*
 * 替身（stand-in）：原生音视频引擎 libccplayer。
 * 引擎是渲染器，这里不重建：这个 Robolectric shadow 只代替 VideoActivity 的 native 方法，
 * 不解码也不显示。一个文件的长度 = 字节数当毫秒（1000 字节播放一秒），时钟是 Robolectric 的 SystemClock。
 * ccflv://P 加打开选项 index=N 打开流的第 N 段，即本地文件 P.N；流的段时长未知（0）。
 * 通知经 VideoActivity 自己的 postEventFromNative 送回，由主线程 looper 上的 Handler 投递（代表引擎线程），
 * 这样 AvClose 可以取消该句柄尚未投递的通知。
 */
package com.cc.stubs;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.cc.ccplayer.VideoActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(VideoActivity.class)
public class ShadowVideoActivity extends ShadowActivity {
	private static final int AV_IO_CTL_PLAY = 0x203;
	private static final int AV_IO_CTL_STOP = 0x204;
	private static final int AV_IO_CTL_PAUSE = 0x205;
	private static final int AV_IO_CTL_SEEK = 0x207;
	private static final int AV_NOTIFY_STOP = 0;
	private static final int AV_NOTIFY_ERROR = 3;
	private static final int AV_NOTIFY_SUBTITLE = 4;
	private static final int AV_NOTIFY_LOAD = 10;
	private static final String STREAM_SCHEME = "ccflv://";

	@RealObject
	private VideoActivity realActivity;

	private final Handler engineThread = new Handler(Looper.getMainLooper());
	private final Map<Integer, Media> medias = new HashMap<Integer, Media>();
	private int nextHandle = 1;
	private Object listener;

	/** 最近一次 AvSetDispMode 的模式，AvVideoDispCtrl 的开关 */
	public int dispMode;
	public int dispEnable;

	/** 一个打开的句柄 */
	private class Media {
		final File file;
		final boolean segment;
		final long length;
		final long openedAt = SystemClock.uptimeMillis();
		final List<String> subtitles = new ArrayList<String>();
		long position;
		long playingSince = -1;
		int lastSubtitle = -1;
		final Runnable end = new Runnable() {
			@Override
			public void run() {
				position = length;
				playingSince = -1;
				notice(Media.this, AV_NOTIFY_STOP, 0, null);
			}
		};
		final Runnable tick = new Runnable() {
			@Override
			public void run() {
				if (!file.canRead()) {
					playingSince = -1;
					engineThread.removeCallbacksAndMessages(Media.this);
					notice(Media.this, AV_NOTIFY_ERROR, 0, null);
					return;
				}
				long loaded = segment ? Math.min(length, SystemClock.uptimeMillis() - openedAt) : length;
				notice(Media.this, AV_NOTIFY_LOAD, (int) loaded, null);
				int second = (int) (position() / 1000);
				if (second != lastSubtitle && second < subtitles.size()) {
					lastSubtitle = second;
					notice(Media.this, AV_NOTIFY_SUBTITLE, 0, subtitles.get(second));
				}
				engineThread.postAtTime(this, Media.this, SystemClock.uptimeMillis() + 1000);
			}
		};

		Media(File file, boolean segment) {
			this.file = file;
			this.segment = segment;
			this.length = file.length();
			File sub = new File(file.getPath() + ".txt");
			try {
				if (sub.isFile())
					subtitles.addAll(Files.readAllLines(sub.toPath(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				// 读不出的字幕文件当作没有
			}
		}

		long position() {
			long now = playingSince < 0 ? position : position + SystemClock.uptimeMillis() - playingSince;
			return Math.min(now, length);
		}

		void play() {
			if (playingSince < 0) {
				playingSince = SystemClock.uptimeMillis();
				engineThread.postAtTime(end, this, playingSince + length - position);
			}
		}

		void pause() {
			position = position();
			playingSince = -1;
			engineThread.removeCallbacks(end, this);
		}
	}

	private void notice(Media media, final int what, final int arg1, final Object obj) {
		engineThread.postAtTime(new Runnable() {
			@Override
			public void run() {
				ReflectionHelpers.callStaticMethod(VideoActivity.class, "postEventFromNative",
						ClassParameter.from(Object.class, listener), ClassParameter.from(int.class, what),
						ClassParameter.from(int.class, arg1), ClassParameter.from(int.class, 0),
						ClassParameter.from(Object.class, obj));
			}
		}, media, SystemClock.uptimeMillis());
	}

	@Implementation
	protected int AvManagerInit() {
		return 0;
	}

	@Implementation
	protected int AvManagerDone() {
		return 0;
	}

	@Implementation
	protected int AvOpen(String path, String options) {
		File file = new File(path);
		boolean segment = path.startsWith(STREAM_SCHEME);
		if (segment) {
			String index = options.substring(options.indexOf("index=") + "index=".length());
			file = new File(path.substring(STREAM_SCHEME.length()) + "." + index);
		}
		if (!file.isFile() || !file.canRead())
			return 0;
		Media media = new Media(file, segment);
		int handle = nextHandle++;
		medias.put(handle, media);
		engineThread.postAtTime(media.tick, media, media.openedAt + 1000);
		return handle;
	}

	@Implementation
	protected int AvControl(int h, int cmd, int param) {
		Media media = medias.get(h);
		if (media == null)
			return -1;
		switch (cmd) {
		case AV_IO_CTL_PLAY:
			media.play();
			break;
		case AV_IO_CTL_PAUSE:
			media.pause();
			break;
		case AV_IO_CTL_SEEK:
			boolean playing = media.playingSince >= 0;
			media.pause();
			media.position = Math.max(0, Math.min(param, media.length));
			if (playing)
				media.play();
			break;
		case AV_IO_CTL_STOP:
			media.pause();
			media.position = 0;
			notice(media, AV_NOTIFY_STOP, 0, null);
			break;
		default:
			break;
		}
		return 0;
	}

	@Implementation
	protected int AvClose(int h) {
		Media media = medias.remove(h);
		if (media == null)
			return -1;
		engineThread.removeCallbacksAndMessages(media);
		return 0;
	}

	@Implementation
	protected int AvSetupListener(Object videoactivity_ref) {
		listener = videoactivity_ref;
		return 0;
	}

	@Implementation
	protected int AvGetDuration(int h) {
		Media media = medias.get(h);
		return (media == null || media.segment) ? 0 : (int) media.length;
	}

	@Implementation
	protected int AvGetCurPosition(int h) {
		Media media = medias.get(h);
		return media == null ? 0 : (int) media.position();
	}

	@Implementation
	protected int AvSetDispMode(int h, int disp_mode) {
		dispMode = disp_mode;
		return 0;
	}

	@Implementation
	protected int AvVideoDispCtrl(int disp_enable) {
		dispEnable = disp_enable;
		return 0;
	}
}
