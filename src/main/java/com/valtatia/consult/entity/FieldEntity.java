/*
 * Holds one expertise field's id, name and status with plain getters and setters. Status is stored
 * unchecked, so callers must compare it with 1 to know whether the field is selected.
 */
package com.valtatia.consult.entity;

/**
 * 擅长领域（getCityAndTypes 的 data.types[]）：status 1 为已选
 */
public class FieldEntity {

    private int id;
    private String name;
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
