/*
 * Holds one city's id, name and pinyin. The id has a setter but no getter, so readers of this
 * class see only name and pinyin.
 */
package com.valtatia.consult.entity;

/**
 * 城市，来自 assets/area.db 的 city 表
 */
public class CityEntity extends BaseEntity {

    private int id;
    private String name;
    private String pinyin;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
