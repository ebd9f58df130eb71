/*
 * Sets the reward field of GuideRewardStartDialogActivity from the launching intent's "reward"
 * string extra. The field is null when that extra is absent.
 */
package com.quavafen.charge.module.dialog.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuideRewardStartDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a GuideRewardStartDialogActivity; any other object fails this cast.
    GuideRewardStartDialogActivity substitute = (GuideRewardStartDialogActivity)target;
    substitute.reward = substitute.getIntent().getStringExtra("reward");
  }
}
