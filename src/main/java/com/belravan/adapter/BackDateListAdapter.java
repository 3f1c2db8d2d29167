/*
 * Shows the back-dated reports of a class as a numbered list with a sync-state indicator per row.
 * Tapping a row opens BackDateViewActivity for that date. Tapping retry switches the row to a
 * spinner and hands the report's day, class id and submit time to the supplied listener. Only
 * onBindViewHolder sets the indicator views, so a row keeps its spinner until the adapter rebinds
 * it with a new status. The class type for the detail screen is read from Realm at click time, not
 * when the list is built.
 */
package com.belravan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.activity.BackDateViewActivity;
import com.belravan.interfaces.BackReportRetryClickListener;
import com.belravan.interfaces.StepViewListener;
import com.belravan.model.BackDateListModel;
import com.belravan.realm.RealmClassModel;
import com.belravan.utils.TimestampUtils;
import com.google.android.material.button.MaterialButton;

import io.realm.Realm;

import java.util.List;

public class BackDateListAdapter extends RecyclerView.Adapter<BackDateListAdapter.MyViewHolder> {

    /**
     * Rows are read by adapter position, so any change to this list must be followed by a notify
     * call before the next bind.
     */
    private List<BackDateListModel> backDateDataModelList;
    Context mContext;
    StepViewListener listener;
    String uid;
    /**
     * Receives the retry taps; it is the only path by which the rows hand work back to the caller.
     */
    BackReportRetryClickListener backReportRetryClickListener;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_holder)
        LinearLayout itemHolder;

        @BindView(R.id.txt_s_no)
        TextView txtSNo;

        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.txt_status)
        TextView txtStatus;
        @BindView(R.id.img_syc_state)
        ImageView imgSyncState;
        @BindView(R.id.progressbar_syncing)
        ProgressBar progressBarSync;
        @BindView(R.id.btnRetry)
        MaterialButton btnRetry;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


    public BackDateListAdapter(List<BackDateListModel> backDateDataModelList, Context mContext, BackReportRetryClickListener backReportRetryClickListener) {
        this.backDateDataModelList = backDateDataModelList;
        this.mContext = mContext;
        this.listener = listener;
        this.backReportRetryClickListener=backReportRetryClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_back_date, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BackDateListModel backDateListModel = backDateDataModelList.get(position);
        // Serial numbers are 1-based: position 0 shows "1." and position 4 shows "5.".
        holder.txtSNo.setText(String.valueOf(position + 1) + ".");
        holder.txtDate.setText(TimestampUtils.getDMYofYDM(backDateListModel.date));


        holder.itemHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The item's own class id and raw date are passed on unchanged, while the type is
                // looked up from its id.
                Intent intent = new Intent(mContext, BackDateViewActivity.class);
                intent.putExtra("class_id", backDateListModel.class_id);
                intent.putExtra("back_date", backDateListModel.date);
                // get the class type
                intent.putExtra("class_type",getClassType(backDateListModel.class_id));
                mContext.startActivity(intent);
            }
        });
        // The spinner is shown before the callback runs, so the row reflects the retry even if the
        // listener works asynchronously.
        holder.btnRetry.setOnClickListener(v -> {
            holder.progressBarSync.setVisibility(View.VISIBLE);
            holder.btnRetry.setVisibility(View.GONE);

            backReportRetryClickListener.onBackReportRetryClick(backDateListModel.getDay(),backDateListModel.getClass_id(),backDateListModel.getSubmittedUnixDate());
        });


        // 0 = saved locally, 1 = synced, 2 = sync failed
        switch (backDateListModel.getStatus()) {
            // Every case sets the image and all three visibilities because holders are recycled: a
            // row that showed retry must hide it when reused for a saved or synced item.
            case 0:
                holder.imgSyncState.setImageResource(R.drawable.ic_synced_local);
                holder.imgSyncState.setVisibility(View.VISIBLE);
                holder.progressBarSync.setVisibility(View.GONE);
                holder.btnRetry.setVisibility(View.GONE);


                break;
            case 1:
                holder.imgSyncState.setImageResource(R.drawable.ic_synced_server);
                holder.imgSyncState.setVisibility(View.VISIBLE);
                holder.progressBarSync.setVisibility(View.GONE);
                holder.btnRetry.setVisibility(View.GONE);
                break;
            // On failure only the retry button stays visible; the icon is set but hidden.
            case 2:
                holder.imgSyncState.setImageResource(R.drawable.ic_sync_failed);
                holder.imgSyncState.setVisibility(View.GONE);
                holder.progressBarSync.setVisibility(View.GONE);
                holder.btnRetry.setVisibility(View.VISIBLE);


                break;



            // Any unknown status falls back to the same appearance as synced (1).
            default:
                holder.imgSyncState.setImageResource(R.drawable.ic_synced_server);
                holder.imgSyncState.setVisibility(View.VISIBLE);
                holder.progressBarSync.setVisibility(View.GONE);
                holder.btnRetry.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return backDateDataModelList.size();
    }


    /**
     * Looks up the class by _id in the default Realm and returns its stored type, or 1 when no
     * class has that id. The try-with-resources block closes the instance on both the return and
     * the fall-through paths.
     */
    private int getClassType(String classId) {

        try (Realm realm = Realm.getDefaultInstance()) {
            RealmClassModel model = realm.where(RealmClassModel.class).equalTo("_id", classId).findFirst();
            if(model!=null){
                return model.getType();
            }
        }

        return 1;
    }
}
