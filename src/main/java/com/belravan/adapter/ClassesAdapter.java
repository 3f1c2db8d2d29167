/*
 * Lists classes as cards showing the numeric class name, its ordinal suffix and a crash-course
 * label, and routes a tapped card to a screen chosen by the visit type stored in SharedPref.
 * Before launching, the tap stores the current class, its student count and its current day in
 * SharedPref. Helper methods each open the default Realm, query it for the class, and close it
 * again. A visit type other than 111, 222 or 333 makes the tap do nothing.
 */
package com.belravan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.activity.BackDateListActivity;
import com.belravan.activity.DailyReportActivity;
import com.belravan.activity.JustOnceActivity;
import com.belravan.activity.OMRListActivity;
import com.belravan.activity.OMRWeekActivity;
import com.belravan.helper.SharedPref;
import com.belravan.realm.RealmBulkPreviousModel;
import com.belravan.realm.RealmClassModel;
import com.belravan.realm.RealmOMRListModel;
import com.belravan.realm.RealmUpcomingScheduleDataModel;
import com.belravan.utils.TimestampUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class ClassesAdapter extends RecyclerView.Adapter<ClassesAdapter.MyViewHolder> {

    private List<RealmClassModel> realmClassModelList;
    Context mContext;
    String uid;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_holder)
        CardView cardHolder;

        @BindView(R.id.item_cons_layout)
        ConstraintLayout itemLayout;

        @BindView(R.id.txt_class)
        TextView txtClass;
        @BindView(R.id.txt_super)
        TextView txtSuperScript;

        @BindView(R.id.txtCrashCourse)
        TextView txtCrashCourse;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    public ClassesAdapter(List<RealmClassModel> realmClassModelList, Context mContext) {
        this.realmClassModelList = realmClassModelList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_classes, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final RealmClassModel realmClassModel = realmClassModelList.get(position);
        holder.txtClass.setText(String.valueOf(realmClassModel.getName()));
        // The class name is numeric and is passed on as the ordinal: 2 gives "nd", 12 gives "th".
        holder.txtSuperScript.setText(getSuperScript(realmClassModel.getName()));
        // show the Crash Course label only for crash course classes (type 2)
        holder.txtCrashCourse.setVisibility(realmClassModel.getType() == 2 ? View.VISIBLE : View.GONE);
        holder.itemLayout.setOnClickListener(view -> {
            Intent intent;
            // visit types: 111 = daily report, 222 = back date, 333 = OMR
            if(SharedPref.getVisitType(mContext)== 111){
                // Each nullable field is checked before it is unboxed or compared, so a class
                // missing these values takes the plain DailyReportActivity route.
                if(realmClassModel.getIs_first_time()!=null && realmClassModel.getIs_first_time()
                && realmClassModel.getState()!=null && !realmClassModel.getState().isEmpty()
                && realmClassModel.getState().equals(mContext.getString(R.string.state))){

                    // check is upcoming schedule available
                    if(isUpcomingScheduleAvailbale(realmClassModel.get_id())){
                        intent = new Intent(mContext, JustOnceActivity.class);
                    }else{
                        intent = new Intent(mContext, DailyReportActivity.class);
                    }


                }else{
                    intent = new Intent(mContext, DailyReportActivity.class);
                }

            }else if(SharedPref.getVisitType(mContext)==222){
                intent = new Intent(mContext, BackDateListActivity.class);
            }else if(SharedPref.getVisitType(mContext)== 333){
                // The week view opens when any OMR rows are stored for this class; otherwise the
                // OMR list opens.
                if(isOMRDataAvailable(realmClassModel.get_id())){
                    intent = new Intent(mContext, OMRWeekActivity.class);
                }else {
                    intent = new Intent(mContext, OMRListActivity.class);
                }



            }else {
                // no screen for any other visit type
                return;
            }
            // These extras and the SharedPref writes below apply to every route that reaches this
            // point.
            intent.putExtra("class_id", realmClassModel.get_id());
            intent.putExtra("class_name", String.valueOf(realmClassModel.getName()));
            // put extra for class type
            intent.putExtra("class_type", realmClassModel.getType());
            SharedPref.setCurrentClass(mContext, String.valueOf(realmClassModel.getName()), realmClassModel.get_id());
            SharedPref.setCurrentClassStrength(mContext, String.valueOf(realmClassModel.getStudentCount()));
            // All state is written before startActivity, so it is already stored when the next
            // screen starts.
            setCurrentDay(realmClassModel.get_id());
            mContext.startActivity(intent);
        });

    }

    /**
     * Picks the day to store for a class: a bulk-previous record for this class whose date
     * contains today's date and whose day is not null wins. Otherwise the earliest non-null day
     * from the upcoming schedule is used. If neither exists, the stored day is left unchanged.
     */
    private void setCurrentDay(String classId) {
        Realm realm = Realm.getDefaultInstance();
        // Ascending sort on day, then findFirst, gives the smallest schedule day for the class.
        RealmUpcomingScheduleDataModel upcomingSchedulefirst =  realm.where(RealmUpcomingScheduleDataModel.class).sort("day", Sort.ASCENDING).equalTo("class_id",classId).isNotNull("day").findFirst();
        String currentISO8601Date = TimestampUtils.getCurrentISO8601Date();
        // Keeps only the date part before "T"; the timestamp must contain "T", or substring throws
        // StringIndexOutOfBoundsException.
        String currentDate=currentISO8601Date.substring(0,currentISO8601Date.indexOf("T"));
        //get the previous bulk
        RealmBulkPreviousModel realmBulkPreviousModel = realm.where(RealmBulkPreviousModel.class).equalTo("class_id",classId).contains("date",currentDate).findFirst();
        if(realmBulkPreviousModel!=null && realmBulkPreviousModel.getDate().contains(currentDate) &&  realmBulkPreviousModel.getDay()!=null){
            SharedPref.setCurrentDay(mContext, realmBulkPreviousModel.getDay());
        }else {
            if(upcomingSchedulefirst!=null && upcomingSchedulefirst.getDay()!=null){
                SharedPref.setCurrentDay(mContext, upcomingSchedulefirst.getDay());
            }
        }
        realm.close();


    }

    @Override
    public int getItemCount() {
        return realmClassModelList.size();
    }

    /**
     * Returns the English ordinal suffix for 1, 2 and 3 and "th" for every other number; a null
     * argument throws NullPointerException when the switch unboxes it.
     */
    public String getSuperScript(Integer number) {
        String suffix;

        switch (number) {
            case 1:
                suffix = "st";
                break;
            case 2:
                suffix = "nd";
                break;
            case 3:
                suffix = "rd";
                break;
            default:
                suffix = "th";
                break;
        }
        return suffix;
    }

    /**
     * Returns true when at least one upcoming-schedule row exists for the class id; the loop sets
     * the flag once per row, so an empty result leaves it false.
     */
    private boolean isUpcomingScheduleAvailbale(String classId) {
        boolean isAvailable = false;
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmUpcomingScheduleDataModel> realmUpcomingScheduleDataModelRealmResults = realm.where(RealmUpcomingScheduleDataModel.class).equalTo("class_id", classId).findAll();
        for (RealmUpcomingScheduleDataModel upcomingScheduleDataModel : realmUpcomingScheduleDataModelRealmResults) {
            isAvailable=true;
        }
        realm.close();
        return isAvailable;
    }

    /**
     * Same check as the schedule lookup, but over stored OMR list rows for the class id.
     */
    private boolean isOMRDataAvailable(String classId) {
        boolean isAvailable = false;
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmOMRListModel> realmOMRListModelRealmResults = realm.where(RealmOMRListModel.class).equalTo("class_id", classId).findAll();
        for (RealmOMRListModel omrListModel : realmOMRListModelRealmResults) {
            isAvailable=true;
        }
        realm.close();
        return isAvailable;
    }
}
