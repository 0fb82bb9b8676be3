/*
 * Dialog preference that edits an integer between minValue and maxValue with a SeekBar built in
 * code, and shows the value plus unit beside the row and in the dialog title. The bar stores
 * offsets from minValue, so progress = value - minValue and value = progress + minValue. barValue
 * is the state shared by every path: preparing the dialog loads it from storage, each bar move
 * updates it and the title, and closing the dialog either persists the bar position or reloads the
 * stored value. Min, max, unit and the invalid-value text come from XML attributes.
 */
package com.cc.ccplayer.ui.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cc.ccplayer.R;

/**
 * 图形化滑杆设定条目.
 */

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    private SeekBar valueBar;
    private int barValue;
    private int minValue = 0;
    private int maxValue = 100;
    private TextView desc;
    private String unit;
    private String invalidDesc;
    /**
     * Kept from the constructor so onPrepareDialogBuilder can create the layout and SeekBar.
     */
    private Context context;
    private CharSequence title;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 取得预设最大/最小值和单位
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreference);
        // Attributes missing from XML fall back to the field defaults of 0 and 100.
        minValue = styles.getInt(R.styleable.SeekBarPreference_minValue, minValue);
        maxValue = styles.getInt(R.styleable.SeekBarPreference_maxValue, maxValue);
        unit = styles.getString(R.styleable.SeekBarPreference_unit);
        invalidDesc = styles.getString(R.styleable.SeekBarPreference_invalidValueDesc);
        this.context= context;

        styles.recycle();

        setWidgetLayoutResource(R.layout.list_preference_widget);
    }

    /**
     * 取得子类Dialog Builder.
     *
     * 整合Seekbar，扩充显示.
     */
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // Reads the stored value, or 0 if nothing is stored, so the bar opens at the saved
        // position.
        barValue = getPersistedInt(0);
        title =getTitle();


        LinearLayout layout =new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setMinimumWidth(200);

        //Set the Padding.
        layout.setPadding(20, 20, 20, 20);

        // Construct the SeekBar.
        valueBar = new SeekBar(context);
        // Example: with min 10, max 50 and a stored value of 30, the bar gets max 40 and progress
        // 20.
        valueBar.setMax(maxValue - minValue);
        valueBar.setProgress(barValue - minValue);
        valueBar.setKeyProgressIncrement(1);
        valueBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Add the SeekBar to the layout.
        layout.addView(valueBar);
        builder.setView(layout);
        // The title is built from the barValue loaded above, so that value must be read first.
        builder.setTitle(updateDlgTitle());

        super.onPrepareDialogBuilder(builder);

        // 注册事件.
        valueBar.setOnSeekBarChangeListener(this);
    }


    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        desc = (TextView) view.findViewById(R.id.list_preference_widget);
        // barValue has already been set by onSetInitialValue when the preference attached, so the
        // row shows the stored value.
        desc.setText(getValueDesc());
    }

    /**
     * Dialog确定时持久化滑杆值.
     */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
      if (positiveResult) {
            // Converts the bar offset back to a real value; for example, progress 20 with min 10
            // stores 30. notifyChanged then rebinds the row.
            persistInt(valueBar.getProgress() + minValue);

            notifyChanged();

        } else {
            // On cancel, reloads the stored value into barValue, discarding the changes made while
            // dragging.
            onSetInitialValue(true, null);
        }

        // Depends on onBindView having run, since desc is only assigned there.
        desc.setText(getValueDesc());
    }

    /**
     * 获取滑杆值的描述，含单位.
     *
     *
     * @return the description about the value.
     */
    private final String getValueDesc() {
        String descInternal = Integer.toString(barValue);

        if (unit != null) {
            descInternal += unit;
        }

        // An out-of-range value, such as 120 with range 0..100, is shown as invalidDesc in place
        // of the number when that text is configured.
        if ((barValue < minValue || barValue > maxValue) && invalidDesc != null) {
            descInternal = invalidDesc;
        }

        return descInternal;
    }

    /**
     * 更新Dialog的标题.
     */
    private String updateDlgTitle() {
        // Gives a title such as "Volume:30%" when the title is "Volume" and the unit is "%".
        return title + ":" + getValueDesc();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default value is read as an int, and 0 is used when it cannot be read.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            // Uses the current barValue as the fallback when nothing has been stored yet.
            barValue = getPersistedInt(barValue);
        } else {
            barValue = (Integer) defaultValue;
        }

        // Writes the value back in both branches, so a stored value exists after the first attach.
        persistInt(barValue);
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts the bar offset to a real value; for example, progress 5 with min 10 gives 15.
        barValue = seekBar.getProgress() + minValue;
        onValueChange();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    protected void onValueChange() {
        String title = updateDlgTitle();

        // Updates the title of the open dialog while the user drags.
        getDialog().setTitle(title);    
    }

    /**
     * 设置最小值.
     *
     * @param minValue
     *            minimum value
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * 获得最小值.
     *
     * @return minimum value
     */
    public int getMinValue() {
        return minValue;
    }

    /**
     * 设置最大值.
     *
     * @param maxValue
     *            maximum value
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * 获得最大值.
     *
     * @return maximum value
     */
    public int getMaxValue() {
        return maxValue;
    }

    /**
     * 设置滑杆值.
     *
     * @param value
     *            the value of seek bar
     */
    public void setBarValue(int value) {
        // Changes only the in-memory value; nothing is persisted, and an open bar is not moved.
        this.barValue = value;
    }

    /**
     * 获得滑杆值.
     *
     * @return the value of seek bar
     */
    public int getBarValue() {
        return barValue;
    }
}
