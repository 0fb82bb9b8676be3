/*
 * Checks the toolbox dialog built from createInputParam with four commands. Each grid cell shows
 * its label and icon, and clicking a cell finishes with that command's id as the result code. A
 * recycled cell view is rebound to its new position, and a touch outside finishes with result 0.
 * One test recreates the activity first to show that the four commands survive the restart.
 */
package com.cc.ccplayer.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.ccplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AndroidToolboxDlgTest {
	/**
	 * IDS fills the first two arguments of createInputParam, so one array checks both the text
	 * shown and the result code returned.
	 */
	private static final int[] IDS = { R.string.cmd_stop, R.string.cmd_back, R.string.cmd_play, R.string.cmd_front };
	private static final int[] ICONS = { android.R.drawable.ic_media_pause, android.R.drawable.ic_media_previous,
			android.R.drawable.ic_media_play, android.R.drawable.ic_media_next };

	private ActivityController<AndroidToolboxDlg> open() {
		Intent intent = new Intent().putExtras(AndroidToolboxDlg.createInputParam(IDS, IDS, ICONS));
		return Robolectric.buildActivity(AndroidToolboxDlg.class, intent).setup();
	}

	private GridView grid(AndroidToolboxDlg dlg) {
		// Drains the main looper so the grid has laid out its cells before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (GridView) dlg.findViewById(R.id.toolbar_gridview);
	}

	@Test
	public void showsEachCommandAndClickFinishesWithItsId() {
		AndroidToolboxDlg dlg = open().get();
		GridView grid = grid(dlg);
		assertEquals(4, grid.getChildCount());
		for (int k = 0; k < IDS.length; k++) {
			assertEquals(dlg.getString(IDS[k]), ((TextView) grid.getChildAt(k).findViewById(R.id.text)).getText().toString());
			assertEquals(ICONS[k], shadowOf(((ImageView) grid.getChildAt(k).findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
		}
		// Position 2 holds cmd_play, so that id becomes the result code.
		shadowOf(grid).performItemClick(2);
		assertTrue(dlg.isFinishing());
		assertEquals(R.string.cmd_play, shadowOf(dlg).getResultCode());
	}

	@Test
	public void recycledCellShowsItsNewCommand() {
		AndroidToolboxDlg dlg = open().get();
		GridView grid = grid(dlg);
		View first = grid.getAdapter().getView(0, null, grid);
		View second = grid.getAdapter().getView(1, null, grid);
		// Passing the first cell's view as convertView for position 2 must give back the same view
		// with position 2's label, while the second cell keeps its own.
		assertSame(first, grid.getAdapter().getView(2, first, grid));
		assertEquals(dlg.getString(IDS[2]), ((TextView) first.findViewById(R.id.text)).getText().toString());
		assertEquals(dlg.getString(IDS[1]), ((TextView) second.findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void touchOutsideFinishesWithZeroAndStateSurvivesRecreate() {
		// Recreating before the check means the commands must come back after the restart.
		ActivityController<AndroidToolboxDlg> c = open().recreate();
		AndroidToolboxDlg dlg = c.get();
		assertEquals(4, grid(dlg).getAdapter().getCount());
		// A press at (1000, 1000) is expected to fall outside the dialog and finish it with result
		// 0.
		dlg.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1000, 1000, 0));
		assertTrue(dlg.isFinishing());
		assertEquals(0, shadowOf(dlg).getResultCode());
	}
}
