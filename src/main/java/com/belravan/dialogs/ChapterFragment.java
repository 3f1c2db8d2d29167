package com.belravan.dialogs;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Skeleton: completed by its issue.
 */
public class ChapterFragment extends Fragment {
    RecyclerView mChapRecycler;
    SearchView searchView;
}
