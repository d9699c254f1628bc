/*
 * Callback base for AdLoader: creative holds the object the response is written into, and onLoad
 * or onError receives the outcome.
 */
package cn.taldelix.sdk.internal.ad;

import android.util.Log;

public abstract class LoaderListener {
    /**
     * Package-private so AdLoader can fill it in place or replace it with a JSONObject or string.
     */
    Object creative ;

    /**
     * A null creative is only logged and still stored; AdLoader then delivers the raw response
     * string.
     */
    public LoaderListener(AdCreative creative) throws RuntimeException {
        if(creative==null)
            Log.e("OnLoaderListener","OnLoaderListener type can't null");
        this.creative = creative ;
    }

    public abstract void onLoad(Object creative);
    public abstract void onError(int errorCode,String reason);
}
