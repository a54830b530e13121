/*
 * Defines the integer codes sent through EventBus so that listeners can tell which event happened:
 * closing activities, payment and login results, light, beauty and filter adjustments, language
 * and battery changes, Wi-Fi connection and product edits. The codes run from 0x100 to 0x119 in
 * one block, and CONNECT_AP stands alone at 0x201. They are not declared in numeric order, so
 * check the whole list for a clash before adding a code.
 */
package com.MinoMex.constant;

/**
 * Holds only static final int compile-time constants and no state, so the codes can be compared
 * with == or used directly as switch case labels.
 */
public class EventBusConst {
    /**
     * 销毁某几个activity
     */
    public final static int FINISH_WORK_ACTIVITY_FACTORY = 0x00000100;
    /**
     * 支付成功，EventBus通知
     */
    public final static int PAY_PRODUCT_SUCCESS = 0x00000101;
    /**
     * 支付失败，EventBus通知
     */
    public final static int PAY_PRODUCT_FAILED = 0x00000102;

    /**
     * 调节背光时，EventBus通知
     */
    public final static int ADJUST_BACK_LIGHT = 0x00000103;

    /**
     * 调节摄像头光时，EventBus通知
     */
    public final static int ADJUST_CAMERA_LIGHT = 0x00000104;

    /**
     * 切换语言时，EventBus通知
     */
    public final static int CHANGE_LLANGUAGE = 0x00000105;

    /**
     * 美化(粗化)时，EventBus通知
     */
    public final static int ADJUST_SOFT_LIGHT_PROGRESS = 0x00000106;

    /**
     * 美白(美化)时，EventBus通知
     */
    public final static int ADJUST_BEAUTIFY_PROGRESS = 0x00000107;

    /**
     * 剩余电量变化时，EventBus通知
     */
    public final static int REMAIN_POWER_CHANGE = 0x00000108;


    /**
     * 美化时，分别调节3种类型的值
     */
    public final static int CHANGE_CRUDE_TYPE = 0x00000109;
    //连接wifi 成功
    public final static int CONNECT_AP = 0x00000201;


    /**
     * Takes 0x111 and is declared ahead of 0x110, so the next free code in the main block is
     * 0x11A, not 0x112.
     */
    public final static int ADJUST_SOFT_LIGHT_CHILD = 0x00000111;

    /**
     * 切换滤镜类型时，EventBus通知
     */
    public final static int CHANGE_FILTER_TYPE = 0x00000110;

    /**
     * 美化时，EventBus通知
     */
    public final static int ADJUST_BEAUTIFY_LOVER = 0x00000112;

    /**
     * 磨皮时，EventBus通知
     */
    public final static int ADJUST_SOFT_LIGHT_LOVER = 0x00000113;

    /**
     * 登录成功，EventBus通知
     */
    public final static int LOGIN_SUCCESS = 0x00000114;

    /**
     * 登录失败，EventBus通知
     */
    public final static int LOGIN_FAILED = 0x00000115;

    /**
     * 退出登录，EventBus通知
     */
    public final static int LOGIN_OUT = 0x00000116;

    /**
     * 微信登录成功，EventBus通知
     */
    public final static int LOGIN_SUCCESS_WX = 0x00000117;

    /**
     * 微信登录失败，EventBus通知
     */
    public final static int LOGIN_FAILED_WX = 0x00000118;

    /**
     * 商品被修改，EventBus通知
     */
    public final static int CHANGE_PRODUCT = 0x00000119;


}
