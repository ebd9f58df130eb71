package com.quavafen.charge.module.dialog.sign;

/**
 * Today's sign-in state from tool-step-service/api/sign/getSignInfo.
 */
public class SignInBean {

    /** Days signed in so far. */
    private int signCount;
    /** Sign-ins still allowed today. */
    private int signRemainCount;
    /** Milliseconds until the next sign-in is allowed; 0 when one is allowed now. */
    private long nextSignTimeMillis;
    private boolean showCommonSign;
    /** Coins a normal sign-in gives. */
    private int commonSignInCoin;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getSignRemainCount() {
        return signRemainCount;
    }

    public void setSignRemainCount(int signRemainCount) {
        this.signRemainCount = signRemainCount;
    }

    public long getNextSignTimeMillis() {
        return nextSignTimeMillis;
    }

    public void setNextSignTimeMillis(long nextSignTimeMillis) {
        this.nextSignTimeMillis = nextSignTimeMillis;
    }

    public boolean isShowCommonSign() {
        return showCommonSign;
    }

    public void setShowCommonSign(boolean showCommonSign) {
        this.showCommonSign = showCommonSign;
    }

    public int getCommonSignInCoin() {
        return commonSignInCoin;
    }

    public void setCommonSignInCoin(int commonSignInCoin) {
        this.commonSignInCoin = commonSignInCoin;
    }
}
