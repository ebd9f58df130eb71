package com.quavafen.charge.module.dialog.sign;

/**
 * Result of a sign-in (tool-step-service/api/sign/signIn) or of doubling it.
 */
public class SignInResultBean {

    private int signInMultiple;
    private int signInAwardCoin;
    /** Page to open after the result, or null. */
    private JumpModule jumpModule;

    public int getSignInMultiple() {
        return signInMultiple;
    }

    public void setSignInMultiple(int signInMultiple) {
        this.signInMultiple = signInMultiple;
    }

    public int getSignInAwardCoin() {
        return signInAwardCoin;
    }

    public void setSignInAwardCoin(int signInAwardCoin) {
        this.signInAwardCoin = signInAwardCoin;
    }

    public JumpModule getJumpModule() {
        return jumpModule;
    }

    public void setJumpModule(JumpModule jumpModule) {
        this.jumpModule = jumpModule;
    }

    public static class JumpModule {
        /** 2 opens jumpUrl through SceneAdSdk.launch; any other value routes it with ARouter. */
        private int jumpType;
        private String jumpUrl;

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
