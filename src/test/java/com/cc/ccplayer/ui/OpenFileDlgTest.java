/*
 * Runs the OpenFileDlg activity under Robolectric against a temporary "media" folder that is
 * rebuilt before each test, with file sizes and modification times chosen so that the listing and
 * sort orders are known. Helpers read each adapter row as a map keyed Icon, Title and Desc. Other
 * helpers flush the main looper and drive the long-press context menu and the text-entry dialog.
 * The tests check listing, navigation, sorting, folder creation, rename, removal and the result
 * intent.
 */
package com.cc.ccplayer.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;

import com.android.internal.view.menu.MenuBuilder;
import com.cc.ccplayer.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OpenFileDlgTest {
	/**
	 * Gives each test a fresh folder and deletes it afterwards, so a test that changes files
	 * cannot affect the others.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private File root;
	/**
	 * Some tests reopen the dialog and replace this field, and every helper then reads the new
	 * instance.
	 */
	private OpenFileDlg dlg;

	/**
	 * Writes a zero-filled file of the given size and sets its timestamp, so date sorting is
	 * fixed: A (1000000) is older than b (3000000).
	 */
	static File write(File dir, String name, int bytes, long modified) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), new byte[bytes]);
		f.setLastModified(modified);
		return f;
	}

	/**
	 * The keys are lower-case, yet A.AVI still gets icon_avi in the listing test, so extension
	 * matching must not depend on case.
	 */
	static HashMap<String, Integer> videoMap() {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("mp4", R.drawable.icon_mp4);
		map.put("avi", R.drawable.icon_avi);
		return map;
	}

	/**
	 * setup() runs create, start and resume, so the views and the list exist before the test
	 * touches them.
	 */
	static OpenFileDlg open(String initFile, HashMap<String, Integer> map) {
		Intent intent = new Intent().putExtras(OpenFileDlg.createInputParam(initFile, map));
		return Robolectric.buildActivity(OpenFileDlg.class, intent).setup().get();
	}

	/**
	 * The root holds five entries: b.mp4 (3000 bytes), A.AVI (9000), c.txt, aa, which has no
	 * extension, and the folder sub. Opening on b.mp4 makes the root the starting folder.
	 */
	@Before
	public void folder() throws Exception {
		root = tmp.newFolder("media");
		write(root, "b.mp4", 3000, 3000000L);
		write(root, "A.AVI", 9000, 1000000L);
		write(root, "c.txt", 10, 2000000L);
		write(root, "aa", 10, 2000000L);
		new File(root, "sub").mkdir();
		write(new File(root, "sub"), "x.mp4", 10, 2000000L);
		dlg = open(new File(root, "b.mp4").getPath(), videoMap());
	}

	private ListView list() {
		return (ListView) dlg.findViewById(R.id.list_view);
	}

	@SuppressWarnings("unchecked")
	private List<Object> column(String key) {
		List<Object> values = new ArrayList<Object>();
		for (int i = 0; i < list().getAdapter().getCount(); i++)
			values.add(((Map<String, Object>) list().getAdapter().getItem(i)).get(key));
		return values;
	}

	/**
	 * Long clicks and dialogs post their work to the main looper, so it must be drained before the
	 * results are read.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The first idle lets the list lay out its children. getChildAt takes a visible index, which
	 * matches the adapter position only while the short list is unscrolled.
	 */
	private void longPressRow(int position) {
		idle();
		list().getChildAt(position).performLongClick();
		idle();
	}

	/**
	 * Picks the menu entry whose text equals the title and fails the test if none does.
	 */
	private void clickContextItem(String title) {
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = menu.getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (title.equals(items.getAdapter().getItem(i).toString())) {
				shadowOf(items).performItemClick(i);
				idle();
				return;
			}
		}
		fail("no item " + title);
	}

	private void answer(String text) {
		AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) entry.findViewById(R.id.text_entry)).setText(text);
		entry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void listsFoldersThenMappedFilesWithIconsUnderUpRow() {
		assertEquals("路径:" + root.getPath(), dlg.getTitle().toString());
		// The order is the up row, then folders, then mapped files. c.txt and aa are missing
		// because their extensions are not in the map.
		assertEquals(List.of(R.drawable.icon_dir_up, R.drawable.icon_dir1, R.drawable.icon_avi, R.drawable.icon_mp4),
				column("Icon"));
		assertEquals(List.of("sub", "A", "b"), column("Title").subList(1, 4));
		// Row 3 is b: 3000 / 1024 = 2.93, shown to one decimal place as "2.9 KB".
		assertEquals("2.9 KB", column("Desc").get(3));
	}

	@Test
	public void emptyMapListsEveryFileWithTextIcon() {
		// With an empty map every file with an extension is listed, and c gets the text icon. The
		// extension-less aa is still left out.
		dlg = open(new File(root, "b.mp4").getPath(), new HashMap<String, Integer>());
		assertTrue(column("Title").contains("c"));
		assertEquals(Integer.valueOf(R.drawable.icon_txt), column("Icon").get(column("Title").indexOf("c")));
		assertFalse(column("Title").contains("aa"));
	}

	@Test
	public void folderRowEntersUpRowLeavesFileRowReturnsPath() {
		// Row 1 is sub, and row 0 of that view is the up row. Back in the root, row 3 is b.mp4,
		// which ends the activity with its path.
		shadowOf(list()).performItemClick(1);
		assertEquals("路径:" + root.getPath() + "/sub", dlg.getTitle().toString());
		shadowOf(list()).performItemClick(0);
		assertEquals("路径:" + root.getPath(), dlg.getTitle().toString());
		shadowOf(list()).performItemClick(3);
		assertTrue(dlg.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dlg).getResultCode());
		assertEquals(new File(root, "b.mp4").getPath(),
				shadowOf(dlg).getResultIntent().getStringExtra(OpenFileDlg.OUTPUT_PARAM_PATH));
	}

	@Test
	public void nullFolderHoldsNothingAndEscapesDecodeAsUtf8() {
		// A null folder leaves files null and reports no parent.
		PathFileInfo none = new PathFileInfo(null, null);
		assertNull(none.files);
		assertFalse(none.hasParent());
		// %20 becomes a space, and the multi-byte UTF-8 escapes become the characters shown.
		assertEquals("/sdcard/视频 1.mp4", FileInfo.decode("/sdcard/%E8%A7%86%E9%A2%91%201.mp4"));
	}

	@Test
	public void sortsByLengthAndDateAndChecksTheChoice() {
		shadowOf(dlg).clickMenuItem(R.id.sort_by_length);
		// Sorting is ascending by length: b (3000) comes before A (9000), and the folder stays
		// first.
		assertEquals(List.of("sub", "b", "A"), column("Title").subList(1, 4));
		// A hand-built menu lets the test call onPrepareOptionsMenu directly and read which sort
		// item it checks.
		Menu menu = new MenuBuilder(dlg);
		dlg.onCreateOptionsMenu(menu);
		dlg.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.sort_by_length).isChecked());
		assertFalse(menu.findItem(R.id.sort_by_name).isChecked());
		shadowOf(dlg).clickMenuItem(R.id.sort_by_date);
		// Sorting by date puts the oldest first: A (1000000) before b (3000000).
		assertEquals(List.of("sub", "A", "b"), column("Title").subList(1, 4));
	}

	@Test
	public void createsFolderAndIgnoresBlankName() {
		shadowOf(dlg).clickMenuItem(R.id.create_dir);
		answer("  ");
		// The blank name creates nothing, so the root still holds its five original entries.
		assertEquals(5, root.list().length);
		shadowOf(dlg).clickMenuItem(R.id.create_dir);
		answer("new");
		assertTrue(new File(root, "new").isDirectory());
		assertTrue(column("Title").contains("new"));
	}

	@Test
	public void renamesKeepingExtensionAndRemoves() throws Exception {
		// Opening on sub/x.mp4 means b.mp4 is not the open file. The up row then leads to the
		// root, where row 2 is A.
		dlg = open(new File(root, "sub/x.mp4").getPath(), videoMap());
		shadowOf(list()).performItemClick(0);
		longPressRow(2);
		clickContextItem(dlg.getString(R.string.open_file_dlg_menu_item_rename_file));
		EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.text_entry);
		// The edit box is pre-filled with the name without its extension, and the rename puts the
		// original ".AVI" back on.
		assertEquals("A", name.getText().toString());
		answer("Clip");
		assertTrue(new File(root, "Clip.AVI").isFile());
		assertTrue(column("Title").contains("Clip"));
		// The rename re-sorts the list, so b's row is looked up by title rather than by a fixed
		// index.
		longPressRow(column("Title").indexOf("b"));
		clickContextItem(dlg.getString(R.string.open_file_dlg_menu_item_remove_file));
		assertFalse(new File(root, "b.mp4").exists());
		assertFalse(column("Title").contains("b"));
	}

	@Test
	public void openedFileIsLockedAndFoldersAndUpRowHaveNoMenu() {
		// Row 3 is b.mp4, the file the dialog was opened on, so removing it has no effect.
		longPressRow(3);
		clickContextItem(dlg.getString(R.string.open_file_dlg_menu_item_remove_file));
		assertTrue(new File(root, "b.mp4").exists());
		Dialog before = ShadowDialog.getLatestDialog();
		longPressRow(1);
		longPressRow(0);
		// Long presses on the folder and up rows open no new dialog.
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void toolbarAndBackGoUpAndBackAtRootCloses() {
		// The middle toolbar view goes up one level, from media to the temporary root.
		dlg.findViewById(R.id.tb_mid_view).performClick();
		assertEquals("路径:" + tmp.getRoot().getPath(), dlg.getTitle().toString());
		// The back key is sent as a down and an up event, and it also goes up one level.
		dlg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dlg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("路径:" + tmp.getRoot().getParent(), dlg.getTitle().toString());
		// A missing file in "/" starts the dialog at "/". Back pressed there closes the dialog
		// instead of going up.
		dlg = open("/none.mp4", videoMap());
		assertEquals("路径:/", dlg.getTitle().toString());
		dlg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dlg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dlg.isFinishing());
	}

	@Test
	public void goesToSdcardAndLeftItemCancels() {
		// Creating the external storage folder first gives the menu command a real folder to
		// enter.
		Environment.getExternalStorageDirectory().mkdirs();
		shadowOf(dlg).clickMenuItem(R.id.goto_sdcard_dir);
		assertEquals("路径:" + Environment.getExternalStorageDirectory().getAbsolutePath(), dlg.getTitle().toString());
		// The left toolbar view closes the dialog with RESULT_CANCELED.
		dlg.findViewById(R.id.tb_left_view).performClick();
		assertTrue(dlg.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dlg).getResultCode());
	}
}
