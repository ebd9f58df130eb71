/*
 * Sets enterFrom on SignInDialogActivity from the launching intent's "enter" string extra; it is
 * null when that extra is absent.
 */
package com.quavafen.charge.module.dialog.sign;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SignInDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SignInDialogActivity, or this cast throws.
    SignInDialogActivity substitute = (SignInDialogActivity)target;
    substitute.enterFrom = substitute.getIntent().getStringExtra("enter");
  }
}
