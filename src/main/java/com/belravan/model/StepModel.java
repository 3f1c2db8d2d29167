package com.belravan.model;

/**
 * One selection step: 0 type, 1 subject, 2 chapter, 3 topics.
 */
public class StepModel {
    public String id;
    public int stepNumber;
    public String stepName;

    public StepModel(String id, int stepNumber, String stepName) {
        this.id = id;
        this.stepNumber = stepNumber;
        this.stepName = stepName;
    }
}
