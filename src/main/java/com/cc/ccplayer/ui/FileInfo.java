/*
 * Describes one file or directory for a file list and gathers static string helpers for paths and
 * URIs. The constructor snapshots name, kind, modification time and, for files, size from a File;
 * compareTo sorts directories before files and then by name ignoring case. The static helpers
 * split paths on '/', resolve ./ and ../ against a current directory, strip a '#' bookmark and
 * decode percent escapes as UTF-8.
 */
package com.cc.ccplayer.ui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

public final class FileInfo implements Comparable<FileInfo> {
	private static final String[] FileLenUnits = { " B", " KB", " MB", " GB" };
	protected String fileName = null; /*文件名或目录名*/
	protected String postfixNum = null; /* 文件名里面的数字 */
	protected String extName = null; /* 文件扩展名 */
	public String fileOrDir = null; /* 文件名** */
	public boolean isFile = true; /* true 文件 false 目录* */
	public long fileLength = 0; /* 字节单位文件大小** */
	public long updateDate = 0; /* 文件修改日期** */

	public String formatFileLength() {
		if (!isFile)
			return null;

		// The loop stops at the first unit whose next step exceeds the length, leaving maxValue as
		// that unit's byte count; times ten then integer division keeps one truncated decimal.
		// Example: 1536 bytes stops at index 1 with maxValue 1024, and 15360/1024 = 15 gives "1.5
		// KB"; 500 bytes gives "500.0 B".
		int index = 0;
		long maxValue = 1024;
		while (true) {
			if (index >= FileLenUnits.length || fileLength < maxValue) {
				maxValue /= 1024;
				break;
			}
			index++;
			maxValue *= 1024;
		}
		float realValue = (fileLength * 10 / maxValue) / 10.0f;
		return Float.toString(realValue) + FileLenUnits[index];
	}

	public FileInfo(File file) {
		isFile = file.isFile();
		fileOrDir = file.getName();
		updateDate = file.lastModified();
		if (isFile)
			fileLength = file.length();
	}

	@Override
	public int compareTo(FileInfo src) {
		if (this.isFile == src.isFile)
			return this.fileOrDir.compareToIgnoreCase(src.fileOrDir);
		// Kinds differ here, so a directory sorts before any file.
		return this.isFile ? 1 : -1;
	}

	/**
	 * filePath must be non-empty. Example: with defCurDir "/sdcard/movies", "../a.mp4" counts one
	 * level, walks back to the '/' at index 7 and gives "/sdcard/a.mp4"; "./a.mp4" gives
	 * "/sdcard/movies/a.mp4"; "a.mp4" is joined with '/', or directly when defCurDir is "/".
	 */
	public static String convertPath(String defCurDir, String filePath) {
		int pos = 0;
		int count = 0;
		// 跳过开头的 ./ 和 ../，统计需要向上的目录层数
		loop1: while (filePath.charAt(pos) == '.' && (pos + 1) < filePath.length()) {
			pos++;
			switch (filePath.charAt(pos)) {
			case '.':
				pos++;
				if (pos < filePath.length() && (filePath.charAt(pos) == '\\' || filePath.charAt(pos) == '/'))
					count++;
				else
					break loop1;
				break;
			case '\\':
			case '/':
				break;
			default:
				break loop1;
			}
			pos++;
		}
		if (pos == 0 && filePath.charAt(0) != '/' && filePath.charAt(0) != '\\') {
			if (defCurDir.length() == 1 && (defCurDir.charAt(0) == '/' || defCurDir.charAt(0) == '\\'))
				return defCurDir + filePath;
			else
				return defCurDir + "/" + filePath;
		}
		if (pos > 0 && defCurDir.length() > 0) {
			int dirPos = defCurDir.length() - 1;
			while (dirPos >= 0 && count > 0) {
				if (defCurDir.charAt(dirPos) == '\\' || defCurDir.charAt(dirPos) == '/') {
					count--;
					if (count == 0)
						break;
				}
				dirPos--;
			}
			// More ../ levels than defCurDir has separators leave count above zero and filePath
			// comes back unchanged, as does any path starting with a separator.
			if (dirPos >= 0 && count == 0) {
				String fullPath = defCurDir.substring(0, dirPos+1);
				if (!fullPath.endsWith("/") && !fullPath.endsWith("\\"))
					return fullPath + "/" + filePath.substring(pos);
				return fullPath + filePath.substring(pos);
			}
		}
		return filePath;
	}
	
	public static String getFilePathWithoutBookmark(String htmlPathWithBm) {
		if (htmlPathWithBm != null) {
			int pos = htmlPathWithBm.lastIndexOf('#');
			if (pos != -1) {
				return (pos > 0) ? htmlPathWithBm.substring(0, pos) : "";
			}
		}
		return htmlPathWithBm;
	}
	public static String getFileName(String filePath) {
		String name = null;
		if (filePath != null && filePath.length() > 0) {
			int pos = filePath.lastIndexOf('/');
			if (pos == -1)
				name = filePath;
			else
				name = filePath.substring(pos + 1);
		}
		return name;
	}

	public static String getParentDir(String dir) {
		String parent = "";
		if (dir != null && dir.length() > 0) {
			int pos = dir.lastIndexOf('/');
			if (pos < 1)
				parent = "/";
			else
				parent = dir.substring(0, pos);
		}
		return parent;
	}

	public static String getFileExtName(String filePath) {
		if (filePath != null && filePath.length() > 0) {
			int pos = filePath.lastIndexOf('.');
			// pos > 0 means a leading dot, as in ".nomedia", is not taken as an extension and
			// gives null.
			if (pos > 0)
				return filePath.substring(pos + 1);
		}
		return null;
	}
	public static String getFilePath(String filePath) {
		String parent = null;
		if (filePath != null && filePath.length() > 0) {
			int pos = filePath.lastIndexOf('/');
			if (pos < 1)
				parent = "/";
			else
				parent = filePath.substring(0, pos);
		}
		return parent;
	}

	public static String decode(String uri) {
		int size = uri.length();
		char c1, c2;
		StringBuffer result = new StringBuffer(size);
		// 连续的 %XX 是 UTF-8 字节，攒齐后一起解码
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < size; i++) {
			if (uri.charAt(i) == '%' && (i + 2) < size) {
				c1 = uri.charAt(i + 1);
				c2 = uri.charAt(i + 2);
				// Hex digits map to 0–15 ('0'..'9' minus 48, 'a'..'f' minus 87, 'A'..'F' minus
				// 55), e.g. "a%20b" gives "a b"; a bad digit writes out the pending bytes and a
				// literal '%', and the next characters are read again as plain text.
				if (c1 >= '0' && c1 <= '9')
					c1 -= 48;
				else if (c1 >= 'a' && c1 <= 'f')
					c1 -= 87;
				else if (c1 >= 'A' && c1 <= 'F')
					c1 -= 55;
				else {
					result.append(takeUtf8(bytes)).append('%');
					continue;
				}
				if (c2 >= '0' && c2 <= '9')
					c2 -= 48;
				else if (c2 >= 'a' && c2 <= 'f')
					c2 -= 87;
				else if (c2 >= 'A' && c2 <= 'F')
					c2 -= 55;
				else {
					result.append(takeUtf8(bytes)).append('%');
					continue;
				}
				c1 *= 16;
				c1 += c2;
				bytes.write(c1);
				i += 2;
			} else {
				result.append(takeUtf8(bytes)).append(uri.charAt(i));
			}
		}
		return result.append(takeUtf8(bytes)).toString();
	}

	// 攒下的字节按 UTF-8 解码并清空
	private static String takeUtf8(ByteArrayOutputStream bytes) {
		String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		bytes.reset();
		return text;
	}
}
