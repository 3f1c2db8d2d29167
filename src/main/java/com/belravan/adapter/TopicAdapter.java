/*
 * Shows a list of topics, each row a tick box and a name, and reports the current selection to a
 * StepViewListener whenever a tick changes. Ticked topics live in topicMap, keyed by adapter
 * position. onBindViewHolder reads that map to restore a recycled row's tick, and the tick box's
 * change listener updates it. After each change, setDataListener folds the whole map into one
 * StepModel, so the listener always gets the full selection rather than the single change.
 */
package com.belravan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.interfaces.StepViewListener;
import com.belravan.model.StepModel;
import com.belravan.realm.RealmSCTTopicModel;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.MyViewHolder> {

    private List<RealmSCTTopicModel> realmTopicModelList;
    Context mContext;
    String uid;
    StepViewListener listener;
    /**
     * Holds only ticked rows; a position absent from the map means unticked.
     */
    Map<Integer,RealmSCTTopicModel> topicMap = new HashMap<>();

    public TopicAdapter(List<RealmSCTTopicModel> realmTopicModelList, Context mContext,StepViewListener listener) {
        this.realmTopicModelList = realmTopicModelList;
        this.mContext = mContext;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final RealmSCTTopicModel realmSCTTopicModel = realmTopicModelList.get(position);
        holder.txtTopic.setText(realmSCTTopicModel.getName());


        // Tapping anywhere on the row toggles the tick box, which in turn fires its change
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.checkTopic.performClick();
            }
        });

        // A recycled holder shows this row's own tick; its old listener must not fire for it.
        holder.checkTopic.setOnCheckedChangeListener(null);
        holder.checkTopic.setChecked(topicMap.containsKey(position));
        holder.checkTopic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches resend the full map, so unticking the last topic sends a StepModel
                // with empty ids and names.
                if (isChecked){
                    topicMap.put(position,realmSCTTopicModel);
                    setDataListener(topicMap);
                }else {
                    topicMap.remove(position);
                    setDataListener(topicMap);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return realmTopicModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check_topic)
        MaterialCheckBox checkTopic;
        @BindView(R.id.txt_topic)
        TextView txtTopic;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds both strings from scratch on every call, so no earlier selection carries over.
     */
    private void setDataListener(Map<Integer, RealmSCTTopicModel> topicMap) {
        List<String> topicList = new ArrayList<>();
        String strTopicId = "";
        String topics = "";
        // Order follows HashMap iteration over the position keys, not necessarily list order. With
        // two ticked topics whose ids are a and b, the ids become "a#b" and the names are joined
        // one per line.
        for(RealmSCTTopicModel topic :topicMap.values()){
            String topicId = topic.get_id();
            if (strTopicId.isEmpty()){
                strTopicId = topicId;
            }else {
                strTopicId = strTopicId + "#" +topicId;
            }
            String topicName = topic.getName();
            if (topics.isEmpty()){
                topics = topicName;
            }else {
                topics = topics + "\n" + topicName;
            }
        }

        StepModel stepModel = new StepModel(strTopicId, 3, topics);
        listener.onStepViewListener(stepModel);
    }
}
