/*
 * Holds one symptom's id and name with plain accessors; unlike the list entities, it does not
 * extend BaseEntity.
 */
package com.valtatia.consult.entity;

/**
 * 症状体征（getAllSymptoms 的 data.symptoms[]）
 */
public class SymptomEntity {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
