/*
 * One row of the scale list: either a header row for a scale or one of its results, told apart by
 * the scale flag. The class is Serializable, so whole rows can be written out and read back.
 */
package com.valtatia.consult.entity;

import java.io.Serializable;

/**
 * 量表：scale 为 true 的是解析器生成的量表标题行，其余为 data.scales[].results[] 的测评结果
 */
public class ScaleEntity extends BaseEntity implements Serializable {

    /**
     * Fixed, so serialized rows stay readable while the fields stay the same; changing the fields
     * may call for a new value.
     */
    private static final long serialVersionUID = 1L;

    private int scaleId;
    private String scaleName;
    /**
     * Defaults to false, so a row counts as a result unless the header flag is set.
     */
    private boolean scale;
    /**
     * Used by result rows; header rows leave it at 0.
     */
    private int resultId;
    private long createTime;
    /**
     * Two separate link fields, each with its own accessor and stored unchecked.
     */
    private String instrUrl;
    private String introUrl;

    public int getScaleId() {
        return scaleId;
    }

    public void setScaleId(int scaleId) {
        this.scaleId = scaleId;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public boolean isScale() {
        return scale;
    }

    public void setScale(boolean scale) {
        this.scale = scale;
    }

    public int getResultId() {
        return resultId;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getInstrUrl() {
        return instrUrl;
    }

    public void setInstrUrl(String instrUrl) {
        this.instrUrl = instrUrl;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }
}
