/*
 * 替身（stand-in）：音频设备。Robolectric 的 ShadowAudioManager 不处理 adjustVolume，
 * 这里让它按一级升降 STREAM_MUSIC 的音量（在 0..最大值之间），与真机一样。
 */
package com.cc.stubs;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

@Implements(AudioManager.class)
public class ShadowStepAudioManager extends ShadowAudioManager {
	@Implementation
	protected void adjustVolume(int direction, int flags) {
		int step = direction == AudioManager.ADJUST_RAISE ? 1 : (direction == AudioManager.ADJUST_LOWER ? -1 : 0);
		// This stub always adjusts STREAM_MUSIC, whereas the real AudioManager adjusts the most
		// relevant stream.
		int volume = getStreamVolume(AudioManager.STREAM_MUSIC) + step;
		volume = Math.max(0, Math.min(volume, getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
		setStreamVolume(AudioManager.STREAM_MUSIC, volume, flags);
	}
}
