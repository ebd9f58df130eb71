package com.quavafen.stepaward.business.event;

/**
 * Sticky event driving the main page's dialog chain (80 start, 79 after the wallpaper step, 76
 * guide reward loaded, 75 guide closed, 50 sign-in closed): each handler acts only for priorities
 * above its own level, and the one whose step runs cancels the event's delivery to the lower
 * ones; the step's dialog, once closed, posts the next level.
 */
public class PriorityEvent {

    public int priority;

    public PriorityEvent(int priority) {
        this.priority = priority;
    }
}
