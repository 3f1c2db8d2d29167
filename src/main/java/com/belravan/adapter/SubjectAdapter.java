package com.belravan.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Skeleton: completed by its issue.
 */
public class SubjectAdapter  {
    public class MyViewHolder {
        TextView txtSubject;
        FloatingActionButton fabSubject;
        LinearLayout subjectHolder;
    }
}
