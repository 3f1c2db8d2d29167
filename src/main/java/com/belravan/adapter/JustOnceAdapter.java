package com.belravan.adapter;

import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Skeleton: completed by its issue.
 */
public class JustOnceAdapter  {
    public class MyViewHolder {
        RelativeLayout itemHolder;
        MaterialCheckBox checkBox;
        TextView txtWeek;
        Spinner dropSpinner;
    }
}
