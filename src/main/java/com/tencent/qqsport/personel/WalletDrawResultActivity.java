/*
 * Shows the outcome of a withdrawal passed in as key_result, with key_action giving the wallet
 * type and key_billNo the bill number. updateUI shows success text and the history button for a
 * result of 0, and failure text with the sub view for any other value. The title bar's back button
 * is hidden, which leaves backHomeBtn2 as the on-screen way out.
 */
package com.tencent.qqsport.personel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.BaseActivity;

public class WalletDrawResultActivity extends BaseActivity implements View.OnClickListener{

    TextView backHomeBtn2;
    TextView showHisBtn;
    TextView resultTitleView;
    TextView resultSubView;
    String billNo;
    public String TAG = "WalletDrawResultActivity";
    int mType;
    int result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_result);
        mType=getIntent().getIntExtra("key_action",-1);
        // The -1 default means a launch without key_result is shown as a failure.
        result=getIntent().getIntExtra("key_result",-1);
        billNo=getIntent().getStringExtra("key_billNo");
        initView();
        updateUI();
    }

    private void initView(){
        resultTitleView=findViewById(R.id.resultTitleView);
        resultSubView=findViewById(R.id.resultSubView);
        showHisBtn=findViewById(R.id.showHisBtn);
        backHomeBtn2=findViewById(R.id.backHomeBtn2);

        showHisBtn.setOnClickListener(this);
        backHomeBtn2.setOnClickListener(this);
        resultSubView.setOnClickListener(this);
        ((TextView)findViewById(R.id.titleView)).setText("余额提现");

        findViewById(R.id.backBtn).setVisibility(View.GONE);
    }

    private void updateUI(){
        if (result==0){
            resultTitleView.setText("提现成功");
            showHisBtn.setVisibility(View.VISIBLE);
        }else {
            resultTitleView.setText("提现失败");
            resultSubView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.showHisBtn:
                Intent intent = new Intent(this, WalletHistoryActivity.class);
                // Same zone mapping as MidasWalletDrawActivity: WX_WALLET gives 1003 and any other
                // type gives 1001, including the -1 used when key_action is missing.
                int zoneId= mType==WithDrawBalanceActivity.WX_WALLET?1003:1001;
                intent.putExtra("zoneid", zoneId);
                startActivity(intent);
                break;
            case R.id.backHomeBtn2:
                finish();
                break;
        }
    }
}
