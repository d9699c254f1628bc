/*
 * Offers info, warn and error logging calls, but each body is empty, so calls have no effect.
 */
package com.ralvatro.offer.sdk.util;

// 日志输出已关闭，所有方法均为空实现
public class Logger
{
    
    public static void info(String TAG,String logStr)
    {
    }
    
    public static void error(String TAG,String logStr, Throwable tb)
    {
    }

    public static void warn(String TAG,String logStr)
    {
    }
    
}
