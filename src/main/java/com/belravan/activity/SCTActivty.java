package com.belravan.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belravan.R;
import com.belravan.adapter.StepViewAdapter;
import com.belravan.dialogs.SubjectFragment;
import com.belravan.interfaces.StepViewListener;
import com.belravan.model.StepModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Picks content step by step (type, subject, chapter, topics) in R.id.dialog_main_container and
 * shows the chosen steps above it.
 */
public class SCTActivty extends AppCompatActivity implements StepViewListener {
    /** Chosen steps keyed by step number: 0 type, 1 subject, 2 chapter, 3 topics. */
    public static HashMap<Integer, StepModel> selectedSCTMap = new HashMap<>();
    List<StepModel> steps = new ArrayList<>();
    StepViewAdapter stepAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sct);
        stepAdapter = new StepViewAdapter(steps, this);
        ((RecyclerView) findViewById(R.id.recycler_steps)).setAdapter(stepAdapter);
        if (savedInstanceState == null) {
            onStepViewListener(new StepModel(getIntent().getStringExtra("type_id"), 0, getIntent().getStringExtra("type_name")));
            getSupportFragmentManager().beginTransaction().add(R.id.dialog_main_container, new SubjectFragment()).commit();
        } else {
            showSteps();
        }
    }

    @Override
    public void onStepViewListener(StepModel stepModel) {
        // A new step replaces the one of its number and drops the later ones; one with no id (every
        // topic unticked) only drops them.
        selectedSCTMap.keySet().removeIf(step -> step >= stepModel.stepNumber);
        if (!TextUtils.isEmpty(stepModel.id)) selectedSCTMap.put(stepModel.stepNumber, stepModel);
        showSteps();
    }

    private void showSteps() {
        steps.clear();
        steps.addAll(new TreeMap<>(selectedSCTMap).values());
        stepAdapter.notifyDataSetChanged();
    }
}
