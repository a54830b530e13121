/*
 * Immutable pairing of a top-tab label, which may hold newline-stacked characters, with one of the
 * MODE_ ids from GenerateWorkData.
 */
package com.MinoMex.works.bean;

/**
 * 顶部模式选择bean
 */
public class WorkModeBean {
    private String modeName;
    private int modeId;

    public WorkModeBean(String modeName, int modeId) {
        this.modeName = modeName;
        this.modeId = modeId;
    }

    public String getModeName() {
        return modeName;
    }

    public int getModeId() {
        return modeId;
    }
}
