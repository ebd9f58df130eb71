package com.quavafen.stepaward.business.net.bean;

import com.quavafen.stepaward.business.net.CommonServerError;

/**
 * Callback of a backend request: the reply's data, or the error.
 */
public interface NetworkResultHelper<T> {

    void onSuccess(T data);

    void onFail(CommonServerError error);
}
