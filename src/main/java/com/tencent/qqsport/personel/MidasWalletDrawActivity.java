/*
 * Shows one wallet's balance and leads on to withdrawal or transaction history. onCreate reads the
 * wallet type and amount passed as key_action and key_money, binds the views and paints the card
 * once in updateUI. Each tap on withdraw runs a fresh bind check: bound accounts open
 * WithDrawBalanceActivity with the type, amount and bound phone number, and unbound ones get
 * showUnBindDialog. The history button opens WalletHistoryActivity with a zone id derived from the
 * type.
 */
package com.tencent.qqsport.personel;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.BaseActivity;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.network.midas.SmsCheck;
import com.tencent.qqsport.network.midas.SmsCheckRsq;
import com.tencent.qqsport.ui.component.CustomTypefaceSpan;
import com.tencent.qqsport.util.StringUtil;
import com.tencent.qqsport.util.UIUtils;
import com.tencent.qqsport.widget.SmsDialog;

import rx.functions.Action1;

public class MidasWalletDrawActivity extends BaseActivity implements View.OnClickListener{
    private String TAG="MidasWalletDrawActivity";
    /**
     * Wallet type from key_action, compared against WithDrawBalanceActivity.WX_WALLET; it is -1
     * when the extra is missing.
     */
    private int mType=0;
    /**
     * Amount handed over by the caller; it is shown and forwarded as maxMoney but never refreshed
     * here, so it is whatever the previous screen had cached.
     */
    private int mMoney=0;
    private RelativeLayout mCard;
    private TextView mBalance;
    private ImageView mIcon;
    private TextView cardTitle;
    private TextView hisBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_midas_draw);

        Intent intent=getIntent();
        mType=intent.getIntExtra("key_action",-1);
        mMoney=intent.getIntExtra("key_money",0);

        initView();
        updateUI();
    }

    private void initView(){
        mCard=findViewById(R.id.card);
        mBalance=findViewById(R.id.balance);
        mIcon=findViewById(R.id.icon);
        cardTitle=findViewById(R.id.cardTitle);
        // The layout's cancelBtn is made visible and relabelled as the history button, which is
        // why onClick handles R.id.cancelBtn.
        hisBtn=findViewById(R.id.cancelBtn);
        hisBtn.setVisibility(View.VISIBLE);
        hisBtn.setText("交易记录");
        hisBtn.setOnClickListener(this);
        findViewById(R.id.wallet_balance_withdraw).setOnClickListener(this);
        findViewById(R.id.backBtn).setOnClickListener(this);

        ((TextView)findViewById(R.id.titleView)).setText("钱包");
    }

    /**
     * Any type other than WX_WALLET gets the QQ title, icon and color. The balance text is built
     * like MidasWalletActivity.updateBalance: an 80-pixel size span over the whole string, plus
     * the custom font when it loads.
     */
    private void updateUI(){
        if (mType== WithDrawBalanceActivity.WX_WALLET){
            cardTitle.setText("微信钱包余额");
            mIcon.setImageResource(R.drawable.icon_wallet_wechat);
            mCard.setBackgroundColor(Color.parseColor("#1AAD19"));
        }else {
            cardTitle.setText("QQ钱包余额");
            mIcon.setImageResource(R.drawable.icon_wallet_qq);
            mCard.setBackgroundColor(Color.parseColor("#12B7F5"));
        }

        String money=StringUtil.formatMoney(mMoney);
        SpannableString spanString = new SpannableString(money);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(80);
        Typeface face = UIUtils.getTypeface("fonts/TTTGB-Medium.otf", this);
        int strLenght = spanString.length();
        spanString.setSpan(span, 0, strLenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(face!=null){
            CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(
                    StringUtil.formatMoney(mMoney), face);
            spanString.setSpan(customTypefaceSpan, 0, strLenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mBalance.setText(spanString);
    }

    /**
     * Sends the phone, code and message id collected by SmsDialog with SmsCheck(2, ..., true,
     * uid). Success only shows a toast; the user taps withdraw again, and that tap checks binding
     * anew before going on.
     */
    private void showUnBindDialog(){
        SmsDialog dialog = new SmsDialog(this);
        dialog.setTitle("使用钱包功能需绑定安全手机");
        dialog.setNegativeButton(R.string.cancel,null);
        dialog.setPositiveButton(R.string.bind, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Account account= AccountManager.getInstance().getAccount();
                SmsCheck smsCheck=new SmsCheck(2,
                        ((SmsDialog)dialog).mPhoneNume,((SmsDialog)dialog).mPhoneCode,((SmsDialog)dialog).mMsgId,true,account.getUid());
                smsCheck.execute().subscribe(new Action1<SmsCheckRsq>() {
                    @Override
                    public void call(SmsCheckRsq smsCheckRsq) {
                        // Only check_stat 1 counts as success; a missing inner response and any
                        // other status show the same failure toast.
                        if (smsCheckRsq.smsCheckVeriCodeRsp!=null){
                            if (smsCheckRsq.smsCheckVeriCodeRsp.check_stat==1){
                                Toast.makeText(MidasWalletDrawActivity.this,"校验成功",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(MidasWalletDrawActivity.this,"校验出错",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(MidasWalletDrawActivity.this,"校验出错",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(MidasWalletDrawActivity.this,"校验出错"+throwable,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Binding is checked on every tap rather than cached, so a bind made through
            // showUnBindDialog takes effect on the next tap.
            case R.id.wallet_balance_withdraw:
                Account account=AccountManager.getInstance().getAccount();
                SmsCheck smsCheck=new SmsCheck(3,account.getUid());
                smsCheck.execute().subscribe(new Action1<SmsCheckRsq>() {
                    @Override
                    public void call(SmsCheckRsq smsCheckRsq) {
                        if (smsCheckRsq.smsCheckUidBindRsp!=null){
                            if (smsCheckRsq.smsCheckUidBindRsp.check_stat==1){
                                SLog.d(TAG,"CheckSmsVerify Binded");
                                Intent intent=new Intent(MidasWalletDrawActivity.this, WithDrawBalanceActivity.class);
                                intent.putExtra("withDrawType",mType);
                                intent.putExtra("maxMoney",mMoney);
                                // The phone number comes from this fresh response and is forwarded
                                // as phonenum together with withDrawType and maxMoney.
                                intent.putExtra("phonenum",smsCheckRsq.smsCheckUidBindRsp.phonenum);
                                startActivity(intent);
                            }else {
                                SLog.d(TAG,"CheckSmsVerify UBinded");
                                showUnBindDialog();
                            }
                        }else {
                            // A response without smsCheckUidBindRsp is handled like an error: a
                            // toast is shown and nothing is opened.
                            Toast.makeText(MidasWalletDrawActivity.this,"校验出错",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        SLog.d(TAG,"smsCheckRsq wrong");
                        Toast.makeText(MidasWalletDrawActivity.this,"校验出错",Toast.LENGTH_SHORT).show();
                    }
                });

                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.cancelBtn:
                Intent intent = new Intent(this, WalletHistoryActivity.class);
                // WX_WALLET maps to 1003, the value MidasWalletActivity.requestWXBalance queries
                // with; every other type maps to 1001, the value its QQ query uses.
                int zoneId= mType==WithDrawBalanceActivity.WX_WALLET?1003:1001;
                intent.putExtra("zoneid", zoneId);
                startActivity(intent);
                break;
        }
    }
}
