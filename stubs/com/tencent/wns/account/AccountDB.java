// Stand-in for the WNS SDK's AccountDB: the device's store of signed-in accounts and their A2 tickets.
// Kept in memory and, once a WnsClient has given it a Context, in a SharedPreferences file so the last
// account survives a restart.
package com.tencent.wns.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AccountDB {
    private static final Map<String, AccountInfo> ACCOUNTS = new HashMap<String, AccountInfo>();
    private static final Map<String, A2Ticket> TICKETS = new HashMap<String, A2Ticket>();
    private static SharedPreferences prefs;
    private static String last;

    public static synchronized void attach(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("wns_account_db", Context.MODE_PRIVATE);
        ACCOUNTS.clear();
        TICKETS.clear();
        last = prefs.getString("last", null);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith("acc.")) {
                try {
                    JSONObject o = new JSONObject((String) e.getValue());
                    AccountInfo info = new AccountInfo(o.getString("name"), o.getString("uid"), o.getBoolean("reg"));
                    info.setOpenId(o.optString("openid", null));
                    info.setLoginType(o.getInt("type"));
                    info.setLoginTime(o.getLong("time"));
                    if (o.has("a1")) {
                        info.setA1(Base64.decode(o.getString("a1"), Base64.NO_WRAP));
                    }
                    ACCOUNTS.put(info.getNameAccount(), info);
                } catch (JSONException ignored) {
                    // a damaged entry is dropped
                }
            }
        }
    }

    public static synchronized void saveAccountInfo(String account, AccountInfo info) {
        ACCOUNTS.put(account, info);
        last = account;
        if (prefs != null) {
            try {
                JSONObject o = new JSONObject().put("name", info.getNameAccount()).put("uid", info.getUid())
                        .put("reg", info.isRegister()).put("openid", info.getOpenId())
                        .put("type", info.getLoginType()).put("time", info.getLoginTime());
                if (info.getA1() != null) {
                    o.put("a1", Base64.encodeToString(info.getA1(), Base64.NO_WRAP));
                }
                prefs.edit().putString("acc." + account, o.toString()).putString("last", account).apply();
            } catch (JSONException ignored) {
                // values are plain strings and numbers
            }
        }
    }

    public static synchronized AccountInfo getAccountInfo(String account) {
        return ACCOUNTS.get(account);
    }

    public static synchronized AccountInfo lastLoginAccount() {
        return last == null ? null : ACCOUNTS.get(last);
    }

    public static synchronized void clearAccountInfo(String account) {
        ACCOUNTS.remove(account);
        if (account != null && account.equals(last)) {
            last = null;
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit().remove("acc." + account);
            if (last == null) {
                editor.remove("last");
            }
            editor.apply();
        }
    }

    public static synchronized void cacheA2Ticket(String account, A2Ticket ticket) {
        TICKETS.put(account, ticket);
    }

    public static synchronized A2Ticket getA2Ticket(String account) {
        return TICKETS.get(account);
    }

    public static synchronized void deleteLocalTicket(String account) {
        TICKETS.remove(account);
    }
}
