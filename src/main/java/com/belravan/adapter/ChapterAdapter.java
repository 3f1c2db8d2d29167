/*
 * Lists chapters by name with a text filter, and on a tap reports the chapter as a step and swaps
 * the dialog's container to a TopicFragment for that chapter. Two list references are kept: the
 * full list and the list currently shown. The filter builds a new list from the full one on each
 * query and replaces only the shown list once results are published, then reports the match count
 * and refreshes the rows.
 */
package com.belravan.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.dialogs.TopicFragment;
import com.belravan.interfaces.StepViewListener;
import com.belravan.model.StepModel;
import com.belravan.realm.RealmChapterModel;
import com.belravan.realm.RealmSCTChapterModel;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.MyViewHolder> implements Filterable {

    /**
     * The list currently displayed; it starts as the same object as the full list and is
     * reassigned, never modified, by the filter.
     */
    private List<RealmSCTChapterModel> realmChapterModelList;
    /**
     * The complete chapter list every query searches; the filter never changes it.
     */
    private List<RealmSCTChapterModel> realmChapterModelListUnFiltered;
    Context mContext;
    StepViewListener listener;
    String uid;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_chapter)
        TextView txtChapter;



        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public ChapterAdapter(List<RealmSCTChapterModel> realmChapterModelList, Context mContext, StepViewListener listener) {
        this.realmChapterModelList = realmChapterModelList;
        this.realmChapterModelListUnFiltered = realmChapterModelList;
        this.mContext = mContext;
        this.listener = listener;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RealmSCTChapterModel realmChapterModel = realmChapterModelList.get(position);
        holder.txtChapter.setText(realmChapterModel.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The step is reported first (id, level 2, name), then the topic screen replaces
                // the dialog content; addToBackStack means Back returns to the chapter list.
                listener.onStepViewListener(new StepModel(realmChapterModel.get_id(),2,realmChapterModel.getName()));

                Fragment fragment = new TopicFragment();
                // The row's context must be an AppCompatActivity, otherwise this cast throws
                // ClassCastException.
                AppCompatActivity activity = (AppCompatActivity) holder.itemView.getContext();
                Bundle b = new Bundle();
                b.putString("chapter_id", realmChapterModel.get_id());
                fragment.setArguments(b);
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.dialog_main_container, fragment)
                        .addToBackStack(null).commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return realmChapterModelList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                // Runs off the main thread: the shown list is replaced only in publishResults.
                List<RealmSCTChapterModel> resultList;

                if (charString.isEmpty()) {

                    // An empty query shows the full list itself, not a copy.
                    resultList = realmChapterModelListUnFiltered;
                } else {

                    List<RealmSCTChapterModel> filteredList = new ArrayList<>();

                    for (RealmSCTChapterModel chapterModel : realmChapterModelListUnFiltered) {

                        // Case-insensitive substring match: the query "alg" keeps a chapter named
                        // "Linear Algebra".
                        if (chapterModel.getName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(chapterModel);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // When the query was empty this is the list given to the constructor, so that list
                // must be an ArrayList or the cast throws ClassCastException.
                realmChapterModelList = (ArrayList<RealmSCTChapterModel>) filterResults.values;
                // The count is taken from the newly published list, so it matches the rows that
                // notifyDataSetChanged is about to draw.
                new RealmChapterModel().setFilterResult(realmChapterModelList.size());
                notifyDataSetChanged();
            }
        };

    }
}
