/*
 * A test screen where each button runs one manual check: opening Weex pages at fixed URLs,
 * downloading a bundle file to AppConstants.SDCARD_WEEK_ASSET and checking that it exists,
 * querying balances with MidasPay, showing a PayDialog, running SmsCheck requests, and opening a
 * typed URL in WebViewActivity. Requests are started with execute() and subscribed with a pair of
 * rx Action1 callbacks, one for the result and one for the error. The pay flow chains two queries,
 * requestBalance then requestQQWallet, storing each balance in a field before the dialog is built
 * from them. The activity also serves as its own click, download and pay listener.
 */
package com.tencent.qqsport.extendweex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.downloader.DownloadListener;
import com.tencent.qqsport.component.downloader.DownloadManager;
import com.tencent.qqsport.component.downloader.DownloadRequest;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.network.midas.MidasInfo;
import com.tencent.qqsport.network.midas.MidasPay;
import com.tencent.qqsport.network.midas.SmsCheck;
import com.tencent.qqsport.network.midas.SmsCheckRsq;
import com.tencent.qqsport.webview.UIPlugin;
import com.tencent.qqsport.webview.WebViewActivity;
import com.tencent.qqsport.widget.PayDialog;
import com.tencent.qqsport.widget.SmsDialog;

import java.io.File;

import rx.functions.Action1;

public class WxTestActivity extends Activity implements View.OnClickListener, IAPMidasPayCallBack, DownloadListener{


    /**
     * The same name builds the download URL and the path checked by the weex_file_exit button, so
     * both refer to one file.
     */
    private String mFileName = "index-56d2621d1c.js";
    private File mDestFile;
    /**
     * Built once, on the first downLoadWeex call, and reused after that.
     */
    private DownloadRequest mRequest;
    private String TAG = "WxTestActivity";
    private String mGoodsTokenUrl;

    private String[] assignChannels = {"指定渠道", "wechat", "qqwallet", "bank"};
    /**
     * Starts as the first entry of assignChannels.
     */
    private String assignChannel = assignChannels[0];
    /**
     * Set by requestBalance and requestQQWallet and then passed to PayDialog; each keeps its last
     * value if a later query fails.
     */
    private int mWxMoney = 0;
    private int mQQMoney = 0;
    /**
     * Passed with mOrderNumber into PayOrderInfo; this class never assigns it, so it stays at its
     * default of 0.
     */
    private int mOrderMoney;
    String mOrderNumber = "SPS2750452891131074680002333248";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_test);

        findViewById(R.id.weex_page).setOnClickListener(this);
        findViewById(R.id.weex_sweep).setOnClickListener(this);
        findViewById(R.id.weex_download).setOnClickListener(this);
        findViewById(R.id.weex_file_exit).setOnClickListener(this);
        findViewById(R.id.weex_pic).setOnClickListener(this);
        findViewById(R.id.midas_pay).setOnClickListener(this);
        findViewById(R.id.midas_pay_wx).setOnClickListener(this);
        findViewById(R.id.profile_btn).setOnClickListener(this);
        findViewById(R.id.midas_query).setOnClickListener(this);
        findViewById(R.id.midas_self_pay).setOnClickListener(this);
        findViewById(R.id.sms_dialog).setOnClickListener(this);
        findViewById(R.id.sms_bid_verify).setOnClickListener(this);
        findViewById(R.id.web_test_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fetched once per click for the midas_query and sms_bid_verify cases; the SMS dialog
        // fetches it again when its bind button is pressed.
        Account account = AccountManager.getInstance().getAccount();
        switch (v.getId()) {
            case R.id.weex_page:
                WXPageActivity.openWeexActivityWithUrl(this, "http://static.example/weex/dist/page/rank/index-201809171726-cada161262.js");
                break;
            case R.id.weex_download:
                downLoadWeex( "http://static.example/weex/dist/page/center/"+mFileName);
                break;
            case R.id.weex_file_exit:
                // The path is rebuilt on each press and the result is only logged.
                mDestFile = new File(AppConstants.SDCARD_WEEK_ASSET + "/" + mFileName);
                if (mDestFile.exists()) {
                    SLog.d(TAG,"exit");
                }else {
                    SLog.d(TAG,"not exit");
                }
                break;
            case R.id.weex_pic:
                WXPageActivity.openWeexActivityWithUrl(this, "http://static.example/weex/dist/page/center/index-201810111656-6d137f30dc.js");
                break;
            case R.id.profile_btn:
                WXPageActivity.openWeexActivityWithUrl(this, "http://static.example/weex/dist/page/together/personal/index.js");
                break;
            case R.id.midas_query:{
                // The success callback reads midasInfoQuery.balance and shows a toast; the error
                // callback shows a toast and logs without the throwable.
                new MidasPay(MidasPay.QUERY_CMD, account, 1001).execute()
                        .subscribe(new Action1<MidasInfo>() {
                    @Override
                    public void call(MidasInfo midasInfo) {
                        Toast.makeText(WxTestActivity.this,"right",Toast.LENGTH_SHORT).show();
                        SLog.i(TAG,"midasPay info:", midasInfo.midasInfoQuery.balance);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(WxTestActivity.this,"wrong",Toast.LENGTH_SHORT).show();
                        SLog.e(TAG,"midasPay error:");
                    }
                });
                }
                break;
            case R.id.midas_self_pay:
                    requestBalance();
                    break;
            case R.id.sms_dialog: {
                SmsDialog smsDialog = new SmsDialog(this);
                smsDialog.setTitle("使用钱包功能需绑定安全手机");
                smsDialog.setNegativeButton(R.string.cancel,null);
                smsDialog.setPositiveButton(R.string.bind, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Account account = AccountManager.getInstance().getAccount();
                        // The listener gets a DialogInterface, so it casts back to SmsDialog to
                        // read the phone number, code and message id entered in it.
                        new SmsCheck(2,((SmsDialog)dialog).mPhoneNume,((SmsDialog)dialog).mPhoneCode,((SmsDialog)dialog).mMsgId,true,account.getUid())
                                .execute()
                                .subscribe(new Action1<SmsCheckRsq>() {
                            @Override
                            public void call(SmsCheckRsq smsCheckRsq) {
                                if(smsCheckRsq.smsCheckVeriCodeRsp!=null){
                                    // Only check_stat == 1 counts as success; any other value or a
                                    // null response shows the error toast.
                                    if(smsCheckRsq.smsCheckVeriCodeRsp.check_stat==1){
                                        Toast.makeText(WxTestActivity.this, "校验成功", Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(WxTestActivity.this, "校验出错", Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(WxTestActivity.this, "校验出错", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Toast.makeText(WxTestActivity.this, "校验出错"+throwable, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                // Blocks closing by an outside touch, so the dialog closes only through its
                // buttons.
                smsDialog.setCanceledOnTouchOutside(false);
                smsDialog.show();
            }

            break;
            case R.id.sms_bid_verify: {
                new SmsCheck(3, account.getUid())
                        .execute()
                        .subscribe(new Action1<SmsCheckRsq>() {
                    @Override
                    public void call(SmsCheckRsq smsCheckRsq) {
                        // A null smsCheckUidBindRsp shows no toast at all.
                        if(smsCheckRsq.smsCheckUidBindRsp!=null){
                            if(smsCheckRsq.smsCheckUidBindRsp.check_stat==1){
                                Toast.makeText(WxTestActivity.this, "已绑定", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(WxTestActivity.this, "未绑定", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        SLog.d(TAG,"smsCheckRsq wrong");
                    }
                });

                // The broadcast is sent right after subscribing, whatever the bind check returns,
                // and goes through the global sendBroadcast, not LocalBroadcastManager.
                Intent intent = new Intent();
                intent.setAction(UIPlugin.BROADCASTER_UIPLUGIN_REFRESH_MATCH_INFO);
                sendBroadcast(intent);
            }
                break;
            case R.id.web_test_button: {
                EditText editText = (EditText) findViewById(R.id.web_test_txt);
                // The text is passed as typed, even when it is empty.
                String webUrl = editText.getText().toString();
                WebViewActivity.openUrl(this, webUrl);
            }
                break;
            default:
                break;
        }
    }

    /**
     * Queries with 1003 into mWxMoney, then queries with 1001 in requestQQWallet; the error path
     * also continues, so the dialog can still appear with the earlier mWxMoney value.
     */
    private void requestBalance(){
        final Account account = AccountManager.getInstance().getAccount();
        new MidasPay(MidasPay.QUERY_CMD, account, 1003).execute()
                .subscribe(new Action1<MidasInfo>() {
            @Override
            public void call(MidasInfo midasInfo) {
                mWxMoney = midasInfo.midasInfoQuery.balance;
                requestQQWallet(account);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                SLog.e(TAG,"requestBalance midasPay error:");
                requestQQWallet(account);

            }
        });
    }

    /**
     * The pay dialog is built only after this query succeeds; on error only a log is written and
     * no dialog appears.
     */
    private void requestQQWallet(final Account account) {
        new MidasPay(MidasPay.QUERY_CMD, account, 1001).execute()
                .subscribe(new Action1<MidasInfo>() {
            @Override
            public void call(MidasInfo midasInfo) {
                mQQMoney = midasInfo.midasInfoQuery.balance;
                final PayDialog payDialog = new PayDialog(WxTestActivity.this, "测试", new MidasPay.PayOrderInfo(mOrderNumber, mOrderMoney), mWxMoney, mQQMoney);
                payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A toast is shown only for PAY_SUCCESS or PAY_FAIL; any other payStatus
                        // closes silently.
                        if (dialog instanceof PayDialog) {
                            if (payDialog.payStatus == PayDialog.PAY_SUCCESS) {
                                Toast.makeText(payDialog.mContext, "pay ok", Toast.LENGTH_SHORT).show();
                            } else if (payDialog.payStatus == PayDialog.PAY_FAIL) {
                                Toast.makeText(payDialog.mContext, "pay not ok", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                payDialog.show();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                SLog.e(TAG,"requestQQWallet midasPay error:");
            }
        });
    }

    /**
     * Example: ".../center/index-56d2621d1c.js" splits on '/' and keeps the last segment as the
     * file name. Because mRequest is created only once, later calls add the first request again
     * and ignore the new url.
     */
    public void downLoadWeex(String url) {
        String[] urlArr = url.split("/");
        String fileName = urlArr[urlArr.length - 1];
        if (mRequest == null) {
            mRequest = new DownloadRequest(url).setDestinationPath(AppConstants.SDCARD_WEEK_ASSET + "/" + fileName).setPriority(2).setIsShowNotice(true).addDownloadListener(this);
        }
        // The application instance is passed to DownloadManager, not this activity.
        DownloadManager.getInstance(QQSportApplication.getInstance()).add(mRequest);

    }

    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        SLog.d(TAG,"onDownloadComplete");

    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int i, String s) {

    }

    @Override
    public void onProgress(DownloadRequest downloadRequest, long l, long l1, int i) {
        // Only the int argument is logged; the two long arguments are ignored.
        SLog.d(TAG,i);
    }

    @Override
    public void onDownloadPaused(DownloadRequest downloadRequest) {

    }

    @Override
    public void MidasPayNeedLogin() {
        SLog.d(TAG,"1111111");
    }

    @Override
    public void MidasPayCallBack(APMidasResponse midasResponse) {
        SLog.d(TAG,"2222222");
    }
}
