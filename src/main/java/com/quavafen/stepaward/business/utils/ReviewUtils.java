package com.quavafen.stepaward.business.utils;

/**
 * The app-store review flag: while it is set, ads, dialogs and tracking are skipped.
 */
public class ReviewUtils {

    private static boolean reviewMode;

    public static boolean isReviewing() {
        return reviewMode;
    }

    public static boolean isReviewMode() {
        return reviewMode;
    }

    public static void setReviewMode(boolean reviewMode) {
        ReviewUtils.reviewMode = reviewMode;
    }
}
