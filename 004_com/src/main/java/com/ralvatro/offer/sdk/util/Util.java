/*
 * Small static helpers: parse bytes as a JSON object, replace a literal substring, and open the
 * dialer, messaging and mail apps. The intent helpers return quietly on a null context, but errors
 * from startActivity are not caught.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	/**
	 * 将字节数组转化为JSONObject对象
	 * 
	 * @param b 字节数组
	 * @return JSONObject对象
	 */
	public static JSONObject Bytes2Json(byte[] b) {
		if (b != null) {
			// Decodes with the platform default charset.
			String returnStr = new String(b);
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(returnStr);
			} catch (JSONException e) {
				Logger.info("[ERR]", "JSONObject: "+e);
			}
			// Null when the text is not a JSON object.
			return jsonObj;
		}
		return null;
	}
	
	/** 
	* 字符串的替换 
	* @param String orignal 原始字符串 
	* @param String pattern 需要替换的字符串 
	* @param String replace 替换的字符串 
	* @return String 替换后的字符串 
	*/ 
	public static String replace(String orignal, String pattern, String replace) 
	{ 
	    // Copies the text between matches and puts replace at each match, e.g. ("a-b-c", "-", "+")
	    // gives "a+b+c"; matches don't overlap because the search resumes after each one.
	    StringBuffer result = new StringBuffer(); 
	    int begin = 0; 
	    int orignalLength = orignal.length(); 
	    int patternLength = pattern.length(); 
	    int index = -1; 
	  
	    while ((index = orignal.indexOf(pattern, begin)) >= 0) 
	    { 
	        result.append(orignal.substring(begin, index))
	        .append(replace); 
	        begin = index + patternLength; 
	    }

	    // Appends whatever follows the last match, or the whole string when nothing matched.
	    if(begin < orignalLength) 
	    { 
	        result.append(orignal.substring(begin)); 
	    } 
	    return result.toString(); 
	} 
	
	/**
	 * 发送短信
	 * @param context
	 * @param number
	 * @param body
	 */
	public static void sendSMS(Context context, String number, String body)
	{
		if (context == null) return;
		// ACTION_SENDTO with an smsto: URI opens a messaging app with the body filled in; it does
		// not send the message.
		Uri uri = Uri.parse("smsto:" + number);

		Intent it = new Intent(Intent.ACTION_SENDTO, uri);

		it.putExtra("sms_body", body);

		context.startActivity(it);
	}

	/**
	 * 拨打电话
	 * @param context
	 * @param number
	 */
	public static void callPhone(Context context, String number) 
	{
		if (context == null) return;
		// ACTION_DIAL only opens the dialer with the number entered; the user still places the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
			+ number));
		context.startActivity(intent);
	}
    /**
     * 打开邮件
     */
    public static void sendMail(Context context, String email, String subject, String content) 
    {     
    	if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_SENDTO);  
        // A mailto: URI with ACTION_SENDTO limits the choice to mail apps, with subject and body
        // filled in.
        Uri uri = Uri.parse("mailto:"+email);
        intent.setData(uri);
        intent.putExtra(Intent.EXTRA_SUBJECT,subject);  
        intent.putExtra(Intent.EXTRA_TEXT,content);  
        context.startActivity(intent);
    }  
	
}
