package com.quavafen.stepaward.business.event;

/**
 * Sticky event driving the dialog chain: each handler acts only for priorities above its own
 * level.
 */
public class PriorityEvent {

    public int priority;

    public PriorityEvent(int priority) {
        this.priority = priority;
    }
}
