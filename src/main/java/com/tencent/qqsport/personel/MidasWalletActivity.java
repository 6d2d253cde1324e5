/*
 * Shows the signed-in user's wallet balances and gates withdrawal behind a phone-binding check.
 * onCreate binds the views, leaves when no account is logged in, and starts an asynchronous bind
 * check whose response is kept in smsCheckRsq. Every onResume asks the server which account type
 * the user has, and the answer decides which balance cards are shown and queried. The balance
 * requests fill mWxMoney and mQQMoney and redraw their cards through updateBalance. Card clicks
 * consult isBind: bound users go to MidasWalletDrawActivity with the card's wallet type and cached
 * amount, others get showUnBindDialog, whose successful bind clears smsCheckRsq so later clicks
 * pass.
 */
package com.tencent.qqsport.personel;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.BaseActivity;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.network.midas.MidasInfo;
import com.tencent.qqsport.network.midas.MidasPay;
import com.tencent.qqsport.network.midas.SmsCheck;
import com.tencent.qqsport.network.midas.SmsCheckRsq;
import com.tencent.qqsport.network.wrap.MPayQueryAccountTypeWrap;
import com.tencent.qqsport.pb.QQSportMidasPay;
import com.tencent.qqsport.ui.component.CustomTypefaceSpan;
import com.tencent.qqsport.util.StringUtil;
import com.tencent.qqsport.util.UIUtils;
import com.tencent.qqsport.webview.WebViewActivity;
import com.tencent.qqsport.widget.SmsDialog;

import rx.functions.Action1;

public class MidasWalletActivity extends BaseActivity implements View.OnClickListener{
    private String TAG="MidasWalletActivity";
    private TextView mWXBalance;
    private TextView mQQBalance;
    private TextView mEmptyBalance;

    private RelativeLayout mEmptyCard;
    private RelativeLayout mWXCard;
    private RelativeLayout mQQCard;

    private TextView safeSetBtn;
    private TextView questBtn;

    /**
     * Account read once in onCreate; requestAccountType, checkBind and both balance queries read
     * it, so none of them may run before it is set.
     */
    Account account;
    /**
     * Last bind-check response; it is null before the check answers, after a failed check, or
     * after a successful bind in showUnBindDialog, and isBind reads null as bound.
     */
    SmsCheckRsq smsCheckRsq;

    /**
     * Balances as returned by the query, in the units StringUtil.formatMoney takes; they start at
     * 0 and are what a card click forwards as key_money, so a click before the query answers
     * forwards 0.
     */
    private int mWxMoney=0;
    private int mQQMoney=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_midas_wallet);
        initView();
        account = AccountManager.getInstance().getAccount();
        // Without a logged-in account none of the requests can be built; the return keeps
        // checkBind from dereferencing a null account.
        if (account==null){
            finish();
            return;
        }
        // Bind state is fetched once per creation, while balances are fetched again on every
        // onResume.
        checkBind();
    }
    private void initView(){
        mWXBalance=findViewById(R.id.wallet_wechat_balance);
        mQQBalance=findViewById(R.id.wallet_qq_balance);
        mEmptyBalance=findViewById(R.id.wallet_empty_balance);

        mEmptyCard=findViewById(R.id.wallet_no_balance_card);
        mWXCard=findViewById(R.id.wallet_wechat_balance_card);
        mQQCard=findViewById(R.id.wallet_qq_balance_card);

        safeSetBtn=findViewById(R.id.safeSetBtn);
        questBtn=findViewById(R.id.questBtn);
        findViewById(R.id.backBtn).setOnClickListener(this);
        ((TextView)findViewById(R.id.titleView)).setText("钱包");

        mEmptyCard.setOnClickListener(this);
        mWXCard.setOnClickListener(this);
        mQQCard.setOnClickListener(this);
        safeSetBtn.setOnClickListener(this);
        questBtn.setOnClickListener(this);
        // mWxMoney is still 0 at this point, so the empty card starts out showing a formatted zero
        // balance.
        updateBalance(mWxMoney,mEmptyBalance);
    }

    /**
     * Asks which wallet kinds the account, identified by openId, has and shows the matching cards:
     * 1 shows only the QQ card, 2 only the WeChat card, 3 both, and any other value the empty
     * card. Each requestXxx call makes its own card visible, so each branch only hides the others.
     * An error is only logged and leaves every card as it was.
     */
    private void requestAccountType(){
        String openId=account.openId;
        SLog.d(TAG,"requestAccountType openId="+openId);
        MPayQueryAccountTypeWrap wrap=new MPayQueryAccountTypeWrap();
        wrap.openId=openId;
        wrap.execute().subscribe(new Action1<QQSportMidasPay.MPayQueryAccountTypeRsp>() {
            @Override
            public void call(QQSportMidasPay.MPayQueryAccountTypeRsp mPayQueryAccountTypeRsp) {
                int type=mPayQueryAccountTypeRsp.account_type.get();
                SLog.d(TAG,"requestAccountType account_type="+type);
                if (type==1){
                    requestQQWallet();
                    mWXCard.setVisibility(View.GONE);
                    mEmptyCard.setVisibility(View.GONE);
                }else if (type==2){
                    requestWXBalance();
                    mQQCard.setVisibility(View.GONE);
                    mEmptyCard.setVisibility(View.GONE);
                }else if (type==3){
                    requestQQWallet();
                    requestWXBalance();
                    mEmptyCard.setVisibility(View.GONE);
                }else {
                    mEmptyCard.setVisibility(View.VISIBLE);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                SLog.e(TAG,"requestAccountType errCallback err callback",throwable,null);
            }
        });
    }

    /**
     * Queries bind state with SmsCheck(3, uid) and stores the response for isBind; a failure is
     * only logged and leaves smsCheckRsq null, which isBind treats as bound.
     */
    private void checkBind(){
        SmsCheck smsCheck=new SmsCheck(3,account.getUid());
        smsCheck.execute().subscribe(new Action1<SmsCheckRsq>() {
            @Override
            public void call(SmsCheckRsq smsCheckRsq1) {
                smsCheckRsq=smsCheckRsq1;
                SLog.d(TAG,"check bind response check_stat="+smsCheckRsq.smsCheckUidBindRsp.check_stat);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                SLog.d(TAG,"smsCheckRsq wrong throwable="+throwable);
            }
        });
    }

    /**
     * Offers to bind a phone. The positive button sends the number, code and message id collected
     * by SmsDialog with SmsCheck(2, ..., true, uid). Only check_stat 1 counts as success; a null
     * response, a null inner response, any other status or an error shows a failure toast.
     */
    private void showUnBindDialog(){
        SmsDialog dialog = new SmsDialog(this);
        dialog.setTitle("使用钱包功能需绑定安全手机");
        dialog.setNegativeButton(R.string.cancel,null);
        dialog.setPositiveButton(R.string.bind, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The uid is read from AccountManager at click time, not from the account field.
                long uid = AccountManager.getInstance().getAccount().getUid();
                SmsDialog smsDialog = (SmsDialog) dialog;
                SLog.d(TAG, "showUnBindDialog mPhoneNume=" + smsDialog.mPhoneNume
                        + ",mPhoneCode=" + smsDialog.mPhoneCode + ",mMsgId=" + smsDialog.mMsgId+",uid="+uid);
                SmsCheck smsCheck = new SmsCheck(2,
                        smsDialog.mPhoneNume, smsDialog.mPhoneCode, smsDialog.mMsgId, true, uid);
                smsCheck.execute().subscribe(new Action1<SmsCheckRsq>() {
                    @Override
                    public void call(SmsCheckRsq smsCheckVeriCodeRsq) {
                        SLog.d(TAG, "smsCheck bind response check_stat=" + (smsCheckVeriCodeRsq == null || smsCheckVeriCodeRsq.smsCheckVeriCodeRsp == null
                                ? null : smsCheckVeriCodeRsq.smsCheckVeriCodeRsp.check_stat));
                        if (smsCheckVeriCodeRsq == null || smsCheckVeriCodeRsq.smsCheckVeriCodeRsp == null || smsCheckVeriCodeRsq.smsCheckVeriCodeRsp.check_stat != 1) {
                            Toast.makeText(MidasWalletActivity.this, "绑定出错", Toast.LENGTH_SHORT).show();
                        } else {
                            // Clearing the cached response makes isBind return true, so the next
                            // card click opens the withdrawal screen without another check.
                            smsCheckRsq = null;
                            Toast.makeText(MidasWalletActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(MidasWalletActivity.this, "绑定出错" + throwable, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the WeChat card at once and queries its balance with MidasPay QUERY_CMD and 1003; the
     * reply overwrites mWxMoney and redraws the card. On error the card stays visible with its
     * previous text.
     */
    private void requestWXBalance(){
        mWXCard.setVisibility(View.VISIBLE);
        MidasPay midasPay=new MidasPay(MidasPay.QUERY_CMD,account,1003);
        midasPay.execute().subscribe(new Action1<MidasInfo>() {
            @Override
            public void call(MidasInfo midasInfo) {
                // The balance is stored exactly as received and only formatted when drawn.
                mWxMoney=midasInfo.midasInfoQuery.balance;
                updateBalance(mWxMoney,mWXBalance);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                SLog.e(TAG,"requestBalance midasPay error:");
            }
        });
    }
    /**
     * Same flow as requestWXBalance, using 1001 and filling mQQMoney and mQQBalance; unlike it, an
     * error here also shows a toast.
     */
    private void requestQQWallet(){
        mQQCard.setVisibility(View.VISIBLE);
        MidasPay midasPay=new MidasPay(MidasPay.QUERY_CMD,account,1001);
        midasPay.execute().subscribe(new Action1<MidasInfo>() {
            @Override
            public void call(MidasInfo midasInfo) {
                mQQMoney=midasInfo.midasInfoQuery.balance;
                updateBalance(mQQMoney,mQQBalance);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toast.makeText(MidasWalletActivity.this,"wrong",Toast.LENGTH_SHORT).show();
                SLog.e(TAG,"requestQQWallet midasPay error:");
            }
        });
    }

    /**
     * Draws a balance into balanceView as the formatMoney text with one 80-pixel size span over
     * the whole string. When the font asset loads, a custom typeface span covers the same range;
     * when getTypeface returns null, the text keeps the size but uses the view's own font.
     * MidasWalletDrawActivity.updateUI builds its balance text the same way.
     */
    private void updateBalance(int balance,TextView balanceView){
        String money=StringUtil.formatMoney(balance);

        SpannableString spanString = new SpannableString(money);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(80);
        Typeface face = UIUtils.getTypeface("fonts/TTTGB-Medium.otf", this);
        int strLenght = spanString.length();
        spanString.setSpan(span, 0, strLenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(face!=null){
            CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(
                    StringUtil.formatMoney(balance), face);
            spanString.setSpan(customTypefaceSpan, 0, strLenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        balanceView.setText(spanString);
    }
    /**
     * Fetching again on every resume refreshes the balances when the user comes back from the
     * withdrawal screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SLog.i(TAG,"onResume...");
        requestAccountType();
    }


    private boolean isBind(){
        // Counted as bound until the bind check has answered.
        if (smsCheckRsq == null || smsCheckRsq.smsCheckUidBindRsp==null) {
            SLog.d(TAG,"isBind smsCheckRsq is null,smsCheckRsq="+smsCheckRsq);
            return true;
        }
        SLog.d(TAG,"isBind check_stat="+smsCheckRsq.smsCheckUidBindRsp.check_stat);
        // With a response present, only check_stat 1 counts as bound; a 0, for example, sends card
        // clicks to showUnBindDialog.
        return smsCheckRsq.smsCheckUidBindRsp.check_stat==1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The empty card has no withdrawal target, so a click from a bound user does nothing
            // and an unbound user is offered binding.
            case R.id.wallet_no_balance_card:
                if (!isBind()){
                    showUnBindDialog();
                }
                break;
            case R.id.wallet_wechat_balance_card:
                if (isBind()){
                    Intent intent=new Intent(MidasWalletActivity.this,MidasWalletDrawActivity.class);
                    // SINGLE_TOP: if MidasWalletDrawActivity is already on top of the task, that
                    // instance receives the intent instead of a new one being created.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // MidasWalletDrawActivity.onCreate reads key_action and key_money; the amount
                    // is the cached one, which is 0 if the balance query has not answered yet.
                    intent.putExtra("key_action",WithDrawBalanceActivity.WX_WALLET);
                    intent.putExtra("key_money",mWxMoney);
                    startActivity(intent);
                }else {
                    showUnBindDialog();
                }
                break;
            case R.id.wallet_qq_balance_card:
                if (isBind()){
                    Intent intent=new Intent(MidasWalletActivity.this,MidasWalletDrawActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("key_action",WithDrawBalanceActivity.QQ_WALLET);
                    intent.putExtra("key_money",mQQMoney);
                    startActivity(intent);
                }else {
                    showUnBindDialog();
                }

                break;
            case R.id.questBtn:
                WebViewActivity.openUrl(this,"https://walk.qq.com/page/app/qa");
                break;
            case R.id.backBtn:
                finish();
                break;
        }
    }
}
