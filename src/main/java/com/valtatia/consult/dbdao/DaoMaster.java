/*
 * Registers the question and message DAO classes with greenDAO at schema version 12, creates or
 * drops both tables on a given database, and builds sessions from the registered configs. Every
 * session shares the master's database and config map, and each session then takes its own copy of
 * those configs.
 */
package com.valtatia.consult.dbdao;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 12): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public final static int SCHEMA_VERSION = 12;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        QuestionDBEntityDao.createTable(db, ifNotExists);
        MessageDBEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        QuestionDBEntityDao.dropTable(db, ifExists);
        MessageDBEntityDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a plain Android database in greenDAO's StandardDatabase, so both constructors go
     * through the same registration.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(QuestionDBEntityDao.class);
        registerDaoClass(MessageDBEntityDao.class);
    }
    
    /**
     * A session-scoped identity scope means that, within one session, loading the same key returns
     * the same cached object. The overload below lets a caller choose another scope type.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
