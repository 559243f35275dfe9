/*
 * Opens SQLite databases shipped as assets. On the first request for a name, the asset is copied
 * to <dataDir>/database/<name>, and a SharedPreferences flag keyed by that name marks the copy.
 * The opened handle is cached so later calls return it. A missing file or unset flag triggers a
 * fresh copy that overwrites whatever is at the path. Failures return null and add no cache entry,
 * so the next call tries again.
 */
package com.valtatia.consult.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetDatabaseManager {
    private static String TAG = "AssetsDatabase";
    /**
     * The %s slot takes the app's data directory; /data/data/com.example.app gives
     * /data/data/com.example.app/database.
     */
    private static String DATABASE_DIR_FORMAT = "%s/database";
    /**
     * The first caller's context is kept; contexts passed to later getInstance calls are ignored.
     */
    private static AssetDatabaseManager instance = null;
    private Context context = null;
    /**
     * Handles are keyed by the name passed to openDatabase; the code shown never removes or closes
     * them.
     */
    private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

    private AssetDatabaseManager(Context context) {
        this.context = context;
    }

    public static AssetDatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new AssetDatabaseManager(context);
        }
        return instance;
    }

    private String getDatabaseDir() {
        return String.format(DATABASE_DIR_FORMAT, this.context.getApplicationInfo().dataDir);
    }

    /**
     * Copies in 1 KB chunks until read returns 0 or -1. The output stream truncates an existing
     * file. After a failure a partial file may stay at path, but the flag is left unset, so the
     * next open copies again.
     */
    private boolean copyAsset(String assetName, String path) {
        Log.i(TAG, "Copy " + assetName + " to " + path);
        InputStream istream = null;
        OutputStream ostream = null;
        try {
            istream = this.context.getAssets().open(assetName);
            ostream = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = istream.read(buffer)) > 0) {
                ostream.write(buffer, 0, length);
            }
            istream.close();
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (istream != null) {
                    istream.close();
                }
                if (ostream != null) {
                    ostream.close();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            return false;
        }
        return true;
    }

    private String getDatabaseFile(String dbName) {
        return getDatabaseDir() + "/" + dbName;
    }

    /**
     * One string serves as the asset name, the file name under the database directory, the
     * preference flag key and the cache key.
     */
    public SQLiteDatabase openDatabase(String dbfile) {
        SQLiteDatabase database = null;
        if (this.databases.get(dbfile) != null) {
            database = this.databases.get(dbfile);
        } else {
            if (this.context == null) {
                return null;
            }

            String dir = getDatabaseDir();
            String path = getDatabaseFile(dbfile);
            File dbf = new File(path);
            // The preference file is named after the class's toString, one file shared by all
            // databases.
            SharedPreferences dbs = this.context.getSharedPreferences(
                    AssetDatabaseManager.class.toString(),
                    Context.MODE_PRIVATE);

            // first time open should copy database to database directory
            if (!dbs.getBoolean(dbfile, false) || !dbf.exists()) {
                // make sure database folder is exist
                File fdir = new File(dir);
                // Both conditions are needed: an existing directory is fine, and only a failed
                // mkdirs on a missing one aborts.
                if (!fdir.exists() && !fdir.mkdirs()) {
                    Log.i(TAG, "Create \"" + dir + "\" fail!");
                    return null;
                }

                // copy database file from asset folder
                if (!copyAsset(dbfile, path)) {
                    return null;
                }
                // set database file has copied
                dbs.edit().putBoolean(dbfile, true).commit();
            }
            // The flags hold no CREATE_IF_NECESSARY, so the file copied above must exist;
            // NO_LOCALIZED_COLLATORS skips the locale collation setup.
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            if (database != null) {
                this.databases.put(dbfile, database);
            }
        }
        return database;
    }
}
