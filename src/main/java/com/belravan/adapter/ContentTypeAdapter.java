package com.belravan.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.activity.SCTActivty;
import com.belravan.helper.SharedPref;
import com.belravan.interfaces.StepViewListener;
import com.belravan.model.ContentTypeModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class ContentTypeAdapter extends RecyclerView.Adapter<ContentTypeAdapter.MyViewHolder> {
    private List<ContentTypeModel> contentTypeModelList;
    Context mContext;
    Dialog dialog;
    String uid;
    StepViewListener listener;

    public ContentTypeAdapter(List<ContentTypeModel> contentTypeModelList, Context mContext, Dialog dialog) {
        this.contentTypeModelList = contentTypeModelList;
        this.mContext = mContext;
        this.dialog = dialog;
    }

    @Override
    public ContentTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_content_type, parent, false);
        return new ContentTypeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ContentTypeAdapter.MyViewHolder holder, final int position) {
        final ContentTypeModel contentTypeModel = this.contentTypeModelList.get(position);

        holder.txtType.setText(contentTypeModel.contentType);
        setContentTypeIcon(holder.fabType,contentTypeModel);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selections held in static collections are emptied before the new type opens, so
                // the next screen starts with none.
                clearStaticDataEntries();
                Intent intent = new Intent(mContext, SCTActivty.class);
                // The id goes out under key type_id and the name under type_name, and the same
                // pair is also saved through SharedPref.
                intent.putExtra("type_id",String.valueOf(contentTypeModel.id));
                intent.putExtra("type_name",contentTypeModel.contentType);
                SharedPref.setSelectedType(mContext,contentTypeModel.id,contentTypeModel.contentType);
                mContext.startActivity(intent);
                // The dialog is dismissed after startActivity, so the dialog passed to the
                // constructor must not be null.
                dialog.dismiss();

            }
        });
    }

    @Override
    public int getItemCount() {
        return this.contentTypeModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_type)
        TextView txtType;

        @BindView(R.id.img_fab_type)
        FloatingActionButton fabType;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A null collection is skipped, so this runs whether or not either static field has been
     * created.
     */
    private void clearStaticDataEntries(){
        if (SCTActivty.selectedSCTMap!=null){
            SCTActivty.selectedSCTMap.clear();
        }
        if (TableTodayAdapter.checkedSelectedReport!=null){
            TableTodayAdapter.checkedSelectedReport.clear();
        }
    }

    /**
     * Maps id "1" to the video drawable, "2" to the test drawable and "4" to the revision
     * drawable. Any other id, such as "3", matches no case, and the button keeps whatever image it
     * already had.
     */
    private void setContentTypeIcon(FloatingActionButton fabType, ContentTypeModel contentTypeModel) {
        switch (contentTypeModel.id){
            case "1":
                fabType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_video));
                break;
            case "2":
                fabType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_test));
                break;
            case "4":
                fabType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_revision));
                break;
        }
    }
}
