/*
 * Keeps event JSON strings in a SharedPreferences file, one entry per event id, plus a
 * comma-joined list of ids under "eventIdList". setContext must be called first; until then each
 * method catches the resulting exception and returns "" or does nothing. putEvent adds to the id
 * list, and removeEvent strips every copy of an id from it.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class EventStore {
	
	private static Context context = null;
	
	public static void setContext(Context context) {
		EventStore.context = context;
	}
	
	public static String getEventIdList(){
		try{
			// Mode 0 is Context.MODE_PRIVATE.
			SharedPreferences settings = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
		    return  settings.getString("eventIdList", "");
		}catch(Exception e){
			e.printStackTrace();
		}
	    return "";
	}
	
	public static void putEvent(String eventId, String eventJson){
		try{
			if (eventId == null || eventJson == null || eventId.equals("")) return;
			SharedPreferences settings = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
			String eventIdList_cur = getEventIdList();
			// The list always starts with a comma: "" becomes ",a", then ",a,b". Existing ids
			// aren't checked, so the same id can be listed twice.
			settings.edit().putString("eventIdList", eventIdList_cur+","+eventId).commit();
			// The list and the entry are saved by separate commits.
			settings.edit().putString(eventId, eventJson).commit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void removeEvent(String eventId) {
		try{
			if (eventId == null || eventId.equals("")) return;
			SharedPreferences settings = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
			settings.edit().remove(eventId).commit();
			String eventIdList_cur = getEventIdList();
			// The added trailing comma lets the last id match ",id,". The loop is needed because
			// adjacent copies share a comma, e.g. ",a,a," becomes ",a," on one pass and "," on the
			// next.
			String eventIdList_tmp = eventIdList_cur + ",";
			String eventIdToken = "," + eventId + ",";
			while (eventIdList_tmp.contains(eventIdToken)) {
				eventIdList_tmp = eventIdList_tmp.replace(eventIdToken, ",");
			}
			// Drops the trailing comma added above, e.g. ",a,b,a," with "a" removed gives ",b,"
			// and then ",b".
			eventIdList_cur = eventIdList_tmp.substring(0, eventIdList_tmp.length() - 1);
			settings.edit().putString("eventIdList", eventIdList_cur).commit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static String getEvent(String eventId){
		try{
			String eventStr = "";
			if (eventId == null || eventId.equals("")) return eventStr;
			SharedPreferences settings = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
		    return  settings.getString(eventId, "");
		}catch(Exception e){
			e.printStackTrace();
		}
	    return "";
	}
}
