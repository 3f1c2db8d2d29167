package com.belravan.interfaces;

import com.belravan.model.StepModel;

/**
 * Receives each step chosen while picking type, subject, chapter and topics.
 */
public interface StepViewListener {
    void onStepViewListener(StepModel stepModel);
}
