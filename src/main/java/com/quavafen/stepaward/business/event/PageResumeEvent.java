package com.quavafen.stepaward.business.event;

/** Posted each time the main page resumes. */
public class PageResumeEvent {
}
