/*
 * Reads cities from the asset database area.db, opened lazily through AssetDatabaseManager and
 * kept for the repository's life. getAllCities returns every row of the city table sorted by
 * pinyin. It also rebuilds pinyinIndex, which maps each upper-cased first letter to the list
 * position of the first city with it. getPinyinIndex returns null until getAllCities has run.
 * searchCities matches the keyword as a substring of name when it holds a CJK ideograph, otherwise
 * of pinyin.
 */
package com.valtatia.consult.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valtatia.consult.entity.CityEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CityRepository {
    private static CityRepository instance = null;

    private SQLiteDatabase database;
    private AssetDatabaseManager storage;
    private Map<String, Integer> pinyinIndex;

    public static CityRepository getInstance(Context context) {
        if (instance == null) {
            instance = new CityRepository(context);
        }
        return instance;
    }

    private CityRepository(Context context) {
        storage = AssetDatabaseManager.getInstance(context.getApplicationContext());
    }

    /**
     * True if any character falls in the basic CJK ideograph range, e.g. "bei京" gives true and a
     * name search.
     */
    private static boolean containsChinese(String s) {
        final Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        final Matcher matcher = pattern.matcher(s);
        return matcher.find();
    }

    private SQLiteDatabase getDatabase() {
        // A null from openDatabase is not kept, so the next call tries to open again.
        if (database == null) {
            database = storage.openDatabase("area.db");
        }
        return database;
    }

    public List<CityEntity> getAllCities() {
        List<CityEntity> cities = new ArrayList<CityEntity>();
        pinyinIndex = new HashMap<String, Integer>();
        // A null column list selects every column, so the indexes 0, 1 and 3 below depend on the
        // table's column order; column 2 is not read.
        Cursor cursor = getDatabase().query("city", null, null, null, null, null, "pinyin");
        int i = 0;

        String lastAlpha = "";
        while (cursor.moveToNext()) {
            CityEntity city = new CityEntity();
            city.setId(cursor.getInt(0));
            city.setName(cursor.getString(1));
            city.setPinyin(cursor.getString(3));
            cities.add(city);

            // Expects a non-empty pinyin. For sorted pinyin anqing, baoding, beijing the index
            // becomes {A=0, B=1}. Letters are compared in their stored case but stored
            // upper-cased.
            String firstLetter = String.valueOf(city.getPinyin().charAt(0));
            if (!lastAlpha.equals(firstLetter)) {
                lastAlpha = firstLetter;
                pinyinIndex.put(firstLetter.toUpperCase(), i);
            }
            i++;
        }
        cursor.close();

        return cities;
    }

    public List<CityEntity> searchCities(String keyword) {
        String where = "pinyin like ?";
        if (containsChinese(keyword)) {
            where = "name like ?";
        }
        List<CityEntity> cities = new ArrayList<CityEntity>();
        // The keyword goes in as a bound argument wrapped in %, so it matches anywhere in the
        // column; any % or _ inside it also acts as a wildcard.
        Cursor cursor = getDatabase().query("city", null, where, new String[]{"%" + keyword + "%"}, null, null, "pinyin");
        while (cursor.moveToNext()) {
            CityEntity city = new CityEntity();
            city.setId(cursor.getInt(0));
            city.setName(cursor.getString(1));
            city.setPinyin(cursor.getString(3));
            cities.add(city);
        }
        cursor.close();
        return cities;
    }

    /**
     * Returns the map from the latest getAllCities call, not a copy.
     */
    public Map<String, Integer> getPinyinIndex() {
        return pinyinIndex;
    }
}
