package com.tencent.qqsport.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqsport.activity.BaseActivity;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.webview.WebViewManager;
import com.tencent.qqsport.component.webview.constant.WebViewConstant;
import com.tencent.qqsport.component.webview.build.WebViewPluginClient;
import com.tencent.qqsport.component.webview.cookie.WebCookie;
import com.tencent.qqsport.component.webview.interfaces.AuthorInterface;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPlugin;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPluginEngine;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.manager.QQSportLocationManager;
import com.tencent.qqsport.manager.SportSensorManager;
import com.tencent.qqsport.step.StepsTestSupport;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** A page's jsbridge:// calls through the plugin engine, and what the page gets back. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * The activity every page is created in; getLocationAnswersTheLastFix replaces it with a
     * BaseActivity.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Puts back the author of a fresh WebViewPluginClient on the WebViewManager singleton,
        // because loggedInUserKeysAreSetBeforeThePageLoads installs its own.
        WebViewManager.getInstance().setAuthor(new WebViewPluginClient().mAuthor);
        // Drops the AccountManager singleton so the account set by
        // getUserInfoAnswersTheUidToThePageCallback does not carry into other tests.
        AccountManager.mAccountManager = null;
    }

    /** A web view whose engine holds the common plugins and the given ones. */
    private CustomWebView page(WebViewPlugin... plugins) {
        CustomWebView webView = new CustomWebView(activity);
        // The engine is attached before any URL is loaded, so the first jsbridge URL already
        // reaches it; only the plugin list is supplied.
        webView.setPluginEngine(new WebViewPluginEngine(null, Arrays.asList(plugins), null));
        return webView;
    }

    /** The last URL the system web view under the page was given. */
    public static String lastLoaded(CustomWebView webView) {
        // Assumes child 0 of the CustomWebView is an android.webkit.WebView; the cast throws
        // otherwise.
        return shadowOf((android.webkit.WebView) webView.getChildAt(0)).getLastLoadedUrl();
    }

    /** The last script run in the page. */
    private static String lastScript(CustomWebView webView) {
        // Stays null until a script has run, which is why some tests check for null before reading
        // it.
        return shadowOf((android.webkit.WebView) webView.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void getUserInfoAnswersTheUidToThePageCallback() {
        Account account = new Account();
        account.uid = 12345;
        // The assert makes sure the account was accepted, because the uid the page gets back comes
        // from it.
        assertTrue(AccountManager.getInstance().setAccount(account, false));
        CustomWebView page = page(new UIPlugin(null));
        page.loadUrl("jsbridge://ui/getUserInfo?p={}#cb_1");
        String script = lastScript(page);
        // The reply pairs the callback id cb_1 with the uid as a JSON string, so 12345 appears
        // quoted.
        assertTrue(script, script.contains("[\"cb_1\", {\"uid\":\"12345\"}]"));
    }

    @Test
    public void openUrlOpensANewWebViewActivityThatLoadsThePage() {
        CustomWebView page = page(new UIPlugin(null));
        // The target URL is nested JSON inside p, and the fragment cb_6 names the callback.
        page.loadUrl("jsbridge://ui/openUrl?p={\"url\":\"https://a.example/terms\",\"options\":{\"target\":1}}#cb_6");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is replayed into a real WebViewActivity, so the test proves the URL
        // reaches that activity's web view, not just the intent.
        WebViewActivity next = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        CustomWebView shown = findWebView(next.getWindow().getDecorView());
        assertEquals("https://a.example/terms", lastLoaded(shown));
    }

    @Test
    public void openViewOpensTheNamedScreenWithTheOptionsAsExtras() {
        CustomWebView page = page(new UIPlugin(null));
        page.loadUrl("jsbridge://ui/openView?p={\"name\":\"bolt_person_center\",\"options\":{\"from\":\"h5\"}}#cb_7");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The name bolt_person_center is resolved to a class name through JumpActivityMap, and
        // each key of options becomes a string extra, so from=h5 arrives as the extra "from".
        assertEquals(WebViewConstant.JumpActivityMap.get("bolt_person_center"), started.getComponent().getClassName());
        assertEquals("h5", started.getStringExtra("from"));
    }

    @Test
    public void netRequestAnswersThroughTheJsonProxy() throws Exception {
        // The request is proxied to the server under a signed-in user; the finally block signs out
        // both the test helper and LoginManager so that session does not leak.
        StepsTestSupport.signIn("bridge-openid");
        try {
            CustomWebView page = page(new UIPlugin(null));
            page.loadUrl("jsbridge://ui/netRequest?p={\"func\":\"WalkAchieve\",\"req\":{}}#cb_8");
            // The proxied answer arrives asynchronously, so the test polls until an evaluated
            // script mentions cb_8.
            StepsTestSupport.await(() -> lastScript(page) != null && lastScript(page).contains("cb_8"));
            String script = lastScript(page);
            // ret 0 together with orbit_count shows the server's WalkAchieve response was passed
            // through to the page.
            assertTrue(script, script.contains("\"ret\":0") && script.contains("orbit_count"));
        } finally {
            StepsTestSupport.signOut();
            LoginManager.INSTANCE.logout();
        }
    }

    @Test
    public void getLocationAnswersTheLastFix() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Clears the static lastLocation so the answer can only come from the fix simulated below.
        QQSportLocationManager.lastLocation = null;
        QQSportLocationManager locations = new QQSportLocationManager();
        locations.startLocation(null);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.93);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling the main looper runs the pending work, including the simulated fix's delivery,
        // before stopLocation; the bridge call afterwards is answered from the stored fix.
        shadowOf(Looper.getMainLooper()).idle();
        locations.stopLocation();

        CustomWebView page = page(new SensorPlugin(null));
        page.loadUrl("jsbridge://sensor/getLocation?p={}#cb_9");
        String script = lastScript(page);
        // result 0 marks success, and the coordinates 22.54 and 113.93 must come back unchanged.
        assertTrue(script, script.contains("cb_9") && script.contains("\"result\":0"));
        assertTrue(script, script.contains("\"latitude\":22.54") && script.contains("\"longitude\":113.93"));
    }

    /**
     * Searches the view tree depth first. It returns the view itself if it is a CustomWebView,
     * otherwise the first match among the children in index order, or null when there is none.
     */
    public static CustomWebView findWebView(View view) {
        if (view instanceof CustomWebView) {
            return (CustomWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CustomWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void unknownMethodGivesTheBridgeError() {
        CustomWebView page = page(new UIPlugin(null));
        // As the page's navigation reaches the engine (the web view client's shouldOverrideUrlLoading).
        assertFalse(page.getPluginEngine().handleRequest(page, "jsbridge://ui/noSuchMethod?p={}#cb_2"));
        String script = lastScript(page);
        assertTrue(script, script.contains("cb_2("));
        assertTrue(script, script.contains("\"code\":-1"));
        assertTrue(script, script.contains("接口不存在"));
    }

    @Test
    public void bridgeUrlWithoutParametersOrCallbackGivesTheBridgeError() {
        CustomWebView page = page(new UIPlugin(null));
        // Even without p or a #callback fragment the engine must not throw, and it still evaluates
        // a script carrying the same error message.
        assertFalse(page.getPluginEngine().handleRequest(page, "jsbridge://ui/noSuchMethod"));
        String script = lastScript(page);
        assertTrue(script, script != null && script.contains("接口不存在"));
    }

    @Test
    public void nonNumericPageOptionsFallBackAndThePageLoads() {
        // titleBarShow=yes and _wv=1x are not numbers; the activity must fall back and still load
        // the exact URL, query included.
        String url = "https://a.example/terms?titleBarShow=yes&_wv=1x";
        Intent intent = new Intent(activity, WebViewActivity.class).putExtra("url", url);
        WebViewActivity next = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(url, lastLoaded(findWebView(next.getWindow().getDecorView())));
    }

    @Test
    public void accelerometerEventsReachThePageAxisByAxis() {
        // Takes the SensorManager held by the SportSensorManager singleton, so the sensor the
        // shadow adds is visible on the same instance the plugin registers with.
        SensorManager sensors = ReflectionHelpers.getField(SportSensorManager.getInstance(activity), "mSensorManager");
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        CustomWebView page = page(new SensorPlugin(null));
        page.loadUrl("jsbridge://sensor/startAccelerometer?p={}#cb_8");
        // 0.5, 1.5 and 9.75 are exact in binary floating point, so they appear in the JSON exactly
        // as written.
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[]{0.5f, 1.5f, 9.75f}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        String script = lastScript(page);
        assertTrue(script, script.contains("\"x\":0.5") && script.contains("\"y\":1.5") && script.contains("\"z\":9.75"));
    }

    @Test
    public void dispatchedEventReachesTheOtherPages() {
        // Grants the permission named by CustomWebView.getPushNotifyPermissionName before any page
        // is created.
        shadowOf(activity.getApplication()).grantPermissions(CustomWebView.getPushNotifyPermissionName(activity));
        CustomWebView sender = page();
        CustomWebView other = page();
        // The receiving page first loads an ordinary URL; the sender then dispatches walkEnd with
        // data {"n":1}.
        other.loadUrl("https://a.example/list");
        sender.loadUrl("jsbridge://event/dispatchEvent?p={\"event\":\"walkEnd\",\"data\":{\"n\":1}}#cb_4");
        // The sender's callback answers result true at once, before the main looper is idled.
        assertTrue(lastScript(sender), lastScript(sender).contains("[\"cb_4\", {\"result\":true}"));
        // The other page receives the event only after the main looper is idled, as a
        // qiedo.execEventCallback call with the event name and data.
        shadowOf(Looper.getMainLooper()).idle();
        String script = lastScript(other);
        assertTrue(script, script.contains("qiedo.execEventCallback(\"walkEnd\",{\"n\":1},"));
    }

    @Test
    public void loggedInUserKeysAreSetBeforeThePageLoads() {
        // This author reports user 42 as logged in, returns a single uid=42 cookie for a.example,
        // and answers 0 for both check flags.
        WebViewManager.getInstance().setAuthor(new AuthorInterface() {
            public int getIsCheckCookie() {
                return 0;
            }

            public int getIsPreGetKey() {
                return 0;
            }

            public ArrayList<WebCookie> getWebCookie(String url) {
                return new ArrayList<>(Arrays.asList(new WebCookie("uid", "42", "/", "a.example")));
            }

            public long getUserId() {
                return 42;
            }

            public boolean isLogin() {
                return true;
            }
        });
        CustomWebView page = page();
        page.loadUrl("https://a.example/walk");
        // The page must still load the exact URL, and the cookie store must already hold uid=42
        // for it.
        assertEquals("https://a.example/walk", lastLoaded(page));
        String cookie = CookieManager.getInstance().getCookie("https://a.example/walk");
        assertTrue(cookie, cookie != null && cookie.contains("uid=42"));
    }
}
