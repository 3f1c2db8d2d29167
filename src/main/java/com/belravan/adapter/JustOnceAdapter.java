/*
 * Builds a check-box list of days from a map of day number to topic names. Rows come from the
 * map's keys; each row shows "Week" plus the number, and its spinner lists that day's topics. The
 * picked day lives in selectedDay, which every bind compares against, so a click only updates that
 * field and then rebinds all rows.
 */
package com.belravan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One row per schedule day: its week label, a check box to pick it (one at a time) and a spinner
 * of that day's topic names.
 */
public class JustOnceAdapter extends RecyclerView.Adapter<JustOnceAdapter.MyViewHolder> {
    /**
     * Row order is the key order of the map passed in, copied once; keys added to the map later
     * are not shown.
     */
    private List<Integer> days;
    private Map<Integer, List<String>> topicsByDay;
    Context mContext;
    /** The picked day, or null when none is picked. */
    public Integer selectedDay;

    public JustOnceAdapter(Map<Integer, List<String>> topicsByDay, Context mContext) {
        this.days = new ArrayList<>(topicsByDay.keySet());
        this.topicsByDay = topicsByDay;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_just_once, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Integer day = days.get(position);
        holder.txtWeek.setText("Week " + day);
        // This runs before the listener is attached, and setChecked never fires an
        // OnClickListener, so binding alone never changes selectedDay.
        holder.checkBox.setChecked(day.equals(selectedDay));
        // A click (not setChecked) picks the row and unticks any other.
        holder.checkBox.setOnClickListener(view -> {
            // By this point isChecked already holds the state after the tap: ticking row 3 sets
            // selectedDay to 3 and unticking it sets null; the full rebind then unticks the row
            // that was picked before.
            selectedDay = holder.checkBox.isChecked() ? day : null;
            notifyDataSetChanged();
        });
        // A fresh spinner adapter is built on each bind because a recycled holder may have shown
        // another day; the spinner's own choice is not stored anywhere here.
        holder.dropSpinner.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, topicsByDay.get(day)));
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_holder)
        RelativeLayout itemHolder;
        @BindView(R.id.check_box)
        MaterialCheckBox checkBox;
        @BindView(R.id.txt_week)
        TextView txtWeek;
        @BindView(R.id.drop_spinner)
        Spinner dropSpinner;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
