/*
 * Holds the page, action id and action type of one report event; the setters return this, so calls
 * can be chained.
 */
package com.tencent.qqsport.util;

/**
 * 上报的参数。<br />
 * pageId是页面。<br />
 * actionId是唯一标识。<br />
 * actionType是行为类型。<br />
 */
public class ReportFields {

    public int pageId;
    public int actionId;
    public int actionType;

    /**
     * 自定义的属性
     */
    public String[] extensionStr = new String[4];
    /**
     * Both extension arrays have four slots; unset strings stay null and unset ints stay 0.
     */
    public int[] extensionInt = new int[4];

    public ReportFields() {
    }

    public ReportFields(int actionId, int actionType) {
        this.actionId = actionId;
        this.actionType = actionType;
    }

    public ReportFields setActionId(int actionId) {
        this.actionId = actionId;
        return this;
    }

    public ReportFields setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public ReportFields setPageId(int pageId) {
        this.pageId = pageId;
        return this;
    }
}
