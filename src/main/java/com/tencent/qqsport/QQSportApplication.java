/*
 * Starts the process-wide services and owns a table of managers, indexed by number and built on
 * demand. onCreate stores the singleton first. It then sets up preferences, files, device
 * parameters, the WNS client with its header creator, TlsBusiness, the web view, and Weex with its
 * image adapter and modules. It builds managers 2 and 7, and starts the state machine last.
 * onLogout destroys and clears every filled slot, so the next getManager call builds a fresh
 * manager. The lifecycle callbacks track the live activities for exit(), the resumed activity, and
 * a started count that tells whether the app is in front.
 */
package com.tencent.qqsport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.content.FileProvider;

import Sport.WNSExt;

import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.tencent.imsdk.TIMManager;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.webview.WebViewManager;
import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.extendweex.adapter.ImageAdapter;
import com.tencent.qqsport.extendweex.module.ModuleManager;
import com.tencent.qqsport.im.TlsBusiness;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.pb.SportPb;
import com.tencent.qqsport.event.EventManager;
import com.tencent.qqsport.manager.ActionConfigManager;
import com.tencent.qqsport.manager.ConfigManager;
import com.tencent.qqsport.manager.IManager;
import com.tencent.qqsport.manager.MemberManager;
import com.tencent.qqsport.manager.MessageManager;
import com.tencent.qqsport.manager.MusicTableManager;
import com.tencent.qqsport.manager.QQSportLocationManager;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.state.QQSportStateMachine;
import com.tencent.qqsport.step.StepManager;
import com.tencent.qqsport.util.DevicesUtil;
import com.tencent.qqsport.util.FileUtil;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.wns.client.WnsClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: joins the SDKs and components at start, builds the managers on first use, keeps
 * the start-up state machine and follows which activity is in front.
 */
public class QQSportApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "QQSportApplication";
    private static QQSportApplication sInstance;

    /** The activity in front, or null while none is resumed. */
    public Activity mResumedActivity;

    /**
     * Slots are indexed directly by manager id, so ids 1 to 9 are used and slot 0 always stays
     * null.
     */
    private final IManager[] mManagers = new IManager[10];
    /**
     * Every activity created and not yet destroyed, so that exit() can finish them all.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    private QQSportStateMachine mStateMachine;
    private boolean mSplashShown;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so it counts the activities
     * between start and stop.
     */
    private int mStartedCount;

    public static QQSportApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because getFileUri and openApkFile go through sInstance.
        sInstance = this;
        registerActivityLifecycleCallbacks(this);
        SharedPreferenceUtil.init(this);
        FileUtil.init(this);
        DevicesUtil.initParams(this);
        WnsAgent.INSTANCE.setWnsClient(new WnsClient(this));
        WnsAgent.INSTANCE.setWnsRequestHeaderCreator(new AccountHeaderCreator());
        TlsBusiness.init(this);
        // Building slot 2 this early registers the message manager as an IM message listener from
        // start-up on.
        getManager(2);
        WebViewManager.getInstance().init(this).preInit(this);
        WXSDKEngine.initialize(this, new InitConfig.Builder().setImgAdapter(new ImageAdapter()).build());
        ModuleManager.getModuleManager().registerModule();
        getManager(7);
        mStateMachine = QQSportStateMachine.make();
        mStateMachine.init();
    }

    public QQSportStateMachine getStateMachine() {
        return mStateMachine;
    }

    /**
     * Builds a manager on first use; the message manager is joined to IM, the config manager
     * syncs at once. 1 EventManager, 2 MessageManager, 3 MemberManager, 4 StepManager, 5 TogetherManager,
     * 6 QQSportLocationManager, 7 ConfigManager, 8 MusicTableManager, 9 ActionConfigManager.
     */
    public synchronized IManager getManager(int id) {
        // An id below 0 or above 9 fails here with ArrayIndexOutOfBoundsException, before the
        // switch runs. Id 0 reaches the default branch and throws IllegalArgumentException.
        IManager manager = mManagers[id];
        if (manager == null) {
            switch (id) {
                case 1:
                    manager = new EventManager();
                    break;
                case 2:
                    manager = new MessageManager();
                    // The message manager is also the IM listener, and onLogout removes it again
                    // before clearing the slot.
                    TIMManager.getInstance().addMessageListener((MessageManager) manager);
                    break;
                case 3:
                    manager = new MemberManager();
                    break;
                case 4:
                    manager = new StepManager();
                    break;
                case 5:
                    manager = new TogetherManager();
                    break;
                case 6:
                    manager = new QQSportLocationManager();
                    break;
                case 7:
                    manager = new ConfigManager();
                    ((ConfigManager) manager).init();
                    break;
                case 8:
                    manager = new MusicTableManager();
                    break;
                case 9:
                    manager = new ActionConfigManager();
                    break;
                default:
                    throw new IllegalArgumentException("no manager " + id);
            }
            // The method is synchronized, so two threads asking for the same id get one shared
            // instance.
            mManagers[id] = manager;
        }
        return manager;
    }

    public boolean isSplashShown() {
        return mSplashShown;
    }

    public void setSplashShown(boolean splashShown) {
        mSplashShown = splashShown;
    }

    public boolean isAppForground() {
        // Example: when activity A opens B, B starts (count 2) before A stops (count 1), so the
        // count stays above zero and the app counts as in front throughout.
        return mStartedCount > 0;
    }

    /** After login: the step counter starts for the account, and its IM messages are heard. */
    public void onLogin() {
        // Existing managers are returned as they are. After a logout, both slots are empty, so
        // they are built anew here.
        getManager(2);
        getManager(4);
    }

    /**
     * After logout: the state machine is told, and the managers of the account are torn down and
     * built again on next use.
     */
    public synchronized void onLogout() {
        mStateMachine.logout();
        if (mManagers[2] != null) {
            // The listener is removed before the slot is nulled, or IM would keep calling a
            // manager that has been destroyed.
            TIMManager.getInstance().removeMessageListener((MessageManager) mManagers[2]);
        }
        // Every filled slot is destroyed, including the config manager. A later getManager(7)
        // builds a new one and runs its init() again.
        for (int i = 0; i < mManagers.length; i++) {
            if (mManagers[i] != null) {
                mManagers[i].onDestroy();
                mManagers[i] = null;
            }
        }
    }

    /** Closes every activity and ends the process. */
    public void exit() {
        // The loop runs over a copy, so removals made by onActivityDestroyed cannot disturb it.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    /** A content URI for the file (through the FileProvider from N on), or a file URI before N. */
    public static Uri getFileUri(String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider". FileProvider throws
            // IllegalArgumentException when no provider has that authority or the file is outside
            // the paths it exposes.
            return FileProvider.getUriForFile(sInstance, sInstance.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** Opens the installer for the APK at uri. */
    public static void openApkFile(Uri uri) {
        SLog.d(TAG, "[openApkFile] uri=", uri);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from the application context. The
        // read grant lets the installer open a content URI from getFileUri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sInstance.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mResumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The field is cleared only when the paused activity is the recorded one, so a late pause
        // does not wipe an activity that has already resumed.
        if (mResumedActivity == activity) {
            mResumedActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    /** Heads every request with the logged-in account, as the server reads it. */
    private static class AccountHeaderCreator implements WnsAgent.WnsRequestHeaderCreator {
        @Override
        public String getWnsUin() {
            return "";
        }

        @Override
        public String getWnsUid() {
            // Empty when logged out, so the uid field is still filled.
            return LoginManager.INSTANCE.isLogin() ? LoginManager.INSTANCE.getUidStr() : "";
        }

        @Override
        public SportPb.SportReqComm create(String subcmd) {
            SportPb.SportReqComm comm = new SportPb.SportReqComm();
            comm.subCmd.set(subcmd);
            comm.platform.set(1);
            comm.brand.set(Build.BRAND);
            comm.model.set(Build.MODEL);
            comm.os_version.set(Build.VERSION.RELEASE);
            comm.version_name.set(AppConstants.VERSION_NAME);
            comm.version_code.set(AppConstants.VERSION_CODE);
            comm.imei.set(DevicesUtil.DEVICES_ID);
            // Account fields are added only while logged in. A logged-out request carries just the
            // device and version fields above.
            if (LoginManager.INSTANCE.isLogin()) {
                comm.uid.set(LoginManager.INSTANCE.getUid());
                comm.login_type.set(LoginManager.INSTANCE.getLoginType());
                comm.openid.set(LoginManager.INSTANCE.getOpenId());
                comm.accesstoken.set(LoginManager.INSTANCE.getAccessToken());
                comm.appid.set(LoginManager.INSTANCE.getAppId());
                comm.skey.set(LoginManager.INSTANCE.getSkey());
            }
            return comm;
        }

        @Override
        public WNSExt createExt(String subcmd) {
            // The access token follows the same login check as getWnsUid, so both are empty when
            // logged out. The other arguments are fixed.
            return new WNSExt(LoginManager.INSTANCE.isLogin() ? LoginManager.INSTANCE.getAccessToken() : "", 0, "",
                    getWnsUid(), null);
        }
    }
}
