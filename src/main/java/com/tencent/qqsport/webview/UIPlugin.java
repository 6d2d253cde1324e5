/*
 * Exposes a set of web-page-callable UI actions (the "ui" namespace) on top of WebViewJSAPIPlugin:
 * opening URLs and native screens, dialogs, toasts, action sheets, pull-to-refresh, snapshots,
 * closing webview screens, and a chained wallet payment flow. Calls arrive with their parameters
 * in mProto and mParaList, and results go back through callback, callbackSuccessForId or
 * mWeexJscallBack when no webview is attached. Closing screens works by broadcasting
 * ACTION_WEBVIEW_CLOSE to a receiver that every plugin registers, and each plugin compares its own
 * mId with the sender's. Payment runs as a sequence of asynchronous requests that pass the order
 * amount, bill number and both balances through instance fields. Action-sheet callbacks depend on
 * state stored by showActionSheet.
 */
package com.tencent.qqsport.webview;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.BaseActivity;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.JSONUtil;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.thread.ThreadManager;
import com.tencent.qqsport.component.webview.constant.WebViewConstant;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebUiUtils;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewJSAPIPlugin;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.network.midas.MidasInfo;
import com.tencent.qqsport.network.midas.MidasPay;
import com.tencent.qqsport.network.midas.SmsCheck;
import com.tencent.qqsport.network.midas.SmsCheckRsq;
import com.tencent.qqsport.network.wrap.GeneralJsonRequest;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.ui.component.scroll.RefreshView;
import com.tencent.qqsport.ui.setting.DatePickerFromBottom;
import com.tencent.qqsport.util.DialogUtil;
import com.tencent.qqsport.util.IntentUtil;
import com.tencent.qqsport.util.SharedPreferenceUtil;
import com.tencent.qqsport.util.ShellUtil;
import com.tencent.qqsport.widget.ActionSheet;
import com.tencent.qqsport.widget.CustomDialog;
import com.tencent.qqsport.widget.PayDialog;
import com.tencent.qqsport.widget.SmsDialog;
import com.tencent.smtt.sdk.WebView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import srf.JsonProxyRsp;

public class UIPlugin extends WebViewJSAPIPlugin implements
		DialogInterface.OnCancelListener, ActionSheet.OnButtonClickListener,
		ActionSheet.OnDismissListener {
	private static final String TAG = "UIPlugin";
	private static final String NAME_SPACE = "ui";
	public static String BROADCASTER_UIPLUGIN_REFRESH_MATCH_INFO = "com.tencent.qqsport.refresh.match.info";
	/**
	 * Per-instance sequence number drawn from the static counter, so later plugins get larger ids;
	 * the close broadcast compares these ids. sBaseId is static and so is initialised before this
	 * instance field even though it is declared further down.
	 */
	private int mId = sBaseId.incrementAndGet();
	private static final String ACTION_WEBVIEW_CLOSE = "com.tencent.qqsport.action.ACTION_WEBVIEW_CLOSE";
	/**
	 * Maps a webview's id to its hosting activity, filled by onWebViewCreated. Weak references
	 * keep the map from holding finished activities, and the receiver skips entries whose activity
	 * is gone or finishing.
	 */
	private HashMap<String, WeakReference<BaseActivity>> mWebViewActivityMap;
	public ActionSheet mActionSheet;
	public String mActionSheetCallbackName;
	/**
	 * True when the current action sheet has a "close" button, which OnClick uses to report button
	 * 0 with code "2" instead of "0".
	 */
	public boolean mActionSheetIsCancle = false;	
	/**
	 * Number of buttons other than the cancel button (close plus items), reported to the page when
	 * the sheet is dismissed or cancelled.
	 */
	public int mActionSheetItemCount = 0;	
	/**
	 * Raw parameter string of the sheet held in mActionSheet; an identical string on the next
	 * showActionSheet call reuses that sheet instead of building a new one.
	 */
	public String mActionSheetParamStr;
	private static final String KEY_MODE = "mode";
	private static final String KEY_EXCLUDE = "exclude";
	private static final String KEY_SENDER = "sender";
	private static final String KEY_ID = "id";
	private static AtomicInteger sBaseId = new AtomicInteger(0);
	public JSONObject mShareJsonObject;
	private CustomDialog mPayNotifyDialog;
	protected String mOnCloseHandler = null;
	
	private static final int QQ_CHANEL = 1;
	private static final int WX_CHANEL = 2;
	/**
	 * Order amount fetched by getOrderMoney and read later by the balance queries and the pay
	 * dialog, so the payment steps must run in order.
	 */
	private int mOrderMoney;
	private String mBillNo;
	private int mWXMoney;
	private int mQQMoney;
	/**
	 * Channel choices for reChargeWallet; while assignChannel is still the first entry, the
	 * channel picked from chanel is kept.
	 */
	private String[] assignChannels = {"指定渠道", "wechat", "qqwallet", "bank"};
	private String assignChannel = assignChannels[0];
	
	public UIPlugin(CustomWebView webView) {
		super(webView);
	}

	/**
	 * Handles ACTION_WEBVIEW_CLOSE broadcasts from closeWebViews in any plugin instance. The
	 * lookup uses the webview id carried by the broadcast, so only an instance whose map holds
	 * that id can finish its activity. Missing extras default to mode 0, sender 0 and exclude
	 * false.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			SLog.d("UIPlugin", "[onReceive]");
			if (null == intent || null == mWebViewActivityMap) {
				return;
			}
			int mode = intent.getIntExtra(KEY_MODE, 0);
			boolean exclude = intent.getBooleanExtra(KEY_EXCLUDE, false);
			int sender = intent.getIntExtra(KEY_SENDER, 0);
			String wId = intent.getStringExtra(KEY_ID);
			if (!TextUtils.isEmpty(wId)) {
				WeakReference<BaseActivity> weakReference = mWebViewActivityMap
						.get(wId);
				if (weakReference != null && weakReference.get() != null
						&& !weakReference.get().isFinishing()) {
					Activity target = weakReference.get();
					// Example: sender 5 and mId 4 give result -1, so in mode 0 this activity
					// finishes as a direct neighbour; in mode 1 it finishes because 5 > 4, and in
					// mode 2 it stays.
					int result = mId - sender;
					SLog.d(TAG, "sender " + sender + " mid " + mId + " result "
							+ result + " mode " + mode);
					// 当发送者是自身且不排除自己时销毁
					// 或者当模式为0,发送者和本身的id差1则销毁
					// 或者模式为1,发送者比本身id大则销毁
					// 或者模式为2,发送者比本身的id小则销毁
					if ((!exclude && sender == mId) || (mode == 0 && Math.abs(result) == 1)
							|| (mode == 1 && sender > mId)
							|| (mode == 2 && sender < mId)) {
						target.finish();
					}
				}
			}
		}
	};
	private boolean mReceiverRegistered = false;

	/**
	 * Registers the close receiver once per plugin, protected by the permission from
	 * getPushNotifyPermissionName, so only holders of that permission can deliver close
	 * broadcasts. Registration errors are swallowed, so the flag stays false and a later call
	 * retries.
	 */
	@Override
	public void onActivityReady() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_WEBVIEW_CLOSE);
		Activity activity = (Activity) getContext();
		if (activity != null && !mReceiverRegistered) {
			try {
				activity.registerReceiver(receiver, filter,
						CustomWebView.getPushNotifyPermissionName(activity), null);
				mReceiverRegistered = true;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reads "url" and an optional "options.target" from the raw parameter JSON. Target 0 loads the
	 * URL in this webview, 1 opens a new WebViewActivity, and 2 shows a browser chooser. Other
	 * targets and empty URLs do nothing, and malformed JSON is only logged.
	 */
	public void openUrl() {
		String mParaStr = mProto.mParaStr;
		try {
			JSONObject objPara = new JSONObject(mParaStr);
			String strUrl = objPara.optString("url");
			Intent intent = new Intent();
			intent.putExtra("window_no_title", true);
			intent.putExtra("url", strUrl);
			// The default of 1 applies only when "options" is missing. If "options" exists but has
			// no "target", optInt returns 0 and the URL loads in the current webview.
			int target = 1;
			JSONObject objPara2 = objPara.optJSONObject("options");
			if (null != objPara2) {
				target = objPara2.optInt("target");
			}
			if (!TextUtils.isEmpty(strUrl)) {
				if (0 == target) {
					CustomWebView QbWebView = (CustomWebView) getWebview().get();
					if (null != QbWebView) {
						// For URLs containing this host, the current page URL is sent as the
						// Referer header; all other URLs load without extra headers.
						if (strUrl.contains("wx.tenpay.com")) {
							Map<String, String> extraHeaders = new HashMap<String, String>();
							extraHeaders.put("Referer", QbWebView.getUrl());
							QbWebView.loadUrl(strUrl, extraHeaders);
						} else {
							QbWebView.loadUrl(strUrl);
						}	
					} else {
						SLog.e(TAG, "[openUrl] open new url but null customwebview " + strUrl);
					}
				} else if (1 == target) {
					// Falls back to the application context when the plugin has none, so the new
					// page can still open.
					Context context = getContext();
					if (null == context) {
						context = QQSportApplication.getInstance();
					}
					if (null != context) {
						WebViewActivity.openUrl(context, strUrl);
					} else {
						SLog.e(TAG, "[openUrl] open new url but null context " + strUrl);
					}
				} else if (2 == target) {
					Context context = getContext();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(strUrl));
					if (null != context) {
						context.startActivity(Intent.createChooser(intent,
								"请选择浏览器"));
					} else {
						SLog.e(TAG, "[openUrl] open new url in other browser but null context " + strUrl);
					}
				}
			}
		} catch (JSONException e) {
			SLog.e(TAG, "openUrl err", "" + e);
		}
	}

	/**
	 * Starts a native activity chosen by "name" and passes every "options" key as a string extra.
	 * The name is either a key in JumpActivityMap, which is replaced by its mapped class name, or
	 * already one of the map's values; anything else is refused, which limits pages to listed
	 * classes.
	 */
	public void openView() {
		SLog.i(TAG, "[openView]");
		Context context = getContext();
		String strClassName = mParaList.get("name");
		String strOptions = mParaList.get("options");
		String strCallback = mParaList.get("onclose");
		if (WebViewConstant.JumpActivityMap.get(strClassName) != null) {
			strClassName = (String) WebViewConstant.JumpActivityMap.get(strClassName);
		} else if (!WebViewConstant.JumpActivityMap.containsValue(strClassName)) {
			SLog.e(TAG, "[openView] class not allowed " + strClassName);
			return;
		}
		SLog.d(TAG, "[openView] start test " + strClassName);
		Intent intent = new Intent();
		// An application context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so the
		// flag is added only on this fallback path.
		if (null == context) {
			context = QQSportApplication.getInstance();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			intent.setClass(context, Class.forName(strClassName));
			HashMap<String, String> map = JSONUtil.jsonStrToMap(strOptions);
			if (null != map) {
				Iterator iter = map.keySet().iterator();
				while (iter.hasNext()) {
					Object key = iter.next();
					Object val = map.get(key);
					String name = (String) key;
					intent.putExtra(name, (String) val);
				}
			}
			if (null == strCallback) {
				context.startActivity(intent);
			}
		} catch (Throwable e) {
			SLog.e(TAG, e,"[openView] exception while load class " + strClassName);
		}
	}

	/**
	 * Starts the component named in "command" through a shell "am start" call. The regex accepts
	 * only word characters, dots, slashes, dollar signs and hyphens, so spaces and shell operators
	 * cannot reach the command string.
	 */
	public void openSystemSettingView() {
		String component = mParaList.get("command");
		String command = "am start --user 0 -n " + component;
		// 只接受组件名，避免拼接任意 shell 命令
		if (!TextUtils.isEmpty(command) && component != null && component.matches("[\\w./$-]+")) {
			// The callback id is captured before posting, because the plugin's current id can
			// change by the time the background task runs.
			final String callbackId = getCurrentCallbackId();
			ThreadManager.getsInstance().post(new Runnable() {
				@Override
				public void run() {
					String strResult = ShellUtil.exec(command);
					if (null != mWebview.get()) {
						JSONObject object;
						object = new JSONObject();
						try {
							// Empty shell output is treated as success (retCode "0"); any output,
							// such as an error message from am, reports "-1".
							if ("".equals(strResult)) {
								object.put("retCode", "0");
								callback(mWebview.get(), callbackId, object.toString());
								SLog.d(TAG, "openSystemSettingView find");
							} else {
								object.put("retCode", "-1");
								callback(mWebview.get(), callbackId, object.toString());
								SLog.d(TAG, "openSystemSettingView find not");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						SLog.d(TAG, "openSystemSettingView webview null");
					}
				}
			}, 5);
		}
	}

	/**
	 * Installs a long-click listener whose result depends on "enable". Returning false when enable
	 * is "true" lets the webview handle the long press; otherwise the listener returns true and
	 * consumes the press for every hit type. Without an "enable" parameter, the existing listener
	 * is left alone.
	 */
	public void disableLongPress(String state) {
		String enableParam = mParaList.get("enable");
		if (enableParam != null) {
			final boolean longPressEnabled = Boolean.parseBoolean(mParaList
					.get("enable"));
			CustomWebView mWebView = (CustomWebView) getWebview()
					.get();
			if (null != mWebView) {
				mWebView.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						boolean result = true;
						WebView.HitTestResult webViewResult = ((WebView) v)
								.getHitTestResult();
						switch (webViewResult.getType()) {
						case WebView.HitTestResult.IMAGE_TYPE:
							// 禁止长按点击IMG的效果
							result = true;
							SLog.d(TAG, "[disableLongPress] long press on image");
							break;
						default:
							// 禁止长按点击其他地方效果
							result = true;
							SLog.d(TAG, "[disableLongPress] long press on "
									+ webViewResult.getType());
							break;
						}
						return (longPressEnabled) ? false : result;
					}
				});
			}
		}
	}

	/**
	 * onLongClick returns the parsed "enable" value: true consumes the long press so the webview's
	 * own handling is skipped, and false passes it on. Any text other than "true" parses to false.
	 */
	public void disableWebviewLongPress() {
		String enableParam = mParaList.get("enable");
		if (enableParam != null) {
			final boolean state2 = Boolean.parseBoolean(enableParam);
			CustomWebView mWebView = (CustomWebView) getWebview()
					.get();
			if (null != mWebView) {
				mWebView.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						return state2;
					}
				});
			}
		}
	}

	/**
	 * Returns {"result": visible}, using the flag that handleEvent sets on events 5 and 6; without
	 * a webview it reports false.
	 */
	public String pageVisibility() {
		CustomWebView webView = (CustomWebView) getWebview()
				.get();
		boolean visible = (null == webView) ? false
				: webView.visibility;
		String out = JSONUtil.ArrToJSONStr("result", visible);
		return out;
	}

	/**
	 * Finishes the host activity. getContext is cast to BaseActivity, so a host of another type
	 * fails at the cast.
	 */
	public void popBack() {
		BaseActivity activity = (BaseActivity) getContext();
		if (null == activity) {
			SLog.d(TAG, "[popBack] activity is null or finished");
		} else {
			activity.finish();
		}
	}

	/**
	 * Shows or hides the host's loading indicator only when the context implements
	 * WebProgressInterface. "true" shows it, and any other non-empty text hides it.
	 */
	public void setLoading(String jsonStr, String showLoading) {
		Context context = getContext();
		if (!TextUtils.isEmpty(showLoading)) {
			if (context instanceof WebUiUtils.WebProgressInterface) {
				WebUiUtils.WebProgressInterface webProgressInterface = (WebUiUtils.WebProgressInterface) context;
				boolean show = Boolean.parseBoolean(showLoading);
				if (show) {
					webProgressInterface.showLoading();
				} else {
					webProgressInterface.hideLoading();
				}
			}
		} else {
			SLog.e(TAG, "[setLoading] error para " + showLoading + " " + jsonStr);
		}
	}

	/**
	 * Asks other webview screens to close by broadcasting this plugin's mId, the mode and the
	 * exclude flag; the receivers apply the rules in the receiver above. A non-numeric "mode"
	 * makes Integer.parseInt throw out of the method.
	 */
	public void closeWebViews() {
		String mode = mParaList.get(KEY_MODE);
		String exclude = mParaList.get(KEY_EXCLUDE);
		if (getWebview().get() == null) {
			return;
		}
		SLog.d(TAG, mode + " " + exclude);
		if (TextUtils.isEmpty(mode) || TextUtils.isEmpty(exclude)) {
			SLog.e("UIPlugin", "[closeWebViews] empty para " + mode + " " + exclude);
			return;
		}
		int iMode = Integer.parseInt(mode);
		boolean bExclude = Boolean.parseBoolean(exclude);
		Activity context = (Activity) getContext();
		if (context != null && !context.isFinishing()) {
			// Registers this webview in the map (and the receiver for WebViewActivity hosts)
			// before sending, so this screen can react to its own broadcast when exclude is false.
			onWebViewCreated((CustomWebView) getWebview().get());
			Intent intent = new Intent(ACTION_WEBVIEW_CLOSE)
					.putExtra(KEY_SENDER, mId)
					.putExtra(KEY_MODE, iMode)
					.putExtra(KEY_EXCLUDE, bExclude)
					.putExtra(KEY_ID,
							((CustomWebView) getWebview()
									.get()).getWebId());
			// Sent with the same permission that the receivers were registered with.
			context.sendBroadcast(intent, CustomWebView
					.getPushNotifyPermissionName(context));
		}
	}

	/**
	 * Stores the page's "callback" on the webview; handleEvent calls it on events 8 and 9 and
	 * clears it on events 0 and 10.
	 */
	public void setOnCloseHandler() {
		CustomWebView webView = (CustomWebView) getWebview()
				.get();
		if (null != webView) {
			webView.onCloseHandler = mParaList.get("callback");
		}
	}

	/**
	 * Controls the RefreshView that wraps the webview, and does nothing when the parent is another
	 * view. "enable" true installs a listener that fires the page event qbrowserPullDown, and
	 * false removes it. A non-empty "success" shows result 0 (true) or 1 (false) with "text" and
	 * then ends the refresh animation.
	 */
	public void setPullDown(String jsonStr) {
		final CustomWebView customWebView = (CustomWebView) getWebview()
				.get();
		if (customWebView != null) {
			View view = (View) customWebView.getParent();
			if (view instanceof RefreshView) {
				final RefreshView refreshView = (RefreshView) view;
				HashMap<String, String> map = JSONUtil.jsonStrToMap(jsonStr);
				if (null != map) {
					String enable = map.get("enable");
					String success = map.get("success");
					String text = map.get("text");
					if (!TextUtils.isEmpty(enable)) {
						boolean bEnable = Boolean.parseBoolean(enable);
						if (bEnable) {
							refreshView
									.setOnRefreshListener(new RefreshView.OnRefreshListener() {
										@Override
										public void onRefresh() {
											SLog.d(TAG,"[onRefresh] in [setPullDown] refresh complete");
											customWebView.dispatchJsEvent("qbrowserPullDown", null, null);
										}
									});
						} else {
							refreshView.setOnRefreshListener(null);
						}
					}
					if (!TextUtils.isEmpty(success)) {
						if (Boolean.parseBoolean(success)) {
							refreshView.mHeader.showResult(0, text);
						} else {
							refreshView.mHeader.showResult(1, text);
						}
						refreshView.onRefreshComplete();
					}
				}
			}

		}
	}

	/**
	 * Only the "left" button is handled, and only while the host activity is alive; bad JSON is
	 * logged and ignored.
	 */
	public void setTitleButtons() {
		String jsStrLeft = mParaList.get("left");
		String jsStrRight = mParaList.get("right");
		Activity activity = (Activity) getContext();
		if (activity != null && !activity.isFinishing() && jsStrLeft != null) {
			JSONObject objLeft;
			try {
				objLeft = new JSONObject(jsStrLeft);
				setLeftButton(objLeft);
			} catch (JSONException e) {
				SLog.d(TAG, "setTitleButtons error", e);
			}
		}
	}

	/**
	 * The button's "callback" is kept in mOnCloseHandler; optString yields an empty string when it
	 * is absent.
	 */
	public void setLeftButton(JSONObject objLeft) {
		Activity activity = (Activity) getContext();
		if (activity != null && !activity.isFinishing() && objLeft != null) {
			String title = objLeft.optString("title");
			mOnCloseHandler = objLeft.optString("callback");
		}
	}

	/**
	 * Shows a confirm dialog built from the parameters and reports the pressed button to the page.
	 * Callback name and ids are captured now, since mProto will hold a later call's data when the
	 * user clicks. When no activity context is available, the last resumed activity is used; if
	 * that is also null, a toast appears and no dialog is shown.
	 */
	public void showDialog() {
		Map<String, String> map = new HashMap<String, String>();
		String cancelBtnText = mParaList.get("cancelBtnText");
		String needCancelBtn = mParaList.get("needCancelBtn");
		String needOkBtn = mParaList.get("needOkBtn");
		String okBtnText = mParaList.get("okBtnText");
		String text = mParaList.get("text");
		String title = mParaList.get("title");
		final String realCallbackId = getCurrentCallbackId();
		final String realCallbackFun = mProto.getCallbackFun();
		final String realProtoCallbackId = mProto.getCallbackId();
		Context context = getContext();
		if (null == context) {
			context = QQSportApplication.getInstance().mResumedActivity;
		}
		if (null == context) {
			Toast.makeText(QQSportApplication.getInstance(), "no context", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		CustomDialog dialog = DialogUtil.createCustomDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(text);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SLog.d(TAG, "[onClick]");
				// The listener's which value is mapped so that 1 reports {"button":0} and 0
				// reports {"button":1}. A named callback function takes priority over the protocol
				// callback id, and with no webview the result goes to mWeexJscallBack.
				if (which == 1) {
					if (getWebview().get() != null) {
						if (!"".equals(realCallbackFun) && realCallbackFun != null) {
							callback(getWebview().get(),
									realCallbackFun,
									JSONUtil.ArrToJSONStr("result", JSONUtil.ArrToJSONStr("button", 0))
									);
						} else {
							callbackSuccessForId(getWebview().get(),
									realProtoCallbackId, JSONUtil.ArrToJSONStr("result", JSONUtil.ArrToJSONStr("button", 0)));
						}
					} else {
						if (mWeexJscallBack != null) {
							mWeexJscallBack.invoke(JSONUtil.ArrToJSONStr("result", JSONUtil.ArrToJSONStr("button", 0)));
						}
					}
				} else if (which == 0) {
					if (getWebview().get() != null) {
						if (!"".equals(realCallbackFun) && realCallbackFun != null) {
							callback(getWebview().get(),
									realCallbackFun,
									JSONUtil.ArrToJSONStr("result", JSONUtil.ArrToJSONStr("button", 1))
									);
						} else {
							callbackSuccessForId(getWebview().get(),
									realProtoCallbackId, JSONUtil.ArrToJSONStr("result", JSONUtil.ArrToJSONStr("button", 1)));
						}
					} else {
						if (mWeexJscallBack != null) {
							mWeexJscallBack.invoke(JSONUtil.ArrToJSONStr("result", JSONUtil.ArrToJSONStr("button", 1)));
						}
					}
				}
			}
		};
		// A button is added only when its flag is "true" and its text is non-empty. Without
		// needCancelBtn the dialog is switched to single-button mode.
		if (Boolean.parseBoolean(needCancelBtn)) {
			if (!TextUtils.isEmpty(cancelBtnText)) {
				dialog.setNegativeButton(cancelBtnText, listener);
			}
		} else {
			dialog.setSingleButton();
		}
		if (Boolean.parseBoolean(needOkBtn)) {
			if (!TextUtils.isEmpty(okBtnText)) {
				dialog.setPositiveButton(okBtnText, listener);
			}
		}
		// Failures from show, such as a window that is no longer valid, are swallowed, so the page
		// then gets no callback.
		try {
			dialog.show();
		} catch (Throwable e) {
		}
	}

	/**
	 * Turns over-scroll of the wrapping RefreshView on or off; it has no effect when the webview
	 * has another kind of parent.
	 */
	public void webviewCanScroll() {
		String enable = mParaList.get("enable");
		if (enable != null) {
			boolean bCanScroll = Boolean.parseBoolean(enable);
			CustomWebView customWebView = (CustomWebView) getWebview()
					.get();
			if (customWebView != null) {
				View parentView = (View) customWebView.getParent();
				if (parentView != null && parentView instanceof RefreshView) {
					((RefreshView) parentView).enableOverScroll(bCanScroll);
				}
			}
		}
	}

	/**
	 * Builds an action sheet from the raw JSON ("title", "items", "selected", "close", "cancel",
	 * "onclick") and remembers it along with its parameter string, button count and callback name
	 * for the listener methods below. An empty parameter string does nothing.
	 */
	public void showActionSheet() {
		String actionSheetParaStr = mProto.mParaStr;
		if (TextUtils.isEmpty(actionSheetParaStr)) {
			return;
		}
		if (mActionSheet != null) {
			if (mActionSheet.isShowing()) {
				mActionSheet.dismiss();
			}
			// The same parameters as the last sheet reuse that sheet, keeping its earlier callback
			// name and count.
			if (actionSheetParaStr.equals(mActionSheetParamStr)) {
				mActionSheet.show();
				return;
			}
		}
		Activity activity = (Activity) getContext();
		if (activity == null) {
			SLog.e("UIPlugin", "showActionSheet activity null");
			return;
		}
		try {
			JSONObject objPara = new JSONObject(actionSheetParaStr);
			ActionSheet sheet = ActionSheet.create(activity);
			int buttonCount = 0; // 显示的按钮数目（便于确定最后的按钮id）
			String title = objPara.optString("title");
			if (!TextUtils.isEmpty(title)) {
				sheet.setMainTitle(title);
			}
			JSONArray items = objPara.optJSONArray("items");
			// When "selected" is a valid item index the items become radio buttons with that one
			// checked; otherwise they are plain buttons. Example: 3 items with selected 5 give
			// three plain buttons.
			int select = objPara.optInt("selected", -1);
			mActionSheetIsCancle = false;
			String close = objPara.optString("close");
			if (!TextUtils.isEmpty(close)) {
				mActionSheetIsCancle = true;
				sheet.addButton(close, 3);
				buttonCount++;
			}
			if (items != null && items.length() > 0) {
				int itemSize = items.length();
				if (select >= 0 && select < itemSize) {
					for (int i = 0; i < itemSize; i++) {
						sheet.addRadioButton(items.getString(i), i == select);
					}
				} else {
					for (int i = 0; i < itemSize; i++) {
						sheet.addButton(items.getString(i));
					}
				}
				// Example: a close button plus 3 items gives a count of 4; the cancel button is
				// not counted.
				buttonCount += itemSize;
			}
			String cancel = objPara.optString("cancel");
			if (!TextUtils.isEmpty(cancel)) {
				sheet.addCancelButton(cancel);
			}
			sheet.setOnButtonClickListener(this);
			sheet.setOnDismissListener(this);
			sheet.setOnCancelListener(this);
			mActionSheet = sheet;
			mActionSheetCallbackName = objPara.optString("onclick");
			mActionSheetItemCount = buttonCount;
			mActionSheetParamStr = actionSheetParaStr;
			mActionSheet.show();
		} catch (JSONException e) {
			SLog.d("UIPlugin", "showActionSheet error:" + e.getMessage());
		}
	}

	/**
	 * Shows text as a short toast. Type 0 (the default) and type 1 behave the same, iconMode only
	 * reaches a default branch, and other types show nothing. Non-numeric type or iconMode throws
	 * from parseInt.
	 */
	public void showTips() {
		String text = mParaList.get("text");
		String strType = mParaList.get("type");
		String strIconMode = mParaList.get("iconMode");
		int type = 0;
		int iconMode = 0;
		if (!TextUtils.isEmpty(strType)) {
			type = Integer.parseInt(strType);
		}
		switch (type) {
		case 0:
			if (!TextUtils.isEmpty(strIconMode)) {
				iconMode = Integer.parseInt(strIconMode);
			}
			if (TextUtils.isEmpty(text)) {
				break;
			}
			switch (iconMode) {
			default:
				Context context = getContext();
				if (null == context) {
					context = QQSportApplication.getInstance().mResumedActivity;
				}
				if (null == context) {
					Toast.makeText(QQSportApplication.getInstance(),
							"showtips no context", 0).show();
					return;
				}
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		case 1:
			if (!TextUtils.isEmpty(text)) {
				Context context = getContext();
				if (null == context) {
					context = QQSportApplication.getInstance().mResumedActivity;
				}
				if (null == context) {
					Toast.makeText(QQSportApplication.getInstance(),
							"showtips no context", 0).show();
					return;
				}
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces any fragment tagged "dialog" with a bottom share dialog built from the raw
	 * parameter string; the transaction is added to the back stack so Back closes the dialog. The
	 * context is used as an Activity without a null check.
	 */
	public void showShareDialog() {
		SLog.i(TAG, "showShareDialog excute..");
		Activity activity = (Activity) getContext();
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		final String TAG_DIALOG = "dialog";
		Fragment prev = activity.getFragmentManager().findFragmentByTag(
				TAG_DIALOG);
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		DialogFragmentFromBottom editIconDialogFragment = new DialogFragmentFromBottom();
		editIconDialogFragment.setmJsonObject(mProto.mParaStr);
		editIconDialogFragment.show(ft, TAG_DIALOG);
	}

	/**
	 * Draws the webview into a bitmap, crops it and writes it as a PNG named by the current time
	 * under external storage Android/data/<package>/cache. Returns {"code":0,"image_url":path} and
	 * keeps it in mShareJsonObject, or code -2 with an empty path if saving fails. Returns null
	 * without a webview or on any exception.
	 */
	public JSONObject snapshot() {
		try {
			int screenWidth;
			int screenHeight;
			JSONObject result = new JSONObject();
			JSONObject objPara = new JSONObject(mProto.mParaStr);
			CustomWebView customWebView = (CustomWebView) getWebview().get();
			if (customWebView == null) {
				result=null;
			}else {
				int x = objPara.optInt("x");
				int y = objPara.optInt("y");
				// Width and height default to the webview's size when the page omits "w" or "h".
				int w = objPara.optInt("w", customWebView.getWidth());
				int h = objPara.optInt("h", customWebView.getHeight());
				SLog.i(TAG,"webview:" + customWebView.getWidth() + "," + customWebView.getHeight());
				
	            Bitmap bitmap = Bitmap.createBitmap(customWebView.getWidth(),customWebView.getHeight(), Bitmap.Config.ARGB_8888);
	            //使bitmap内容和mWebView同步(mWebView内容已经更新到最新)
	            Canvas canvas = new Canvas(bitmap);
	            customWebView.draw(canvas);
	            //获取设备屏幕宽高
	            screenWidth = ((Activity) customWebView.getContext()).getWindowManager().getDefaultDisplay().getWidth();
	            screenHeight = ((Activity) customWebView.getContext()).getWindowManager().getDefaultDisplay().getHeight();
	            SLog.i(TAG,"screenWidth:" + screenWidth);
	            SLog.i(TAG,"screenHeight:" + screenHeight);
	            if (x < 0 || y < 0 || w > screenWidth || h > screenHeight ) {
					SLog.i(TAG,"wired happend");
				}
	            // The crop size is the requested size capped at the screen size. Example: screen
	            // 1080x2000 with w 1080 and h 1920 keeps width 1080 and gives height 1920.
	            // Cropping is skipped unless both sizes are positive, and createBitmap throws,
	            // giving null, if x plus width passes the bitmap edge.
	            if(w < screenWidth)
	            	screenWidth = w;
	            if(h <= screenHeight)
	            	screenHeight = h;
	            if(screenWidth > 0 && screenHeight > 0)
	            	bitmap = Bitmap.createBitmap(bitmap,x,y,screenWidth,screenHeight);
	            SLog.i(TAG,"bitmap size:" + bitmap.getByteCount());
	            File path = new File(Environment.getExternalStorageDirectory(),
						"/Android/data/" + customWebView.getContext().getPackageName() + "/cache/");
	            path.mkdirs();
	            String filepath = path.getAbsolutePath()+ File.separator + System.currentTimeMillis() +".png";
	            boolean saved = saveBitmapToFile(bitmap,new File(filepath));
	            if(bitmap!=null && saved){
	            result.put("code", 0);
	            result.put("image_url", filepath);
	            mShareJsonObject = result;
	            }else {
	            	result.put("code", -2);
	            	result.put("image_url","");
	            }
			}
           return result;
		} catch (Exception e) {
			SLog.e(TAG,"Exception:" + e.toString());
			return null;
		}
	}

	/**
	 * Deletes the cache, app_webview and app_appcache directories under the fixed package data
	 * path, then shows a toast; delete failures are not reported.
	 */
	public void caCheDisabled() {
		String pkgName = "com.tencent.qqsport";
		deleteFile(new File("/data/data/" + pkgName + "/cache", ""));
		deleteFile(new File("/data/data/" + pkgName + "/app_webview", ""));
		deleteFile(new File("/data/data/" + pkgName + "/app_appcache", ""));
		Toast.makeText(QQSportApplication.getInstance(), "清除缓存", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Deletes children before their parent, because File.delete does not remove a directory that
	 * still has entries. A null listing leaves the directory in place, and its own delete then
	 * fails without notice.
	 */
	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
		}
		file.delete();
	}
	
	/**
	 * Creates the parent directory and the file if needed, then writes the bitmap as PNG at
	 * quality 100. An IOException while writing returns false, while one from createNewFile or
	 * close is rethrown unchecked through sneakyThrow.
	 */
	public static boolean saveBitmapToFile(Bitmap bitmap, File file){
		/*判断路径是否存在*/  
		String path = file.getParent();
		File tmpDir = new File(path);
		if(!tmpDir.exists() || !tmpDir.isDirectory()){
			tmpDir.mkdirs();
		}
		/*判断文件是否存在*/  
		if(!file.exists() || !file.isFile()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				throw sneakyThrow(e);
			}
		}
		BufferedOutputStream outputStream = null;
		try { 
			/*打开文件输出流*/  
			outputStream = new BufferedOutputStream(new FileOutputStream(file));  
			/*压缩bitmap到输出流中*/  
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);         
			/*刷新输出流*/  
			outputStream.flush();        
			return true;   
		}
		catch (IOException e) {
			SLog.e(TAG, e.toString());        
			return false;   
		}    
		finally {    
			/*关闭输出流*/  
			try {
				if(outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				throw sneakyThrow(e);
			}
		}  
	}

	// 不声明受检异常地抛出原异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked exception leave a method that does not declare
		// it, since T is inferred as a RuntimeException at the call site. The RuntimeException
		// return type only lets callers write "throw sneakyThrow(e)"; the method always throws and
		// never returns.
		throw (T) thrown;
	}

	@Override
	public String getNameSpace() {
		return NAME_SPACE;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
	}

	@Override
	public void onAppRuntimeReady() {
		super.onAppRuntimeReady();
	}

	/**
	 * Records the webview's host activity in mWebViewActivityMap under the webview id. For
	 * WebViewActivity hosts it also registers the close receiver once, using the activity's
	 * mIsInited flag, and hands the receiver to the activity in mReceiver.
	 */
	@Override
	protected void onWebViewCreated(CustomWebView webView) {
		super.onWebViewCreated(webView);
		if(webView == null) {
			return;
		}
		Context context = webView.getContext();
		if(context instanceof BaseActivity) {
			if(mWebViewActivityMap == null) {
				mWebViewActivityMap = new HashMap<String, WeakReference<BaseActivity>>();
			}
			BaseActivity activity = (BaseActivity) context;
			WeakReference<BaseActivity> weakReference = new WeakReference<BaseActivity>(
					activity);
			if (mWebViewActivityMap != null) {
				mWebViewActivityMap.put(webView.getWebId(), weakReference);
			}

			if (getContext() instanceof WebViewActivity) { // 只专门为webviewactivity监听
				IntentFilter filter = new IntentFilter();
				filter.addAction(ACTION_WEBVIEW_CLOSE);
				WebViewActivity activity2 = (WebViewActivity) getContext();
				if (activity2 != null && !activity2.mIsInited) {
					try {
						activity2.registerReceiver(receiver, filter,
								CustomWebView.getPushNotifyPermissionName(activity2),
								null);
						activity2.mReceiver = receiver ;
						activity2.mIsInited = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} else {
			SLog.e(TAG,"[onWebViewCreated] not a baseactivity");
		}
		
	}

	/**
	 * Reacts to webview lifecycle events. Events 0 and 10 clear the close handler. Events 6 and 5
	 * set the visibility flag and dispatch a qbrowserVisibilityChange DOM event with hidden true
	 * or false. Events 8 and 9 call the page's close handler and return true to consume the event.
	 * Everything else returns false.
	 */
	@Override
	protected boolean handleEvent(CustomWebView webView, String uri, int eventId,
			Map<String, Object> infos) {
		if (0 == eventId) {
			webView.onCloseHandler = null;
		} else if (6 == eventId) {
			webView.visibility = false;
			if (!TextUtils.isEmpty(webView.onCloseHandler)) {
			}
			// The leading ~ makes the anonymous function an expression so it can be called
			// immediately, and the try/catch keeps a script error from reaching the page.
			String hidden = "~function(d,e){try{e=d.createEvent('Event');e.initEvent('qbrowserVisibilityChange');e.hidden=true;d.dispatchEvent(e)}catch(err){}}(document);";
			SLog.d("UIPlugin", hidden);
			callJs(webView, hidden);
		} else if (5 == eventId) {
			webView.visibility = true;
			String script = "~function(d,e){try{e=d.createEvent('Event');e.initEvent('qbrowserVisibilityChange');e.hidden=false;d.dispatchEvent(e)}catch(err){}}(document);";
			SLog.d("UIPlugin", script);
			callJs(webView,script);

		} else if (10 == eventId) {
			webView.onCloseHandler = null;
		} else if ((8 == eventId || 9 == eventId)
				&& !TextUtils.isEmpty(webView.onCloseHandler)) {
			SLog.d(TAG, "calljs " + webView.onCloseHandler);
			callJs(webView, webView.onCloseHandler, "");
			return true;
		}

		return false;
	}

	/**
	 * Unregisters the receiver from a BaseActivity host. unregisterReceiver throws
	 * IllegalArgumentException if this receiver was never registered there.
	 */
	@Override
	protected void onDestroy(CustomWebView webView) {
		super.onDestroy(webView);
		if(webView == null) {
			return;
		}
		Context context = webView.getContext();
		if(context instanceof BaseActivity) {
			BaseActivity baseActivity = (BaseActivity)context;
			baseActivity.unregisterReceiver(receiver);
		} else {
			SLog.e(TAG,"[onWebViewCreated] not a baseactivity");
		}

	}
	/**
	 * Logs out, opens the login screen from the current activity, then finishes that activity.
	 */
	public void logout(){
		LoginManager.INSTANCE.logout();
		Activity activity = (Activity)getContext();
		IntentUtil.openLoginActivity(activity);
		activity.finish();
	}
	/**
	 * Dismissal reports code "1" with the sheet's button count to the onclick function.
	 */
	@Override
	public void onDismiss() {
		if (!TextUtils.isEmpty(mActionSheetCallbackName)) {
			if (getWebview().get() != null) {
				callJs(getWebview().get(),
						mActionSheetCallbackName, "1",
						Integer.toString(mActionSheetItemCount));
			}
		}
	}

	/**
	 * A click reports code "0" and the button index. When the sheet has a close button, index 0
	 * reports "2" instead. The sheet is dismissed afterwards, which also triggers onDismiss.
	 */
	@Override
	public void OnClick(View v, int which) {
		if (!TextUtils.isEmpty(mActionSheetCallbackName)) {
			if (getWebview().get() != null) {
				if (mActionSheetIsCancle && which == 0) {
					callJs(getWebview().get(),
							mActionSheetCallbackName, "2",
							Integer.toString(which));
				} else {
					callJs(getWebview().get(),
							mActionSheetCallbackName, "0",
							Integer.toString(which));
				}
			}
		}
		mActionSheet.dismiss();
	}

	@Override
	// backbutton, dismiss on touchoutside
	public void onCancel(DialogInterface dialog) {
		if (!TextUtils.isEmpty(mActionSheetCallbackName)) {	
			if (getWebview().get() != null) {
				callJs(getWebview().get(),
						mActionSheetCallbackName, "1",
						Integer.toString(mActionSheetItemCount));
			}
		}
	}
	/**
	 * Broadcasts the match-refresh action without a permission, unlike the close broadcast.
	 */
	public void refreshMatchInfo(){
		Intent intent = new Intent();
		intent.setAction(BROADCASTER_UIPLUGIN_REFRESH_MATCH_INFO);
		getContext().sendBroadcast(intent);
	}
	/**
	 * Returns {"uid": uid}, or an empty uid when no account is signed in.
	 */
	public String getUserInfo() {
		Account account = AccountManager.getInstance().getAccount();
		return JSONUtil.ArrToJSONStr("uid", (account != null ? String.valueOf(account.getUid()) : ""));
	}

	/**
	 * Shows a bottom date picker and calls back with retCode "0", year, monthOfYear and dayOfMonth
	 * on every date change, so the page can get several callbacks. monthOfYear comes from
	 * DatePicker and is zero-based. The picker appears only when the context is an Activity.
	 */
	public void callDatePick() {
		final String callbackId = getCurrentCallbackId();
		DatePicker.OnDateChangedListener listener = new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				JSONObject object = new JSONObject();
				try {
					object.put("retCode", "0");
					object.put("year", year);
					object.put("monthOfYear", monthOfYear);
					object.put("dayOfMonth", dayOfMonth);
					callback(mWebview.get(), callbackId, object.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		DatePickerFromBottom dialog = new DatePickerFromBottom(
				2000,
				12, 30, listener);
		
		Context context = getContext();
		if (null == context) {
			context = QQSportApplication.getInstance().mResumedActivity;
		}
		if (null == context) {
			Toast.makeText(QQSportApplication.getInstance(), "showtips no context", Toast.LENGTH_SHORT).show();
			return;
		}
		if (context instanceof Activity) {
			FragmentTransaction ft = ((Activity) context).getFragmentManager().beginTransaction();
			if (!dialog.isAdded()) {
				dialog.show(ft, "datePicker");
			}
		}
	}
//    Payment transfer
	public void showPayDialog(){
		try {
			JSONObject obj = new JSONObject();			
			JSONObject objPara = new JSONObject(mProto.mParaStr);
			CustomWebView customWebView = (CustomWebView) getWebview().get();
			if (customWebView != null) {
				getOrderMoney(objPara);				 
			}
		} catch (Exception e) {
			e.printStackTrace();
			callbackPayResult(-2);
		}
	}
	/**
	 * Reads mProto when it runs, not when the payment began, and sends {"result": result} by
	 * callback function name, by callback id, or to the weex callback when no webview is left.
	 */
	private void callbackPayResult(int result) {
		if (getWebview().get() != null) {
			if (!TextUtils.isEmpty(mProto.getCallbackFun())) {
				callback(getWebview().get(), mProto.getCallbackFun(), JSONUtil.ArrToJSONStr("result", result));
			} else {
				callbackSuccessForId(getWebview().get(), mProto.getCallbackId(), JSONUtil.ArrToJSONStr("result", result));
			}
		} else if (mWeexJscallBack != null) {
			mWeexJscallBack.invoke(JSONUtil.ArrToJSONStr("result", result));
		}
	}
	//	getOrder Money
	public void getOrderMoney(JSONObject obj){
		String billno = obj.optString("billno");
		Account account = AccountManager.getInstance().getAccount();
		int payType;
		if (account.loginType == LoginManager.LoginType.QQ) {
			payType = 1001;
		} else {
			payType = 1003;
		}
		MidasPay midasPay = new MidasPay(MidasPay.QUERY_ORDER_NUM_CMD, account, payType);
		midasPay.billno = billno;
		midasPay.execute().subscribe(new Action1<MidasInfo>(){

			@Override
			public void call(MidasInfo info) {
				mOrderMoney = info.mPayQueryBillNoRsp.paymoney;		
				CheckSmsVerify(obj);
				SLog.d(TAG, "getOrderMoney Success money:",info.mPayQueryBillNoRsp.paymoney);
			}
		}, new Action1<Throwable>() {

			@Override
			public void call(Throwable e) {
				SLog.d(TAG, "getOrderMoney Fail");
				callbackPayResult(-2);
			}
		});
		
	}
	
//	CheckSmsVerify 
	public void CheckSmsVerify(JSONObject obj){
		Context context = getContext();
		if (null == context) {
			context = QQSportApplication.getInstance().mResumedActivity;
		}
		if (null == context) {
			Toast.makeText(QQSportApplication.getInstance(), "showtips no context", Toast.LENGTH_SHORT).show();
			return;
		}
		Account account = AccountManager.getInstance().getAccount();
		final Context mContext = context;
		SmsCheck check = new SmsCheck(3, account.getUid());
		check.execute().subscribe(new Action1<SmsCheckRsq>() {

			@Override
			public void call(SmsCheckRsq smsCheckRsq) {
				
				if (null != smsCheckRsq.smsCheckUidBindRsp) {
					if(smsCheckRsq.smsCheckUidBindRsp.check_stat == 1){
						requestWXBalance(obj);
						SLog.d(TAG, "CheckSmsVerify Binded");
					}else {
                        /*bind sms*/
						SLog.d(TAG, "CheckSmsVerify UBinded");
						SmsDialog customDialog = new SmsDialog(mContext);
						customDialog.setTitle("使用钱包功能需绑定安全手机");
						customDialog.setNegativeButton(R.string.cancel, null);
						customDialog.setPositiveButton(R.string.bind, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Account account = AccountManager.getInstance().getAccount();
								// The phone, code and message id are read from the dialog when the
								// bind button is pressed, so they reflect what the user entered.
								SmsCheck check = new SmsCheck(2, ((SmsDialog) dialog).mPhoneNume, ((SmsDialog) dialog).mPhoneCode, ((SmsDialog) dialog).mMsgId, true, account.getUid());
								check.execute().subscribe(new Action1<SmsCheckRsq>() {

									@Override
									public void call(SmsCheckRsq smsCheckRsq) {
										if (null != smsCheckRsq.smsCheckVeriCodeRsp) {
											if (smsCheckRsq.smsCheckVeriCodeRsp.check_stat == 1) {
												Toast.makeText(mContext, "校验成功", Toast.LENGTH_SHORT).show();
											} else {
												Toast.makeText(mContext, "校验出错", Toast.LENGTH_SHORT).show();
											}
										} else {
											Toast.makeText(mContext, "校验出错", Toast.LENGTH_SHORT).show();
										}
									}
								}, new Action1<Throwable>() {

									@Override
									public void call(Throwable e) {
										Toast.makeText(mContext, "校验出错" + e, Toast.LENGTH_SHORT).show();
									}
								});
							}
						});
						customDialog.setCanceledOnTouchOutside(false);
						customDialog.show();
					}
				}
			}
		}, new Action1<Throwable>() {

			@Override
			public void call(Throwable e) {
				SLog.d(TAG, "smsCheckRsq wrong");
			}
		});
	}
	/**
	 * Queries the 1003 balance into mWXMoney. On success or failure it continues to
	 * requestQQWallet, so a failed query only leaves the previous value in mWXMoney.
	 */
	private void requestWXBalance(final JSONObject obj) {
		Account account = AccountManager.getInstance().getAccount();
		final MidasPay wxmidasPay = new MidasPay(MidasPay.QUERY_CMD, account, 1003);
		wxmidasPay.execute().subscribe(new Action1<MidasInfo>() {

			@Override
			public void call(MidasInfo midasInfo) {
				mWXMoney = midasInfo.midasInfoQuery.balance;
				final String title = obj.optString("title");
				mBillNo = obj.optString("billno");
				wxmidasPay.payOrderInfo = new MidasPay.PayOrderInfo(mBillNo, mOrderMoney);
				requestQQWallet(obj);
			}
		}, new Action1<Throwable>() {

			@Override
			public void call(Throwable e) {
				requestQQWallet(obj);
				SLog.e(TAG, "requestBalance midasPay error:");
			}
		});
	}
	/**
	 * Queries the 1001 balance into mQQMoney, then opens PayDialog with the order, both balances,
	 * the bill number and mOrderMoney. The dialog's payStatus on dismissal decides the result: 0
	 * on success, -1 on failure, and no callback for any other status. A failed query reports -2.
	 */
	private void requestQQWallet(final JSONObject obj) {
		Account account = AccountManager.getInstance().getAccount();
		final MidasPay qqmidasPay = new MidasPay(MidasPay.QUERY_CMD, account, 1001);
		final String title = obj.optString("title");
		mBillNo = obj.optString("billno");
		qqmidasPay.payOrderInfo = new MidasPay.PayOrderInfo(mBillNo, mOrderMoney);
		qqmidasPay.execute().subscribe(new Action1<MidasInfo>() {
		@Override
			public void call(MidasInfo midasInfo) {
				mQQMoney = midasInfo.midasInfoQuery.balance;
				final PayDialog payDialog = new PayDialog(getContext(), title, qqmidasPay.payOrderInfo,
						mWXMoney, mQQMoney);
				payDialog.mBillNo = mBillNo;
				payDialog.mOrderMoney = mOrderMoney;
				payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {							
						if (dialog instanceof PayDialog) {
							if (payDialog.payStatus == PayDialog.PAY_SUCCESS) {
								Toast.makeText(payDialog.mContext, "支付成功", Toast.LENGTH_SHORT).show();	
								//notify dialog
								if (SharedPreferenceUtil.getSP().getString("FIRST_PAY_FLAG", "false").equals("false")
										&& mPayNotifyDialog == null && getContext() != null) {
									mPayNotifyDialog = DialogUtil.createCustomDialog(
											getContext(), 
											"已绑定提现账户", "为保障您的资金安全，已将本次支付所使用的账户绑定为企鹅运动钱包功能的提现账户。可前往'个人中心-钱包-安全设置'中查看相关设置", 
											R.string.view_setting, R.string.ok_hao, 
											new DialogInterface.OnClickListener() {
										     		  @Override
										     		  public void onClick(DialogInterface dialog, int which) {
														} 
									}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											}
									});

									mPayNotifyDialog.show();
									SharedPreferenceUtil.getSP().edit().putString("FIRST_PAY_FLAG", "true").commit();
								} 
								callbackPayResult(0);
							} else if (payDialog.payStatus == PayDialog.PAY_FAIL) {
								Toast.makeText(payDialog.mContext, "支付出现问题", Toast.LENGTH_SHORT).show();
								callbackPayResult(-1);
							}
						
						}
					}
				});
				payDialog.show();
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable e) {
				callbackPayResult(-2);
				SLog.e(TAG, "requestQQWallet midasPay error:");
			}
		});
	}
	/**
	 * Launches the payment SDK to recharge saveMony. Session fields come from the login type, and
	 * zone and channel from chanel (QQ_CHANEL gives 1001 with qqwallet, WX_CHANEL gives 1003 with
	 * wechat). Payment starts only from an Activity context.
	 */
	public void reChargeWallet(String saveMony,boolean isCanChange,JSONObject obj,int chanel){
	
		APMidasGameRequest request = new APMidasGameRequest();
		request.offerId = "YOUR_MIDAS_OFFER_ID";
		Account account = AccountManager.getInstance().getAccount();
		request.openId = account.openId;
		request.openKey = account.accessToken;
		if (account.loginType == LoginManager.LoginType.QQ) {
			request.pf = account.pf;
			request.pfKey = account.pfkey;
			request.sessionId = "openid";
			request.sessionType = "kp_actoken";
		} else if (account.loginType == LoginManager.LoginType.WECHAT) {
			request.pf = "wechat_wx-2001-android-qqsport";
			request.pfKey = "pfkey";
			request.sessionId = "hy_gameid";
			request.sessionType = "wc_actoken";
		}
		if (chanel == QQ_CHANEL) {
			request.zoneId = "1001";
			request.mpInfo.payChannel = "qqwallet";	
		}else if(chanel == WX_CHANEL){
			request.zoneId = "1003";
			request.mpInfo.payChannel = "wechat";
		}
		request.saveValue = saveMony;
		
		Context context= getContext();
		if (null == context) {
			context = QQSportApplication.getInstance().mResumedActivity;
		}
		if (null == context) {
			Toast.makeText(QQSportApplication.getInstance(), "showtips no context", Toast.LENGTH_SHORT).show();
			return;
		}
		int consumeNum = obj.optInt("money");
		int transtype = obj.optInt("trans_type");
		String payType = obj.optString("paytype");
		String remake = obj.optString("remark");
		String extData = obj.optString("extdata");
		String callBackfun = obj.optString("title");
		final String billno = obj.optString("billno");
		// isCanChange is applied only when an amount is given; with an empty saveMony the request
		// keeps its default.
		if (saveMony.length() > 0) {
			request.isCanChange = isCanChange;
		}
		request.acctType = "common";
		request.resId = R.drawable.sample_icon_yuanbao;
		request.gameLogo = R.drawable.sample_img_store_custom_skin_cartoon;
		if (!assignChannel.equals(assignChannels[0])) {
			request.mpInfo.payChannel = assignChannel;
		}
		request.extendInfo.isShowNum = false;
		request.extendInfo.isShowListOtherNum = false;
		if (context instanceof Activity) {
			APMidasPayAPI.launchPay((Activity) context, request,new IAPMidasPayCallBack() {
				@Override
				public void MidasPayNeedLogin() {
					SLog.d(TAG, "MidasPayNeedLogin");
				}

				@Override
				public void MidasPayCallBack(APMidasResponse response) {
					SLog.d(TAG, "MidasPayCallBack");
					Context mContext = getContext();
					if (null == mContext) {
						mContext = QQSportApplication.getInstance().mResumedActivity;
					}
					if (null == mContext) {
						Toast.makeText(QQSportApplication.getInstance(), "no context", Toast.LENGTH_SHORT).show();
						return;
					}
					// payState -1 and 1 are shown as cancelled and 2 as an error. Any other state
					// sends a PAY_CMD for the bill and then broadcasts the match-refresh action
					// whether that request succeeds or fails.
					if (response.payState == -1 || response.payState == 1) {
						Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
					} else if (response.payState == 2) {
						Toast.makeText(mContext, "支付出错", Toast.LENGTH_SHORT).show();
					} else {
						Account account = AccountManager.getInstance().getAccount();
						final MidasPay midasPay = new MidasPay(MidasPay.PAY_CMD, account, 1001);
						final Context broadcastContext = mContext;
         				midasPay.payOrderInfo = new MidasPay.PayOrderInfo(billno, mOrderMoney);
						midasPay.execute().subscribe(new Action1<MidasInfo>() {
							@Override
							public void call(MidasInfo midasInfo) {
								Intent intent = new Intent();
								intent.setAction(BROADCASTER_UIPLUGIN_REFRESH_MATCH_INFO);
								broadcastContext.sendBroadcast(intent);
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable e) {
								SLog.d(TAG, "MidasPayCallBack wrong");
								Intent intent = new Intent();
								intent.setAction(BROADCASTER_UIPLUGIN_REFRESH_MATCH_INFO);
								broadcastContext.sendBroadcast(intent);
							}
						});
					}
				}
			});
		}
	}
	//post json 
	public void  netRequest(){
		SLog.d(TAG, "netRequest paraList=" + mProto.getParaList() + ",mParaStr=" + mProto.mParaStr);
		GeneralJsonRequest request = new GeneralJsonRequest();
		request.jsonStr = mProto.mParaStr;
		final String callbackFun = mProto.getCallbackFun();
		final String callbackId = mProto.getCallbackId();
		request.execute().subscribe(new Action1<JsonProxyRsp>() {
			@Override
			public void call(JsonProxyRsp jsonRsp) {
				SLog.i(TAG, "netRequest success, rsp json body=", jsonRsp.body);
				// The webview is read again here because the page may be gone by the time the
				// response arrives; unlike the failure path, this path has no null check.
				CustomWebView customWebView = (CustomWebView) getWebview().get();
				JSONObject obj = new JSONObject();
				try {
					obj.put("ret", 0);
					obj.put("rspJson", jsonRsp.body);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (!TextUtils.isEmpty(callbackFun)) {
					callback(customWebView, callbackFun, obj.toString());
				} else {
					callbackSuccessForId(customWebView, callbackId, obj.toString());
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable e) {
				WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode
						.getWnsErrorInfo(e);
				SLog.e(TAG, e, "netRequest failed, errorCode:", errorInfo.errorCode, ",errorMsg:", errorInfo.errMsg);
				CustomWebView customWebView = (CustomWebView) getWebview().get();

				if (customWebView != null) {
					if (!TextUtils.isEmpty(callbackFun)) {
						callback(customWebView, callbackFun, JSONUtil.ArrToJSONStr("ret", errorInfo.errorCode));
					} else {
						callbackSuccessForId(customWebView, callbackId, JSONUtil.ArrToJSONStr("ret", errorInfo.errorCode));
					}
				}
			}
		});
	}
}
