package com.cc.ccplayer;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Suffix checks here match only all-lowercase or all-uppercase extensions, so "song.Mp3" matches
 * nothing. A null name throws.
 */
public class MediaInfo
{
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    
    /**
     * Getters find columns by name with getColumnIndexOrThrow, so every column a getter reads must
     * stay in this list.
     */
    private static final String[] CURSOR_COLS = {
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.AudioColumns.TITLE,
        MediaStore.Audio.AudioColumns.TITLE_KEY,
        MediaStore.Audio.AudioColumns.DATA,
        MediaStore.Audio.AudioColumns.ALBUM,
        MediaStore.Audio.AudioColumns.ARTIST,
        MediaStore.Audio.AudioColumns.ARTIST_ID,
        MediaStore.Audio.AudioColumns.DURATION,
        MediaStore.Audio.AudioColumns.TRACK,
        MediaStore.Audio.AudioColumns.SIZE
    };

    private Cursor cursor = null;
    private int type = TYPE_AUDIO;
    private ContentResolver mResolver = null;
        
    public MediaInfo(ContentResolver contentresolver) {
        mResolver = contentresolver;
    }
        
    /**
     * Returns TYPE_AUDIO after a MediaStore lookup that finds the file, else 0. Getters return 0
     * or null unless type is TYPE_AUDIO. Call this before any getter, since cursor starts null.
     */
    public int query(String filepath) {
        if (cursor != null) {
            cursor.close(); // the previous file's rows
            cursor = null;
        }
        //if is a video file
        if (MusicFilter.isVideoFile(filepath)) {
            // This is 0, not TYPE_VIDEO. Videos skip the lookup and the getters give default
            // values.
            type = 0;
        } else {
            type = TYPE_AUDIO;
            // The selection is an exact match on the stored path string.
            cursor = mResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                CURSOR_COLS,
                MediaStore.Audio.Media.DATA + "=?",
                new String[] { filepath },
                null
                );
            if (cursor == null) {
                type = 0; // query failed, no media info available
            } else {
                // Getters read only the first matching row; with no row there is no media info.
                if (!cursor.moveToFirst())
                    type = 0;
            }
        }
        return type;
    }
        
    public int getID() {
        return type != TYPE_AUDIO ? 0 : cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
    }

    public String getTitle() {
        return type != TYPE_AUDIO ? null : cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
    }

    public String getArtist() {
        return type != TYPE_AUDIO ? null : cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
    }
        
    public String getFilePath() {
        return type != TYPE_AUDIO ? null : cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
    }
        
    public int getDuration() {
        return type != TYPE_AUDIO ? 0 : cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
    }
        
    public long getSize() {
        return type != TYPE_AUDIO ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
    }
}
