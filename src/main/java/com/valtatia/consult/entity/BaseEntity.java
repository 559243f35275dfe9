/*
 * Empty superclass with a no-argument constructor; it adds no state.
 */
package com.valtatia.consult.entity;

/**
 * 实体基类：列表适配器的条目都继承它
 */
public class BaseEntity {

    public BaseEntity() {
    }
}
