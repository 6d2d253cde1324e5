/*
 * Displays one wallet transaction whose fields arrive as intent extras; onCreate copies them into
 * public fields and initView writes them into the layout.
 */
package com.tencent.qqsport.personel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.util.PathToolUtil;

public class WalletDetailActivity extends Activity {
    /**
     * A value of 0 selects the outgoing label and a minus sign, and any other value the incoming
     * label and a plus sign; a missing extra defaults to 0.
     */
    public int trans_type;
    public int trans_time;
    public String paytype;
    /**
     * Integer amount that initView divides by 100f for display.
     */
    public int trans_money;
    public String remark;
    public String billno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        trans_type=getIntent().getIntExtra("trans_type",0);
        paytype=getIntent().getStringExtra("paytype");
        remark=getIntent().getStringExtra("remark");
        trans_money=getIntent().getIntExtra("trans_money",0);
        billno=getIntent().getStringExtra("billno");
        trans_time=getIntent().getIntExtra("trans_time",0);
        initView();
    }
    private void initView(){
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The amount is shown as trans_money/100f with a sign: type 0 with 250 gives "-2.5", and
        // type 1 with 1234 gives "+12.34". Float-to-string keeps at least one decimal, so 100
        // shows as "1.0".
        if (trans_type==0){
            ((TextView)findViewById(R.id.wallet_detail_trans_money_content)).setText("出账金额");
            ((TextView)findViewById(R.id.wallet_detail_trans_money)).setText("-"+trans_money/100f);
        }else {
            ((TextView)findViewById(R.id.wallet_detail_trans_money_content)).setText("入账金额");
            ((TextView)findViewById(R.id.wallet_detail_trans_money)).setText("+"+trans_money/100f);
        }
        ((TextView)findViewById(R.id.wallet_detail_paytype)).setText(paytype);
        ((TextView)findViewById(R.id.wallet_detail_trans_time)).setText(PathToolUtil.getWalletYearMonthDayHourMinute(trans_time));
        ((TextView)findViewById(R.id.wallet_detail_billno)).setText(String.valueOf(billno));
        ((TextView)findViewById(R.id.wallet_detail_remark)).setText(remark);
    }
}
