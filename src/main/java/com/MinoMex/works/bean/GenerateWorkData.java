/*
 * Builds the lists behind the work screen: the bottom section headers, the filter options for the
 * adjustment screen, and the top mode tabs. generateWorkTop reads the screen orientation and the
 * language string resource. In landscape with a Chinese or Korean code it uses the variant that
 * stacks each tab name one character per line through addLineBreak; otherwise it uses plain names.
 * Both variants pick tabs from the device number, batch number, brand and drive mode held in
 * Configs. Both also store the result in the shared static MODE_List, so the most recent
 * generateWorkTop call decides what MODE_List holds.
 */
package com.MinoMex.works.bean;

import android.content.Context;
import android.content.res.Configuration;

import com.tornelio.plugin.R;
import com.tornelio.plugin.dataConfig.Configs;

import java.util.ArrayList;
import java.util.List;

public class GenerateWorkData {

    /**
     * Starts empty and is reassigned, not appended to, by each generateWorkTop call, so a
     * reference taken before a later call still points at the old list.
     */
    public static List<WorkModeBean> MODE_List = new ArrayList<WorkModeBean>();

    /**
     * These ids become WorkModeBean.modeId. Only the Note3/Max branch adds MODE_TWEEZER, and only
     * the T15/R1 branch adds MODE_ACNE.
     */
    public static final int MODE_TWEEZER = 0;//镊子模式
    public static final int MODE_EARSPOON = 1;//挖耳勺模式
    public static final int MODE_ACNE = 2;//粉刺模式
    public static final int MODE_NURSE = 3;//护理模式

    /**
     * Type ids are grouped by hundreds: detail types are 1xx, crude types 2xx and adjustment types
     * 3xx.
     */
    public static final int TYPE_DETAIL_FILTER = 101;
    public static final int TYPE_DETAIL_BEAUTIFY = 102;
    public static final int TYPE_DETAIL_SOFT = 103;
    public static final int TYPE_DETAIL_PLUS = 104;
    public static final int TYPE_DETAIL_LOCK = 105;

    /**
     * Crude types tag WorkViewBigBean headers through idwb. getWorkBottomDefaultData uses STANDARD
     * and IMAGES.
     */
    public static final int TYPE_CRUDE_STANDARD = 201;
    public static final int TYPE_CRUDE_CHILDREN = 202;
    public static final int TYPE_CRUDE_OLDMAN = 203;
    public static final int TYPE_CRUDE_LOVER = 204;
    public static final int TYPE_CRUDE_DEFINE = 205;
    public static final int TYPE_CRUDE_TWEEZER = 206;
    public static final int TYPE_CRUDE_IMAGES = 207;

    public static final int TYPE_ADJUST_DATA = 300;//调节值界面

    /**
     * Filter ids must stay contiguous because getAdjustFilterData assigns TYPE_ADJUST_FILTER_NONE
     * plus the array index. Index 0 maps to 301 and index 5 maps to 306, so the order of
     * filter_names must match these constants.
     */
    public static final int TYPE_ADJUST_FILTER_NONE = 301;//滤镜 - 无
    public static final int TYPE_ADJUST_FILTER_NORMAL = 302;//滤镜 - 正常
    public static final int TYPE_ADJUST_FILTER_INNOVATION = 303;//滤镜 - 创新
    public static final int TYPE_ADJUST_FILTER_RETRO_STYLE = 304;//滤镜 - 暖风
    public static final int TYPE_ADJUST_FILTER_GRAY = 305;//滤镜 - 灰姑
    public static final int TYPE_ADJUST_FILTER_FRESH_STYLE = 306;//滤镜 - 清风

    //首页底部list
    public static List<WorkViewBigBean> getWorkBottomDefaultData(Context context, boolean needRadical) {
        // Returns two headers, standard and images, in that order, each with its own new, empty
        // and mutable child list.
        List<WorkViewBigBean> bigBeans = new ArrayList<WorkViewBigBean>();

        List<WorkViewSmallBean> work_crude_define = new ArrayList<>();
        bigBeans.add(new WorkViewBigBean(context.getResources().getString(R.string.work_crude_stand), work_crude_define, TYPE_CRUDE_STANDARD));

        List<WorkViewSmallBean> image_crude_ear = new ArrayList<WorkViewSmallBean>();
        bigBeans.add(new WorkViewBigBean(context.getResources().getString(R.string.image_bu), image_crude_ear, TYPE_CRUDE_IMAGES));

        return bigBeans;
    }

    //调节值界面滤镜列表，第一项（无）为默认
    public static List<WorkAdjustFilterBean> getAdjustFilterData(Context context) {
        List<WorkAdjustFilterBean> list = new ArrayList<WorkAdjustFilterBean>();
        // One bean is created for each entry of filter_names, in array order, so an empty array
        // gives an empty list.
        String[] names = context.getResources().getStringArray(R.array.filter_names);
        for (int i = 0; i < names.length; i++) {
            // Every bean shares the same off and on drawables, and only index 0 starts selected.
            // For example, three names give ids 301, 302 and 303 with selected set to true, false
            // and false.
            list.add(new WorkAdjustFilterBean(TYPE_ADJUST_FILTER_NONE + i, names[i], R.drawable.work_adjust_off, R.drawable.work_adjust_on, i == 0));
        }
        return list;
    }

    //首页顶部多功能模式
    public static List<WorkModeBean> generateWorkTop(Context context, boolean needFilter, boolean needAdd) {
        ArrayList<WorkModeBean> list = new ArrayList<WorkModeBean>();
        // The language value comes from a string resource, so it follows the resource qualifiers
        // in effect. Any orientation other than portrait, combined with one of the four codes,
        // picks the stacked-text variant.
        if (isNeedAddLineBreak(context.getResources().getConfiguration().orientation, context.getResources().getString(R.string.language))) {
            return GenerateWorkData.getOrientationDriveType(context, list);
        } else {
            return GenerateWorkData.getDriveType(context, list);
        }
    }

    // 横屏且语言为中文/韩文时，模式名称逐字换行竖排显示
    private static List<WorkModeBean> getOrientationDriveType(Context context, List<WorkModeBean> list) {
        // Branch order decides the tabs. A Note3 or Max device number is tested before the batch
        // number and the brands, so a Note3 with that batch still gets the tweezer and ear-spoon
        // tabs.
        if (Configs.driveInfo.getDriveNO().contains("Note3") || Configs.driveInfo.getDriveNO().contains("Max")) {
            list.add(new WorkModeBean(addLineBreak(context.getResources().getString(R.string.work_type_tweezer)), MODE_TWEEZER));
            list.add(new WorkModeBean(addLineBreak(context.getResources().getString(R.string.work_type_ear_spoon)), MODE_EARSPOON));
        } else {
            // Only this batch number gets the single standard mode.
            if ("230318523".equals(Configs.driveInfo.getBatch_no())) {
                // Labels in the batch and brand branches are literals rather than resources, so
                // they do not change with locale.
                list.add(new WorkModeBean(addLineBreak("标准模式"), MODE_EARSPOON));
            } else if (Configs.driveInfo.getBrand().equals("MGB")) {
                list.add(new WorkModeBean(addLineBreak("Dumminator"), MODE_EARSPOON));
            } else if (Configs.driveInfo.getBrand().contains("Walgreens")) {
                list.add(new WorkModeBean(addLineBreak("Ear Scope"), MODE_EARSPOON));
            } else if (Configs.driveInfo.getDriveNO().contains("T15") || Configs.driveInfo.getDriveNO().contains("R1")) {
                list.add(new WorkModeBean(addLineBreak(context.getResources().getString(R.string.work_type_ear_spoon)), MODE_EARSPOON));
                list.add(new WorkModeBean(addLineBreak(context.getResources().getString(R.string.work_type_acen)), MODE_ACNE));
                list.add(new WorkModeBean(addLineBreak(context.getResources().getString(R.string.work_type_oral)), MODE_NURSE));
            } else {
                // Here Configs.driveMode is tested, not the device number, so a drive mode
                // containing Pro gets the ear-spoon and nurse tabs whatever its device number.
                if (Configs.driveInfo.getDriveNO().contains("B3") ||
                        Configs.driveInfo.getDriveNO().contains("D3") ||
                        Configs.driveInfo.getDriveNO().contains("P30") ||
                        Configs.driveMode.contains("Pro") ||
                        Configs.driveInfo.getDriveNO().contains("S5") ||
                        Configs.driveInfo.getDriveNO().contains("E3") ||
                        Configs.driveInfo.getDriveNO().contains("W3")) {
                    list.add(new WorkModeBean(addLineBreak(context.getResources().getString(R.string.work_type_ear_spoon)), MODE_EARSPOON));
                    list.add(new WorkModeBean(addLineBreak(context.getResources().getString(R.string.work_type_oral)), MODE_NURSE));
                } else {
                    // Fallback tab: every branch adds at least one entry, so the returned list is
                    // never empty.
                    list.add(new WorkModeBean(addLineBreak(context.getResources().getString(R.string.work_type_ear_spoon)), MODE_EARSPOON));
                }
            }
        }
        // The returned list and MODE_List are the same object after this assignment.
        MODE_List = list;
        return list;
    }

    /**
     * Returns true only when the orientation is not portrait (landscape, or undefined as 0) and
     * the language is one of four exact lowercase codes. For example, landscape with "ko" gives
     * true, while "zh-rCN" gives false because equals is case-sensitive. A null language gives
     * false.
     */
    public static boolean isNeedAddLineBreak(int orientation, String systemLanguage) {
        if ((orientation != Configuration.ORIENTATION_PORTRAIT) && ("zh-rcn".equals(systemLanguage) || "zh-rtw".equals(systemLanguage) || "ko".equals(systemLanguage) || "zh-rhk".equals(systemLanguage))) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Uses the same branch order and device checks as getOrientationDriveType but keeps each name
     * on one line; only the Walgreens label text differs between the two. Adding a device to one
     * method without the other makes the tabs depend on orientation and language.
     */
    private static List<WorkModeBean> getDriveType(Context context, List<WorkModeBean> list) {
        if (Configs.driveInfo.getDriveNO().contains("Note3") || Configs.driveInfo.getDriveNO().contains("Max")) {
            list.add(new WorkModeBean(context.getResources().getString(R.string.work_type_tweezer), MODE_TWEEZER));
            list.add(new WorkModeBean(context.getResources().getString(R.string.work_type_ear_spoon), MODE_EARSPOON));
        } else {
            // Same batch test as the stacked variant.
            if ("230318523".equals(Configs.driveInfo.getBatch_no())) {
                list.add(new WorkModeBean("标准模式", MODE_EARSPOON));
            } else if (Configs.driveInfo.getBrand().equals("MGB")) {
                list.add(new WorkModeBean("Dumminator", MODE_EARSPOON));
            } else if (Configs.driveInfo.getBrand().contains("Walgreens")) {
                list.add(new WorkModeBean("Digital Ear Scope", MODE_EARSPOON));
            } else if (Configs.driveInfo.getDriveNO().contains("T15") || Configs.driveInfo.getDriveNO().contains("R1")) {
                list.add(new WorkModeBean(context.getResources().getString(R.string.work_type_ear_spoon), MODE_EARSPOON));
                list.add(new WorkModeBean(context.getResources().getString(R.string.work_type_acen), MODE_ACNE));
                list.add(new WorkModeBean(context.getResources().getString(R.string.work_type_oral), MODE_NURSE));
            } else {
                if (Configs.driveInfo.getDriveNO().contains("B3") ||
                        Configs.driveInfo.getDriveNO().contains("D3") ||
                        Configs.driveInfo.getDriveNO().contains("P30") ||
                        Configs.driveMode.contains("Pro") ||
                        Configs.driveInfo.getDriveNO().contains("S5") ||
                        Configs.driveInfo.getDriveNO().contains("E3") ||
                        Configs.driveInfo.getDriveNO().contains("W3")) {
                    list.add(new WorkModeBean(context.getResources().getString(R.string.work_type_ear_spoon), MODE_EARSPOON));
                    list.add(new WorkModeBean(context.getResources().getString(R.string.work_type_oral), MODE_NURSE));
                } else {
                    list.add(new WorkModeBean(context.getResources().getString(R.string.work_type_ear_spoon), MODE_EARSPOON));
                }
            }
        }
        MODE_List = list;
        return list;

    }

    /**
     * Puts a newline after every char except the last, so "Ear" becomes "E\na\nr". An empty string
     * returns empty, and a null argument throws NullPointerException at length().
     */
    public static String addLineBreak(String originalString) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < originalString.length(); i++) {
            // The last index gets no trailing newline, so the stacked text has no blank line at
            // its end.
            if (i != originalString.length() - 1) {
                sb.append(originalString.charAt(i)).append("\n");
            } else {
                sb.append(originalString.charAt(i));
            }
        }
        return sb.toString();
    }


}
