/*
 * Shows a two-wheel time picker in a dialog. The hour wheel lists the whole hours from the next
 * hour through 22, and the minute wheel is filled from the minute adapter and wraps around. On
 * confirm, the selected hour text and the minute adapter's value go to the listener. Either button
 * closes the dialog.
 */
package com.zensaria.raider.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensaria.raider.R;

import java.util.Calendar;

/**
 * 时间选择弹框: 小时(下一个整点到 22 点) 和 分钟(每 5 分钟一项)
 */
public class BirthDateDialog extends Dialog implements View.OnClickListener {

    /**
     * 确定后回传选中的时间, 如 "09时" 和 "05分"
     */
    public interface PriorityListener {
        void refreshPriorityUI(String h, String m);
    }

    private final PriorityListener listener;
    private final int width;
    private final String title;
    private WheelView hours;
    private WheelView mins;
    private LocaWheelAdapter<String> hoursAdapter;
    private NumericWheelMinsAdapter minsAdapter;

    /**
     * height is accepted for the callers; only the width is applied, to the select layout.
     */
    public BirthDateDialog(Context context, PriorityListener listener, int width, int height, String title) {
        super(context, R.style.myDialog);
        this.listener = listener;
        this.width = width;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_wheel);

        View layout = findViewById(R.id.date_selelct_layout);
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        lp.width = width;
        layout.setLayoutParams(lp);

        TextView titleView = (TextView) findViewById(R.id.diaolog_title_tv);
        // Without a non-empty title, the layout's own title text stays.
        if (titleView != null && title != null && title.length() > 0) {
            titleView.setText(title);
        }

        // The first offered hour is the one after now. For example, at 09:40 start is 10 and the
        // array holds 23 - 10 = 13 entries, "10时" to "22时". From 22:00 on, the count is zero or
        // negative and max clamps it to an empty wheel.
        int start = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
        String[] items = new String[Math.max(0, 23 - start)];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.format("%02d时", start + i);
        }
        hoursAdapter = new LocaWheelAdapter<String>(items);
        minsAdapter = new NumericWheelMinsAdapter(0, 11, "%02d");

        hours = (WheelView) findViewById(R.id.hours);
        hours.setAdapter(hoursAdapter);
        mins = (WheelView) findViewById(R.id.mins);
        mins.setAdapter(minsAdapter);
        // Only the minute wheel wraps; the hour wheel stops at its first and last entries.
        mins.setCyclic(true);

        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With an empty hour wheel, confirm sends nothing and only closes the dialog.
        if (v.getId() == R.id.confirm_btn && hoursAdapter.getItemsCount() > 0) {
            // getValues gives the text of the item just read, with the "分" suffix
            minsAdapter.getItem(mins.getCurrentItem());
            listener.refreshPriorityUI(hoursAdapter.getItem(hours.getCurrentItem()), minsAdapter.getValues());
        }
        dismiss();
    }
}
