/*
 * Wraps one private SharedPreferences file, opened with the application context on the first
 * getInstance call. Typed getters return fixed defaults, and putValue commits each write
 * synchronously. resetPreferences wipes everything except the consult phone and app version.
 */
package com.valtatia.consult.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.hyphenate.util.EasyUtils;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.hx.HXService;

/**
 * 保存数据到SharedPreferences的单例；清空时若应用不在前台则停止服务；
 */
public class AppPreferences
{
	private final static String FILE = "com.valtatia.consult";

	private SharedPreferences sharedPreferences;
	private Context context;
	private static AppPreferences instance = null;

	private AppPreferences()
	{
		context = ConsultApplication.getInstance();
		sharedPreferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/**
	 * synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized AppPreferences getInstance()
	{
		if (instance == null)
		{
			instance = new AppPreferences();
		}
		return instance;
	}

	public String getString(String key)
	{
		return sharedPreferences.getString(key, null);
	}

	/**
	 * Only String, Boolean, Integer and Long values are written; any other type, and null, is
	 * dropped without notice. commit blocks until the write is done.
	 */
	public void putValue(String key, Object value)
	{
		if (value instanceof String)
		{
			Editor editor = sharedPreferences.edit();
			editor.putString(key, (String) value);
			editor.commit();
		}
		else if (value instanceof Boolean)
		{
			Editor editor = sharedPreferences.edit();
			editor.putBoolean(key, (Boolean) value);
			editor.commit();
		}
		else if (value instanceof Integer)
		{
			Editor editor = sharedPreferences.edit();
			editor.putInt(key, (Integer) value);
			editor.commit();
		}
		else if (value instanceof Long)
		{
			Editor editor = sharedPreferences.edit();
			editor.putLong(key, (Long) value);
			editor.commit();
		}
	}

	public void put(String key, Object value)
	{
		putValue(key, value);
	}

	/**
	 * Removes every stored key.
	 */
	public void clear()
	{
		sharedPreferences.edit().clear().commit();
	}

	public SharedPreferences getPreferences()
	{
		return sharedPreferences;
	}

	/**
	 * Missing keys read as false here, while getInt and getLong return -1 and getString returns
	 * null, so a stored -1 looks the same as a missing key.
	 */
	public Boolean getBoolean(String key)
	{
		return sharedPreferences.getBoolean(key, false);
	}

	public int getInt(String key)
	{
		return sharedPreferences.getInt(key, -1);
	}

	public void resetPreferences()
	{
	  // items kept across a reset
	  String phone = getString("consultphone");
	  // A missing appversion reads as -1 and is written back as -1. A missing consultphone is
	  // restored as null, which SharedPreferences treats as removing the key.
	  int version = getInt("appversion");
	  
	  Editor editor = sharedPreferences.edit();
		// clear is applied before the puts in the same commit, so the two restored items survive.
		editor.clear();
		
		// restore the kept items
		editor.putString("consultphone", phone);
		editor.putInt("appversion", version);
		
		editor.commit();

    if (!EasyUtils.isAppRunningForeground(context))
    {
      Intent intent = new Intent(context, HXService.class);
      context.stopService(intent);
    }
	}

	public long getLong(String key)
	{
		return sharedPreferences.getLong(key, -1L);
	}
}
