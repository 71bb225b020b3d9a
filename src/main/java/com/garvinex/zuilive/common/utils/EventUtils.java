/*
 * Reports analytics events through Umeng's MobclickAgent with the app-wide context;
 * createEventParams builds the map that the two-argument trackEvent sends.
 */
package com.garvinex.zuilive.common.utils;

import com.umeng.analytics.MobclickAgent;
import com.garvinex.zuilive.module.community.model.Course;

import java.util.HashMap;
import java.util.Map;

public class EventUtils {
	
	public static HashMap<String, String> createEventParams(Course course) {
		HashMap<String, String> eventParams = new HashMap<String, String>();
		// A null course yields an empty map, not null; otherwise one entry holds the id and title
		// joined by a colon.
		if(course != null) {
			eventParams.put("param_id", course.getId()+":"+course.getTitle());
		}
		return eventParams;
	}
	
	public static void trackEvent(String eventId) {
		MobclickAgent.onEvent(AppContext.getContext(), eventId);
	}
	
	public static void trackEvent(String eventId, Map<String, String> eventParams) {
		MobclickAgent.onEvent(AppContext.getContext(), eventId, eventParams);
	}
}
