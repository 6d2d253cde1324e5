/*
 * Tracks whether the device is on Wi-Fi, mobile data or neither, and tells registered listeners
 * about each transition. A connectivity broadcast receiver is registered by checkInitOps. It feeds
 * each NetworkInfo into checkConnInfo, which updates a bitmask of active links and records a
 * transition code in change. The receiver then posts a check message to one HandlerThread. That
 * thread reads the code, refreshes the APN or SSID, calls every INetInfoHandler and
 * INetEventHandler, and for mobile links stores a generation class in mobileInfo. Listener
 * additions go through the same message queue, so they run in order with pending checks.
 */
package com.tencent.qqsport.component.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tencent.wns.debug.WnsLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetInfoImpl {
    private static final String TAG = "NetInfoImpl";
    /**
     * Refreshed by checkAPN on the handler thread when a handled transition leaves mobile as the
     * active link. Otherwise it keeps its previous value.
     */
    public static String currentAPN = "";
    /**
     * Set from every non-null NetworkInfo passed to checkConnInfo, including MMS ones that are
     * then ignored. It reflects the latest broadcast rather than the tracked link.
     */
    public static String subtypeName = "";
    /**
     * Set by checkWiFiSSID when a handled transition leaves Wi-Fi active. It is not cleared when
     * Wi-Fi drops.
     */
    public static String ssid = "";
    private final static String pingUrl = "http://netcheck.example/ping.html";
    /**
     * Content provider row for the preferred APN. checkAPN reads its apn column when there is no
     * mobile NetworkInfo.
     */
    private static Uri PREFERRED_APN_URI = Uri
            .parse("content://telephony/carriers/preferapn");
    //thread hander message id
    private final static int MSG_REGISTER_INFO = 1;
    private final static int MSG_REGISTER_EVENT = 2;
    private final static int MSG_CHECK_NETEVENT = 3;
    //网络信息，用于判断网络是否连接有效 (bit 1 = mobile, bit 2 = wifi)
    private static int _activeNetInfoType = 0;
    /**
     * True while the link bitmask is non-zero, kept in step by setConnInfo.
     */
    private static AtomicBoolean _netSupport = new AtomicBoolean(false);

    /**
     * Bound to netHandler's looper. It stays null until checkInitOps, or one of the fallbacks in
     * the receiver and register methods, creates it.
     */
    static Handler handler;
    /**
     * Copy-on-write lists let the handler thread iterate while the unregister methods remove
     * entries from other threads.
     */
    static List<INetInfoHandler> netInfoHandlerList = new CopyOnWriteArrayList<INetInfoHandler>();
    static List<INetEventHandler> netEventHandlerList = new CopyOnWriteArrayList<INetEventHandler>();
    /**
     * Becomes true once the receiver is registered and the first state is read. Any failure resets
     * it so the next checkInitOps retries. setConnInfo also uses it to tell the initial reading
     * from later changes.
     */
    static volatile boolean initHandler = false;
    /**
     * Created at class load but not started. checkInitOps starts it and also uses it as its lock
     * object.
     */
    static NetHandlerThread netHandler = new NetHandlerThread("netHandlerThread");
    /**
     * Latest NetworkInfo from initialization or the last broadcast, MMS ones included. The handler
     * thread reads it to classify the mobile generation.
     */
    static NetworkInfo netInfo;

    /**
     * Transition code written by setConnInfo and read by the handler thread: -1 none, 0 none to
     * mobile, 1 Wi-Fi to mobile, 2 none to Wi-Fi, 3 mobile to Wi-Fi, 4 mobile to none, 5 Wi-Fi to
     * none.
     */
    private static int change = -1;
    private static final int VIVO_3G = 17;

    //网络状态的权值定义，用于切换检测
    private static final byte mobileStat = 0;
    private static final byte wifiStat = 1;

    /**
     * Runs checkConnInfo synchronously, so the bitmask and change are current when the broadcast
     * returns. Listener work is deferred to the handler thread along with the receiving Context.
     */
    static BroadcastReceiver netStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Recreates the worker thread when setup failed before a handler existed, so the
                // check message can still be posted.
                if (handler == null) {
                    WnsLog.d(TAG, "NetInfoImpl handler=null");
                    netHandler = new NetHandlerThread("netchangeHandler");
                    netHandler.start();
                    handler = new Handler(netHandler.getLooper(), netHandler);
                }

                // A missing extra gives null. checkConnInfo then only logs it and leaves change at
                // -1.
                netInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                checkConnInfo(netInfo);
                //don't do other complex operation in broadcast receiver, nothing happen when anr
                Message msg = handler.obtainMessage();
                msg.what = MSG_CHECK_NETEVENT;
                msg.obj = context;
                handler.sendMessage(msg);
            } catch (Exception e) {
                SLog.d(TAG, e.toString(), e);
            }
        }
    };

    /**
     * Ensures monitoring is set up, then queues the listener's addition on the handler thread. The
     * listener is not told the current state; it hears only transitions whose check message is
     * handled after the add.
     */
    public static void registerConnectionChangeReceiver(Context context, INetInfoHandler handler) {
        try {
            checkInitOps(context);

            // Fallback for when checkInitOps left no handler, so the registration is still queued.
            if (NetInfoImpl.handler == null) {
                SLog.d(TAG, "NetInfoImpl handler=null");
                netHandler = new NetHandlerThread("netHandlerThread2");
                netHandler.start();
                NetInfoImpl.handler = new Handler(netHandler.getLooper(), netHandler);
            }

            Message msg = NetInfoImpl.handler.obtainMessage();
            msg.what = MSG_REGISTER_INFO;
            msg.obj = handler;
            NetInfoImpl.handler.sendMessage(msg);
        } catch (Exception e) {
            SLog.d(TAG, "register connection change thread create failed " + e.toString());
            initHandler = false;
        }
    }

    /**
     * Same flow as registerConnectionChangeReceiver, for listeners that get only an open/closed
     * flag per transition.
     */
    public static void registerNetChangeReceiver(Context context, INetEventHandler handler) {
        try {
            checkInitOps(context);

            if (NetInfoImpl.handler == null) {
                SLog.d(TAG, "NetInfoImpl handler=null");
                netHandler = new NetHandlerThread("netHandlerThread3");
                netHandler.start();
                NetInfoImpl.handler = new Handler(netHandler.getLooper(), netHandler);
            }

            Message msg = NetInfoImpl.handler.obtainMessage();
            msg.what = MSG_REGISTER_EVENT;
            msg.obj = handler;
            NetInfoImpl.handler.sendMessage(msg);
        } catch (Exception e) {
            SLog.d(TAG, "register net change thread create failed " + e.toString());
            initHandler = false;
        }
    }

    /**
     * Finds an entry that is the same object as handler and returns the list's removal result. It
     * returns false if no such entry exists or on error. Removal runs at once on the caller's
     * thread, while registration is queued. A removal right after registering can therefore return
     * false, and the queued add still happens later.
     */
    public static boolean unregisterNetInfoHandler(INetInfoHandler handler) {
        try {
            for (INetInfoHandler tmpHandler : netInfoHandlerList) {
                if (tmpHandler == handler) {
                    return netInfoHandlerList.remove(tmpHandler);
                }
            }

        } catch (Exception e) {
            SLog.d(TAG, "unregisterNetInfoHandler failed " + e.toString());
        }
        return false;
    }

    /**
     * Same identity-based removal as unregisterNetInfoHandler, applied to event listeners.
     */
    public static boolean unregisterNetEventHandler(INetEventHandler handler) {
        try {
            for (INetEventHandler tmpHandler : netEventHandlerList) {
                if (tmpHandler == handler) {
                    return netEventHandlerList.remove(tmpHandler);
                }
            }

        } catch (Exception e) {
            SLog.d(TAG, "unregisterNetEventHandler failed " + e.toString());
        }
        return false;
    }

    /**
     * One-time setup guarded by initHandler with double-checked locking on netHandler. It starts
     * the worker if it was never started, binds the handler, registers netStatusReceive and seeds
     * state from the active network. initHandler is still false while checkConnInfo runs here, so
     * setConnInfo records the starting state without a transition. The check message posted at the
     * end therefore normally finds change at -1 and notifies nobody.
     */
    public static void checkInitOps(Context context) {
        try {
            if (!initHandler) {
                synchronized (netHandler) {
                    if (!initHandler) {
                        // A second start would throw, so only a thread still in NEW is started.
                        // getLooper then waits until the thread has prepared its looper.
                        if (netHandler.getState() == Thread.State.NEW) {
                            netHandler.start();
                        }
                        handler = new Handler(netHandler.getLooper(), netHandler);

                        IntentFilter filter = new IntentFilter(
                                ConnectivityManager.CONNECTIVITY_ACTION);
                        // Registered on the application context so the receiver is tied to the
                        // application rather than the caller's component.
                        context.getApplicationContext().registerReceiver(netStatusReceive, filter);
                        ConnectivityManager cm = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        netInfo = cm.getActiveNetworkInfo();

                        checkConnInfo(netInfo);

                        // Set before posting, so setConnInfo treats later broadcasts as
                        // transitions instead of an initial reading.
                        initHandler = true;
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_CHECK_NETEVENT;
                        msg.obj = context;
                        handler.sendMessage(msg);
                    }
                }
            }
        } catch (Exception e) {
            SLog.d(TAG, "failed to check init ops " + e.toString());
            initHandler = false;
        }
    }

    //分别处理每一种网络状态变化
    public static void checkConnInfo(NetworkInfo networkInfo) {
        // Resets change first, so ignored, repeated or unclassified events leave no stale
        // transition for the handler thread. Only CONNECTED and the DISCONNECTED, FAILED, IDLE or
        // SUSPENDED states touch the bitmask; states such as CONNECTING leave it as is.
        change = -1;
        if (networkInfo != null) {
            String typeName = networkInfo.getTypeName();
            try {
                subtypeName = networkInfo.getSubtypeName(); //get additional info like 3g, 4g and so on
            } catch (Exception e) {
                SLog.d(TAG, "get subtypeName error " + e);
            }
            // MMS links return after subtypeName is taken, so they never alter the Wi-Fi/mobile
            // bitmask.
            if(typeName.toLowerCase().contains("mobile_mms")){
                return;
            }
            SLog.d(TAG, "currentAPN:" + currentAPN + ", received networkInfo: " + networkInfo.getDetailedState() + " :" + networkInfo);
            if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                // Only Wi-Fi and the types accepted by isMobileNetworkInfo are tracked. Other
                // types, such as Ethernet, change nothing.
                if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                    wifiConnected();
                } else if (isMobileNetworkInfo(networkInfo)) {
                    mobileConnected();
                }
            } else if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED
                    || networkInfo.getDetailedState() == NetworkInfo.DetailedState.FAILED
                    || networkInfo.getDetailedState() == NetworkInfo.DetailedState.IDLE
                    || networkInfo.getDetailedState() == NetworkInfo.DetailedState.SUSPENDED) {
                if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                    wifiDisConnected();
                } else if (isMobileNetworkInfo(networkInfo)) {
                    mobileDisConnected();
                }
            }
        } else {
            SLog.d(TAG, "currentAPN:" + currentAPN + ". NetworkInfo:" + networkInfo);
        }
    }

    /**
     * Stores a new bitmask and derives change by comparing old and new. Before initialization the
     * stored value is overwritten first, so the comparison sees old equal to new and change stays
     * -1. After it, an unchanged value returns early, also leaving -1. Example: mobile is up (1)
     * and Wi-Fi connects, giving 1|2 = 3 and change 3. If mobile then drops, 3&~1 = 2 and change
     * stays -1, because Wi-Fi was already counted as up.
     */
    private synchronized static void setConnInfo(int activeNetInfoType) {
        if (!initHandler) {
            _activeNetInfoType = activeNetInfoType;
            SLog.i(TAG, "do init setConnInfo activeNetInfoType = " + activeNetInfoType);
        } else {
            if (_activeNetInfoType == activeNetInfoType) {
                SLog.i(TAG, "found repeat net event, now is " + isNetSupprt() + " now:" + _activeNetInfoType);
                return;
            }
        }

        // Any non-zero mask, with one link or both, counts as the network being available.
        if (activeNetInfoType > 0) {
            setNetSupport(true);
        } else {
            setNetSupport(false);
        }

        SLog.i(TAG, "netchange " + getNetStatusMsg(_activeNetInfoType)
                + " to " + getNetStatusMsg(activeNetInfoType));

        change = -1;
        if (activeNetInfoType == 1) {
            if ((_activeNetInfoType == 0) || (_activeNetInfoType == -2)) {
                change = 0;//无状态到移动
            } else if ((_activeNetInfoType == 2) || (_activeNetInfoType == 3)) {
                change = 1;//WIFI到移动
            }
        } else if ((activeNetInfoType == 2) || (activeNetInfoType == 3)) {
            if ((_activeNetInfoType == 0) || (_activeNetInfoType == -2)) {
                change = 2;//无状态到WIFI
            } else if (_activeNetInfoType == 1) {
                change = 3;//移动到WIFI
            }
        } else {
            //no signal is valid here, note that already device connect to neither cellular nor wifi
            //so, it can not get any useful info about network
            if (_activeNetInfoType == 1) {
                // Codes 4 and 5 mark which link was lost. They are the only codes that event
                // listeners receive as closed.
                change = 4;
            } else if ((_activeNetInfoType == 2) || (_activeNetInfoType == 3)) {
                change = 5;
            }
        }

        _activeNetInfoType = activeNetInfoType;
    }

    /**
     * Type 50 is accepted alongside TYPE_MOBILE. Other mobile variants such as HIPRI or DUN are
     * not counted here.
     */
    private static boolean isMobileNetworkInfo(NetworkInfo netInfo) {
        return (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                || (50 == netInfo.getType());
    }

    public static NetworkInfo getRecentNetworkInfo() {
        return netInfo;
    }

    /**
     * Log label for a bitmask; 3, meaning both links, is reported as Wifi.
     */
    private static String getNetStatusMsg(int netstatus) {
        String netInfo = "";
        switch (netstatus) {
            case 1:
                netInfo = "MOBILE";
                break;
            case 2:
            case 3:
                netInfo = "Wifi";
                break;
            case 0:
                netInfo = "NONE";
                break;
            default:
                netInfo = "UNKNOWN";
                break;
        }
        return netInfo;
    }

    private static void setNetSupport(boolean val) {
        _netSupport.set(val);
    }

    public static boolean isNetSupprt() {
        return _netSupport.get();
    }

    /**
     * Written by the handler thread after a handled transition while mobile is the sole link. It
     * keeps its last value when Wi-Fi takes over.
     */
    public static int mobileInfo = NetInfoUtil.MOBILE_UNKNOWN;

    public static int getMobileInfo() {
        return mobileInfo;
    }

    /**
     * True for Wi-Fi alone (2) or both links (3).
     */
    public static boolean isWifiConn() {
        return _activeNetInfoType == 2 || _activeNetInfoType == 3;
    }

    /**
     * True only when mobile is the sole link (1); with both up, isWifiConn is the one that answers
     * true.
     */
    public static boolean isMobileConn() {
        return _activeNetInfoType == 1;
    }

    /**
     * Prefers the mobile NetworkInfo's extra info, which may set currentAPN to null. Without that
     * info it reads the preferred-APN provider and keeps the apn of the last row. Errors leave
     * currentAPN unchanged.
     */
    private static void checkAPN(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        try {
            if (ni != null) {
                currentAPN = ni.getExtraInfo();
            } else {
                Cursor c = null;
                try {
                    c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null,
                            null);

                    while (c != null && c.moveToNext()) {
                        currentAPN = c.getString(c.getColumnIndex("apn"));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
        } catch (Exception e) {
            SLog.d(TAG, "get current APN error " + e.toString());
        }
    }

    /**
     * Looks up WifiManager through the application context. A null context or any error leaves
     * ssid unchanged.
     */
    private static void checkWiFiSSID(Context context) {
        if (context != null ) {
            try {
                Context globalContext = (context instanceof Application) ? context : context.getApplicationContext();
                WifiManager wm = (WifiManager)globalContext.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wm.getConnectionInfo();
                if (info != null) {
                    SLog.d(TAG, "checknetinfo get wifi ssid " + info.getSSID());
                    ssid = info.getSSID();
                }

            } catch (Exception e) {
                SLog.d(TAG, "failed to get wifi ssid");
            }
        }
    }

    /**
     * OR and AND-NOT on the current mask keep the other link's bit. For example, mobile (1) plus
     * Wi-Fi gives 3, and losing Wi-Fi from 3 gives 1.
     */
    private static void wifiConnected() {
        setConnInfo(_activeNetInfoType | 2);
    }

    private static void mobileConnected() {
        setConnInfo(_activeNetInfoType | 1);
    }

    private static void mobileDisConnected() {
        setConnInfo(_activeNetInfoType & ~1);
    }

    private static void wifiDisConnected() {
        setConnInfo(_activeNetInfoType & ~2);
    }

    //the common network state change handler thread
    static class NetHandlerThread extends HandlerThread implements android.os.Handler.Callback {

        public NetHandlerThread(String name) {
            super(name);
        }

        /**
         * Handles every registration and check in arrival order on this one thread. Each message's
         * exception is caught and logged, so the looper keeps running. Returning false lets the
         * Handler's own handleMessage run as well.
         */
        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            try {
                switch (what) {
                    case MSG_REGISTER_INFO:
                        INetInfoHandler newInfoHandler = (INetInfoHandler) msg.obj;
                        NetInfoImpl.netInfoHandlerList.add(newInfoHandler);
                        break;
                    case MSG_REGISTER_EVENT:
                        INetEventHandler newEventHandler = (INetEventHandler) msg.obj;
                        NetInfoImpl.netEventHandlerList.add(newEventHandler);
                        break;
                    case MSG_CHECK_NETEVENT:
                        Context context = (Context) msg.obj;
                        if (context != null) {
                            //snapshot, the receiver may update it meanwhile
                            int change = NetInfoImpl.change;
                            // -1 covers initial readings, repeats, ignored MMS events and
                            // unchanged states. No lookup or listener call runs for them.
                            if (change == -1) {
                                SLog.d(TAG, "no change in connectivity");
                                return false;
                            }


                            // Refreshes the identifier of the link now active before listeners
                            // receive it.
                            if (isMobileConn()) {
                                checkAPN(context);
                            } else if (isWifiConn()) {
                                checkWiFiSSID(context);
                            }

                            // Each listener gets the single callback matching the code. Mobile
                            // callbacks receive currentAPN, Wi-Fi ones receive ssid, and the two
                            // to-none callbacks receive nothing.
                            for (INetInfoHandler netInfoHandler : netInfoHandlerList) {
                                if (netInfoHandler != null) {
                                    if (change == 0)
                                        netInfoHandler.onNetNone2Mobile(NetInfoImpl.currentAPN);
                                    else if (change == 1)
                                        netInfoHandler.onNetWifi2Mobile(NetInfoImpl.currentAPN);
                                    else if (change == 2)
                                        netInfoHandler.onNetNone2Wifi(ssid);
                                    else if (change == 3)
                                        netInfoHandler.onNetMobile2Wifi(ssid);
                                    else if (change == 4)
                                        netInfoHandler.onNetMobile2None();
                                    else if (change == 5)
                                        netInfoHandler.onNetWifi2None();
                                }
                            }

                            for (final INetEventHandler netEventHandler : netEventHandlerList) {
                                if (netEventHandler != null) {
                                    //将非网络正在连接中的事件抛出
                                    final boolean isNetOpen;
                                    // Only transitions to no network report false; gaining or
                                    // switching a link reports true.
                                    if (change == 4 || change == 5) {
                                        isNetOpen = false;
                                    } else {
                                        isNetOpen = true;
                                    }
                                    netEventHandler.onNetChangeEvent(isNetOpen);
                                }
                            }

                            //get mobile network generation
                            if (isMobileConn()) {
                                // Reads netInfo as last stored, which may come from a newer
                                // broadcast than the one that set change. Missing or unavailable
                                // info gives MOBILE_UNKNOWN, and a non-mobile type gives
                                // MOBILE_NONE.
                                if ((NetInfoImpl.netInfo != null) && NetInfoImpl.netInfo.isAvailable()) {
                                    switch (NetInfoImpl.netInfo.getType()) {
                                        case ConnectivityManager.TYPE_MOBILE:
                                        case ConnectivityManager.TYPE_MOBILE_DUN:
                                        case ConnectivityManager.TYPE_MOBILE_HIPRI:
                                        case ConnectivityManager.TYPE_MOBILE_MMS:
                                        case ConnectivityManager.TYPE_MOBILE_SUPL:
                                            TelephonyManager telMan = (TelephonyManager) context
                                                    .getSystemService(Context.TELEPHONY_SERVICE);
                                            int netType = telMan.getNetworkType();
                                            // The 3G group includes the VIVO_3G value. LTE is the
                                            // only 4G case, and any unlisted network type falls
                                            // back to 2G.
                                            switch (netType) {
                                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                                case VIVO_3G:
                                                    mobileInfo = NetInfoUtil.MOBILE_3G;
                                                    break;
                                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                                    mobileInfo = NetInfoUtil.MOBILE_2G;
                                                    break;
                                                case TelephonyManager.NETWORK_TYPE_LTE:
                                                    mobileInfo = NetInfoUtil.MOBILE_4G;
                                                    break;
                                                default:
                                                    mobileInfo = NetInfoUtil.MOBILE_2G;
                                                    break;
                                            }
                                            break;
                                        default:
                                            mobileInfo = NetInfoUtil.MOBILE_NONE;
                                            break;
                                    }
                                } else {
                                    mobileInfo = NetInfoUtil.MOBILE_UNKNOWN;
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                SLog.d(TAG, "failed to handle msg " + what);
            }
            return false;
        }
    }
}
