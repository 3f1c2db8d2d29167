package com.belravan.adapter;

import android.widget.TextView;

/**
 * Skeleton: completed by its issue.
 */
public class MarksDynamicHeadAdapter  {
    public class MyViewHolder {
        TextView txtMarksDynamicHead;
    }
}
