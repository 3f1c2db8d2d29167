/*
 * Lists the topics of one chapter and, on submit, saves the selections from all four steps as
 * schedule rows in Realm. onCreateView opens a Realm, builds the adapter over a list that is
 * shared with it, then fills that list by querying topics by chapter argument and the selected
 * type. The submit button reads the step selections held in SCTActivty's static map and needs four
 * entries before it writes anything. It splits the topic step into single topics, inserts one
 * schedule record per topic in one transaction and closes the activity.
 */
package com.belravan.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belravan.R;
import com.belravan.activity.SCTActivty;
import com.belravan.adapter.TopicAdapter;
import com.belravan.helper.SharedPref;
import com.belravan.interfaces.StepViewListener;
import com.belravan.model.StepModel;
import com.belravan.realm.RealmSCTTopicModel;
import com.belravan.realm.RealmTopicListModel;
import com.belravan.realm.RealmUpcomingScheduleDataModel;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicFragment extends Fragment {

    public static final String TAG = "DialogFragment";

    TopicAdapter mAdapter;
    Realm realm;
    StepViewListener listener;
    /**
     * The adapter holds this same list object, so it is refilled in place and never replaced.
     */
    List<RealmSCTTopicModel> realmSCTTopicModelList=new ArrayList<>();
    @BindView(R.id.recycler_radio)
    RecyclerView mTopicRecycler;

    @BindView(R.id.fab_submit)
    ExtendedFloatingActionButton fabSubmit;
    @BindView(R.id.layout_empty)
    RelativeLayout layoutEmpty;

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_add_topic, container, false);
        ButterKnife.bind(this, v);


        // Each view gets its own Realm instance, and onDestroyView closes it; a query made after
        // that would fail.
        realm = Realm.getDefaultInstance();
        // The host activity must implement StepViewListener, or this cast throws
        // ClassCastException.
        listener = (StepViewListener) getActivity();
        // The adapter must exist before fetchTopicData, which notifies it.
        initRecyclerView();
        fetchTopicData();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        realm.close();
    }


    private void initRecyclerView() {

        mAdapter = new TopicAdapter(realmSCTTopicModelList, getActivity(), listener);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mTopicRecycler.setLayoutManager(mLayoutManager);
        mTopicRecycler.setItemAnimator(new DefaultItemAnimator());
        mTopicRecycler.setAdapter(mAdapter);
    }

    private void fetchTopicData() {
                realmSCTTopicModelList.clear();
                // Arguments must exist; without a chapter_id the query matches chapter_id equal to
                // "".
                String chapter_id=getArguments().getString("chapter_id","");
                // The stored type id is parsed as an int, so a value that is not a number throws
                // NumberFormatException here.
                RealmResults<RealmSCTTopicModel> list =realm.where(RealmSCTTopicModel.class).equalTo("chapter_id",chapter_id).equalTo("type",Integer.parseInt(SharedPref.getSelectedTypeId(getContext()))).findAll();
                // Results are copied into the shared list so the adapter sees a plain List rather
                // than the live RealmResults.
                for (RealmSCTTopicModel topicModel :list)
                {
                    realmSCTTopicModelList.add(topicModel);
                }
                mAdapter.notifyDataSetChanged();
                toggleEmptyStates(realmSCTTopicModelList);
    }
    private void toggleEmptyStates(List<RealmSCTTopicModel> items) {

        // An empty result shows the empty-state layout, and any result hides it.
        if(items.size()<=0)
        {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fab_submit)
    void onFabSubmitClick() {
        // Fewer than four map entries means a step is still unselected; only a toast is shown and
        // nothing is saved.
        if(SCTActivty.selectedSCTMap.size()<4)
        {
            Toast.makeText(getActivity(),"Please Select",Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(getActivity(),"Success",Toast.LENGTH_SHORT).show();
            addToRealmTodayTable(SCTActivty.selectedSCTMap);
        }
    }

    private void addToRealmTodayTable(HashMap<Integer, StepModel> selectedSCTMap) {
        String type_id="",type_name="",subject_id="",subject_name="",chap_id="",chap_name="";
        RealmList<RealmTopicListModel> topicListModels = new RealmList<>();
        // Each entry is routed by stepNumber: 0 type, 1 subject, 2 chapter, 3 topics; any other
        // step is ignored.
        for (StepModel stepModel:selectedSCTMap.values())
        {
            switch (stepModel.stepNumber)
            {
                case 0:
                    type_id=stepModel.id;
                    type_name=stepModel.stepName;
                    break;
                case 1:
                    subject_id=stepModel.id;
                    subject_name=stepModel.stepName;
                    break;
                case 2:
                    chap_id=stepModel.id;
                    chap_name=stepModel.stepName;
                    break;
                case 3:
                    // topic ids are joined with '#', topic names with new lines
                    String[] topic_ids=stepModel.id.split("#");
                    String[] topic_names=stepModel.stepName.split("\n");
                    // Ids and names are paired by index: "5#9" with "A\nB" gives (5, A) and (9,
                    // B); a name list shorter than the id list throws
                    // ArrayIndexOutOfBoundsException.
                    for(int i=0;i<topic_ids.length;i++)
                    {
                        topicListModels.add(new RealmTopicListModel(topic_ids[i],topic_names[i]));
                    }
                    break;
            }
        }
        // All rows go into one transaction, so they are committed together.
        realm.beginTransaction();
        for(int i=0;i<topicListModels.size();i++) {
            // Every row gets the same class, type, subject, chapter and current day, and differs
            // only in its topic id and name.
            RealmUpcomingScheduleDataModel realmUpcomingScheduleDataModel = new RealmUpcomingScheduleDataModel(
                    "",
                    "",
                    SharedPref.getCurrentClassID(getActivity()),
                    Integer.parseInt(type_id),
                    subject_id,
                    subject_name,
                    chap_id,
                    chap_name,
                    topicListModels.get(i).getTopic_id(),
                    topicListModels.get(i).getTopic_name(),
                    SharedPref.getCurrentDay(getContext())
            );
            // The model is turned into JSON with Gson and then read by Realm, which adds a new
            // Realm object built from that JSON.
            realm.createObjectFromJson(RealmUpcomingScheduleDataModel.class, new Gson().toJson(realmUpcomingScheduleDataModel));
        }
        realm.commitTransaction();
        // The activity closes only after the commit has finished.
        getActivity().finish();
    }
}
