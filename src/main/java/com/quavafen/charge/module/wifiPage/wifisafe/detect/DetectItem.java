/*
 * Holds one row of a step-by-step list: its title, a status code from DetectItemState, and the
 * Runnable that starts that row's animation.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.detect;

public class DetectItem {
    private String title;
    private int status;
    /**
     * Set by DetectListAdapter each time the row is bound. It stays null for a row that has never
     * been bound.
     */
    private Runnable action;

    public DetectItem() {
    }

    public DetectItem(String title, int status) {
        this.title = title;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Runnable getAction() {
        return action;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    /**
     * Status codes stored in status. Rows start at STATE_IDLE, go to STATE_PROCESSING when their
     * animation starts, and go to STATE_DONE when it ends.
     */
    interface DetectItemState {
        int STATE_IDLE = 0;
        int STATE_PROCESSING = 1;
        int STATE_DONE = 2;
        int STATE_FAILED = 3;
    }
}
