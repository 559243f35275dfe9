/*
 * Sums the sizes of the files directly inside the pic folder on external storage on a background
 * thread, then shows the total as the right-hand text of a CenterItem. The total is rounded down
 * to whole K, M or G.
 */
package com.valtatia.consult.helper;

import android.os.AsyncTask;
import android.os.Environment;

import com.valtatia.consult.widget.CenterItem;

import java.io.File;

public class CacheSizeTask extends AsyncTask<Void, Void, String>
{
  private CenterItem item;

  public CacheSizeTask(CenterItem item)
  {
    this.item = item;
  }
  
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  @Override
  protected String doInBackground(Void... params)
  {
    File folder = new File(Environment.getExternalStorageDirectory() + "/valtatia/pic/");
    if (!folder.exists())
    {
      return "0k";
    }

    long totalSize = 0;

    // listFiles returns null when the path is not a readable directory; the loop then adds
    // nothing. Files inside subfolders are not counted.
    File[] subFiles = folder.listFiles();
    for (File file : subFiles == null ? new File[0] : subFiles)
    {
      totalSize += file.length();
    }

    String size = "0K";
    // Integer division truncates: 1536 bytes gives 1536 / 1024 = 1, so "1K", and 2621440 bytes
    // gives "2M". Anything under 1024 bytes shows "0K".
    if (totalSize < 1024)
    {
      size = "0K";
    }
    else if (totalSize < 1024 * 1024)
    {
      size = totalSize / 1024 + "K";
    }
    else if (totalSize < 1024 * 1024 * 1024)
    {
      size = totalSize / (1024 * 1024) + "M";
    }
    else
    {
      size = totalSize / (1024 * 1024 * 1024) + "G";
    }

    return size;
  }

  @Override
  protected void onPostExecute(String size)
  {
    super.onPostExecute(size);
    
    item.setRightText(size, 0xff8799ab);
  }
}
