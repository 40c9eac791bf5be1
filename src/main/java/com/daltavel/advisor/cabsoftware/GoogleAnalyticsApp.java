/*
 * Application subclass that builds Google Analytics trackers on first request and caches one per
 * TrackerName in mTrackers, so activities calling getTracker share an instance.
 */
package com.daltavel.advisor.cabsoftware;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GoogleAnalyticsApp extends Application {
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	public static int GENERAL_TRACKER = 0;

	public enum TrackerName {

		APP_TRACKER,

		GLOBAL_TRACKER,

		ECOMMERCE_TRACKER,
	}

	public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so that concurrent first calls for one name create a single tracker;
	 * APP_TRACKER uses PROPERTY_ID, GLOBAL_TRACKER and ECOMMERCE_TRACKER use XML configs.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t;
			if (trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker(PROPERTY_ID);
			} else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				t = analytics.newTracker(R.xml.global_tracker);
			} else {
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}
}
