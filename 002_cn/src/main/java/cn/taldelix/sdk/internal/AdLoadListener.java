/*
 * Bridges resource loading to a BaseAssembler. On success it hands the assembler's payload to
 * onLoaderSuccess. On failure it logs the URL and reports error code 2 with no message. In both
 * cases it then calls BaseAssembler.access$900 on the same assembler. loadBitmap is separate: it
 * reads an image from the class path through the given loader's class.
 */
package cn.taldelix.sdk.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.taldelix.sdk.internal.admodel.loader.ResourceLoader;
import cn.taldelix.sdk.internal.image.CachedImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 *         资源加载监听器
 */
public final class AdLoadListener implements ResourceLoader.Callback {

	private BaseAssembler assembler;

	AdLoadListener(BaseAssembler baseAssembler) {
		this.assembler = baseAssembler;
	}

	@Override
	public final void onLoaded() {
		assembler.onLoaderSuccess(assembler.payload);
		BaseAssembler.access$900(assembler);
	}

	@Override
	public final void onFailed(String url) {
		AdLog.error("BaseAssembler", "onSynResourceFailed url:" + url);
		assembler.onLoaderFailure(2, null);
		BaseAssembler.access$900(assembler);
	}

    /**
     * 加载本地Bitmap
     *
     * @param path Bitmap的URL路径
     * @return Bitmap对象
     */
    public static Bitmap loadBitmap(CachedImageLoader classLoader, String path) {
        // Tries the resource URL first. If that URL is missing, fails to open or decodes to null,
        // it falls back to getResourceAsStream, and it returns null when both fail. Each opened
        // stream is closed, and close errors are ignored.
        Bitmap bitmap = null;
        final URL url = classLoader.getClass().getResource(path);
        InputStream in = null;
        try {
            if (url != null && (in = url.openStream()) != null) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
        if (bitmap == null) {
            final InputStream i = classLoader.getClass().getResourceAsStream(path);
            if (i != null) {
                try {
                    bitmap = BitmapFactory.decodeStream(i);
                } finally {
                    try {
                        i.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
        return bitmap;
    }
}
