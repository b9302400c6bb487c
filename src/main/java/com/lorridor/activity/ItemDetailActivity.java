/*
 * Shows the detail page of one coupon item. onCreate reads the item id, activity id and isSuper
 * flag from the URI parameters, sets up views, and asks for item details (API 686 or 682);
 * ItemDetailCallback hands the answer to showPage, which fills the banner, prices, tags, coupon
 * block and shop scores. showPage also starts a thread that cycles through the user feed and posts
 * each index to handler; the volatile index is the loop bound, and onDestroy sets it to 0 to stop
 * it. The buy buttons open the response url as a native trade page. The share row requests share
 * info (687 or 668) and launches a share activity. The share icon requests API 688 and opens a
 * dialog whose static listeners share to WeChat, share the mini program or copy a link.
 */
package com.lorridor.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;
import cn.lightsky.infiniteindicator.slideview.ItemDetailSliderView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.adapter.BaseImageAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.CouponDetailInfo;
import com.lorridor.bean.ItemInfo;
import com.lorridor.bean.ShareInfo;
import com.lorridor.bean.ShopInfo;
import com.lorridor.bean.UserList;
import com.lorridor.listener.OnWechatListener;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.ItemDetailResp;
import com.lorridor.network.bean.PddShareResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ScreenUtils;
import com.lorridor.utils.SharedManager;
import com.lorridor.utils.UIHelper;
import com.lorridor.lorridor.wxapi.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券详情页面
 */

public class ItemDetailActivity extends BaseActivity implements OnWechatListener {
    @BindView(R.id.infinite_banner)
    InfiniteIndicatorLayout banner;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.sdv_shop_rank)
    SimpleDraweeView sdvShopRank;
    @BindView(R.id.ic_status_01)
    ImageView icStatus01;
    @BindView(R.id.tv_dec_01)
    TextView tvDec01;
    @BindView(R.id.ic_status_02)
    ImageView icStatus02;
    @BindView(R.id.tv_dec_02)
    TextView tvDec02;
    @BindView(R.id.ic_status_03)
    ImageView icStatus03;
    @BindView(R.id.tv_dec_03)
    TextView tvDec03;
    @BindView(R.id.ll_shop_score)
    LinearLayout llShopScore;
    @BindView(R.id.ll_item_detail_image)
    LinearLayout llImages;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_show_detail)
    TextView tvShowDetail;
    @BindView(R.id.tv_jump_buy)
    TextView tvJumpBuy;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_month_Sales)
    TextView tvMonthSale;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.vs_coupon)
    ViewStub vsCoupon;
    @BindView(R.id.sdv_flag1)
    SimpleDraweeView sdvFlag1;
    @BindView(R.id.sdv_flag2)
    SimpleDraweeView sdvFlag2;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_float_view)
    LinearLayout llFloatView;
    @BindView(R.id.tv_float_str)
    TextView tvFloatStr;
    @BindView(R.id.sdv_float_img)
    SimpleDraweeView sdvFloatImg;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_limit_date)
    TextView tvLimitDate;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_shad)
    LinearLayout llShad;
    @BindView(R.id.tv_copy_tkl)
    TextView tvCopyTkl;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.slider_banner)
    LinearLayout sliderBanner;
    @BindView(R.id.rl_coupon_view)
    RelativeLayout rlCouponView;
    @BindView(R.id.ll_rom)
    LinearLayout llRom;
    @BindView(R.id.tv_rom)
    TextView tvRom;

    /**
     * Detail image urls taken from the item by showPage; a non-empty list makes the detail section
     * visible and lets tv_show_detail expand it.
     */
    private List<String> detailImages;
    private BaseImageAdapter adapter;
    private LinearLayoutManager llm;

    /**
     * Item id from the URI parameters, sent as the itemId pair with every request here.
     */
    private String itemId;
    /**
     * May be null; doShare and shareMiniProgram replace null with "" before using it.
     */
    private String activityId;
    /**
     * Trade page url from the item detail response; the coupon and buy buttons do nothing while it
     * is empty.
     */
    private String url;
    /**
     * Item token copied by tv_copy_tkl; set by showPage.
     */
    private String tkl;

    /**
     * True only when the isSuper URI parameter is exactly "1"; it picks the API numbers for
     * loading and sharing and adds from=1 to the mini program path.
     */
    private boolean isSuper;

    /**
     * Users shown one by one in the floating view; handler reads entries by the index the feed
     * thread posts.
     */
    private List<UserList> userList;

    private String imageUrl;

    /**
     * Upper bound of the rotating user-feed loop. It is set to the user list size before the thread
     * starts, and resetting it to 0 ends the loop.
     */
    private volatile int index = 0;

    /**
     * Feed thread started at the end of showPage; it stops when index drops to 0.
     */
    private Thread loadThread;

    /** The last item detail answer, kept by ItemDetailCallback. */
    private ItemDetailResp itemDetailResp;

    /**
     * Source tag from the from_type intent extra; analytics events that carry it are sent only
     * when it is non-empty.
     */
    private String fromType;

    /**
     * Entry animation played by handler each time a new feed entry appears; loaded in initView.
     */
    Animation startAnim;
    Animation endAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView and loadData, because both use the bound views.
        ButterKnife.bind(this);

        if (mUriParams != null) {
            itemId = mUriParams.get("itemId");
            activityId = mUriParams.get("activityId");
            String supers = mUriParams.get("isSuper");
            // Any value other than "1", including a missing one, leaves the page in normal mode.
            if (supers != null && supers.equals("1")) {
                isSuper = true;
            } else {
                isSuper = false;
            }
        }

        if (getIntent() != null && getIntent().getExtras() != null
                && !TextUtils.isEmpty(getIntent().getExtras().getString("from_type"))) {
            fromType = getIntent().getExtras().getString("from_type");
            StatisticsUtils.addUmengClick(getBaseContext(), "item_detail_click", "item_from_type", fromType);
        }

        // initView sets the layout manager and the share icon listener before the request in
        // loadData is sent.
        initView();
        loadData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_item_detail;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @OnClick({R.id.tv_get_coupon, R.id.tv_jump_buy, R.id.tv_show_detail, R.id.ll_share,
            R.id.tv_copy_tkl, R.id.iv_back, R.id.tv_again})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both buttons open the same trade page, and only after showPage has stored a
            // non-empty url.
            case R.id.tv_get_coupon:
            case R.id.tv_jump_buy:
                if (!TextUtils.isEmpty(url)) {
                    if (!TextUtils.isEmpty(fromType)) {
                        StatisticsUtils.addUmengClick(getBaseContext(), "get_coupon_click", "item_from_type", fromType);
                    }
                    showAliPage(url);
                }
                break;
            case R.id.tv_show_detail:
                // The button works only when the loaded item has detail images.
                if (detailImages != null && detailImages.size() > 0) {
                    showDetail(detailImages);
                }
                break;
            case R.id.ll_share:
                doShare();
                break;
            case R.id.tv_copy_tkl:
                if (!TextUtils.isEmpty(tkl)) {
                    if (!TextUtils.isEmpty(fromType)) {
                        StatisticsUtils.addUmengClick(getBaseContext(), "copy_tkl_click", "item_from_type", fromType);
                    }
                    copyTkl(tkl);
                }
                break;
            // tv_again belongs to the empty state that a failed load shows, so it leaves the page
            // like the back arrow does.
            case R.id.tv_again:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Builds a WeChat mini program card for this item and sends it to a chat. It does nothing
     * unless itemId and the app's pid are both non-empty. The flag argument is not read.
     */
    public void shareMiniProgram(int flag) {
        final WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObject.webpageUrl = "http://cms.example";
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
        if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(XsjApp.getInstance().getSqbInfo().getPid())) {
            if (TextUtils.isEmpty(activityId)) {
                // Without this, string concatenation would put "null" into the query; with it,
                // itemId 42 and no activity id give a path that starts
                // "/pages/detail/index?itemId=42&activityId=&pid=".
                activityId = "";
            }
            String path = "/pages/detail/index?itemId=" + itemId + "&activityId=" + activityId + "&pid=" + XsjApp.getInstance().getSqbInfo().getPid() + "&isShare=1&appId=" + XsjApp.getInstance().getSqbInfo().getAppId();
            if (isSuper) {
                path += "&from=1";
            }
            miniProgramObject.path = path;
            // 正式版:0，测试版:1，体验版:2
            WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
            msg.title = "示例微商城";
            msg.description = "一年帮你省几千";
            // The thumbnail is the raw push image scaled to 150×150; the source bitmap is recycled
            // once the scaled copy exists.
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.raw.push);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // Replaces the app-wide WeChat listener with one that does nothing, so no toast
            // follows a mini program share.
            XsjApp.getInstance().setWechatListener(new OnWechatListener() {
                @Override
                public void callback(boolean isSuccess) {

                }
            });
            XsjApp.getInstance().getWeixinApi().sendReq(req);
        }
    }


    /**
     * Opens the url as a native trade page. The progress shown here is hidden in onPause when that
     * page covers the activity; both trade callbacks are empty.
     */
    private void showAliPage(String url) {
        showProgress();
        AlibcBasePage page = new AlibcPage(url);
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
        AlibcTrade.show(this, page, showParams, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the progress that showAliPage shows before the trade page takes over.
        hideProgress();
    }

    private void showDetail(List<String> detailImages) {
        if (detailImages != null && detailImages.size() > 0) {
            // The expand button is hidden and the image list shown in its place.
            tvShowDetail.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter = new BaseImageAdapter(getBaseContext(), detailImages);
        recyclerView.setAdapter(adapter);
    }


    private void initView() {
        // Vertical scrolling is turned off, so the detail list does not scroll on its own.
        llm = new LinearLayoutManager(getBaseContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        // The share icon requests API 688 with itemId and activityId; ShareSheetCallback passes a
        // non-null answer to selectShare, which opens the share dialog.
        ivShare.setOnClickListener(v -> HttpConnection.getInstance().sendReq(688, PddShareResp.class,
                new ShareSheetCallback(this), new BasicNameValuePair("itemId", itemId),
                new BasicNameValuePair("activityId", activityId)));

        startAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.float_view_in);
        endAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.float_view_out);

    }


    /**
     * Fills every section of the page from one item detail response, then starts the user feed
     * thread. It returns early with the empty state when there is nothing to show.
     */
    private void showPage(ItemDetailResp itemDetailResp) {
        ItemInfo itemInfo = itemDetailResp.getItemInfo();
        ShopInfo shopInfo = itemDetailResp.getShopInfo();
        userList = itemDetailResp.getUserList();

        // The empty state is used when the item is missing, or when it has neither auction images
        // nor a main image.
        if (itemInfo == null || ((itemInfo.getAuctionImages() == null || itemInfo.getAuctionImages().size() <= 0)
                && TextUtils.isEmpty(itemInfo.getImage()))) {
            llShad.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            return;
        }

        // The banner prefers the auction images; otherwise it gets a one-element list holding the
        // main image.
        if (itemInfo.getAuctionImages() != null && itemInfo.getAuctionImages().size() > 0) {
            dealBanner(itemInfo.getAuctionImages());
        } else {
            List<String> strings = new ArrayList<>();
            strings.add(itemInfo.getImage());
            dealBanner(strings);
        }

        detailImages = itemInfo.getDetailImages();
        if (detailImages != null && detailImages.size() > 0) {
            llImages.setVisibility(View.VISIBLE);
        } else {
            llImages.setVisibility(View.GONE);
        }


        url = itemDetailResp.getUrl();
        tkl = itemInfo.getTkl();
        tvTitle.setText(itemInfo.getTitle());
        tvLimitDate.setText(itemInfo.getCouponDate());

        // The first two tags fill the two flag views. With one tag, flag1 loads it while flag2 is
        // cleared and hidden; setting a null URI drops any image left from an earlier call.
        if (itemInfo.getTags() != null) {
            if (itemInfo.getTags().size() > 0) {
                sdvFlag1.setVisibility(View.VISIBLE);
                FrescoUtils.loadSimpleDraweeView(itemInfo.getTags().get(0), sdvFlag1);
            } else {
                sdvFlag1.setImageURI((String) null);
                sdvFlag1.setVisibility(View.GONE);
            }
            if (itemInfo.getTags().size() > 1) {
                sdvFlag2.setVisibility(View.VISIBLE);
                FrescoUtils.loadSimpleDraweeView(itemInfo.getTags().get(1), sdvFlag2);
            } else {
                sdvFlag2.setImageURI((String) null);
                sdvFlag2.setVisibility(View.GONE);
            }
        } else {
            sdvFlag1.setImageURI((String) null);
            sdvFlag2.setImageURI((String) null);
            sdvFlag1.setVisibility(View.GONE);
            sdvFlag2.setVisibility(View.GONE);
        }

        tvOriginPrice.setText(itemInfo.getOriginPrice());
        // The original price is drawn struck through to set it apart from the current price.
        tvOriginPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        tvPrice.setText(itemInfo.getPrice());
        tvMonthSale.setText(String.format(getBaseContext().getString(R.string.coupon_monthSale), itemInfo.getMonthSales()));

        // Commission mode: with fee "3.5" the label reads "¥3.5佣金", and fee "3" becomes "¥3.0佣金"
        // because the parsed double is concatenated.
        if (itemInfo.getFee() != null && XsjApp.getInstance().getSqbInfo() != null
                && XsjApp.getInstance().isShowFee()) {
            double yongjin = Double.parseDouble(itemInfo.getFee());
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText("¥" + yongjin + "佣金");
        }

        // Points mode applies only when the fee is not shown and scoreStatus is 1; the cast drops
        // the fraction, so "12.8" becomes "+ 12积分".
        if (itemInfo.getScore() != null && !TextUtils.isEmpty(itemInfo.getScore())
                && XsjApp.getInstance().getSqbInfo() != null
                && XsjApp.getInstance().getSqbInfo().getScoreStatus() == 1 && !XsjApp.getInstance().isShowFee()) {
            double score = Double.parseDouble(itemInfo.getScore());
            tvScore.setText("+ " + (int) score + "积分");
        }

        // The label is hidden when app settings are missing, or when the fee is not shown and
        // scoreStatus is 0.
        if (XsjApp.getInstance().getSqbInfo() == null
                || (!XsjApp.getInstance().isShowFee() && XsjApp.getInstance().getSqbInfo().getScoreStatus() == 0)) {
            tvScore.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(itemInfo.getAmount())) {
            // The amount's "元" suffix is removed before parsing, and the fraction is dropped, so
            // "5.9元" shows as "5".
            double dAmount = Double.parseDouble(itemInfo.getAmount().replace("元", ""));
            tvCouponPrice.setText("" + (int) dAmount);
        }
        tvRecommend.setText(itemDetailResp.getPriorityRecommend());
        tvRom.setText(itemInfo.getRecommend());
        final String roms = itemInfo.getRecommend();
        // A long press on the recommendation text offers to copy it; without any text the whole
        // row is hidden.
        if (!TextUtils.isEmpty(roms)) {
            tvRom.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCopyDialog(roms, "推荐语");
                    return true;
                }
            });
        } else {
            llRom.setVisibility(View.GONE);
        }

        // With no coupon amount, or an amount of exactly "0", the coupon block is hidden.
        if (TextUtils.isEmpty(itemInfo.getAmount()) || itemInfo.getAmount().equals("0")) {
            rlCouponView.setVisibility(View.GONE);
        }

        tvShopName.setText(shopInfo.getShopName());
        FrescoUtils.loadSimpleDraweeViewByTag(sdvShopRank, shopInfo.getShopRankImage());

        // The score row is hidden when the description score is empty, but all three labels and
        // arrows are still set.
        if (TextUtils.isEmpty(shopInfo.getDsrInfo().getDm().getV())) {
            llShopScore.setVisibility(View.GONE);
        }
        tvDec01.setText("描述" + shopInfo.getDsrInfo().getDm().getV());
        setUpDown(icStatus01, shopInfo.getDsrInfo().getDm().getC());
        tvDec02.setText("服务" + shopInfo.getDsrInfo().getSa().getV());
        setUpDown(icStatus02, shopInfo.getDsrInfo().getSa().getC());
        tvDec03.setText("发货" + shopInfo.getDsrInfo().getDs().getV());
        setUpDown(icStatus03, shopInfo.getDsrInfo().getDs().getC());
        // 每 3 秒轮播一条用户动态，直到页面销毁时 index 被置 0
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < index; i++) {
                    Message msg = new Message();
                    msg.what = i;
                    handler.sendMessage(msg);
                    try {
                        // An interrupted sleep is ignored, and the loop goes on to the next entry.
                        Thread.sleep(3000);
                    } catch (Exception ex) {

                    }

                    if (i == userList.size() - 1) {
                        i = -1;
                    }
                }
            }
        });
        // index is set before the thread starts, so the loop sees the list size; if the activity
        // is already destroyed, or the list is empty, index is 0 and the loop never runs.
        index = isDestroyed() ? 0 : userList.size();
        loadThread.start();
    }

    /**
     * Shows a list dialog with one entry, "复制" plus the item label; tapping it copies content to
     * the clipboard.
     */
    private void showCopyDialog(final String content, String item) {
        String[] items = new String[1];
        items[0] = "复制" + item;
        AlertDialog.Builder builder = new AlertDialog.Builder(ItemDetailActivity.this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                copyContent(content);
            }
        });

        builder.show();
    }

    /**
     * 加载信息
     */
    private void loadData() {
        // The progress shown here is hidden by ItemDetailCallback on success and on failure.
        showProgress();
        int api = 0;
        if (isSuper) {
            api = 686;
        } else {
            api = 682;
        }
        // The item detail request is API 686 for super items and 682 otherwise; the answer goes to
        // ItemDetailCallback.
        HttpConnection.getInstance().sendReq(api, ItemDetailResp.class, new ItemDetailCallback(this),
                new BasicNameValuePair("itemId", itemId), new BasicNameValuePair("activityId", activityId));
    }


    /**
     * Rebuilds the banner from a list of image urls, makes it square at screen width, and starts
     * auto scroll.
     */
    private void dealBanner(List<String> slideBanners) {
        sliderBanner.setVisibility(View.VISIBLE);
        // Earlier sliders are removed, so a repeated call replaces the banner instead of adding to
        // it.
        banner.removeAllSliders();
        banner.setInfinite(true);
        // A ViewStub can be inflated only once; the tag marks that it has been, so later calls
        // skip the inflate.
        if (vsCoupon.getTag() == null) {
            vsCoupon.inflate();
            vsCoupon.setTag("inflated");
        }

        List<DefaultSliderView> sliderViews = new ArrayList<>(slideBanners.size());
        for (int i = 0; i < slideBanners.size(); ++i) {
            ItemDetailSliderView textSliderView = new ItemDetailSliderView(getBaseContext());
            // Each slider keeps its own position in the url list.
            textSliderView.setPosition(i);
            textSliderView.image(slideBanners.get(i));
            textSliderView.setScaleType(BaseSliderView.ScaleType.None);
            sliderViews.add(textSliderView);
        }

        banner.addSliders(sliderViews);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        int width = ScreenUtils.instance(getBaseContext()).getScreenWidth();
        // Width and height both take the screen width, so the banner is square.
        params.width = width;
        params.height = width;

        banner.setAutoScroll(true);
        banner.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
        // The indicator is refreshed after the new sliders are added and before auto scroll
        // starts.
        banner.notifyDataChange();
        banner.startAutoScroll();
    }


    /**
     * 复制淘口令
     */
    private void copyTkl(String tkl) {
        // Sets the app's self-copy flag before writing the token to the clipboard, then shows a
        // toast.
        XsjApp.getInstance().setSelfCopy(true);
        ClipboardManager cbm1 = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);

        cbm1.setText(tkl);
        showToast("淘口令已复制");
    }

    /**
     * Same clipboard steps as copyTkl, used for recommendation text and share links.
     */
    private void copyContent(String content) {
        XsjApp.getInstance().setSelfCopy(true);
        ClipboardManager cbm1 = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);

        cbm1.setText(content);
        showToast("已复制");
    }

    private void doShare() {
        showProgress();
        // The share row stays disabled until showDialog enables it again, which blocks repeat taps
        // while the request is open.
        llShare.setClickable(false);
        int api = 0;
        if (isSuper) {
            api = 687;
        } else {
            api = 668;
        }
        // A null activity id is sent as "" in the activityId pair.
        if (TextUtils.isEmpty(activityId)) {
            activityId = "";
        }

        // Share info is API 687 for super items and 668 otherwise; ShareInfoCallback passes a
        // non-null ShareInfo to showDialog.
        HttpConnection.getInstance().sendReq(api, CouponDetailInfo.class, new ShareInfoCallback(this),
                new BasicNameValuePair("itemId", itemId), new BasicNameValuePair("activityId", activityId));
    }

    /**
     * Ends the share wait and opens the share activity by URI, with the share images, link, title,
     * description, token, content and poster url in a Bundle.
     */
    private void showDialog(ShareInfo shareInfo) {
        hideProgress();
        if (llShare != null) {
            llShare.setClickable(true);
        }
        Bundle bundle = new Bundle();
        List<String> images = shareInfo.getShareImage();
        // putStringArrayList needs an ArrayList, so the images are copied into one.
        ArrayList<String> imgArray = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            imgArray.add(images.get(i));
        }
        bundle.putStringArrayList("imgUrl", imgArray);
        bundle.putString("link", shareInfo.getShareLink());
        bundle.putString("title", shareInfo.getShareTitle());
        bundle.putString("desc", shareInfo.getShareDesc());
        bundle.putString("tkl", shareInfo.getTkl());
        bundle.putString("content", shareInfo.getShareContent());
        bundle.putString("shareImgUrl", shareInfo.getNewShareImage());

        UIHelper.startActivity(this, "xsj://sqb_share", bundle);
    }

    /**
     * A value of 1 shows the down arrow; every other value shows the up arrow.
     */
    private void setUpDown(ImageView iv, int c) {
        if (c == 1) {
            iv.setImageResource(R.drawable.ic_down);
        } else {
            iv.setImageResource(R.drawable.ic_up);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page; true is returned for every key, so this activity consumes all key
        // events.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

    /**
     * Created on the main thread during field setup, so feed updates from the background thread
     * run on the UI thread. msg.what is the userList index.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // The view is hidden and shown again around the new content so the entry animation
            // replays for each user.
            if (llFloatView != null) {
                llFloatView.setVisibility(View.GONE);
                FrescoUtils.loadSimpleDraweeView(userList.get(what).getImage(), sdvFloatImg);
                tvFloatStr.setText(userList.get(what).getStr());
                llFloatView.setVisibility(View.VISIBLE);
                llFloatView.startAnimation(startAnim);
            }
        }
    };

    /**
     * All three UI callbacks are empty.
     */
    private class MyIUListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * The share sheet: WeChat friends, moments, the mini program, copy the link, cancel.
     */
    private void selectShare(PddShareResp resp) {
        // Each of the five entries gets its own static listener, and each listener holds the
        // dialog so it can close it.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_share);
        dialog.findViewById(R.id.tv_share_friend).setOnClickListener(ShareFriendListener.create(this, resp, dialog));
        dialog.findViewById(R.id.tv_share_moments).setOnClickListener(ShareMomentsListener.create(this, resp, dialog));
        dialog.findViewById(R.id.tv_share_mini).setOnClickListener(ShareMiniListener.create(this, resp, dialog));
        dialog.findViewById(R.id.tv_share_copy).setOnClickListener(ShareCopyListener.create(this, resp, dialog));
        dialog.findViewById(R.id.tv_share_cancel).setOnClickListener(ShareCancelListener.create(dialog));
        dialog.show();
    }

    /**
     * Fetches the share image, then shares to WeChat's scene (0 friends, 1 moments) through
     * WxShareImageSubscriber.
     */
    private void shareToWx(int scene, PddShareResp resp) {
        // Fetches the decoded share image through Fresco; WxShareImageSubscriber runs on the UI
        // thread executor and shares whether or not the image loads.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(resp.getImage()), this);
        dataSource.subscribe(new WxShareImageSubscriber(this, scene, resp, dataSource), UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Click listener for the WeChat friends entry of the share sheet. It holds the activity, the share
     * response and the dialog, and closes the dialog first.
     */
    private static final class ShareFriendListener implements View.OnClickListener {
        private final ItemDetailActivity activity;
        private final PddShareResp resp;
        private final Dialog dialog;

        private ShareFriendListener(ItemDetailActivity itemDetailActivity, PddShareResp pddShareResp, Dialog dialog) {
            this.activity = itemDetailActivity;
            this.resp = pddShareResp;
            this.dialog = dialog;
        }

        public static View.OnClickListener create(ItemDetailActivity itemDetailActivity, PddShareResp pddShareResp, Dialog dialog) {
            return new ShareFriendListener(itemDetailActivity, pddShareResp, dialog);
        }

        public void onClick(View view) {
            this.dialog.dismiss();
            // Scene 0 is WeChat friends.
            this.activity.shareToWx(0, this.resp);
        }
    }

    /**
     * Click listener for the WeChat moments entry of the share sheet. It holds the activity, the share
     * response and the dialog, and closes the dialog first.
     */
    private static final class ShareMomentsListener implements View.OnClickListener {
        private final ItemDetailActivity activity;
        private final PddShareResp resp;
        private final Dialog dialog;

        private ShareMomentsListener(ItemDetailActivity itemDetailActivity, PddShareResp pddShareResp, Dialog dialog) {
            this.activity = itemDetailActivity;
            this.resp = pddShareResp;
            this.dialog = dialog;
        }

        public static View.OnClickListener create(ItemDetailActivity itemDetailActivity, PddShareResp pddShareResp, Dialog dialog) {
            return new ShareMomentsListener(itemDetailActivity, pddShareResp, dialog);
        }

        public void onClick(View view) {
            this.dialog.dismiss();
            // Scene 1 is WeChat moments.
            this.activity.shareToWx(1, this.resp);
        }
    }

    /**
     * Click listener for the mini program entry of the share sheet. It holds the activity, the share
     * response and the dialog, and closes the dialog first.
     */
    private static final class ShareMiniListener implements View.OnClickListener {
        private final ItemDetailActivity activity;
        private final PddShareResp resp;
        private final Dialog dialog;

        private ShareMiniListener(ItemDetailActivity itemDetailActivity, PddShareResp pddShareResp, Dialog dialog) {
            this.activity = itemDetailActivity;
            this.resp = pddShareResp;
            this.dialog = dialog;
        }

        public static View.OnClickListener create(ItemDetailActivity itemDetailActivity, PddShareResp pddShareResp, Dialog dialog) {
            return new ShareMiniListener(itemDetailActivity, pddShareResp, dialog);
        }

        public void onClick(View view) {
            this.dialog.dismiss();
            // shareMiniProgram builds the message from the activity's itemId and activityId, not
            // from resp.
            this.activity.shareMiniProgram(0);
        }
    }

    /**
     * Click listener for the copy link entry of the share sheet. It holds the activity, the share
     * response and the dialog, and closes the dialog first.
     */
    private static final class ShareCopyListener implements View.OnClickListener {
        private final ItemDetailActivity activity;
        private final PddShareResp resp;
        private final Dialog dialog;

        private ShareCopyListener(ItemDetailActivity itemDetailActivity, PddShareResp pddShareResp, Dialog dialog) {
            this.activity = itemDetailActivity;
            this.resp = pddShareResp;
            this.dialog = dialog;
        }

        public static View.OnClickListener create(ItemDetailActivity itemDetailActivity, PddShareResp pddShareResp, Dialog dialog) {
            return new ShareCopyListener(itemDetailActivity, pddShareResp, dialog);
        }

        public void onClick(View view) {
            this.dialog.dismiss();
            // The link copied is the url from the share sheet response.
            this.activity.copyContent(this.resp.getUrl());
        }
    }

    /**
     * Click listener for the cancel entry of the share sheet. It holds only the dialog and closes
     * it.
     */
    private static final class ShareCancelListener implements View.OnClickListener {
        private final Dialog dialog;

        private ShareCancelListener(Dialog dialog) {
            this.dialog = dialog;
        }

        public static View.OnClickListener create(Dialog dialog) {
            return new ShareCancelListener(dialog);
        }

        public void onClick(View view) {
            this.dialog.dismiss();
        }
    }

    /**
     * Handles the item detail answer and holds the activity it updates.
     */
    private static class ItemDetailCallback implements NetworkCallback {
        final ItemDetailActivity activity;

        ItemDetailCallback(ItemDetailActivity itemDetailActivity) {
            this.activity = itemDetailActivity;
        }

        public void onResponse(boolean isOk, Object msgOrBean) {
            if (isOk) {
                this.activity.hideProgress();
                ItemDetailResp itemDetailResp = (ItemDetailResp) msgOrBean;
                // The answer is kept on the activity before showPage reads it.
                this.activity.itemDetailResp = itemDetailResp;
                this.activity.llShad.setVisibility(View.GONE);
                this.activity.showPage(itemDetailResp);
                return;
            }
            // On failure the shade and empty view are shown; the empty view's tv_again button
            // closes the page.
            this.activity.hideProgress();
            this.activity.llShad.setVisibility(View.VISIBLE);
            this.activity.llEmpty.setVisibility(View.VISIBLE);
        }
    }

    private static class ShareInfoCallback implements NetworkCallback {
        final ItemDetailActivity activity;

        ShareInfoCallback(ItemDetailActivity itemDetailActivity) {
            this.activity = itemDetailActivity;
        }

        /**
         * Only a successful answer that carries share info opens the share page; any other answer
         * changes nothing here.
         */
        public void onResponse(boolean isOk, Object obj) {
            if (isOk) {
                ShareInfo shareInfo = ((CouponDetailInfo) obj).getShareInfo();
                if (shareInfo != null) {
                    this.activity.showDialog(shareInfo);
                }
            }
        }
    }

    /**
     * Handler for the share sheet request. On success a null response is ignored. On failure
     * msgOrBean is shown as a toast, so it must be non-null there.
     */
    private static class ShareSheetCallback implements NetworkCallback {
        final ItemDetailActivity activity;

        ShareSheetCallback(ItemDetailActivity itemDetailActivity) {
            this.activity = itemDetailActivity;
        }

        public void onResponse(boolean isOk, Object msgOrBean) {
            if (isOk) {
                PddShareResp response = (PddShareResp) msgOrBean;
                if (response != null) {
                    this.activity.selectShare(response);
                }
                return;
            }
            this.activity.showToast(msgOrBean.toString());
        }
    }

    /**
     * Receives the decoded share image and shares through SharedManager, with the image on success
     * and a null bitmap on failure. wxFlag is the scene, 0 for friends and 1 for moments.
     */
    private static class WxShareImageSubscriber extends BaseBitmapDataSubscriber {
        final DataSource dataSource;
        final PddShareResp info;
        final ItemDetailActivity activity;
        final int wxFlag;

        WxShareImageSubscriber(ItemDetailActivity itemDetailActivity, int i, PddShareResp pddShareResp, DataSource dataSource) {
            this.activity = itemDetailActivity;
            this.wxFlag = i;
            this.info = pddShareResp;
            this.dataSource = dataSource;
        }

        protected void onNewResultImpl(Bitmap bitmap) {
            try {
                // The bitmap is used inside this call, before the finally block closes the data
                // source.
                SharedManager.shareToWx(this.activity, this.wxFlag, this.info.getTitle(), this.info.getDesc(), this.info.getUrl(), this.info.getImage(), bitmap, this.activity);
            } catch (Throwable e) {
                Logger.p(e);
            } finally {
                this.dataSource.close();
            }
        }

        /**
         * Without an image the share is still sent, with a null bitmap.
         */
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            try {
                SharedManager.shareToWx(this.activity, this.wxFlag, this.info.getTitle(), this.info.getDesc(), this.info.getUrl(), this.info.getImage(), null, this.activity);
            } catch (Throwable e) {
                Logger.p(e);
            } finally {
                dataSource.close();
            }
        }
    }

    /**
     * Shows a success or failure toast for a WeChat share reported to this listener.
     */
    @Override
    public void callback(boolean isSuccess) {
        showToast(isSuccess ? "分享成功" : "分享失败");
    }

    @Override
    protected void onDestroy() {
        // Setting index to 0 ends the feed thread's loop after its current sleep.
        index = 0;
        super.onDestroy();
    }
}
