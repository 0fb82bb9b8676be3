/*
 * Checks MediaInfo lookups against Robolectric's media provider. A row inserted for an audio file
 * is found by its stored path, and every getter returns the inserted values. A path with no row, a
 * video path, or an absent media provider each make query return 0 and leave the title null. One
 * test also reads the cursor field to show that a new query closes the cursor left by the previous
 * one.
 */
package com.cc.ccplayer;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

/** MediaStore here is Robolectric's own FakeMediaProvider, which names each file's _data itself */
@RunWith(RobolectricTestRunner.class)
public class MediaInfoTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void audioFileIsLookedUpByPath() {
		ContentValues song = new ContentValues();
		song.put(MediaStore.Audio.Media.TITLE, "Song");
		song.put(MediaStore.Audio.Media.ARTIST, "Singer");
		song.put(MediaStore.Audio.Media.DISPLAY_NAME, "SONG.MP3");
		song.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
		song.put(MediaStore.Audio.Media.DURATION, 183000);
		song.put(MediaStore.Audio.Media.SIZE, 2930000L);
		Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
		// The lookup must use the exact stored path, so the path is read back from the inserted
		// row.
		Cursor row = resolver.query(uri, new String[] { MediaStore.Audio.Media.DATA }, null, null, null);
		row.moveToFirst();
		String path = row.getString(0);
		MediaInfo info = new MediaInfo(resolver);
		assertEquals(MediaInfo.TYPE_AUDIO, info.query(path));
		// The ID must match the one the provider put at the end of the returned URI.
		assertEquals(ContentUris.parseId(uri), info.getID());
		assertEquals("Song", info.getTitle());
		assertEquals("Singer", info.getArtist());
		assertEquals(path, info.getFilePath());
		assertEquals(183000, info.getDuration());
		assertEquals(2930000L, info.getSize());
	}

	@Test
	public void audioPathWithNoRowGivesZeroAndNextQueryClosesItsCursor() {
		MediaInfo info = new MediaInfo(resolver);
		assertEquals(0, info.query("/sdcard/none.mp3"));
		assertNull(info.getTitle());
		assertEquals(0, info.getDuration());
		// The cursor is read through reflection before the next query replaces it.
		Cursor first = ReflectionHelpers.getField(info, "cursor");
		// This second query is for a video path, which skips the lookup, yet the earlier cursor
		// must still be closed.
		info.query("/sdcard/CLIP.MP4");
		assertTrue(first.isClosed());
	}

	@Test
	public void videoFileSkipsLookup() {
		MediaInfo info = new MediaInfo(resolver);
		assertEquals(0, info.query("/sdcard/CLIP.MP4"));
		assertNull(info.getTitle());
		assertEquals(0, info.getDuration());
	}

	@Test
	public void noMediaProviderGivesZero() {
		// Registering null under the media authority leaves the resolver with no provider to
		// query.
		ShadowContentResolver.registerProviderInternal("media", null);
		MediaInfo info = new MediaInfo(resolver);
		assertEquals(0, info.query("/sdcard/song.mp3"));
		assertNull(info.getArtist());
	}
}
