/*
 * Keeps one-time flags, per-day flags and seeded battery figures in one private SharedPreferences
 * file, reached through a lazily created singleton. Mode tip flags are keyed by mode index 0, 1
 * and 2, while daily tip flags store the day of the year on which the tip was last shown. Every
 * write uses apply, so it is queued to disk rather than finished on return.
 */
package com.quavafen.charge.module.reviewPage.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Random;

public class ReviewPrefs {
    private static ReviewPrefs instance;
    /**
     * Static and set by the constructor, so it is shared with the single instance.
     */
    private static SharedPreferences prefs;

    private ReviewPrefs(Context context) {
        prefs = context.getSharedPreferences("app_info_shared_file", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context opens the file; contexts passed later are ignored.
     */
    public static ReviewPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ReviewPrefs(context);
        }
        return instance;
    }

    /**
     * Runs once per install. Until it has run, the getters return their defaults of 36 months and
     * 90%.
     */
    public void initRandomDataIfNeeded() {
        // The flag and both values go into one editor, so they are applied together.
        if (!prefs.getBoolean("has_init_random_data_before", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("has_init_random_data_before", true);
            editor.putInt("battery_remain_years_cache", randomInitValue(true));
            editor.putInt("battery_health_percentage", randomInitValue(false));
            editor.apply();
        }
    }

    public int getBatteryRemainMonths() {
        return prefs.getInt("battery_remain_years_cache", 36);
    }

    public int getBatteryHealthPercentage() {
        return prefs.getInt("battery_health_percentage", 90);
    }


    /**
     * Months fall in 24..36 (nextInt(13) + 24), and health falls in 87..92 (nextInt(6) + 87).
     */
    private int randomInitValue(boolean isMonths) {
        if (isMonths) {
            return (new Random().nextInt(13) + 24);
        } else {
            return (new Random().nextInt(6) + 87);
        }
    }

    public boolean hasShownNewGuide(){
        return prefs.getBoolean("has_show_new_guide", false);
    }
    public void markNewGuideShown(){
        prefs.edit().putBoolean("has_show_new_guide", true).apply();
    }

    /**
     * 是否已经弹出过该模式的提示弹窗
     */
    public boolean hasShownModeTip(int mode){
        // Any mode other than 0, 1 or 2 reads as false, and markModeTipShown ignores it, so such a
        // tip always counts as never shown.
        switch (mode){
            case 0:
                return prefs.getBoolean("has_show_standard_mode_tip_before", false);
            case 1:
                return prefs.getBoolean("has_show_fast_mode_tip_before", false);
            case 2:
                return prefs.getBoolean("has_show_sleep_mode_tip_before", false);
        }
        return false;
    }
    public void markModeTipShown(int mode){
        switch (mode){
            case 0:
                prefs.edit().putBoolean("has_show_standard_mode_tip_before", true).apply();
                break;
            case 1:
                prefs.edit().putBoolean("has_show_fast_mode_tip_before", true).apply();
                break;
            case 2:
                prefs.edit().putBoolean("has_show_sleep_mode_tip_before", true).apply();
                break;
        }
    }

    /**
     * 今天是否已经弹出过模式提示弹窗
     */
    public boolean hasShownModeTipToday(int mode){
        // Mode 1 has its own key and every other mode shares the second key. The default 0 never
        // equals a day of the year, which starts at 1, so a tip never shown reads as not shown
        // today.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        if(mode == 1){
            int lastShown = prefs.getInt("has_show_fast_mode_tip_under_95", 0);
            return lastShown == today;
        }else {
            int lastShown = prefs.getInt("has_show_sleep_mode_tip_under_95", 0);
            return lastShown == today;
        }
    }

    public void markModeTipShownToday(int mode){
        // Overwrites the previous day; on the 45th day of the year the key holds 45.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        if(mode == 1){
            prefs.edit().putInt("has_show_fast_mode_tip_under_95", today).apply();
        }else {
            prefs.edit().putInt("has_show_sleep_mode_tip_under_95", today).apply();
        }
    }

    /**
     * 是否已显示过电池提示按钮动画
     */
    public boolean hasShownBatteryTipAnim(){
        return prefs.getBoolean("has_show_battery_tip_btn_anim", false);
    }

    public void markBatteryTipAnimShown(){
        prefs.edit().putBoolean("has_show_battery_tip_btn_anim", true).apply();
    }
}
