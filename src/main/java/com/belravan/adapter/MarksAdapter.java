package com.belravan.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Skeleton: completed by its issue.
 */
public class MarksAdapter  {
    public class MyViewHolder {
        TextView txtSNo;
        TextView txtStudent;
        RecyclerView mRecyclerView;
    }
}
