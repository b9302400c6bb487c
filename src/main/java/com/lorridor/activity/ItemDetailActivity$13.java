package com.lorridor.activity;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.lorridor.listener.OnWechatListener;
import com.lorridor.network.bean.PddShareResp;
import com.lorridor.utils.Logger;
import com.lorridor.utils.SharedManager;

/**
 * Receives the bitmap for a WeChat share. The item is shared either way: with the bitmap as
 * thumbnail on success, with null on failure.
 */
class ItemDetailActivity$13 extends BaseBitmapDataSubscriber {
    final DataSource val$dataSource;
    final PddShareResp val$info;
    final ItemDetailActivity this$0;
    final int val$wxFlag;

    ItemDetailActivity$13(ItemDetailActivity itemDetailActivity, int i, PddShareResp pddShareResp, DataSource dataSource) {
        this.this$0 = itemDetailActivity;
        this.val$wxFlag = i;
        this.val$info = pddShareResp;
        this.val$dataSource = dataSource;
    }

    /**
     * Errors from sharing are logged, not rethrown. The data source is closed in finally on both
     * paths.
     */
    protected void onNewResultImpl(Bitmap bitmap) {
        try {
            SharedManager.shareToWx(this.this$0, this.val$wxFlag, this.val$info.getTitle(), this.val$info.getDesc(), this.val$info.getUrl(), this.val$info.getImage(), bitmap, (OnWechatListener) this.this$0);
        } catch (Throwable e) {
            Logger.p(e);
        } finally {
            this.val$dataSource.close();
        }
    }

    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        try {
            SharedManager.shareToWx(this.this$0, this.val$wxFlag, this.val$info.getTitle(), this.val$info.getDesc(), this.val$info.getUrl(), this.val$info.getImage(), null, (OnWechatListener) this.this$0);
        } catch (Throwable e) {
            Logger.p(e);
        } finally {
            dataSource.close();
        }
    }
}
