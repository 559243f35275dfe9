/*
 * Shows short centered toasts from anywhere using the application context, but only while the app
 * is in the foreground.
 */
package com.valtatia.consult.helper;

import android.view.Gravity;
import android.widget.Toast;

import com.hyphenate.util.EasyUtils;
import com.valtatia.consult.application.ConsultApplication;

public class ToastUtils
{
  /**
   * One shared toast is reused, so new text replaces what is currently showing instead of queueing
   * a second toast.
   */
  private static Toast toast;
  
	public static final void showToast(String text)
	{
		showToast(text, null);
	}
	
	public static final void showToast(String text, String tip)
	{
    ConsultApplication app = ConsultApplication.getInstance();
    
    // toast only while the app is in the foreground
    boolean running = EasyUtils.isAppRunningForeground(app);
    if (running)
    {
      if (toast == null)
      {
        toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
        // Gravity is set only at creation; the reused toast keeps it.
        toast.setGravity(Gravity.CENTER, 0, 0);
      }
      else
      {
        toast.setText(text);
      }
      toast.show();
    }
	}
}
