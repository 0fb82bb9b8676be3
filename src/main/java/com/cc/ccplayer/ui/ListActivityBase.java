/*
 * Base activity for list screens with a three-slot text toolbar, left, middle and right, addressed
 * as 0, 1 and 2. onCreate builds the view, registers the list for context menus and reads
 * isModified from the launch extras or saved state. Subclasses react through onListItemClick,
 * onMenuCmd, onTextToolbarItemClick and setResult(Bundle); the left item closes the screen, and
 * finish asks setResult for the code and extras to return.
 */
package com.cc.ccplayer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.ccplayer.R;

import java.util.HashMap;

public abstract class ListActivityBase extends Activity implements View.OnClickListener {
	protected static final String INPUT_PARAM_IS_MODIFIED = "IP_IS_MODIFIED";
	/**
	 * Static, so one map is shared by every subclass and instance.
	 */
	protected static final HashMap<String, Integer> IconIds = new HashMap<String, Integer>();

	private ListView listView;
	private TextView tbLeftView;
	private TextView tbMidView;
	private TextView tbRightView;

	protected boolean isModified;

	protected void parseInputParam(Bundle bundle) {
		isModified = bundle.getBoolean(INPUT_PARAM_IS_MODIFIED, false);
	}

	protected ListView getListView() {
		return listView;
	}

	protected void setListAdapter(ListAdapter adapter) {
		if (listView != null)
			listView.setAdapter(adapter);
	}

	protected void initContentView() {
		setContentView(R.layout.list_activity);
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				onListItemClick((ListView) parent, v, position, id);
			}
		});
		tbLeftView = (TextView) findViewById(R.id.tb_left_view);
		tbLeftView.setOnClickListener(this);
		tbMidView = (TextView) findViewById(R.id.tb_mid_view);
		tbMidView.setOnClickListener(this);
		tbRightView = (TextView) findViewById(R.id.tb_right_view);
		tbRightView.setOnClickListener(this);
		
		// The middle item starts hidden; a subclass shows it with setToolbarItemVisibility(1,
		// View.VISIBLE).
		this.setToolbarItemVisibility(1, View.GONE);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}

	public void setToolbarItemText(int tbNo, int resId) {
		setToolbarItemText(tbNo, getString(resId));
	}

	public void setToolbarItemText(int tbNo, String text) {
		switch (tbNo) {
		case 0:
			tbLeftView.setText(text);
			break;
		case 1:
			tbMidView.setText(text);
			break;
		case 2:
			tbRightView.setText(text);
			break;
		}
	}

	public void setToolbarItemVisibility(int tbNo, int visibility) {
		// Slot numbers other than 0, 1 and 2 are ignored.
		switch (tbNo) {
		case 0:
			tbLeftView.setVisibility(visibility);
			break;
		case 1:
			tbMidView.setVisibility(visibility);
			break;
		case 2:
			tbRightView.setVisibility(visibility);
			break;
		}
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initContentView must run first, since getListView returns null until it has set
		// listView. On a fresh start the launching Intent must carry an extras Bundle, as
		// parseInputParam reads from it directly.
		initContentView();
		registerForContextMenu(getListView());
		if (savedInstanceState == null) {
			parseInputParam(getIntent().getExtras());
		} else {
			parseInputParam(savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(INPUT_PARAM_IS_MODIFIED, isModified);
	}

	@Override
	public void finish() {
		Bundle backBundle = new Bundle();
		// Subclasses fill backBundle and return the code; the base returns RESULT_CANCELED with an
		// empty Bundle.
		int resultCode = setResult(backBundle);
		Intent backIntent = new Intent();
		backIntent.putExtras(backBundle);
		setResult(resultCode, backIntent);
		super.finish();
	}

	protected int setResult(Bundle backBundle) {
		return RESULT_CANCELED;
	}

	// 功能:选中并聚焦指定的列表项
	protected void setSelectionItem(int pos) {
		// A negative pos is ignored. getChildAt counts only laid-out rows, so pos 12 with first
		// visible position 10 gives child 2, and a row off screen gives null and no focus.
		if (pos >= 0) {
			ListView lv = getListView();
			lv.setSelection(pos);
			KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
			getListView().onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, keyDown);
			KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN);
			getListView().onKeyDown(KeyEvent.KEYCODE_DPAD_UP, keyUp);
			View focusView = lv.getChildAt(pos - lv.getFirstVisiblePosition());
			if (focusView != null) {
				focusView.requestFocus();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// The base result is dropped; onMenuCmd decides, and its default true marks every item as
		// handled.
		return onMenuCmd(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		return onMenuCmd(item);
	}

	protected boolean onMenuCmd(MenuItem item) {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_left_view:
			finish();
			break;
		case R.id.tb_right_view:
			onTextToolbarItemClick(tbRightView, 2);
			break;
		case R.id.tb_mid_view:
			onTextToolbarItemClick(tbMidView, 1);
			break;
		}
	}

	protected void onTextToolbarItemClick(TextView v, int position) {
		// From onClick only 1 and 2 arrive, as the left item finishes instead; the right item
		// opens the options menu and the middle one does nothing here.
		switch (position) {
		case 0:
		case 2:
			this.openOptionsMenu();
			break;
		case 1:
			break;
		}
	}
}
