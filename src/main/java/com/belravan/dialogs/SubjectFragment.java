package com.belravan.dialogs;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Skeleton: completed by its issue.
 */
public class SubjectFragment extends Fragment {
    RecyclerView mSubRecycler;
}
