/*
 * Supplies the header row of the marks table, with one text cell per topic name in list order. The
 * headings line up with the marks fields only while this list and the topic id list have the same
 * order and length.
 */
package com.belravan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;

import java.util.List;

/**
 * Column heads of the marks table: one topic name per weekly-test topic.
 */
public class MarksDynamicHeadAdapter extends RecyclerView.Adapter<MarksDynamicHeadAdapter.MyViewHolder> {
    private List<String> topicNames;

    public MarksDynamicHeadAdapter(List<String> topicNames) {
        this.topicNames = topicNames;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marks_dynamic_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Position i shows the i-th name; the caller's list is held by reference, so changes to it
        // appear on the next rebind.
        holder.txtMarksDynamicHead.setText(topicNames.get(position));
    }

    @Override
    public int getItemCount() {
        return topicNames.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_marks_dynamic_head)
        TextView txtMarksDynamicHead;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
