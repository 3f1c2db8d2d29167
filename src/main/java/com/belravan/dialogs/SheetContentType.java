/*
 * Shows a bottom sheet whose list holds three content types built here, each an id string with a
 * localized label, and passes the activity and this sheet's dialog to ContentTypeAdapter.
 */
package com.belravan.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.adapter.ContentTypeAdapter;
import com.belravan.model.ContentTypeModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Arrays;

/**
 * Bottom sheet listing the content types; a tap opens SCTActivty for that type.
 */
public class SheetContentType extends BottomSheetDialogFragment {
    public static final String TAG = "SheetContentType";

    @BindView(R.id.recycler_radio)
    RecyclerView mSubRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sheet_content_type, container, false);
        ButterKnife.bind(this, v);
        // The ids are the fixed strings "1", "2" and "4"; the list from Arrays.asList has a fixed
        // size, so rows cannot be added to or removed from it.
        mSubRecycler.setAdapter(new ContentTypeAdapter(Arrays.asList(
                new ContentTypeModel("1", getString(R.string.type_video_lecture)),
                new ContentTypeModel("2", getString(R.string.type_weekly_test)),
                new ContentTypeModel("4", getString(R.string.type_revision))), getActivity(), getDialog()));
        return v;
    }
}
