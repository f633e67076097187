// Stand-in for the Airpush push-ad service: starting it only logs that it was started.
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {

	public Airpush(Context context, String appId, String apiKey) {
		Log.i("Airpush", "stand-in started for " + context.getPackageName());
	}
}
