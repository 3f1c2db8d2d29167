package com.belravan.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.belravan.interfaces.StepViewListener;
import com.belravan.model.StepModel;

import java.util.HashMap;

/**
 * Skeleton: completed by its issue.
 */
public class SCTActivty extends AppCompatActivity implements StepViewListener {
    public static HashMap<Integer, StepModel> selectedSCTMap = new HashMap<>();

    @Override
    public void onStepViewListener(StepModel stepModel) {
        selectedSCTMap.put(stepModel.stepNumber, stepModel);
    }
}
