/*
 * Holds one past test record: its id, result page link, creation time and conclusion text, with
 * plain getters and setters and no checks.
 */
package com.valtatia.consult.entity;

/**
 * 量表的一次测评记录（getScaleHistory 的 data.list[]）：url 为测评结果页
 */
public class ScaleHistoryEntity extends BaseEntity {

    private int id;
    /**
     * Stored as given and null until set, so a reader must handle null before opening it.
     */
    private String url;
    private long createTime;
    private String conclusion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }
}
