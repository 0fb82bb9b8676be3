/*
 * Shows the label of the currently chosen list entry in a widget TextView beside the preference
 * row. The view is captured when the row is bound, and the label is refreshed both then and after
 * the choice dialog closes.
 */
package com.cc.ccplayer.ui.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cc.ccplayer.R;

/**
 * 带描述说明的列表型配置条目
 *
 */
public class ListDescPreference extends ListPreference {

    TextView desc;

    public ListDescPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWidgetLayoutResource(R.layout.list_preference_widget);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        desc = (TextView) view.findViewById(R.id.list_preference_widget);

        setDesc();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        setDesc();
    }

    private final void setDesc() {
        String val = getValue();
        int index = findIndexOfValue(val);

        // The label is left unchanged when the row has not been bound yet or when the stored value
        // matches no entry, because findIndexOfValue returns -1.
        if (desc != null && index >= 0) {
            desc.setText(getEntries()[index]);
        }
    }
}
