/*
 * Plain data holder for one evaluation: who wrote it (logo, nickname, mobile), when, the scores
 * and the text. Each field has a matching getter and setter with no logic, so values come back
 * exactly as they were stored.
 */
package com.valtatia.consult.entity;

/**
 * 评价（getEvaluates 的 data.list[]）：attitude/advice 取 1、3、5
 */
public class CommentEntity extends BaseEntity {

    private String userLogo;
    private String nickname;
    private String userMobile;
    private long createTime;
    /**
     * A float, unlike attitude and advice, so the overall score can hold a fraction.
     */
    private float overall;
    /**
     * Kept as a plain int; the setter does not enforce the 1, 3 or 5 range noted above.
     */
    private int attitude;
    private int advice;
    private String content;

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public float getOverall() {
        return overall;
    }

    public void setOverall(float overall) {
        this.overall = overall;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public int getAdvice() {
        return advice;
    }

    public void setAdvice(int advice) {
        this.advice = advice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
