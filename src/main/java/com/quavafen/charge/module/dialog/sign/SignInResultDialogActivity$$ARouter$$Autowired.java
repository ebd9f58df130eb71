/*
 * Fills SignInResultDialogActivity's fields from the launching intent. multiple, rewardCoin and
 * jumpType come from int extras; enter and jumpUrl come from string extras.
 */
package com.quavafen.charge.module.dialog.sign;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SignInResultDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SignInResultDialogActivity substitute = (SignInResultDialogActivity)target;
    // An absent int extra falls back to the field's current value, so the activity's default
    // stays. An absent string extra sets the field to null.
    substitute.multiple = substitute.getIntent().getIntExtra("multiple", substitute.multiple);
    substitute.rewardCoin = substitute.getIntent().getIntExtra("rewardCoin", substitute.rewardCoin);
    substitute.enter = substitute.getIntent().getStringExtra("enter");
    substitute.jumpType = substitute.getIntent().getIntExtra("jumpType", substitute.jumpType);
    substitute.jumpUrl = substitute.getIntent().getStringExtra("jumpUrl");
  }
}
