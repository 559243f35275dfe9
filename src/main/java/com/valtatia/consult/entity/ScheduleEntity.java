/*
 * One row of the duty schedule: either a period header, which carries only periodStr, or a time
 * slot with an id, a begin time, a status and work types.
 */
package com.valtatia.consult.entity;

/**
 * 值班时段（returnConsultDate 的 data[].values[]）；periodStr 非空的是解析器生成的时段标题行。status 0 为不值班，workType 为逗号分隔的服务类型
 */
public class ScheduleEntity {

    private String periodStr;
    private int id;
    /**
     * Kept as text, not parsed into a time.
     */
    private String beginTime;
    private int status;
    /**
     * Comma-separated and stored raw; null until set.
     */
    private String workType;

    public String getPeriodStr() {
        return periodStr;
    }

    public void setPeriodStr(String periodStr) {
        this.periodStr = periodStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }
}
