/*
 * Exercises the share sheet of a super item's detail page without WeChat installed. open swaps
 * XsjApp's private weixinApi for a dynamic proxy that records every sendReq request in
 * sentToWechat; choose taps ivShare, waits for the sheet and taps one entry. The mini-program and
 * moments requests are then inspected field by field. The last test feeds WeChat's responses back
 * through MMessageActV2 and WXEntryActivity to check that XsjApp's wechat listener receives
 * success or failure.
 */
package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.lorridor.Await;
import com.lorridor.R;
import com.lorridor.ServerTest;
import com.lorridor.XsjApp;
import com.lorridor.lorridor.wxapi.WXEntryActivity;
import com.lorridor.network.bean.ActiveResp;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailShareTest extends ServerTest {

    /**
     * A CopyOnWriteArrayList, since sendReq may run off the test thread while the test reads the
     * list.
     */
    private final List<BaseReq> sentToWechat = new CopyOnWriteArrayList<>();

    /** A super item's page, with XsjApp's IWXAPI recording what it is asked to send (WeChat is absent). */
    private ItemDetailActivity open() throws Exception {
        Field api = XsjApp.class.getDeclaredField("weixinApi");
        api.setAccessible(true);
        api.set(XsjApp.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sentToWechat.add((BaseReq) args[0]) && false));
        ActiveResp sqbInfo = new ActiveResp();
        // The pid is set here so that it appears in the mini-program path checked below.
        sqbInfo.setPid("mm_101_7_9");
        XsjApp.getInstance().setSqbInfo(sqbInfo);
        return ItemDetailActivityTest.open("itemId=1001&activityId=a1001&isSuper=1");
    }

    private Dialog choose(ItemDetailActivity activity, int choice) {
        activity.ivShare.performClick();
        // The sheet is recognised by its tv_share_friend view, so the wait cannot end on an
        // earlier dialog.
        Await.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_friend) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(choice).performClick();
        // Every choice, including cancel, must also close the sheet.
        assertFalse(sheet.isShowing());
        return sheet;
    }

    @Test
    public void theSheetCopiesTheLinkOrCloses() throws Exception {
        ItemDetailActivity activity = open();
        choose(activity, R.id.tv_share_copy);
        assertEquals("http://detail.app-host.example/item?id=1001", ItemDetailActivityTest.clipboard(activity));
        choose(activity, R.id.tv_share_cancel);
        assertTrue(sentToWechat.isEmpty());
    }

    @Test
    public void theMiniProgramAndWechatFriendsSendThroughTheApp() throws Exception {
        ItemDetailActivity activity = open();
        choose(activity, R.id.tv_share_mini);
        SendMessageToWX.Req mini = (SendMessageToWX.Req) sentToWechat.get(0);
        // The path ends with the item and activity ids, the pid set in open, and
        // isShare=1&appId=0&from=1.
        assertTrue(((WXMiniProgramObject) mini.message.mediaObject).path.endsWith("itemId=1001&activityId=a1001&pid=mm_101_7_9&isShare=1&appId=0&from=1"));
        choose(activity, R.id.tv_share_moments);
        // The moments share is sent later, so the second request is awaited.
        Await.until(() -> sentToWechat.size() == 2);
        SendMessageToWX.Req web = (SendMessageToWX.Req) sentToWechat.get(1);
        // Scene 1 is WXSceneTimeline in the WeChat SDK's SendMessageToWX.Req.
        assertEquals(1, web.scene);
        assertEquals("夏季冰丝防晒衣", web.message.title);
        assertEquals("http://detail.app-host.example/item?id=1001", ((WXWebpageObject) web.message.mediaObject).webpageUrl);
        // Sending registers the activity as XsjApp's wechat listener, so WeChat's answer comes
        // back to it.
        assertSame(activity, XsjApp.getInstance().getWechatListener());
    }

    @Test
    public void wechatsCallbackReachesTheListener() {
        Boolean[] result = new Boolean[1];
        XsjApp.getInstance().setWechatListener(isSuccess -> result[0] = isSuccess);
        // ERR_OK must give true to the listener and ERR_USER_CANCEL false.
        for (int errCode : new int[] {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = errCode;
            MMessageActV2.Args args = new MMessageActV2.Args();
            // The Args target this app's WXEntryActivity and carry the SDK token key plus the
            // response written into the bundle. MMessageActV2.send starts that activity, and its
            // Intent is taken from the application's queue.
            args.targetPkgName = XsjApp.getInstance().getPackageName();
            args.targetClassName = WXEntryActivity.class.getName();
            args.bundle = new Bundle();
            args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            resp.toBundle(args.bundle);
            MMessageActV2.send(XsjApp.getInstance(), args);
            Intent callback = shadowOf(XsjApp.getInstance()).getNextStartedActivity();
            // Running WXEntryActivity on that Intent hands the response to the listener before the
            // assertion.
            Robolectric.buildActivity(WXEntryActivity.class, callback).setup();
            assertEquals(errCode == BaseResp.ErrCode.ERR_OK, result[0]);
        }
    }
}
