package com.quavafen.stepaward.business.event;

/** Asks the main page to show the dialog of a step. */
public class StepDialogEvent {

    private final int stepNum;
    private final int dialogType;

    public StepDialogEvent(int stepNum, int dialogType) {
        this.stepNum = stepNum;
        this.dialogType = dialogType;
    }

    public int getStepNum() {
        return stepNum;
    }

    public int getDialogType() {
        return dialogType;
    }
}
