/*
 * Shows the stored class records as a sorted grid and reloads them on create, on every resume and
 * on a swipe-down refresh. onCreateView binds the views, opens a Realm instance and builds the
 * adapter over realmClassModelList before the first fetch. fetchClasses then clears and refills
 * that same list, so the adapter, which holds it, sees each new query. The Realm opened in
 * onCreateView is closed in onDestroyView. When the hosting activity implements DrawerListener, it
 * receives taps on the menu icon.
 */
package com.belravan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belravan.R;
import com.belravan.adapter.ClassesAdapter;
import com.belravan.helper.AutoFitGridLayoutManager;
import com.belravan.helper.SharedPref;
import com.belravan.interfaces.DrawerListener;
import com.belravan.realm.RealmClassModel;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class FragmentClasses extends Fragment {


    @BindView(R.id.recycler_classes)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.nav_menu)
    ImageView nav_menu;

    ClassesAdapter mAdapter;
    /**
     * Shared with the adapter by reference; it is refilled in place rather than replaced, so the
     * adapter keeps seeing current data.
     */
    List<RealmClassModel> realmClassModelList = new ArrayList<>();
    Realm realm;
    DrawerListener listener;
    @BindView(R.id.txt_title)
    TextView headTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_classes, container, false);
        ButterKnife.bind(this, rootView);
        // Must come before fetchClasses below, which queries this instance; it is closed again in
        // onDestroyView.
        realm = Realm.getDefaultInstance();
        setToolbarTitle();
        initRecyclerView();
        setRefreshLayout();
        fetchClasses();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        realm.close();
    }

    private void setToolbarTitle() {
        // The stored visit type picks the title: 222 and 111 each have their own, and any other
        // value falls back to the list title.
        if (SharedPref.getVisitType(getContext()) == 222) {
            headTitle.setText("Backdate Reports");
        } else if(SharedPref.getVisitType(getContext()) == 111){
           headTitle.setText("Today's Checklist");
        }
        else{

            headTitle.setText("OMR Lists");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DrawerListener) {
            listener = (DrawerListener) context;
        }
    }
    @OnClick(R.id.nav_menu)
    void onNavMenuClicked() {
        if (listener != null) {
            listener.onDrawerMenuClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already fetched, so the first display runs the query twice; later
        // resumes pick up records changed while the fragment was not resumed.
        fetchClasses();
    }

    private void initRecyclerView() {
        mAdapter = new ClassesAdapter(realmClassModelList, getActivity());
        // At 500 pixels per column, 1080 usable pixels give 2 columns, and anything under 500
        // still gets 1.
        int columnWidth = 500; // column width in pixels
        AutoFitGridLayoutManager layout = new AutoFitGridLayoutManager(getActivity(), columnWidth);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setRefreshLayout() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                fetchClasses();
            }
        });

        mRefreshLayout.setProgressViewOffset(false, 20, 200);
    }
    /**
     * Queries all RealmClassModel rows sorted by name, drops duplicate _id values, copies them
     * into the shared list and redraws. It also stops the refresh spinner, so a swipe gesture ends
     * here. Returns true in every case.
     */
    private boolean fetchClasses() {
        realmClassModelList.clear();

        RealmResults<RealmClassModel> classes = realm.where(RealmClassModel.class).sort("name", Sort.ASCENDING).distinct("_id").findAll();
        for (RealmClassModel realmClassModel : classes) {
            realmClassModelList.add(realmClassModel);
        }

        mAdapter.notifyDataSetChanged();
        // Also runs on the create and resume paths, where no spinner was started.
        mRefreshLayout.setRefreshing(false);

        return true;
    }

    /**
     * Spins the menu icon around its centre from 0 to 350 degrees. The animation repeats endlessly
     * on its own, so the delayed clearAnimation is what ends it after one 400 ms turn.
     */
    public void rotateImageview() {
        RotateAnimation rotate = new RotateAnimation(0, 350, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(400);
        rotate.setRepeatCount(Animation.INFINITE);
        nav_menu.startAnimation(rotate);

        // stop the rotation after one animation duration
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                nav_menu.clearAnimation();
            }
        }, 400);
    }
}
