/*
 * One queued step of a mode switch, holding its task code, operation type code and the Runnable to
 * run.
 */
package com.google.android.satellite;

public class PssTaskController$PssOperation {
    public Runnable mOperation;
    public int mOperationType;
    public int mTask;

    PssTaskController$PssOperation(int task, int type, Runnable operation) {
        this.mTask = task;
        this.mOperationType = type;
        this.mOperation = operation;
    }
}
