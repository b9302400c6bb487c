/*
 * Submits the partner's WeChat ID and waits for the application to be accepted before opening the
 * index. A click validates the field and reqApply sends request 698. On success, startPolling
 * checks status with request 702 up to three times, two seconds apart, on a background thread. A
 * status of 1, or the end of polling, posts to the handler, whose isCheck flag lets openIndex run
 * at most once.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.JianxiResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

public class InputXSJAgentActivity extends BaseActivity {

    @BindView(R.id.pb_coupon)
    EditText etWechat;
    @BindView(R.id.snackbar_text)
    TextView tvApplyAgent;

    private String wechat;

    /**
     * Set by the handler before openIndex and never cleared, so after the first opening both
     * polling and further messages do nothing.
     */
    private boolean isCheck = false;

    private int reqTime = 0;

    /**
     * This handler is created with the activity, so openIndex runs on the main thread. isCheck
     * stops further polling, and later messages open nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isCheck) {
                isCheck = true;
                openIndex();
            }
        }
    };

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.notification_template_media;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextTitle("完善合伙人信息");
        tvApplyAgent.setOnClickListener(v -> {
            wechat = etWechat.getText().toString().trim();
            if (TextUtils.isEmpty(wechat)) {
                showToast("请输入微信号");
            } else {
                reqApply();
            }
        });
    }

    private void reqApply() {
        // The button stays unclickable and the progress stays shown until the response arrives,
        // blocking a second submission meanwhile.
        tvApplyAgent.setClickable(false);
        showProgress();
        HttpConnection.getInstance().sendReq(698, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    startPolling();
                } else {
                    hideProgress();
                    showToast(msgOrBean.toString());
                }
                // The button becomes clickable again after either outcome, including while polling
                // continues.
                tvApplyAgent.setClickable(true);
            }
        }, new BasicNameValuePair("wechat", wechat));
    }

    private void startPolling() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Each pass sleeps first, so the first status request goes out two seconds after
                // acceptance; an interruption or other exception is swallowed and the loop
                // continues.
                for (int i = 0; i < 3; i++) {
                    if (!isCheck) {
                        try {
                            Thread.sleep(2000);
                            reqStatus();
                        } catch (Exception e) {

                        }
                    }
                }

                // Status responses arrive asynchronously, so after about six seconds the index
                // opens even if no status 1 has come back.
                if (!isCheck) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    private void reqStatus() {
        HttpConnection.getInstance().sendReq(702, JianxiResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    JianxiResp resp = (JianxiResp) msgOrBean;
                    // Only status 1 posts to the handler; other statuses and failed requests leave
                    // polling to continue.
                    if (resp.getStatus() == 1) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    private void openIndex() {
        hideProgress();
        UIHelper.startActivity(getBaseContext(), "xsj://index");
    }
}
