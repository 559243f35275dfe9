/*
 * One database row per user id holding the ids of history entries already opened;
 * ScaleHistoryActivity writes them as one comma-joined string. The user id is the key and is not
 * generated, so it must be set before saving.
 */
package com.valtatia.consult.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 本地为查看过的History保存的记录
 * 
 */
@Table(name="LocalHistotyEntity")
public class LocalHistotyEntity {
    @Id(column="userId")@NoAutoIncrement
    private String userId;
    @Column(column="readIds")
    private String readIds;
    
    
    public String getReadIds() {
        return readIds;
    }

    
    public String getUserId() {
        return userId;
    }

    
    public void setReadIds(String readIds) {
        this.readIds = readIds;
    }

    
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    
}
