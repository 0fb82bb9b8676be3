/*
 * Classifies media files by file-name suffix. accept filters a directory listing down to playable
 * files, while isVideoFile and isAudioFile sort a single name into video or audio. All three test
 * only the end of the name, in its all-lowercase or all-uppercase form, so "song.Mp3" matches none
 * of them. MediaInfo.query calls isVideoFile so that video paths skip the MediaStore audio lookup.
 */
package com.cc.ccplayer;

import java.io.File;
import java.io.FilenameFilter;

class MusicFilter implements FilenameFilter 
{
    @Override
    public boolean accept(File dir, String name) {
        // The directory argument is ignored, and nothing checks that the name is a regular file.
        // This list is separate from the other two: "clip.ts" passes isVideoFile and "tune.ogg"
        // passes isAudioFile, but accept rejects both.
        return (name.endsWith(".mp3") || name.endsWith(".MP3")
          || name.endsWith(".ape") || name.endsWith(".APE")
          || name.endsWith(".avi") || name.endsWith(".AVI")
          || name.endsWith(".flv") || name.endsWith(".FLV")
          || name.endsWith(".mpg") || name.endsWith(".MPG")
          || name.endsWith(".vob") || name.endsWith(".VOB")
          || name.endsWith(".mp4") || name.endsWith(".MP4")
          || name.endsWith(".flac") || name.endsWith(".FLAC")
          || name.endsWith(".wav") || name.endsWith(".WAV")
          || name.endsWith(".wmv") || name.endsWith(".WMV")
          || name.endsWith(".wma") || name.endsWith(".WMA")
          || name.endsWith(".asf") || name.endsWith(".ASF")
          || name.endsWith(".mkv") || name.endsWith(".MKV")
          || name.endsWith(".mov") || name.endsWith(".MOV")
          || name.endsWith(".3gp") || name.endsWith(".3GP")
          || name.endsWith(".rm") || name.endsWith(".RM")
          || name.endsWith(".rmvb") || name.endsWith(".RMVB"));

    }
    
    public static boolean isVideoFile(String name){
    	// Matching is by suffix, so ".ts" also matches "x.m2ts", while ".mpe" does not match
    	// "x.mpeg", which is why both are listed. A null name throws NullPointerException.
    	return (name.endsWith(".avi") || name.endsWith(".AVI")
                || name.endsWith(".flv") || name.endsWith(".FLV")
                || name.endsWith(".mpg") || name.endsWith(".MPG")
                || name.endsWith(".vob") || name.endsWith(".VOB")
                || name.endsWith(".mp4") || name.endsWith(".MP4")
                || name.endsWith(".wmv") || name.endsWith(".WMV")
                || name.endsWith(".asf") || name.endsWith(".ASF")
                || name.endsWith(".mkv") || name.endsWith(".MKV")
                || name.endsWith(".mov") || name.endsWith(".MOV")
                || name.endsWith(".3gp") || name.endsWith(".3GP")
                || name.endsWith(".ts") || name.endsWith(".TS")
                || name.endsWith(".tp") || name.endsWith(".TP")
                || name.endsWith(".m2ts") || name.endsWith(".M2TS")
                || name.endsWith(".pmp") || name.endsWith(".PMP")
                || name.endsWith(".rm") || name.endsWith(".RM")
                || name.endsWith(".rmvb") || name.endsWith(".RMVB")
                || name.endsWith(".mpe") || name.endsWith(".MPE")
                || name.endsWith(".mpeg") || name.endsWith(".MPEG"));
    }
    
    public static boolean isAudioFile(String name){
    	// No name ends with a suffix from this list and one from isVideoFile, so a name is never
    	// both audio and video. A name matching neither, such as "notes.txt", gives false from
    	// both.
    	return (name.endsWith(".aac") || name.endsWith(".AAC")
                 || name.endsWith(".m4a") || name.endsWith(".M4A")
                 || name.endsWith(".ac3") || name.endsWith(".AC3")
                 || name.endsWith(".amr") || name.endsWith(".AMR")
                 || name.endsWith(".ogg") || name.endsWith(".OGG")
                 || name.endsWith(".ra") || name.endsWith(".RA")
    			 || name.endsWith(".mp3") || name.endsWith(".MP3")
                 || name.endsWith(".ape") || name.endsWith(".APE")
                 || name.endsWith(".flac") || name.endsWith(".FLAC")
                 || name.endsWith(".wav") || name.endsWith(".WAV")
                 || name.endsWith(".wma") || name.endsWith(".WMA"));
    }
}
