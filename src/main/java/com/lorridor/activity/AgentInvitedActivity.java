/*
 * Shows a probation-partner web page in an X5 web view, with native buttons that open the payment
 * and share routes. onCreate binds the views and reads the only_pay URI parameter. It then appends
 * system parameters when the address matches a configured host, configures the web view, and only
 * then loads the page. initWebView uses the level and remaining intern time kept in XsjApp to
 * choose the visible button, and installs the download, navigation, SSL and progress handlers.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.utils.X5WebView;
import com.lorridor.utils.UIHelper;

import java.util.Arrays;
import java.util.List;

public class AgentInvitedActivity extends BaseActivity {

    @BindView(R.id.clear_score)
    LinearLayout llTui;
    @BindView(R.id.clear_aliname)
    LinearLayout llInviteAgency;
    @BindView(R.id.tv_aliname_tip)
    LinearLayout llTestAgent;
    @BindView(R.id.et_aliname)
    TextView tvPay;
    @BindView(R.id.et_score)
    TextView tvOnlyPay;

    @BindView(R.id.tv_name_tip)
    X5WebView webView;

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_alibc_callback_actiity;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    private String url;
    /**
     * Becomes true in onCreate only when the only_pay URI parameter equals "1" exactly; missing
     * parameters or any other value leave it false.
     */
    private boolean onlyPay = false;

    private String img;

    private boolean isSpred = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // This local variable shadows the url field, so the address with added parameters lives
        // only here and goes straight to loadUrl.
        String url = "http://www.app-host.example/h5/activity/probation";
        if (mUriParams != null && mUriParams.get("only_pay") != null) {
            if ("1".equals(mUriParams.get("only_pay"))) {
                onlyPay = true;
            }
        }
        url = addSystemParams(url);
        // Clients and listeners are installed before loadUrl, so the first page's navigation,
        // progress and SSL events already pass through them.
        initWebView();
        webView.loadUrl(url);
    }

    private void initWebView() {
        // Level 2 with intern time at or below zero shows only the pay button and the
        // ended-probation title; any other level or a positive time shows the share entry. For
        // example, level 2 with time 0 gives the pay view and level 2 with time 3 gives the share
        // view.
        if (XsjApp.getInstance().getLevel() == 2 && XsjApp.getInstance().getInternTime() <= 0) {
            tvOnlyPay.setVisibility(View.VISIBLE);
            llTestAgent.setVisibility(View.GONE);
            setTextTitle("见习期已结束");
        } else {
            tvOnlyPay.setVisibility(View.GONE);
            llTestAgent.setVisibility(View.VISIBLE);
            setTextTitle("见习合伙人");
        }
        llTestAgent.setOnClickListener(v -> {
            UIHelper.startActivity(getBaseContext(), "xsj://xsj_share");
        });
        tvOnlyPay.setOnClickListener(v -> {
            UIHelper.startActivity(getBaseContext(), "xsj://agent_pay");
        });
        tvPay.setOnClickListener(v -> {
            UIHelper.startActivity(getBaseContext(), "xsj://agent_pay");
        });
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                // Downloads are handed to whichever app handles ACTION_VIEW for the URL; if none
                // can, the exception is printed and the page stays as it is.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    AgentInvitedActivity.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // When the default handling does not claim the link, it is loaded in this same
                // view; returning true in every case keeps the web view from handling it again.
                boolean result = super.shouldOverrideUrlLoading(webView, url);
                if (!result) {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every SSL error is cancelled, so a page with a certificate problem is not
                // loaded.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    super.onPageFinished(view, url);
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http") &&
                            !view.getTitle().contains(".com")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                try {
                    // Called repeatedly while loading: below 50 the progress indicator is shown,
                    // and from 50 upward it is hidden, so 30 shows it and 80 hides it.
                    if (newProgress < 50) {
                        showProgressWithoutShadow();
                    } else {
                        hideProgress();
                    }
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http") &&
                            !view.getTitle().contains(".com")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns an empty or null address unchanged. Otherwise each host_array entry is matched as a
     * substring, and on the first match HttpConnection adds its parameters once; the break stops a
     * second matching host from adding them again. With no match the address is returned as given.
     */
    private String addSystemParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            List<String> hosts = Arrays.asList(getResources().getStringArray(R.array.host_array));
            for (String host : hosts) {
                if (url.contains(host)) {
                    url = HttpConnection.getInstance().addUrlParams(url, null, null, true);
                    break;
                }
            }
        }
        return url;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
