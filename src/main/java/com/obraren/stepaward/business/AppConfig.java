package com.obraren.stepaward.business;

/**
 * 常用变量
 */
public final class AppConfig {

    /**
     * 是否为debug模式
     */
    public static final boolean DEBUG_MODE = false;
    /**
     * 构建类型release、debug
     */
    public static final String BUILD_TYPE = "release";
    /**
     * 构建风味
     */
    public static final String FLAVOR = "";
    /**
     * 应用包名
     */
    public static final String APPLICATION_ID = "com.obraren.stepaward.business";
    /**
     * 版本名
     */
    public static final String VERSION_NAME = "2.4.9";
    /**
     * 版本号
     */
    public static final int VERSION_CODE = 249;


    /**
     * .正式网络地址
     */
    public static final String BASE_URL = "https://tool.stepapp.example/";

    /**
     * .备用地址
     */
    public static final String BACKUP_URL = "https://tool.backupapp.example/";

    /**
     * 当前渠道
     */
    public static final String CHANNEL = "xmaili";


    /**
     * 测试服务器地址
     */
    public static final String TEST_BASE_URL = "http://test.stepapp.example/";
    /**
     * 测试服务器的备用地址
     */
    public static final String TEST_BACKUP_URL = "https://testtool.backupapp.example/";

    /**
     * 配置版本号
     */
    public static final Integer CONFIG_VERSION = 1;
}
