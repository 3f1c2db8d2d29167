package com.belravan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.activity.OMRImagePreviewActivity;
import com.belravan.helper.UnnayanHelper;
import com.belravan.interfaces.OMRRetryListener;
import com.belravan.realm.RealmOMRListModel;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public class OMRListAdapter extends RecyclerView.Adapter<OMRListAdapter.MyViewHolder> {
    /**
     * Indexed by adapter position on bind; its size is the item count.
     */
    private List<RealmOMRListModel> realmOMRListModelList;
    Context mContext;
    String uid;
    OMRRetryListener listener;

    /**
     * mContext must be an Activity, because the row click casts it to Activity to show the
     * snackbar.
     */
    public OMRListAdapter(List<RealmOMRListModel> realmOMRListModelList, Context mContext, OMRRetryListener listener){
        this.realmOMRListModelList = realmOMRListModelList;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_omr_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RealmOMRListModel realmOMRListModel = this.realmOMRListModelList.get(position);

        // Positions start at 0, so the first row shows 1.
        holder.txtSerial.setText(String.valueOf(position+1));
        holder.txtOMRName.setText(realmOMRListModel.getFile_name());

        // State 0 shows the local icon, 1 shows the server icon, and 2 hides the icon and shows
        // the retry button; any other value is drawn like 1. Every branch sets all three views, so
        // a recycled holder's visibility is reset on each bind.
        switch (realmOMRListModel.getSyncedState()){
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
            case 2:
                holder.imgSyncState.setImageResource(R.drawable.ic_sync_failed);
                holder.imgSyncState.setVisibility(View.GONE);
                holder.progressBarSync.setVisibility(View.GONE);
                holder.btnRetry.setVisibility(View.VISIBLE);
                break;
            default:
                holder.imgSyncState.setImageResource(R.drawable.ic_synced_server);
                holder.imgSyncState.setVisibility(View.VISIBLE);
                holder.progressBarSync.setVisibility(View.GONE);
                holder.btnRetry.setVisibility(View.GONE);
        }

        holder.itemHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked on each tap rather than at bind time, so the result
                // reflects the connection at the moment the user taps.
                if (!UnnayanHelper.isNetworkAvailable((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    UnnayanHelper.showErrorSnackBarBottom((Activity) mContext, mContext.getResources().getString(R.string.no_internet_connection));
                } else {
                    Intent intent = new Intent(mContext, OMRImagePreviewActivity.class);
                    intent.putExtra("image_preview_path", realmOMRListModel.getFile_local_path());
                    intent.putExtra("image_omr_s3_key", realmOMRListModel.getS3key());
                    mContext.startActivity(intent);
                }
            }
        });

        holder.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar replaces the retry button at once and stays until this holder
                // is bound again, since nothing here hides it.
                holder.progressBarSync.setVisibility(View.VISIBLE);
                holder.btnRetry.setVisibility(View.GONE);
                // The listener receives the entry's local id and timestamp, not its list position.
                listener.onOMRRetryListener(realmOMRListModel.getLocal_id(),realmOMRListModel.getTimeStamp());

            }
        });

    }

    @Override
    public int getItemCount(){
        return this.realmOMRListModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_holder)
        RelativeLayout itemHolder;
        @BindView(R.id.txt_serial)
        TextView txtSerial;
        @BindView(R.id.txt_omr_name)
        TextView txtOMRName;
        @BindView(R.id.img_synced)
        ImageView imgSyncState;
        @BindView(R.id.btnRetry)
        MaterialButton btnRetry;
        @BindView(R.id.progressbar_syncing)
        ProgressBar progressBarSync;
        public MyViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }
}
