/*
 * Static helpers over java.io.File for checking, creating, renaming, deleting and copying files
 * and directories, and for joining a path to a current directory. Where a method catches, failures
 * come back as false rather than as exceptions.
 */
package com.cc.ccplayer.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class FileSystem {
	public static String getFullPath(String filePath) {
		return null;
	}

	public static String getFullPath(String defCurDir, String filePath) {
		if (filePath != null) {
			// filePath must be non-empty; one starting with '.' has that first character replaced
			// by defCurDir, so "./a.mp4" with "/sdcard" gives "/sdcard/a.mp4", and a null
			// defCurDir gives null.
			if (filePath.charAt(0) != '.')
				return new String(filePath);
			else if (defCurDir != null)
				return defCurDir.concat(filePath.substring(1));
		}
		return null;
	}

	public static String getSysPath() {
		return null;
	}

	public static String getAppDir(String subDir) {
		return null;
	}

	// 功能:文件是否存在
	public static boolean fileIsExist(String filePath) {
		File file = new File(filePath);
		return file.isFile() && file.exists();
	}

	// 功能:文件重命名
	public static boolean renameFile(String srcFile, String newFile) {
		try {
			File dstFile = new File(newFile);
			File curFile = new File(srcFile);
			// An existing destination is never overwritten; false is returned instead.
			if (curFile.exists() && !dstFile.exists() )
				return curFile.renameTo(dstFile);
		} catch (Exception e) {}
		return false;
	}
	
	// 功能:目录是否存在
	public static boolean dirIsExist(String dirPath) {
		File dir = new File(dirPath);
		return dir.isDirectory() && dir.exists();
	}
	
	// 功能:建立目录
	public static boolean createDir(String dirPath) {
		// mkdir creates only the last level, so the parent must already exist.
		return (new File(dirPath).mkdir());
	}

	// 功能:删除文件
	public static void deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists() && file.isFile())
			file.delete();
	}
    
	// 功能:文件复制
	public static boolean copyFile(String existingFileName,
			String newFileName, boolean failIfExists) {
		if (!fileIsExist(existingFileName))
			return false;
		// With failIfExists false an existing target is truncated and overwritten; the try closes
		// both streams, and any I/O error returns false.
		if (failIfExists && fileIsExist(newFileName))
			return false;
		
		int byteread = 0;
		try (InputStream inStream = new FileInputStream(existingFileName);
				FileOutputStream fs = new FileOutputStream(newFileName)) {
			final int bufSize = 32768;
			byte[] buffer = new byte[bufSize];
			while ((byteread = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, byteread);
			}
			return true;
		} catch (Exception e) {}
		return false;
	}
}
