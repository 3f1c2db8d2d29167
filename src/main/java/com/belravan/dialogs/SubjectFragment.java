/*
 * Queries the local Realm chapter table for the type id saved in SharedPref, keeps one row per
 * subject_id and hands those rows to SubjectAdapter for display.
 */
package com.belravan.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.adapter.SubjectAdapter;
import com.belravan.helper.SharedPref;
import com.belravan.interfaces.StepViewListener;
import com.belravan.realm.RealmSCTChapterModel;

import io.realm.Realm;

/**
 * Lists the subjects of the selected type, one row per subject of the chapter catalogue.
 */
public class SubjectFragment extends Fragment {
    @BindView(R.id.recycler_radio)
    RecyclerView mSubRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_add_subject, container, false);
        // After binding, the query's distinct on subject_id yields one chapter row per subject,
        // whose subject name and id stand for that subject; the stored type id must parse as an
        // int.
        ButterKnife.bind(this, v);
        // The hosting activity must implement StepViewListener.
        mSubRecycler.setAdapter(new SubjectAdapter(Realm.getDefaultInstance().where(RealmSCTChapterModel.class)
                .equalTo("type", Integer.parseInt(SharedPref.getSelectedTypeId(getContext())))
                .distinct("subject_id").findAll(), getActivity(), (StepViewListener) getActivity()));
        return v;
    }
}
