/*
 * Renders the body of the marks table: each student row numbers itself from its position and
 * passes that student's map of marks to a nested adapter owned by the row's holder. The student
 * maps are shared by reference with MarksDynamicAdapter, which writes typed marks into them, so
 * the list passed in ends up holding the entered values. showEmptyErrors sets a flag that every
 * later bind hands down to the nested adapters.
 */
package com.belravan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;

import java.util.List;
import java.util.Map;

/**
 * One row per student (numbered from 1), each holding a MarksDynamicAdapter with that student's
 * marks fields.
 */
public class MarksAdapter extends RecyclerView.Adapter<MarksAdapter.MyViewHolder> {
    private List<Map<String, String>> students;
    private List<String> topicIds;
    /** Set by a refused save: empty fields then show their error. */
    boolean showEmptyError;

    public MarksAdapter(List<Map<String, String>> students, List<String> topicIds) {
        this.students = students;
        this.topicIds = topicIds;
    }

    /**
     * Rebinds all rows so that each nested adapter receives the flag; nothing in this class clears
     * the flag again.
     */
    public void showEmptyErrors() {
        showEmptyError = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marks, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.txtSNo.setText(String.valueOf(position + 1));
        holder.txtStudent.setText("Student " + (position + 1));
        // The recycled holder's nested adapter is given a different student map instead of being
        // replaced by a new adapter.
        holder.marksAdapter.setStudent(students.get(position), showEmptyError);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_s_no)
        TextView txtSNo;
        @BindView(R.id.txt_student)
        TextView txtStudent;
        @BindView(R.id.recycler_item_marks)
        RecyclerView mRecyclerView;
        /**
         * Each holder gets one nested adapter built from the shared topic id list, so every row
         * has the same columns.
         */
        MarksDynamicAdapter marksAdapter = new MarksDynamicAdapter(topicIds);

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mRecyclerView.setAdapter(marksAdapter);
        }
    }
}
