/*
 * Lists past schedule entries (RealmBulkPreviousModel) as read-only table rows. Each bind fills
 * the serial number, type label, subject, chapter, topic and formatted date. It also hides the
 * check box, so these rows can never be ticked. The rows inflate the same item_tables layout that
 * TableTodayAdapter uses.
 */
package com.belravan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.realm.RealmBulkPreviousModel;
import com.belravan.utils.TimestampUtils;

import java.util.List;

import javax.annotation.Nullable;

public class TablePreviousAdapter extends RecyclerView.Adapter<TablePreviousAdapter.MyViewHolder> {

    /**
     * Stored as passed in; the row count and each row's data come from its current contents.
     */
    private List<RealmBulkPreviousModel> realmBulkPreviousModelList;
    Context mContext;
    String uid;


    public TablePreviousAdapter(List<RealmBulkPreviousModel> realmBulkPreviousModelList, Context mContext) {
        this.realmBulkPreviousModelList = realmBulkPreviousModelList;
        this.mContext = mContext;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tables, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RealmBulkPreviousModel realmBulkPreviousModel = realmBulkPreviousModelList.get(position);
        // Serial numbers are one-based: position 0 shows "1".
        holder.txtSno.setText(String.valueOf(position + 1));
        holder.txtType.setText(getTypeName(realmBulkPreviousModel.getType()));
        holder.txtSubject.setText(realmBulkPreviousModel.getSubject_name());
        holder.txtChapter.setText(realmBulkPreviousModel.getChapter_name());
        holder.txtDate.setText(TimestampUtils.iso8601ToStringDate(realmBulkPreviousModel.getDate()));
        holder.txtTopic.setText(realmBulkPreviousModel.getTopic_name());
        // Hidden on every bind, so this table never shows the taught box that the layout contains.
        holder.checkTaught.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return realmBulkPreviousModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.table_sno)
        @Nullable
        TextView txtSno;
        @BindView(R.id.table_date)
        @Nullable
        TextView txtDate;
        @BindView(R.id.table_type)
        @Nullable
        TextView txtType;
        @BindView(R.id.table_subject)
        @Nullable
        TextView txtSubject;
        @BindView(R.id.table_chapter)
        @Nullable
        TextView txtChapter;
        @BindView(R.id.table_topic)
        @Nullable
        TextView txtTopic;
        @BindView(R.id.table_check_box)
        @Nullable
        CheckBox checkTaught;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps type 1 to the video lecture label, 2 to weekly test and 4 to revision. Type 3 and any
     * other code give an empty string. A null type throws NullPointerException when the switch
     * unboxes it.
     */
    public String getTypeName(Integer type) {
        String name = "";
        switch (type) {
            case 1:
                name = mContext.getString(R.string.type_video_lecture);
                break;
            case 2:
                name = mContext.getString(R.string.type_weekly_test);
                break;
            case 3:
                break;
            case 4:
                name = mContext.getString(R.string.type_revision);
                break;
        }
        return name;
    }
}
