/*
 * Keeps one device identifier for the app. It is looked up first in preferences, then in a file on
 * external storage, and is otherwise generated as the lower-case MD5 of a random UUID. The
 * constructor loads the stored preference value and prepares the file. getDeviceId resolves a
 * blank id lazily and writes the result back to preferences, and writes a newly generated id to
 * the file as well, so the id survives cleared preferences while the file remains.
 */
package com.valtatia.consult.helper;

import android.content.Context;
import android.os.Environment;

import com.valtatia.consult.prefs.AppPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class DeviceIdManager
{
	private String deviceId;
	private File   deviceFile;

	private static DeviceIdManager instance;

	private AppPreferences prefs = AppPreferences.getInstance();

	private DeviceIdManager(Context context)
	{
		deviceId = prefs.getString("uuid");
		createDeviceFile();
	}

	/**
	 * Creates the instance on the first call; later calls return that same instance whatever
	 * context they pass.
	 */
	public static DeviceIdManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new DeviceIdManager(context);
		}

		return instance;
	}

	private void saveToPreferences()
	{
		prefs.putValue("uuid", deviceId);
	}

	private void writeDeviceFile()
	{
		if (deviceFile != null)
		{
			try
			{
				FileOutputStream fos = new FileOutputStream(deviceFile);
				fos.write(deviceId.getBytes());
				fos.flush();
				fos.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private void createDeviceFile()
	{
		// Only with mounted external storage; otherwise deviceFile stays null, reads and writes
		// are skipped, and the id lives in preferences alone.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			File parentFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.systemcache");
			if (parentFile.exists() == false)
			{
				parentFile.mkdirs();
			}
			
			deviceFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.systemcache/device.txt");
			if (deviceFile.exists() == false)
			{
				try
				{
					deviceFile.createNewFile();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private String readDeviceFile()
	{
		String oldDeviceId = null;
		
		if (deviceFile != null)
		{
			try
			{
				FileInputStream fis = new FileInputStream(deviceFile);
				// available() is taken as the whole file length. An empty file decodes to a blank
				// string, which is treated like no stored id.
				byte[] bytes = new byte[fis.available()];
				fis.read(bytes);
				oldDeviceId = BytesDecoder.decode(bytes, "UTF-8");
				fis.close();

				if (TimeUtils.isBlank(oldDeviceId) == false)
				{
					return oldDeviceId;
				}
			}
			catch (IOException e)
			{}
		}
		return null;
	}

	public String getDeviceId()
	{
		// A stored whitespace-only value counts as missing as well.
		if (TimeUtils.isBlank(deviceId))
		{
			deviceId = readDeviceFile();
			if (deviceId == null)
			{
				deviceId = Md5Util.md5(UUID.randomUUID().toString()).toLowerCase();
				saveToPreferences();
				writeDeviceFile();
			}
			else
			{
				// An id recovered from the file is copied into preferences so that later starts
				// find it there first.
				saveToPreferences();
			}
		}
		return deviceId;
	}
}
