/*
 * Shows a grid of commands and returns the picked command id to the caller as the activity result
 * code. A caller builds the extras with createInputParam from three parallel resource arrays
 * (command ids, description string ids, icon drawable ids) that share one index per grid position.
 * onCreate reads them from the Intent or, after recreation, from the saved state, and the inner
 * adapter draws one cell per command. Tapping a cell returns its id, and a touch the grid does not
 * consume cancels.
 */
package com.cc.ccplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.ccplayer.R;

public class AndroidToolboxDlg extends Activity implements AdapterView.OnItemClickListener {
	public static final String INPUT_PARAM_CMDS = "IP_CMD_IDS";
	public static final String INPUT_PARAM_DESCS = "IP_CMD_DESCS";
	public static final String INPUT_PARAM_ICONS = "IP_CMD_ICONS";

	static public Bundle createInputParam(int[] cmdIds, int[] cmdDescs, int[] cmdIcons) {
		Bundle result = null;
		// All three arrays must be present; if any is null no Bundle is made and null is returned.
		if (cmdIds != null && cmdDescs != null && cmdIcons != null) {
			result = new Bundle();
			result.putSerializable(INPUT_PARAM_CMDS, cmdIds);
			result.putSerializable(INPUT_PARAM_DESCS, cmdDescs);
			result.putSerializable(INPUT_PARAM_ICONS, cmdIcons);
		}
		return result;
	}

	protected int[] commands;
	protected int[] cmdDescs;
	protected int[] cmdIcons;

	/**
	 * The same three keys serve both the launch extras and the saved state, so one parser handles
	 * both.
	 */
	protected void parseInputParam(Bundle bundle) {
		commands = (int[]) bundle.getSerializable(INPUT_PARAM_CMDS);
		cmdDescs = (int[]) bundle.getSerializable(INPUT_PARAM_DESCS);
		cmdIcons = (int[]) bundle.getSerializable(INPUT_PARAM_ICONS);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.toolbox);
		if (savedInstanceState == null) {
			parseInputParam(getIntent().getExtras());
		} else {
			parseInputParam(savedInstanceState);
		}
		GridView grid = (GridView) findViewById(R.id.toolbar_gridview);
		grid.setAdapter(new ToolbarItemAdapter(this));
		grid.setOnItemClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(INPUT_PARAM_CMDS, commands);
		outState.putSerializable(INPUT_PARAM_DESCS, cmdDescs);
		outState.putSerializable(INPUT_PARAM_ICONS, cmdIcons);
	}

	public void finish(Integer selCmdId) {
		// The chosen command id itself becomes the result code; null, as passed by onTouchEvent,
		// gives RESULT_CANCELED.
		int resultCode = RESULT_CANCELED;
		if (selCmdId != null)
			resultCode = selCmdId.intValue();
		setResult(resultCode);
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		finish(commands[position]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches reach the activity only when no child view consumed them, e.g. outside the grid
		// cells, and these close the toolbox without a choice.
		finish(null);
		return super.onTouchEvent(event);
	}

	public class ToolbarItemAdapter extends BaseAdapter {
		Context mContext;

		public ToolbarItemAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			// The grid size follows commands; cmdDescs and cmdIcons must be at least as long,
			// since getView indexes them by the same position.
			return commands.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		ImageView imageView;
		TextView textView;
		public View getView(int position, View convertView, ViewGroup parent) {
			View result = convertView;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				result = inflater.inflate(R.layout.toolbox_item, parent, false);
			}
			// A recycled cell is written through its own views, not the last inflated ones.
			imageView = (ImageView) result.findViewById(R.id.image);
			textView = (TextView) result.findViewById(R.id.text);
			textView.setText(cmdDescs[position]);
			imageView.setImageResource(cmdIcons[position]);
			return result;
		}
	}
}
