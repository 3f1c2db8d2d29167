package com.belravan.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Skeleton: completed by its issue.
 */
public class MarksDynamicAdapter  {
    public static List<Map<String, String>> studentListOfMarks = new ArrayList<>();

    public class MyViewHolder {
        TextInputLayout inputLayoutMarks;
    }
}
