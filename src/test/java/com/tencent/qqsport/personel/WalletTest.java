package com.tencent.qqsport.personel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.walkserver.WalkServer;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.step.StepsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wallet's screens against the server replacement's SportsApp.Wallet commands. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.tencent.qqsport.component.db.SecurityUtils", "com.tencent.qqsport.component.account.crypto.SecurityKey"})
public class WalletTest {
    @After
    public void tearDown() {
        StepsTestSupport.signOut();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A QQ-zone balance only: the account type shows the QQ card alone, with the balance the server keeps. */
    @Test
    public void theWalletShowsTheServersBalanceAndAccountType() throws Exception {
        long uid = StepsTestSupport.signIn("openid-wallet").uid;
        WalkServer.get().credit(uid, 1001, 1250, "reward");
        MidasWalletActivity activity = Robolectric.buildActivity(MidasWalletActivity.class).setup().get();
        StepsTestSupport.await(() -> "12.50".equals(text(activity.getWindow().getDecorView(), R.id.wallet_qq_balance)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wallet_qq_balance_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wallet_wechat_balance_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wallet_no_balance_card).getVisibility());
    }

    /** The history lists the zone's transactions the server holds, newest first. */
    @Test
    public void theHistoryListsTheServersTransactions() throws Exception {
        long uid = StepsTestSupport.signIn("openid-wallet").uid;
        WalkServer.get().credit(uid, 1003, 1250, "first");
        WalkServer.get().credit(uid, 1003, 300, "second");
        Intent intent = new Intent(QQSportApplication.getInstance(), WalletHistoryActivity.class).putExtra("zoneid", 1003);
        WalletHistoryActivity activity = Robolectric.buildActivity(WalletHistoryActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.wallet_history_recycleview);
        StepsTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        assertEquals("+3.0", text(list.getChildAt(0), R.id.wallet_history_money));
        assertEquals("second", text(list.getChildAt(0), R.id.wallet_history_status));
        assertEquals("+12.5", text(list.getChildAt(1), R.id.wallet_history_money));
        assertEquals("first", text(list.getChildAt(1), R.id.wallet_history_status));
    }
}
