/*
 * Stand-in for Google Analytics' HitBuilders: the hits the app builds, as empty maps.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class ScreenViewBuilder {
		/**
		 * Empty map; the library's includes the hit type.
		 */
		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}

	public static class AppViewBuilder {
		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}
}
