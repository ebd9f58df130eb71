/*
 * Copies the "tabId" and "subTabId" int extras of the target MainActivity's intent into its
 * fields, using each field's current value as the default when an extra is absent; a target that
 * is not a MainActivity fails the cast.
 */
package com.quavafen.charge.module.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.tabId = substitute.getIntent().getIntExtra("tabId", substitute.tabId);
    substitute.subTabId = substitute.getIntent().getIntExtra("subTabId", substitute.subTabId);
  }
}
