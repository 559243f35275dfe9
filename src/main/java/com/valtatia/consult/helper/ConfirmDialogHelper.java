/*
 * Shows one reusable confirmation dialog for leaving, calling or switching online state, and
 * reports the user's choice to a SessionEventListener. showDialog stores the pending event, fills
 * in the title and button texts, and shows the dialog. The helper is the click listener of both
 * buttons, so onClick dismisses the dialog and tells the listener whether the stored event was
 * confirmed or cancelled.
 */
package com.valtatia.consult.helper;

import android.content.Context;
import android.view.View;

import com.valtatia.consult.R;
import com.valtatia.consult.widget.ConfirmDialog;

public class ConfirmDialogHelper implements View.OnClickListener
{
	private SessionEventListener listener;
	private ConfirmDialog        dialog;

	/**
	 * Event from the latest showDialog call; onClick reports this value, so a click always refers
	 * to the dialog most recently shown.
	 */
	private SessionEvent selectedAction;
	
	private Context context;

	public ConfirmDialogHelper(Context context, SessionEventListener listener)
	{
		this.context = context;
		
		this.listener = listener;
		dialog = new ConfirmDialog(context);
		// Both buttons start with empty labels; showDialog sets the real texts before each show.
		dialog.setNegativeButton(this, ""); // left button
		dialog.setPositiveButton(this, ""); // right button
	}
	
	public void showDialog(SessionEvent action)
	{
	  selectedAction = action;
	  switch (action)
	  {
    	  case EXIT:
      	{
      	  dialog.setMessage(null);
	        dialog.setTitleText(context.getString(R.string.consult_exit_confirm_title));
	        dialog.setCancelText(context.getString(R.string.consult_keep_cancel));
	        dialog.setConfirmText(context.getString(R.string.consult_exit_confirm));
	        break;
      	}
    	  case CALL:
      	{
      	  dialog.setMessage(null);
          dialog.setTitleText(context.getString(R.string.consult_call_confirm_title));
          dialog.setCancelText(context.getString(R.string.consult_keep_cancel));
          dialog.setConfirmText(context.getString(R.string.consult_call_confirm));
	        break;
      	}
    	  case ONOFFLINE:
      	{
      	  dialog.setMessage(null);
          dialog.setTitleText(context.getString(R.string.consult_onoffline_confirm_title));
          dialog.setCancelText(context.getString(R.string.consult_exit_keep));
          dialog.setConfirmText(context.getString(R.string.consult_onoffline_confirm));
      	  break;
      	}
    	  // Any other event keeps the texts left by the previous call but still shows the dialog.
    	  default:
    	    break;
	  }
	  dialog.show();
	}

	@Override
	public void onClick(View v)
	{
		// 0, 关闭确认对话框
		dialog.dismiss();
		
		// 1, 确认后，通知监听者
		if (v.getId() == R.id.btn_pos)
		{
			listener.onEventStarted(selectedAction);
		}
		
		// 2, 取消后，通知监听者
    else if (v.getId() == R.id.btn_neg)
    {
      listener.onEventEnded(selectedAction);
    }
	}
}
