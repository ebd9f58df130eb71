package com.quavafen.stepaward.business.net.bean.calendar;

/** Reply of the calendar requests; nothing in it is read. */
public class CalendarResponse {
}
