/*
 * Lists one row per entry of the given chapter list, each showing its subject name. A tap reports
 * a level 1 step model to the listener, then puts a ChapterFragment carrying the subject id into
 * the host's dialog_main_container. SubjectFragment builds the list with one row per subject.
 */
package com.belravan.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.dialogs.ChapterFragment;
import com.belravan.interfaces.StepViewListener;
import com.belravan.model.StepModel;
import com.belravan.realm.RealmSCTChapterModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

/**
 * Shows subjects (one chapter row stands for its subject). Tapping one reports it as the level 1
 * step and opens its chapters.
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.MyViewHolder> {
    private List<RealmSCTChapterModel> subjectList;
    Context mContext;
    StepViewListener listener;

    public SubjectAdapter(List<RealmSCTChapterModel> subjectList, Context mContext, StepViewListener listener) {
        this.subjectList = subjectList;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Captured by the click lambda, so each row's listener keeps the subject the row was bound
        // with.
        RealmSCTChapterModel subject = subjectList.get(position);
        holder.txtSubject.setText(subject.getSubject_name());
        holder.subjectHolder.setOnClickListener(view -> {
            // The listener is told first, with the subject id, level 1 and the name, before the
            // fragment changes.
            listener.onStepViewListener(new StepModel(subject.getSubject_id(), 1, subject.getSubject_name()));
            // The host must be an AppCompatActivity that contains dialog_main_container: the row's
            // context is cast to one, and the new fragment replaces whatever is in that container.
            Fragment fragment = new ChapterFragment();
            Bundle b = new Bundle();
            // ChapterFragment reads this "subject_id" argument to query its chapters, so the key
            // must match there.
            b.putString("subject_id", subject.getSubject_id());
            fragment.setArguments(b);
            // Added to the back stack so Back returns to the subject list.
            ((AppCompatActivity) holder.itemView.getContext()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dialog_main_container, fragment).addToBackStack(null).commit();
        });
    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_subject)
        TextView txtSubject;
        @BindView(R.id.img_fab_subject)
        FloatingActionButton fabSubject;
        @BindView(R.id.subject_holder)
        LinearLayout subjectHolder;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
