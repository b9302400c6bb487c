/*
 * Binds a saving code that the user either types or scans from a QR image. Submit trims the typed
 * text and rejects it if empty; scan opens CaptureActivity, and onActivityResult takes the sqbkl
 * parameter from the scanned text. Both paths end in doBindCode, which sends request 666. On
 * success it stores the returned ActiveResp, refreshes account flags with request 654, broadcasts
 * the sqb_init data, opens the index and closes this screen. Pressing back asks for confirmation
 * in a TipDialog.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.activity.CaptureActivity;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.database.dao.SqbOrderDao;
import com.lorridor.network.bean.ActiveResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.bean.LoginResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.TipDialog;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ToolUtils;
import com.lorridor.utils.UIHelper;

public class InputCodeActivity extends BaseActivity {

    @BindView(R.id.ll_input_info)
    EditText etCode;
    @BindView(R.id.et_agent_account)
    ImageView scan;
    @BindView(R.id.btn_submit)
    TextView tvJump;

    /**
     * Request code for the scan activity, checked again in onActivityResult.
     */
    private int REQUEST_CODE = 1;
    /**
     * A scan result is accepted only when the result code equals this field's 161, so a cancelled
     * scan or any other code is ignored.
     */
    private int RESULT_OK = 161;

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
        return R.layout.activity_integral_submit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextTitle("输入省钱口令");
        scan.setOnClickListener(v -> {
            dealScan();
        });
        tvJump.setOnClickListener(v -> {
            // The text is trimmed both for the empty check and for the value sent, so a code of
            // only spaces is rejected and surrounding spaces never reach the request.
            if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                showToast("口令不能为空");
            } else {
                doBindCode(etCode.getText().toString().trim());
            }
        });
    }

    private void dealScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void doBindCode(String code) {
        // A null or empty code, which the scan path can produce, skips the request and shows the
        // preview_temp message.
        if (!"".equals(code) && code != null) {
            HttpConnection.getInstance().sendReq(666, LoginResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        // On success the response is a LoginResp whose nested ActiveResp holds the
                        // bound account; on failure msgOrBean carries the message shown in the
                        // toast.
                        LoginResp loginResp = (LoginResp) msgOrBean;
                        ActiveResp resp = loginResp.getActiveResp();
                        doBindCodeSuccess(resp);
                        showToast("省钱口令绑定成功");
                    }else{
                        showToast(msgOrBean.toString());
                    }
                }
            }, new BasicNameValuePair("code", code));
        } else {
            showToast(getString(R.string.preview_temp));
        }
    }

    private void doBindCodeSuccess(ActiveResp resp) {
        // The account is stored in the DAO and in XsjApp before checkFxInfo is sent, so the
        // refresh it starts runs against the newly bound account.
        SqbOrderDao.getInstance().insertSqbData(resp);
        XsjApp.getInstance().setSqbInfo(resp);
        checkFxInfo();
        // Receivers of sqb_init get each account field in a Bundle under the bundle_sqb_cookie
        // extra; these keys must match what they read.
        Intent intent = new Intent("sqb_init");
        Bundle cookieBundle = new Bundle();
        cookieBundle.putInt("sqb_appid", resp.getAppId());
        cookieBundle.putString("sqb_logo", resp.getLogo());
        cookieBundle.putString("sqb_name", resp.getName());
        cookieBundle.putString("sqb_pid", resp.getPid());
        cookieBundle.putString("sqb_qq", resp.getQq());
        cookieBundle.putString("sqb_wechat", resp.getWechat());
        cookieBundle.putString("sqb_code", resp.getCode());
        intent.putExtra("bundle_sqb_cookie", cookieBundle);
        sendBroadcast(intent);
        // The index opens and this screen finishes at once, without waiting for the checkFxInfo
        // response.
        UIHelper.jumpToIndex(this);
        scrollToFinishActivity();
    }

    private void checkFxInfo() {
        // Request 654 refreshes app-wide flags in XsjApp. Agent, fee, partner, intern time and
        // level change only while logged in, and missing user info sets agent and fee to false.
        // The open-agent and mini-program flags are set in any case.
        HttpConnection.getInstance().sendReq(654, InitResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    InitResp resp = (InitResp) msgOrBean;
                    if (XsjApp.getInstance().isLogin()) {
                        if (resp.getUserInfo() != null) {
                            if (1 == resp.getUserInfo().getShowAgent()) {
                                XsjApp.getInstance().setAgent(true);
                            } else {
                                XsjApp.getInstance().setAgent(false);
                            }
                        } else {
                            XsjApp.getInstance().setAgent(false);
                        }
                        if (resp.getUserInfo() != null) {
                            if (1 == resp.getUserInfo().getShowFee()) {
                                XsjApp.getInstance().setShowFee(true);
                            } else {
                                XsjApp.getInstance().setShowFee(false);
                            }
                        } else {
                            XsjApp.getInstance().setShowFee(false);
                        }
                        if (resp.getIsLorridorAgent() == 1) {
                            XsjApp.getInstance().setLorridorAgent(true);
                        } else {
                            XsjApp.getInstance().setLorridorAgent(false);
                        }
                        XsjApp.getInstance().setInternTime(resp.getInternTime());
                        XsjApp.getInstance().setLevel(resp.getLevel());
                    }
                    if (resp.getOpenAgent() == 1) {
                        XsjApp.getInstance().setOpenAgent(true);
                    } else {
                        XsjApp.getInstance().setOpenAgent(false);
                    }
                    XsjApp.getInstance().setOpenMiniProgram(resp.getIsOpenMiniProgram());
                    // The sqb_agent broadcast is sent after the flags are written, so receivers
                    // read the updated values.
                    Intent intent = new Intent("sqb_agent");
                    sendBroadcast(intent);
                    // When an account is already bound, it is rebuilt from the init response and
                    // stored again in both the DAO and XsjApp, replacing the data saved after the
                    // bind.
                    if (XsjApp.getInstance().getSqbInfo() != null) {
                        ActiveResp activeResp = new ActiveResp();
                        activeResp.setAppId(resp.getAppId());
                        activeResp.setLogo(resp.getLogo());
                        activeResp.setPid(resp.getPid());
                        activeResp.setName(resp.getName());
                        activeResp.setQq(resp.getQq());
                        activeResp.setWechat(resp.getWechat());
                        activeResp.setCode(resp.getCode());
                        activeResp.setScoreStatus(resp.getScoreStatus());
                        SqbOrderDao.getInstance().insertSqbData(activeResp);
                        XsjApp.getInstance().setSqbInfo(activeResp);
                    }
                } else {
                    Logger.error(msgOrBean.toString());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // The scanner returns its text under qr_scan_result; a null or empty text gives the
            // share_copy_tkl message.
            String code = data.getExtras().getString("qr_scan_result");
            if (code != null && !"".equals(code)) {
                // Text without sqbkl is rejected before parsing; otherwise it is parsed as a URI
                // and its sqbkl parameter becomes the code, while a null parse result stops with a
                // message.
                if (!code.contains("sqbkl")) {
                    showToast(getString(R.string.login_taobao_text2));
                } else {
                    String dCode = "";
                    try {
                        mUriParams = ToolUtils.parseUri(code);
                        if (mUriParams == null) {
                            showToast(getString(R.string.login_taobao_text2));
                            return;
                        }
                        dCode = mUriParams.get("sqbkl");
                    } catch (Exception e) {
                        // If parsing throws, dCode stays empty, so after this message doBindCode
                        // shows its own empty-code message and sends nothing.
                        showToast(getString(R.string.share_copy_tkl));
                    }
                    doBindCode(dCode);
                }
            } else {
                showToast(getString(R.string.share_copy_tkl));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly: only the dialog's left button finishes it, and
        // the right button just dismisses the dialog.
        showTip();
    }

    private void showTip() {
        // Dialog size uses integer arithmetic on the display width: width 1080 gives 1080/4*3 =
        // 810 wide and 810/4*3 = 606 high, with each division dropping the remainder.
        new TipDialog.Builder(this, R.style.TipDialogTheme, getWindowManager().getDefaultDisplay().getWidth() / 4 * 3, getWindowManager().getDefaultDisplay().getWidth() / 4 * 3 / 4 * 3)
                .cancelable(true)
                .tip(getString(R.string.bind_mobile))
                .tipColor(getResources().getColor(R.color.text_color_19))
                .leftText(getString(R.string.error_nickname_tip))
                .leftTextColor(getResources().getColor(R.color.abc_btn_colored_text_material))
                .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                    @Override
                    public void callback(TipDialog dialog) {
                        dialog.dismiss();
                        scrollToFinishActivity();
                    }
                })
                .rightText(getString(R.string.error_new_pwd_tip))
                .rightTextColor(getResources().getColor(R.color.colorPrimary))
                .onClickRightCallback(new TipDialog.OnClickRightCallback() {
                    @Override
                    public void callback(TipDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
