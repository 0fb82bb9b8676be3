/*
 * An Android list activity lets the user browse directories and pick a file. It lists
 * subdirectories and files whose extension is a key of the icon map, sorted by name, length or
 * date. createInputParam builds the start bundle, parseInputParam reads it, and initFileList
 * rebuilds curPath and the list for any directory. Every click, context-menu and menu handler maps
 * a list position into curPath.files, minus one when an "up" row heads the list. Picking a file
 * stores its path and finishes, and setResult then returns it under OUTPUT_PARAM_PATH with
 * RESULT_OK; users can also rename, delete and create entries.
 */
package com.cc.ccplayer.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cc.ccplayer.R;

import java.io.File;
import java.io.FileFilter;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class OpenFileDlg extends ListActivityBase
{
	public static final String OUTPUT_PARAM_PATH = "OP_OPEN_FILE_PATH";
	
	/**
	 * 扩展名到图标Id的映射表
	 */
	private HashMap<String, Integer> filter;

	/**
	 * 排序模式：按名字排序
	 */
	public static final int SORT_BY_NAME = 1;
	/**
	 * 排序模式：按文件大小排序(只有文件才有大小)
	 */
	public static final int SORT_BY_LENGTH = 2;
	/**
	 * 排序模式：按时间排序
	 */
	public static final int SORT_BY_DATE = 3;
	/**
	 * 列表排序模式
	 */
	private int sortMode = SORT_BY_NAME;
	
	private static final String INPUT_PARAM_SORT_MODE = "IP_SORT_MODE";
	private static final String INPUT_PARAM_PATH = "IP_OPEN_PATH";
	private static final String INPUT_PARAM_FILTER = "IP_FILTER";
	private static final String TEMP_PARAM_PATH = "TP_CUR_PATH";
	
	private String selOpenFile;
	/**
	 * 初始化打开路径
	 */
	private String initOpenFile;
	/**
	 * 当前路径
	 */
	private PathFileInfo curPath;
	/**
	 * 暂存待重命名的文件路径，供创建对话框时使用
	 */
	private String renameFilePath;
	
	/**
	 * Starts from "/" and switches to the external storage directory when it exists; any exception
	 * keeps "/". The directory to show is whatever FileInfo.getFilePath derives from initDir, but
	 * only if FileSystem.dirIsExist accepts it; otherwise, and also for a null or empty initDir,
	 * rootDir is used. The sort mode always starts as SORT_BY_NAME.
	 */
	public static Bundle createInputParam(String initDir, HashMap<String, Integer> extNameIconMap)
	{
		String rootDir = "/";
		try
		{
			File sdcard = Environment.getExternalStorageDirectory();
			if((null != sdcard) && sdcard.exists())
			{
				rootDir = sdcard.getAbsolutePath();
			}
		}
		catch (Exception e)
		{
			
		}
		Bundle bundle = new Bundle();
		bundle.putInt(INPUT_PARAM_SORT_MODE, SORT_BY_NAME);
		bundle.putString(INPUT_PARAM_PATH, initDir);
		bundle.putSerializable(INPUT_PARAM_FILTER, extNameIconMap);
		if((null != initDir) && (!initDir.equals("")))
		{
			String filePath = null;
			if(FileSystem.dirIsExist(FileInfo.getFilePath(initDir)))
			{
				filePath = FileInfo.getFilePath(initDir);
			}
			bundle.putString(TEMP_PARAM_PATH, (filePath == null) ? rootDir : filePath);
		}
		else
		{
			bundle.putString(TEMP_PARAM_PATH, rootDir);	
		}
		return bundle;
	}
	
	@Override
	protected void parseInputParam(Bundle bundle)
	{
		super.parseInputParam(bundle);
		// filter and sortMode must be set before initFileList runs, because fileFilter reads
		// filter during listing and the sort switch reads sortMode.
		filter = (HashMap<String, Integer>) bundle.getSerializable(INPUT_PARAM_FILTER);
		sortMode = bundle.getInt(INPUT_PARAM_SORT_MODE);
		initOpenFile = bundle.getString(INPUT_PARAM_PATH);
		initFileList(bundle.getString(TEMP_PARAM_PATH));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Uses the same keys as createInputParam, with TEMP_PARAM_PATH holding the directory now
		// shown, so the saved bundle has the shape parseInputParam reads.
		outState.putInt(INPUT_PARAM_SORT_MODE, sortMode);
		outState.putString(INPUT_PARAM_PATH, initOpenFile);
		outState.putSerializable(INPUT_PARAM_FILTER, filter);
		outState.putString(TEMP_PARAM_PATH, curPath.curPath.getAbsolutePath());
	}
	
    @Override
    protected void initContentView()
    {
    	super.initContentView();
		// Toolbar item 1 is the "go up" button, which onTextToolbarItemClick handles at position
		// 1.
		setToolbarItemVisibility(1, View.VISIBLE);
		setToolbarItemText(1, "上级目录");
    }
    
    @Override
    protected int setResult(Bundle backBundle)
    {
    	// Stays RESULT_CANCELED unless onListItemClick stored a chosen file before finishing.
    	int code = RESULT_CANCELED;
    	if(selOpenFile != null)
    	{
    		backBundle.putString(OUTPUT_PARAM_PATH, selOpenFile);
    		code = RESULT_OK;
    	}
    	return code;
    }
        
	/**
	 * Accepts either a directory or a file path; for a file it lists the containing directory and
	 * moves the selection onto that file. curPath is replaced on every call, and any exception is
	 * caught and ignored.
	 */
	protected void initFileList(String initFilePath)
	{
		try
		{
			String initDir = initFilePath;
			String selFileName = null;
			boolean fileIsExist = FileSystem.fileIsExist(initFilePath);
			// For an existing file such as a previously opened clip, the listing uses its
			// directory and remembers its name for the selection below.
			if(fileIsExist)
			{
				initDir = FileInfo.getFilePath(initFilePath);
				selFileName = FileInfo.getFileName(initFilePath);
			}
			setTitle("路径:" + initDir);

			File curDir = new File(initDir);
			curPath = new PathFileInfo(curDir, fileFilter);
			
			// An unknown mode leaves the entries in the order listFiles returned.
			switch (sortMode)
			{
			case SORT_BY_NAME:
				curPath.sortByName();
				break;
			case SORT_BY_LENGTH:
				curPath.sortByLength();
				break;
			case SORT_BY_DATE:
				curPath.sortByDate();
				break;
			default:
				break;
			}

			// Key index 0..3 is used by position below, so this array and toLayoutItemId must stay
			// parallel and in the same order.
			String[] fromMapKey = new String[] {"Icon", "Title", "Desc", "Date"};
			//一一对应
			int[] toLayoutItemId = new int[] {R.id.list_icon_id, R.id.list_title_id, R.id.list_desc_id, R.id.list_date_id};
			
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			
			// One Date and one formatter are reused for every row, with only the time reset per
			// entry.
			Date date = new Date();
			Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			int selIndex = -1;
			
			//从0开始到数据个数遍历
			for(int i = 0; i < curPath.files.size(); i++)
			{
				FileInfo file = curPath.files.get(i);
				HashMap<String, Object> itemMap = new HashMap<String, Object>();
				
				if(file.isFile)
				{
					// The title is the name before the last dot, e.g. "movie.mkv" gives title
					// "movie" and extension "mkv"; a name like ".nomedia" gives pos 0, an empty
					// title and extension "nomedia".
					int pos = file.fileOrDir.lastIndexOf('.');
					if(pos == -1)
					{
						// Dropped from curPath.files too, so rows and files keep the same order.
						curPath.files.remove(i--);
						continue;		//跳过没有扩展名的文件
					}
					itemMap.put(fromMapKey[1], file.fileOrDir.substring(0, pos));
					String fileExt = file.fileOrDir.substring(pos+1);
					itemMap.put(fromMapKey[2], file.formatFileLength());
					Integer ext = null;
					if(fileExt != null)
					{
						// The lookup is lower-cased, so map keys must be lower-case extensions
						// without the dot, e.g. "Clip.MP4" looks up "mp4".
						ext = filter.get(fileExt.toLowerCase());
					}
					// An extension with no map entry gets the text icon; this happens when the map
					// is empty, since fileFilter then accepts every file.
					if(ext == null)
					{
						ext = R.drawable.icon_txt;
					}
					itemMap.put(fromMapKey[0], ext);
					// Only the first case-insensitive match is kept, and i is already the index in
					// the trimmed curPath.files, so it equals the data row.
					if(selFileName != null)
					{
						if(selIndex == -1)
						{
							if(file.fileOrDir.compareToIgnoreCase(selFileName) == 0)
								selIndex = i;
						}
					}
				}
				else
				{
					itemMap.put(fromMapKey[0], R.drawable.icon_dir1);
					itemMap.put(fromMapKey[1], file.fileOrDir);
					itemMap.put(fromMapKey[2], "目录");
				}
				date.setTime(file.updateDate);
				itemMap.put(fromMapKey[3], formatter.format(date));
				
				list.add(itemMap);
			}
			
			// The "up" row carries only an icon and is inserted at position 0, which is why every
			// position handler subtracts one when hasParent is true.
			if(curPath.hasParent())
			{
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put(fromMapKey[0], R.drawable.icon_dir_up);
				list.add(0, map);
			}
			
			//构造一个SimpleAdapter对象
			SimpleAdapter adapter = new SimpleAdapter(
					this, 
					list, 
					R.layout.icon_title_desc_date_list_item, 
					fromMapKey, 
					toLayoutItemId);
			//为ListActivity添加一个内容视图，并用上面的adapter进行填充
			setListAdapter(adapter);
			
			if(selIndex >= 0)
			{
				// E.g. selIndex 3 under a parent row becomes list position 4.
				setSelectionItem(curPath.hasParent() ? selIndex + 1 : selIndex);	//算上上层目录一行
			}
		}
		catch (Exception e)
		{

		}
	}
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
		// With a parent row, position 0 goes up, and the rest shift down by one to index
		// curPath.files.
		if(curPath.hasParent())
		{
			if(position == 0)
			{
				initFileList(curPath.curPath.getParent());
				return;
			}
			position--;		//从1计数, 因为有一个上层目录
		}

		// A directory row reopens the list inside it, while a file row records its full path and
		// closes the activity.
		if(position < curPath.files.size())
		{
			FileInfo file = curPath.files.get(position);
			if(file.isFile == false)
			{
				initFileList(curPath.getAbsolutePath(position));
			}
			else
			{
				selOpenFile = curPath.getAbsolutePath(position);
				finish();
			}
		}
    }

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.open_file_dlg_opmenu, menu);
		
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		// Runs each time the menu is shown, so the checked sort item always follows the current
		// sortMode.
		switch (sortMode)
		{
		case SORT_BY_NAME:
			menu.findItem(R.id.sort_by_name).setChecked(true);
			break;
		case SORT_BY_LENGTH:
			menu.findItem(R.id.sort_by_length).setChecked(true);
			break;
		case SORT_BY_DATE:
			menu.findItem(R.id.sort_by_date).setChecked(true);
			break;
		default:
			break;
		}
		return true;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
		int pos = info.position;
		// The "up" row, and any position outside curPath.files, get no context menu.
		if(curPath.hasParent())
		{
			pos--;		//忽略1个上一级目录
		}
		if(pos < 0 || pos >= curPath.files.size())
		{
			return;		//非法的项
		}
		FileInfo file = curPath.files.get(pos);
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.open_file_dlg_context_menu, menu);
		
		menu.setHeaderTitle(getString(R.string.open_file_dlg_context_menu_caption));
		// Directories keep only the items that remain after rename and remove are taken out of the
		// resource menu.
		if(!file.isFile)	//不是文件
		{
			menu.removeItem(R.id.rename_file);
			menu.removeItem(R.id.remove_file);
		}
	}
    
	@Override
	protected void onTextToolbarItemClick(TextView v, int position)
	{
		// At a root directory hasParent is false, parentPath stays null and the click does
		// nothing.
		if(position == 1)
		{
			String parentPath = null;
			if(curPath.hasParent())
			{
				parentPath = curPath.curPath.getParent();
			}
			if(parentPath != null)
			{
				initFileList(parentPath);
			}
		}
		else
		{
			super.onTextToolbarItemClick(v, position);
		}
	}
    
    @Override
    public boolean onMenuCmd(MenuItem item)
    {
		// Captured before the switch so the sort cases can reload the same directory afterwards.
		String curDirPath = curPath.curPath.getAbsolutePath();
		
		String msgBox = null;
    	
		// Rename and remove come from the context menu and go to onFileOperationCmd, while
		// create_dir opens its dialog through onCreateDialog.
		switch (item.getItemId())
		{
		case R.id.sort_by_name:
			sortMode = SORT_BY_NAME;
			msgBox = getString(R.string.open_file_dlg_menu_item_sort_mode_by_name);
			break;

		case R.id.sort_by_length:
			sortMode = SORT_BY_LENGTH;
			msgBox = getString(R.string.open_file_dlg_menu_item_sort_mode_by_length);
			break;
			
		case R.id.sort_by_date:
			sortMode = SORT_BY_DATE;
			msgBox = getString(R.string.open_file_dlg_menu_item_sort_mode_by_date);
			break;
			
		case R.id.rename_file:
		case R.id.remove_file:
			onFileOperationCmd(item);
			break;
			
		case R.id.create_dir:
			showDialog(R.id.create_dir);
			break;
			
		case R.id.goto_sdcard_dir:
			try
			{
				File sdcard = Environment.getExternalStorageDirectory();
				if((null != sdcard) && sdcard.exists())
				{
					initFileList(sdcard.getAbsolutePath());
				}
			}
			catch (Exception e)
			{
								
			}
			break;
		}
    	
		// msgBox is set only by the three sort cases, so the directory is reloaded and re-sorted
		// only after a sort mode changes.
		if(msgBox != null)
		{
			initFileList(curDirPath);
		}

    	return true;
    }
    
    private void onFileOperationCmd(MenuItem item)
    {
		// Works only for items raised from the context menu, which carry adapter position info.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		if((info != null) && (info.position >= 0))
		{
			int pos = info.position;
			// E.g. list position 2 under a parent row is files index 1.
			if(curPath.hasParent()) pos--;
			String curFilePath = curPath.getAbsolutePath(pos);

			boolean fileIsExist = FileSystem.fileIsExist(curFilePath);
			if(!fileIsExist)
			{
				return;
			}
			
			//check for lock file
			if((initOpenFile != null) && (curFilePath.equalsIgnoreCase(initOpenFile)))
			{
				return;
			}
			
			switch (item.getItemId())
			{
			case R.id.rename_file:
				{
					// The path is stored in a field because onCreateDialog receives only the
					// dialog id.
					renameFilePath = curFilePath;
					showDialog(R.id.rename_file);
				}
				break;
			case R.id.remove_file:
				{
					FileSystem.deleteFile(curFilePath);
					initFileList(curPath.curPath.getAbsolutePath());
				}
				break;
			}
		}    
    }
    
    @Override
    public Dialog onCreateDialog(int id)
    {
    	// Returns null for any id other than the two handled here.
    	Dialog dialog = null;
    	
    	switch (id)
		{
    	case R.id.rename_file:
    		{
    			// Each dialog is removed after use, so a fresh one is built here with the current
    			// renameFilePath. A cached dialog would still show the previous file.
    			dialog = createFileRenameDlg(renameFilePath);
    		}
    		break;
    	case R.id.create_dir:
    		{
    			dialog = createDirDlg();
    		}
    		break;
		}
    	
    	return dialog;
    }
    
    private final Dialog createFileRenameDlg(String curFile)
    {
		LayoutInflater factory = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View textEntryView = factory.inflate(R.layout.text_entry_dlg, null);
		
		final EditText textEntry = (EditText)textEntryView.findViewById(R.id.text_entry);
		
		// Prefills the name before the last dot, e.g. "clip.final.mp4" becomes "clip.final". The
		// extension from FileInfo.getFileExtName is appended again on OK.
		String fileName = FileInfo.getFileName(curFile);
		int pos = fileName.lastIndexOf('.');
		if(pos != -1)
		{
			fileName = fileName.substring(0, pos);
		}
		textEntry.setText(fileName);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.open_file_dlg_menu_item_rename_file);
		builder.setView(textEntryView);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Editable newNameEditable = textEntry.getText();
				String newName = newNameEditable.toString();
				newName = newName.trim();
				// A name that is empty after trimming changes nothing, but the dialog is still
				// removed.
				if(newName.length() > 0)
				{
					// The new path is the old directory plus the typed name plus the old
					// extension, e.g. "clip.final.mp4" edited to "clip2" becomes ".../clip2.mp4".
					newName = FileInfo.convertPath(FileInfo.getFilePath(curFile), newName)
						+ "." + FileInfo.getFileExtName(curFile);
				
					boolean renameFile = FileSystem.renameFile(curFile, newName);
					// The list is reloaded only when FileSystem.renameFile reports success.
					if(renameFile && (curPath != null))
					{
						initFileList(curPath.curPath.getAbsolutePath());
					}
				}
				removeDialog(R.id.rename_file);
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				removeDialog(R.id.rename_file);
			}
		});
		return builder.create();
    }
    
    private final Dialog createDirDlg()
    {
    	Dialog dialog = null;
    	
    	// Without a current directory no dialog is built and null is returned.
    	if((curPath != null) && (curPath.curPath != null))
    	{
			LayoutInflater factory = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			View textEntryView = factory.inflate(R.layout.text_entry_dlg, null);
			
			final EditText textEntry = (EditText)textEntryView.findViewById(R.id.text_entry);
			
			textEntry.setHint(R.string.create_dir_dlg_edittext_hint);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.open_file_dlg_menu_item_create_dir);
			builder.setView(textEntryView);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Editable newNameEditable = textEntry.getText();
					String newName = newNameEditable.toString();
					newName = newName.trim();
					if(newName.length() > 0)
					{
						// The new name is joined onto the current directory through
						// curPath.getAbsolutePath(String), which adds the separator only below
						// root.
						boolean createDir = FileSystem.createDir(curPath.getAbsolutePath(newName));
						if(createDir)
						{
							initFileList(curPath.curPath.getAbsolutePath());
						}
					}
					removeDialog(R.id.create_dir);
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					removeDialog(R.id.create_dir);
				}
			});
			dialog = builder.create();			
    	}
		return dialog;
    }
    
    /**
     * Directories are always accepted. Files pass when the map is empty, when
     * FileInfo.getFileExtName returns null, or when their lower-cased extension is a map key;
     * extensionless files that pass here are dropped later in initFileList.
     */
    private FileFilter fileFilter = new FileFilter()
    {
		@Override
		public boolean accept(File file)
		{
			if (file.isDirectory())
			{
				return true;
			}
			String extName = FileInfo.getFileExtName(file.getName());
			if((filter.size() > 0) && (extName != null))
			{
				extName = extName.toLowerCase();
				return filter.containsKey(extName);
			}
			return true;
		}
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Links a BACK key-up to a BACK key-down seen by this activity, so a key-up arriving without
     * its matching down is passed on.
     */
    private boolean keyBackPressed = false;
    
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	boolean ret = false;
    	// The BACK key-down is consumed here and never reaches the base class, so the real action
    	// happens on key-up.
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		keyBackPressed = true;
    		return true;
    	}
    	else
		{
			ret = super.onKeyDown(keyCode, event);
		}
    	
    	return ret;
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
    	boolean ret = false;
    	// At "/" the activity finishes; anywhere else BACK acts like the "go up" toolbar button.
    	if(keyCode == KeyEvent.KEYCODE_BACK && (null != curPath) && keyBackPressed)
    	{
    		String strPath = curPath.curPath.getAbsolutePath();
    		keyBackPressed = false;
    		if(null != strPath)
    		{
    			if(strPath.equalsIgnoreCase("/"))	//到根目录了，直接返回
    			{
    				finish();
    			}
    			else								//否则返回上一级目录
    			{
    				onTextToolbarItemClick(null, 1);
    			}
    		}
    		return true;
    	}
    	else
		{
			ret = super.onKeyUp(keyCode, event);
		}
    	// Cleared after any other key-up as well, so a pending BACK press never carries over.
    	keyBackPressed = false;
    	
    	return ret;
	}
}
