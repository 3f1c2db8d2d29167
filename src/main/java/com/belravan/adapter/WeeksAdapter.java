/*
 * Lists OMR weeks as cards showing the week number with an ordinal suffix, and opens
 * OMRListActivity for a week when its card layout is tapped. onBindViewHolder fills the labels
 * from the list item and sets the click handler. The handler looks up the class type in the
 * default Realm through getClassType at tap time, then passes class id, week and that type as
 * intent extras.
 */
package com.belravan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.activity.OMRListActivity;
import com.belravan.realm.RealmClassModel;
import com.belravan.realm.RealmOMRListModel;

import io.realm.Realm;

import java.util.List;

public class WeeksAdapter extends RecyclerView.Adapter<WeeksAdapter.MyViewHolder> {

    private List<RealmOMRListModel> realmOMRListModelList;
    Context mContext;
    String uid;

    public WeeksAdapter(List<RealmOMRListModel> realmOMRListModelList, Context mContext) {
        this.realmOMRListModelList = realmOMRListModelList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weeks, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        RealmOMRListModel realmOMRListModel = realmOMRListModelList.get(i);

        holder.txtWeek.setText(String.valueOf(realmOMRListModel.getWeek()));
        holder.txtSuperScript.setText(getSuperScript(realmOMRListModel.getWeek()));

        // Each bind replaces the handler, so a reused holder opens the week it currently shows.
        holder.itemLayout.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, OMRListActivity.class);
            intent.putExtra("class_id", realmOMRListModel.getClass_id());
            intent.putExtra("omr_week", realmOMRListModel.getWeek());
            // The class type is read when the row is tapped, so it reflects the stored class
            // record at that moment, not at bind time.
            intent.putExtra("class_type", getClassType(realmOMRListModel.getClass_id()));
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return realmOMRListModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_holder)
        CardView cardHolder;
        @BindView(R.id.item_cons_layout)
        ConstraintLayout itemLayout;
        @BindView(R.id.txt_week)
        TextView txtWeek;
        @BindView(R.id.txt_super)
        TextView txtSuperScript;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The last digit picks the suffix: 1, 21 and 31 get "st", 2 and 22 "nd", 3 and 23 "rd". Every
     * other value, such as 0, 4 or 11 to 13, gets "th". A null week throws NullPointerException
     * on unboxing in the switch.
     */
    public String getSuperScript(Integer week){
        String stSuperScript;
        // The teens test runs first: for 112, 112 % 100 / 10 is 1, so the switch gets 0 and the
        // suffix is "th"; for 22, 22 % 100 / 10 is 2, so the switch gets 22 % 10, which is 2,
        // giving "nd".
        switch (week % 100 / 10 == 1 ? 0 : week % 10){
            case 1:
                stSuperScript = "st";
                break;
            case 2:
                stSuperScript = "nd";
                break;
            case 3:
                stSuperScript = "rd";
                break;
            default:
                stSuperScript = "th";
                break;
        }
        return stSuperScript;
    }

    private int getClassType(String stClassId){
        // Try-with-resources closes the instance on both returns; the type is read into a plain
        // int before that, so nothing refers to the closed Realm.
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmClassModel realmClassModel = realm.where(RealmClassModel.class)
                    .equalTo("_id",stClassId)
                    .findFirst();

            if (realmClassModel!=null){
                return realmClassModel.getType();
            }else {
                // With no class under this id the type defaults to 1.
                return 1;
            }
        }
    }
}
