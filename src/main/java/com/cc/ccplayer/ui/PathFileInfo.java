/*
 * Holds one directory's filtered entries as FileInfo objects, sorts them in place by name, length
 * or date, and builds absolute paths for entries or new names. Callers read and change the public
 * files list, so an index passed to getAbsolutePath refers to the list as it stands now.
 */
package com.cc.ccplayer.ui;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PathFileInfo
{
	private static final Comparator<FileInfo> FileNameComparator = new Comparator<FileInfo>()
	{
		@Override
		public int compare(FileInfo src, FileInfo dest)
		{
			// Delegates to FileInfo's natural ordering.
			return src.compareTo(dest);
		}
	};
	private static final Comparator<FileInfo> FileLengthComparator = new Comparator<FileInfo>()
	{
		@Override
		public int compare(FileInfo src, FileInfo dest)
		{
			// Directories come before files; directories are ordered by name (case-sensitive),
			// files by length ascending. E.g. file 10 bytes, dir "b", file 5 bytes sorts as b, 5,
			// 10.
			return (src.isFile == dest.isFile)
					? (src.isFile ? ((src.fileLength < dest.fileLength) ? -1 : (src.fileLength == dest.fileLength ? 0 : 1)) : src.fileOrDir.compareTo(dest.fileOrDir))
					: (src.isFile ? 1 : -1);
		}
	};
	private static final Comparator<FileInfo> FileUpdateDateComparator = new Comparator<FileInfo>()
	{
		@Override
		public int compare(FileInfo src, FileInfo dest)
		{
			// Directories come before files, and within each group the oldest updateDate comes
			// first.
			return (src.isFile == dest.isFile)
					? (src.updateDate < dest.updateDate
							? -1
							: (src.updateDate == dest.updateDate ? 0 : 1))
					: (src.isFile ? 1 : -1);
		}
	};
	
	public List<FileInfo> files = null;
	public File curPath;
		
	public PathFileInfo(File path, FileFilter filter)
	{
		// A null path leaves both fields null, so the sorts do nothing; an unreadable directory,
		// where listFiles returns null, gives an empty list.
		if(path != null)
		{
			curPath = path;
			files = new ArrayList<FileInfo>();
			File[] fs = path.listFiles(filter);
			if(fs != null)
			{
				for(int i = 0; i < fs.length; i++)
				{
					files.add(new FileInfo(fs[i]));
				}
			}
		}
	}
	
	public void sortByName()
	{
		if(files != null)
		{
			Collections.sort(files, FileNameComparator);
		}
	}
	
	public void sortByLength()
	{
		if(files != null)
		{
			Collections.sort(files, FileLengthComparator);
		}
	}
	
	public void sortByDate()
	{
		if(files != null)
		{
			Collections.sort(files, FileUpdateDateComparator);
		}
	}
	
	public boolean hasParent()
	{
		return ((curPath != null) && (curPath.getParentFile() != null));
	}
	
	public String getAbsolutePath(int pos)
	{
		// A separator is added only below root: the root "/" already ends with "/", so "sdcard"
		// there gives "/sdcard", not "//sdcard".
		return (curPath != null)
				? (hasParent())
					? curPath.getAbsolutePath() + "/" + files.get(pos).fileOrDir
					: curPath.getAbsolutePath() + files.get(pos).fileOrDir
				: null;
	}
	
	public String getAbsolutePath(String title)
	{
		return (curPath != null)
				? (hasParent())
					? curPath.getAbsolutePath() + "/" + title
					: curPath.getAbsolutePath() + title
				: null;
	}
}
