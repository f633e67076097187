/*
 * On each broadcast it receives, creates the Airpush client when the device's SDK level is above
 * 3.
 */
package com.zalnerio.acvaria.horoscop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver {

//SDK 4 inseamna Android 1.6
	@Override
	public void onReceive(Context context, Intent intent) {
		// VERSION.SDK is a string, hence the parse before comparing.
		if (Integer.parseInt(Build.VERSION.SDK) > 3) {
			new Airpush(context, "YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY"); // api
		}
	}

}
