/*
 * Edits one student's marks, with one text field per topic id in column order. Each holder's text
 * watcher writes into whichever map setStudent last supplied, keyed by the topic id at the
 * holder's current position, so the map, not the view, keeps the value across recycling. Binding
 * reads the value back from the map and shows the error only when the flag is set and the value is
 * empty.
 */
package com.belravan.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.belravan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One student's marks fields, one per topic column. Typed values go straight into the student's
 * map (topic id -> marks), since the fields are recycled.
 */
public class MarksDynamicAdapter extends RecyclerView.Adapter<MarksDynamicAdapter.MyViewHolder> {
    /** Filled by SubmitMarksActivity on save: per student, "s_no" and marks by topic id. */
    public static List<Map<String, String>> studentListOfMarks = new ArrayList<>();

    private List<String> topicIds;
    /**
     * The map of the student now shown; it stays null until setStudent runs, which keeps the item
     * count at 0 until then.
     */
    private Map<String, String> studentMarks;
    private boolean showEmptyError;

    public MarksDynamicAdapter(List<String> topicIds) {
        this.topicIds = topicIds;
    }

    /** Shows another student's marks in these fields (the row was recycled). */
    public void setStudent(Map<String, String> studentMarks, boolean showEmptyError) {
        this.studentMarks = studentMarks;
        this.showEmptyError = showEmptyError;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marks_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String marks = studentMarks.get(topicIds.get(position));
        holder.inputLayoutMarks.getEditText().setText(marks);
        // Example: with the flag set, an empty value shows "Enter marks", while a filled value
        // clears any error left over from the recycled field.
        holder.inputLayoutMarks.setError(showEmptyError && marks.isEmpty() ? "Enter marks" : null);
    }

    @Override
    public int getItemCount() {
        return studentMarks == null ? 0 : topicIds.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.inputLayoutMarks)
        TextInputLayout inputLayoutMarks;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The watcher is added once per holder, so it looks up the position and the current
            // map at each change instead of capturing them.
            inputLayoutMarks.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // NO_POSITION means the holder is no longer tied to an item, so the text is
                    // not stored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    studentMarks.put(topicIds.get(getAdapterPosition()), s.toString());
                    if (s.length() > 0) inputLayoutMarks.setError(null);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }
}
