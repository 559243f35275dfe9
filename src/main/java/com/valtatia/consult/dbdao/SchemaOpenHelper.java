/*
 * Opens a database file at DaoMaster's schema version and, for a new file, logs and creates both
 * tables without IF NOT EXISTS. SchemaUpgradeHelper adds the upgrade step.
 */
package com.valtatia.consult.dbdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * OpenHelper for default DAO.
 */
public abstract class SchemaOpenHelper extends DatabaseOpenHelper {

    public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Handing over SCHEMA_VERSION makes Android call onUpgrade when an existing file has an
        // older version.
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        DaoMaster.createAllTables(db, false);
    }
}
