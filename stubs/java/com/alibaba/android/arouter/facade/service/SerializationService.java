package com.alibaba.android.arouter.facade.service;

/** Stand-in for ARouter's SerializationService; the committed injectors only fetch it. */
public interface SerializationService {
}
