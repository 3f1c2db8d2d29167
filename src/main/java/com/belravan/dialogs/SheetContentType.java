package com.belravan.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Skeleton: completed by its issue.
 */
public class SheetContentType extends BottomSheetDialogFragment {
    RecyclerView mSubRecycler;
}
