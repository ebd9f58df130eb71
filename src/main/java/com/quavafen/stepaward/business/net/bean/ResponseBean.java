package com.quavafen.stepaward.business.net.bean;

/**
 * A backend reply; only its data is read.
 */
public class ResponseBean<T> {

    public T data;
}
