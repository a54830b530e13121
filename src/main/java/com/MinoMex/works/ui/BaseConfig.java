/*
 * Holds shared constants: activity request codes, light presets given as fractions, and a few
 * static settings that can be changed.
 */
package com.MinoMex.works.ui;

public class BaseConfig {
    public static String service_tell_china = "+86 100 0000 0000";
    /**
     * The request codes are distinct ints, so a returned result can be matched to its request. A
     * new code must not reuse any of these values.
     */
    public static final int WORKACTIVITY_CODE = 257;

    public static final int FACTORY_TEST_CODE = 258;
    public static final int FACTORY_TEST_RESULT_CODE = 259;
    public static final int REGISTER_ACTIVITY_CODE = 260;
    public static final int LOGIN_ACTIVITY_CODE = 261;
    public static final int SET_ACTIVITY_CODE = 262;
    public static final int SETTING_PERSONAL_CODE = 263;
    public static final int MAIN_ACTIVITY_CODE = 264;
    public static final int WORK_COVER_SELECT_TAKE_PHOTO = 265;
    public static final int CONNECT_INTERNET_MODE_ACTIVITY = 272;
    public static final int SELECT_WIFI_ACTIVITY = 273;
    public static final int MAIN_ACTIVITY = 274;
    /**
     * Light presets lie between 0 and 1, with three per family: HIGH at 1 and two lower values.
     */
    public static final float BACK_LIGHT_HIGH = 1;
    public static final float BACK_LIGHT_STAND = 0.75f;
    public static final float BACK_LIGHT_ACEN = 0.3f;
    public static final float CAMERA_LIGHT_HIGH = 1;
    public static final float CAMERA_LIGHT_STAND = 0.7f;
    public static final float CAMERA_LIGHT_ACEN = 0.5f;
    public static String service_tell_forien = "0086(0000) 0000 0000";
    /**
     * Not final, so this and the other non-final statics can be reassigned at runtime, and every
     * reader sees the new value.
     */
    public static float navigationbar_alpha = 0.2F;
    public static int WORK_RESULT_CODE = 2;
    public static final int WORK_MODE_TOP_HEIGHT=56;
    public static final int MARGIN_ACNE_MODE = 70;

}
