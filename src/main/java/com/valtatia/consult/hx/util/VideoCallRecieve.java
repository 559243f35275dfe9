/*
 * Starts VideoCallActivity for every broadcast it receives, without reading the intent's contents.
 */
package com.valtatia.consult.hx.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtatia.consult.activity.VideoCallActivity;

public class VideoCallRecieve extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent callIntent = new Intent(context, VideoCallActivity.class);
		// The receiver's context is not an activity, so starting an activity from it needs
		// NEW_TASK.
		callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(callIntent);
	}

}
