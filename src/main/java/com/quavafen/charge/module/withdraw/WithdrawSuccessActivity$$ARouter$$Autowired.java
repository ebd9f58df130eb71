/*
 * Sets WithdrawSuccessActivity's amount, order number and time from the extras of its current
 * intent, each read under its field's name.
 */
package com.quavafen.charge.module.withdraw;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WithdrawSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WithdrawSuccessActivity substitute = (WithdrawSuccessActivity)target;
    substitute.amount = substitute.getIntent().getStringExtra("amount");
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    // The field's own value is the default, so a missing extra leaves time as it was: 0 on first
    // injection.
    substitute.time = substitute.getIntent().getLongExtra("time", substitute.time);
  }
}
