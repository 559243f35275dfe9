package com.valtatia.consult.dbdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class SchemaUpgradeHelper extends SchemaOpenHelper {

    public SchemaUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");

        // There is no migration. Tables are dropped and then recreated by onCreate in SchemaOpenHelper,
        // so local data is lost on every version change.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
