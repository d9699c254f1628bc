/*
 * Loads a named file from the app's assets as a Drawable: loadAssetDrawable opens the asset
 * stream, streamToDrawable decodes it through decodeBitmap, and bitmapToDrawable wraps the
 * resulting Bitmap.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 类作用描述：加载drawable的工具类
 * 
 */
public class DrawableLoader
{
    /**
     * 方法描述：根据Asset中的名字来加载一个Drawable，并返回
     * 
     * @param defaultIconName
     * @param context
     */
    public static Drawable loadAssetDrawable(String defaultIconName, Context context)
    {
        // Stays null unless the asset opens and decodes, so callers must handle a null result.
        Drawable d = null;
        AssetManager asManager = context.getResources().getAssets();
        InputStream is = null;
        try
        {
            is = asManager.open(defaultIconName);
            d = streamToDrawable(is);
            is.close();
        }
        catch (IOException e)
        {
            // A missing or unreadable asset lands here, and the method returns null instead of
            // throwing.
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 方法描述：从输入流解码一个Bitmap
     * 
     * @param is 传入图片的输入流
     */
    public static Bitmap decodeBitmap(InputStream is)
    {
        // BitmapFactory.decodeStream returns null when the stream holds no decodable image.
        return BitmapFactory.decodeStream(is);
    }

    /**
     * 方法描述：将输入流加载成Drawable
     * 
     * @param is
     */
    public static Drawable streamToDrawable(InputStream is)
    {
        // A null Bitmap from a failed decode is passed on to bitmapToDrawable as is.
        return bitmapToDrawable(decodeBitmap(is));
    }

    /**
     * 方法描述：将Bitmap加载成Drawable
     * 
     * @param bitmap
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap)
    {
        return new BitmapDrawable(bitmap);
    }
}
