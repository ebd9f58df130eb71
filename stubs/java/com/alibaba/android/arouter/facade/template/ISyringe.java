package com.alibaba.android.arouter.facade.template;

/** Stand-in for ARouter's ISyringe: a generated $$ARouter$$Autowired injector. */
public interface ISyringe {

    void inject(Object target);
}
