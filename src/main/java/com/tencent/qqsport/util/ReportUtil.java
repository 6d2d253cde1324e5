/*
 * Buffers analytics records for logged-in users in a shared Vector and sends them to the server in
 * batches of at most MAX_COUNT. reportOpenApp and reportPageLiveTime each build one DcRecord and
 * trigger a send once the buffer holds five; a network-change listener and flushReportData send
 * whatever is left. sendReportRequest splits the buffer into batches, clears it, and hands each
 * batch to report, which fires a request and ignores its outcome.
 */
package com.tencent.qqsport.util;

import Sport.DcRecord;

import android.os.Build;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.utils.Checker;
import com.tencent.qqsport.component.utils.DeviceInfoUtil;
import com.tencent.qqsport.component.utils.INetEventHandler;
import com.tencent.qqsport.component.utils.NetInfoUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.manager.QQSportLocationManager;
import com.tencent.qqsport.network.wrap.ReportRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import rx.functions.Action1;

/**
 * 上报工具
 */
public final class ReportUtil {

    private static final String TAG = "ReportUtil";
    private static final int MAX_COUNT = 5;
    /**
     * The 5 is only the initial capacity: the Vector grows past MAX_COUNT when sends are skipped
     * for lack of network or login.
     */
    private static Vector<DcRecord> sReportList = new Vector<>(MAX_COUNT);

    private static String sImei;

    static {
        // Runs on first use of the class and needs the application instance to exist; it also
        // registers a listener that flushes the buffer each time the network becomes usable.
        QQSportApplication application = QQSportApplication.getInstance();
        sImei = DeviceInfoUtil.getIMEI(application);

        NetInfoUtil.registerNetChangeReceiver(application, new INetEventHandler() {
            @Override
            public void onNetChangeEvent(boolean isNetEffect) {
                SLog.i(TAG, "[onNetChangeEvent] isNetEffect=", isNetEffect);
                if (isNetEffect) {
                    flushReportData();
                }
            }
        });
    }

    public static void reportOpenApp() {
        // Records are only built for logged-in users; otherwise the call does nothing.
        if (LoginManager.INSTANCE.isLogin()) {
            DcRecord item = new DcRecord();
            item.dcid = "dc04833";
            item.params = new HashMap<>();
            item.params.put("platform", "1");
            item.params.put("version", AppConstants.VERSION_NAME);
            item.params.put("version_code", String.valueOf(AppConstants.VERSION_CODE));
            item.params.put("channel", AppConstants.INSTALL_CHANNEL);
            item.params.put("gateway_ip", NetworkUtils.getIpAddress(QQSportApplication.getInstance()));
            item.params.put("network_type", NetworkUtils.getNetWorkName(QQSportApplication.getInstance()));
            item.params.put("phone_type", Build.MODEL);
            item.params.put("respond_type", DevicesUtil.SCREEN_WIDTH + "," + DevicesUtil.SCREEN_HEIGHT);
            String country = "";
            String province = "";
            String city = "";
            double px = 0.0;
            double py = 0.0;
            TencentLocation location = QQSportLocationManager.lastLocation;
            // Without a known location the region strings stay empty and the coordinates are sent
            // as "0.0".
            if (location != null) {
                country = location.getNation();
                province = location.getProvince();
                city = location.getCity();
                px = location.getLongitude();
                py = location.getLatitude();
            }

            item.params.put("country", country);
            item.params.put("province", province);
            item.params.put("city", city);
            item.params.put("px", String.valueOf(px));
            item.params.put("py", String.valueOf(py));
            item.params.put("guid", DeviceInfoUtil.getIMEI(QQSportApplication.getInstance()));
            // wx qq
            String loginType = "";

            String wxOpenId = "";
            String qqOpenId = "";
            // Type 2 fills login_type with "WX" and fills wx_openid, type 1 fills "QQ" and
            // qq_openid; any other value leaves all three empty.
            if (LoginManager.INSTANCE.getLoginType() == 2) {
                loginType = "WX";
                wxOpenId = LoginManager.INSTANCE.getOpenId();
            } else if (LoginManager.INSTANCE.getLoginType() == 1) {
                loginType = "QQ";
                qqOpenId = LoginManager.INSTANCE.getOpenId();
            }

            item.params.put("login_type", loginType);
            // 默认登录成功
            item.params.put("act_result", "0");
            item.params.put("uid", LoginManager.INSTANCE.getUidStr());
            item.params.put("login_time", String.valueOf(TimeUtil.getCurrentTimeStampInSec()));
            //预留为空
            item.params.put("phone_number", "");
            item.params.put("wx_openid", wxOpenId);
            item.params.put("qq_openid", qqOpenId);

            synchronized (sReportList) {
                sReportList.add(item);
            }

            SLog.i(TAG, "reportOpenApp record=" + item.params);

            // The size is checked outside the lock; if another thread has already sent the buffer,
            // sendReportRequest finds it empty and sends nothing.
            if (sReportList.size() >= MAX_COUNT) {
                sendReportRequest();
            }
        }
    }

    /**
     * Uses the same buffering as reportOpenApp; useTime is sent as given, with no unit conversion.
     */
    public static void reportPageLiveTime(String pageName, long useTime) {
        if (LoginManager.INSTANCE.isLogin()) {
            DcRecord item = new DcRecord();
            item.dcid = "dc04797";
            item.params = new HashMap<>();
            item.params.put("uid", LoginManager.INSTANCE.getUidStr());
            item.params.put("platform", "1");
            item.params.put("channel", AppConstants.INSTALL_CHANNEL);
            item.params.put("version", AppConstants.VERSION_NAME);
            item.params.put("page_name", pageName);
            item.params.put("use_time", String.valueOf(useTime));

            SLog.i(TAG, "reportPageLiveTime pageName=" + pageName + ",userTime=" + useTime);

            synchronized (sReportList) {
                sReportList.add(item);
            }

            if (sReportList.size() >= MAX_COUNT) {
                sendReportRequest();
            }

        }
    }

    /**
     * Without network or login it returns and leaves the records buffered for a later call;
     * otherwise everything buffered is sent and the buffer is emptied.
     */
    private static void sendReportRequest() {
        SLog.i(TAG, "sendReportRequest size=", sReportList.size());
        if (NetworkUtils.isNetworkAvailable(QQSportApplication.getInstance()) && sReportList.size() != 0){
            if (!LoginManager.INSTANCE.isLogin()) {
                SLog.e(TAG, "sendReportRequest not login");
                return;
            }

            synchronized (sReportList) {
                int insertPos = 0;
                ArrayList<DcRecord> items = null;
                // Cuts the buffer into full batches as it goes. For example, 12 records send
                // batches of 5 and 5 inside the loop and the last 2 after it.
                for (DcRecord temp : sReportList) {
                    if (items == null) {
                        items = new ArrayList<>(MAX_COUNT);
                        insertPos = 0;
                    }

                    items.add(temp);
                    insertPos++;

                    if (insertPos == MAX_COUNT) {
                        report(items);

                        items = null;
                        insertPos = 0;
                    }
                }

                // Cleared before the last partial batch is sent; that batch is still held by
                // items, so its records still go out.
                sReportList.clear();

                if (!Checker.isEmpty(items)) {
                    report(items);
                }
            }
        }
    }

    /**
     * Both callbacks are empty, so the result and any error are dropped and a failed batch is not
     * put back in the buffer.
     */
    private static void report(ArrayList<DcRecord> items) {
        if (!Checker.isEmpty(items)) {
            ReportRequest request = new ReportRequest(items);
            request.execute().subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }


    /**
     * Sends any buffered records regardless of count, still subject to the network and login
     * checks in sendReportRequest.
     */
    public static void flushReportData() {
        SLog.i(TAG, "[flushReportData] size:", sReportList.size());
        if (sReportList.size() > 0) {
            sendReportRequest();
        }
    }
}
