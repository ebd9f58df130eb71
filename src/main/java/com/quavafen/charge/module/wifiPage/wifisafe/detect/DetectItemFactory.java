/*
 * Builds new lists of DetectItem rows from two fixed title tables, with every row starting in
 * STATE_IDLE. That starting state lets DetectListAdapter start its animation chain from row 0.
 * Each call returns a new ArrayList, so changing one list leaves the others as they were.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.detect;

import java.util.ArrayList;
import java.util.List;

public class DetectItemFactory {
    /**
     * Six titles for the check list. Array order is the display order and the animation order.
     */
    private static final String[] CHECK_TITLES = new String[]{
            "检查网络是否被监听", "检查是否为钓鱼Wi-Fi",
            "检查是否遭到DNS劫持", "检查是否加密",
            "检查ARP是否异常", "检查是否存在SSL、Strip攻击"
    };

    /**
     * Seven titles for the optimize list, used in array order.
     */
    private static final String[] OPTIMIZE_TITLES = new String[]{
            "优化Wi-Fi连接引擎", "优化无线网络多线程线路",
            "过滤钓鱼Wi-Fi", "优化Wi-Fi内存，减少网络丢包",
            "优化Wi-Fi/3G/4G", "智能调整WAN模式",
            "优化Host/DNS域服务器"
    };

    public static List<DetectItem> createOptimizeItems() {
        List<DetectItem> result = new ArrayList<>();
        for (String title : OPTIMIZE_TITLES) {
            result.add(new DetectItem(title, DetectItem.DetectItemState.STATE_IDLE));
        }

        return result;
    }

    public static List<DetectItem> createCheckItems() {
        List<DetectItem> result = new ArrayList<>();
        for (String title : CHECK_TITLES) {
            result.add(new DetectItem(title, DetectItem.DetectItemState.STATE_IDLE));
        }

        return result;
    }
}
