/*
 * Builds the chapter list from the local Realm database: the chapters that match the "subject_id"
 * argument and the type id from SharedPref, one per _id, wrapped in a ChapterAdapter. Each change
 * or submit of the search text is passed to the adapter's filter. The host activity must implement
 * StepViewListener, and the fragment must be given a "subject_id" argument.
 */
package com.belravan.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.adapter.ChapterAdapter;
import com.belravan.helper.SharedPref;
import com.belravan.interfaces.StepViewListener;
import com.belravan.realm.RealmSCTChapterModel;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Lists the chapters of the chosen subject and selected type; the search view filters them by
 * name.
 */
public class ChapterFragment extends Fragment {
    @BindView(R.id.recycler_radio)
    RecyclerView mChapRecycler;
    @BindView(R.id.search_view)
    SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_add_chapter, container, false);
        // Binding must come before mChapRecycler and searchView are used, since they are null
        // until then; the stored type id must parse as an int, or parseInt throws.
        ButterKnife.bind(this, v);
        // An ArrayList, since ChapterAdapter's filter casts its list to one; the sync may store repeats.
        ChapterAdapter adapter = new ChapterAdapter(new ArrayList<>(Realm.getDefaultInstance().where(RealmSCTChapterModel.class)
                .equalTo("subject_id", getArguments().getString("subject_id"))
                .equalTo("type", Integer.parseInt(SharedPref.getSelectedTypeId(getContext())))
                .distinct("_id").findAll()), getActivity(), (StepViewListener) getActivity());
        // The adapter is set once; filtering later changes what it shows without running a new
        // query.
        mChapRecycler.setAdapter(adapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                // Returning false leaves SearchView's own handling of the event in place; the
                // filter runs on submit as well as on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        return v;
    }
}
