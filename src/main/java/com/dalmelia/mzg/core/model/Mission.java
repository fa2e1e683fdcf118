/*
 * Mission record with an id, a title, a target count, a completed count and a group, matching the
 * JSON keys listed above. createWithParseJSON binds an already parsed fastjson JSONObject to a new
 * Mission.
 */
package com.dalmelia.mzg.core.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 *     "missionId" : "", //任务id
 "missionTitle":"", //任务标题
 "targetNum" : 20,//总次数
 "completedNum" : 20, //已经完成次数
 "missionGroup":1 //组别
 */

public class Mission {

    private String missionId;

    private String missionTitle;

    /**
     * Nothing here relates targetNum to completedNum, so completedNum may exceed it.
     */
    private int targetNum;

    private int completedNum;

    private int missionGroup;

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String  getMissionTitle() {
        return missionTitle;
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public int getTargetNum() {
        return targetNum;
    }

    public void setTargetNum(int targetNum) {
        this.targetNum = targetNum;
    }

    public int getCompletedNum() {
        return completedNum;
    }

    public void setCompletedNum(int completedNum) {
        this.completedNum = completedNum;
    }

    public int getMissionGroup() {
        return missionGroup;
    }

    public void setMissionGroup(int missionGroup) {
        this.missionGroup = missionGroup;
    }


    /**
     * Serializes the object to text and parses it again, so fields match by key as in a direct
     * parse. Unknown keys are ignored, and missing numbers stay 0. A null argument throws
     * NullPointerException.
     */
    public static Mission createWithParseJSON(JSONObject jsonObject) {
        return JSON.parseObject(jsonObject.toJSONString(), Mission.class);
    }
}
