/*
 * Shows a paged list of wallet transactions for the zone given in the "zoneid" extra (1003 when
 * absent) and opens a detail screen for a tapped row. requestWebData sends a MidasPay query for up
 * to mPageNum records, starting at the number of rows already held. The first reply becomes
 * mWalletInfo, and later replies are appended to its trans_info list, which the adapter and click
 * listener read directly. Paging is driven from onBindViewHolder: binding the last row calls
 * loadMoreData, and mQueryIndex records that index so the same last row does not ask twice.
 */
package com.tencent.qqsport.personel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.adapter.RecyclerViewItemClickListener;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.network.midas.MidasInfo;
import com.tencent.qqsport.network.midas.MidasPay;
import com.tencent.qqsport.util.PathToolUtil;

import rx.functions.Action1;

public class WalletHistoryActivity extends Activity {

    private static final String TAG = "WalletHistoryActivity";
    private RecyclerView mWalletHistoryRecycleView;
    private LinearLayoutManager mWalletRecycleManager;
    /**
     * Zone id sent with every history query, read once in onCreate.
     */
    private int mWallerZone;
    /**
     * Null until the first reply arrives; after that it holds the list that every adapter callback
     * and click reads, and later pages are appended to it in place.
     */
    private MidasInfo mWalletInfo;
    private RecyclerView.Adapter mWalletRecycleAdapter;

    /**
     * Index of the last row that already triggered a page request. Starting at 0 means a list
     * holding a single row does not request more when row 0 binds.
     */
    private int mQueryIndex = 0;
    /**
     * Page size sent with each query.
     */
    private int mPageNum = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);
        Intent intent = getIntent();
        mWallerZone = intent.getIntExtra("zoneid", 1003);
        initView();
    }

    private void initView() {
        findViewById(R.id.wallet_history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletHistoryActivity.this.finish();
            }
        });

        mWalletHistoryRecycleView = (RecyclerView) findViewById(R.id.wallet_history_recycleview);
        mWalletRecycleManager = new LinearLayoutManager(this);
        mWalletRecycleAdapter = new RecyclerView.Adapter<WalletHistoryRecycleHolder>() {
            @Override
            public WalletHistoryRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(WalletHistoryActivity.this).inflate(R.layout.recycleview_wallt_history, parent, false);
                WalletHistoryRecycleHolder holder = new WalletHistoryRecycleHolder(itemView);
                return holder;
            }

            @Override
            public void onBindViewHolder(WalletHistoryRecycleHolder holder, int position) {
                // trans_type 0 is shown as an outgoing amount with a minus sign, any other type
                // with a plus; trans_money is in hundredths, so 1250 is shown as -12.5.
                if (mWalletInfo.mPayTransDetailRsp.trans_info.get(position).trans_type == 0) {
                    holder.moneyView.setText("-" + mWalletInfo.mPayTransDetailRsp.trans_info.get(position).trans_money/100.0f);
                } else {
                    holder.moneyView.setText("+" + mWalletInfo.mPayTransDetailRsp.trans_info.get(position).trans_money/100.0f);
                }

                holder.statusView.setText(mWalletInfo.mPayTransDetailRsp.trans_info.get(position).remark);
                holder.timeView.setText(PathToolUtil.getWalletYearMonthDayHourMinute(mWalletInfo.mPayTransDetailRsp.trans_info.get(position).trans_time));

                // reaching the last item triggers loading the next page once
                if ((position == getItemCount() - 1) && (mQueryIndex != position)) {
                    loadMoreData();
                    // Because the index is stored after the request, an empty next page leaves the
                    // list the same length, the last row keeps matching mQueryIndex, and paging
                    // stops there.
                    mQueryIndex = getItemCount() - 1;
                    SLog.d(TAG, "mQueryIndex:", mQueryIndex);
                }

            }

            @Override
            public int getItemCount() {
                // Reporting zero rows while mWalletInfo is null keeps onBindViewHolder from
                // dereferencing it before the first reply.
                return mWalletInfo == null ? 0 : mWalletInfo.mPayTransDetailRsp.trans_info.size();
            }
        };
        mWalletHistoryRecycleView.setLayoutManager(mWalletRecycleManager);
        mWalletHistoryRecycleView.setAdapter(mWalletRecycleAdapter);

        mWalletHistoryRecycleView.addOnItemTouchListener(new RecyclerViewItemClickListener(WalletHistoryActivity.this,
                mWalletHistoryRecycleView, new RecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen receives the row's six fields as separate extras rather than
                // the record itself.
                Intent intent = new Intent(WalletHistoryActivity.this, WalletDetailActivity.class);
                intent.putExtra("trans_type", mWalletInfo.mPayTransDetailRsp.trans_info.get(position).trans_type);
                intent.putExtra("paytype", mWalletInfo.mPayTransDetailRsp.trans_info.get(position).paytype);
                intent.putExtra("remark", mWalletInfo.mPayTransDetailRsp.trans_info.get(position).remark);
                intent.putExtra("trans_money", mWalletInfo.mPayTransDetailRsp.trans_info.get(position).trans_money);
                intent.putExtra("billno", mWalletInfo.mPayTransDetailRsp.trans_info.get(position).billno);
                intent.putExtra("trans_time", mWalletInfo.mPayTransDetailRsp.trans_info.get(position).trans_time);
                WalletHistoryActivity.this.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Runs after the adapter is attached, so the first reply's notifyDataSetChanged refreshes
        // a list that is already on screen.
        requestWebData();
    }

    private void requestWebData() {
        Account mAccount = AccountManager.getInstance().getAccount();
        MidasPay payRsp = new MidasPay(MidasPay.QUERY_ORDER_DETAIL, mAccount);
        // The offset is the count already held: with 10 rows loaded, offset 10 is sent with page
        // size 10.
        int queryIndex = mWalletInfo == null ? 0 : mWalletInfo.mPayTransDetailRsp.trans_info.size();
        payRsp.payHistoryReq = new MidasPay.PayHistoryReq(mWallerZone, queryIndex, mPageNum);

        payRsp.execute().subscribe(new Action1<MidasInfo>() {
            @Override
            public void call(MidasInfo info) {
                // The first reply is kept whole; later ones contribute only their trans_info
                // entries, and an empty page changes nothing and triggers no refresh.
                if (mWalletInfo == null) {
                    mWalletInfo = info;
                    mWalletRecycleAdapter.notifyDataSetChanged();
                } else {
                    if (info.mPayTransDetailRsp.trans_info.size() > 0) {
                        for (int i = 0; i < info.mPayTransDetailRsp.trans_info.size(); i++) {
                            mWalletInfo.mPayTransDetailRsp.trans_info.add(info.mPayTransDetailRsp.trans_info.get(i));
                        }
                        mWalletRecycleAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Action1<Throwable>() {
            // Failures keep the rows already shown and let the next bind of the last row ask again.
            @Override
            public void call(Throwable error) {
                SLog.d(TAG, "history request failed:", error);
                mQueryIndex = -1;
            }
        });
    }

    private void loadMoreData() {
        requestWebData();
    }

    /**
     * Holds the three text views of one history row, looked up once per inflated row.
     */
    class WalletHistoryRecycleHolder extends RecyclerView.ViewHolder {
        TextView moneyView;
        TextView statusView;
        TextView timeView;

        public WalletHistoryRecycleHolder(View itemView) {
            super(itemView);
            moneyView = (TextView) itemView.findViewById(R.id.wallet_history_money);
            statusView = (TextView) itemView.findViewById(R.id.wallet_history_status);
            timeView = (TextView) itemView.findViewById(R.id.wallet_history_time);
        }
    }

}
