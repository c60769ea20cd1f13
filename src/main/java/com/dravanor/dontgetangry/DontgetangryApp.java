package com.dravanor.dontgetangry;

import android.app.Application;
import android.content.Context;

/**
 * The application; it hands its context to the classes that have none of their own.
 */
public class DontgetangryApp extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext() {
		return context;
	}
}
