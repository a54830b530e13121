package com.tornelio.plugin.questionSuper.adapter;

/**
 * A help page group: its id and its title.
 */
public class VideoGroupModel {
    /**
     * Both fields are final, so a group's id and title never change once it is built.
     */
    private final String groupId;
    private final String groupName;

    public VideoGroupModel(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
