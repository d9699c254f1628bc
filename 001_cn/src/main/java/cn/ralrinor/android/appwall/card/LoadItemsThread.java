/*
 * Background thread that fetches an ad list for a given index. It turns each entry into an
 * AppGridItem of icon, app name and short memo, then posts that list to the caller's handler as a
 * message with what 1. The fetched response stays in result, which getResult exposes;
 * AdItemClickListener gets this thread so it can reach that response.
 */
package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import cn.ralrinor.android.adtask.AdEventHandler;
import cn.ralrinor.android.appwall.item.AppGridItem;
import cn.ralrinor.android.model.AdListResponse;

public class LoadItemsThread extends Thread {
    GridView gridView;
    int index;
    Handler handler;
    Context context;

    /**
     * Null until run has finished loading; a read before then returns null.
     */
    AdListResponse result;

    public AdListResponse getResult() {
        return result;
    }

    public LoadItemsThread(GridView gridView, int index, Context context, Handler handler) {
        this.gridView = gridView;
        this.index = index;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        try {


            int id_ = 0;
            try {
                id_ = index;
            } catch (Exception eeeee) {

            }

            // If this load or the loop below throws, the catch ends the run and no message is
            // posted to the handler.
            result = AdEventHandler.getInstance(context).loadAdList(id_);

            List<AppGridItem> datas = new ArrayList<AppGridItem>();

            for (int i = 0; i < result.getList().size(); i++) {
                datas.add(new AppGridItem(result.getList().get(i).getIcon(), result.getList().get(i).getAppName(), result.getList().get(i).getSimpleMemo()));
            }

            // The listener is built with this thread, so clicks can read the same response the
            // grid items came from.
            gridView.setOnItemClickListener(new AdItemClickListener(this));
            Message msg = handler.obtainMessage(1, datas);

            handler.sendMessage(msg);
        } catch (Exception ex) {
        }
    }
}
