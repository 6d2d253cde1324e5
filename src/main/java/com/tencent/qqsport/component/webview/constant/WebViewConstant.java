/*
 * String keys and numeric flags shared by the webview component. It holds names of URL query
 * parameters, keys for title, URL, loading, progress and immersive options, and keys for timing
 * each stage from pre-init through page start, finish and click. It also maps short jump names to
 * activity class names and defines network type codes and bit flags.
 */
package com.tencent.qqsport.component.webview.constant;

import java.util.HashMap;
import java.util.Map;

public class WebViewConstant {
	public static final String PARAMS_TITLE_BAR_SHOW = "titleBarShow";
	public static final String PARAMS_NO_BACK_BUTTON = "noBackButton";
	public static final String WINDOW_NO_TITLE = "window_no_title";

	public static final String PARAMS_WV = "_wv";
	public static final String PARAMS_WWV = "_wwv";

	public static final String PRE_GET_KET = "pre_get_key";
	public static final String PRE_INIT_WEBVIEW_PLUGIN = "pre_init_webview_plugin";

	public static final String WEBVIEW_TITLE = "webview_title";
	public static final String WEBVIEW_URL = "url";
	public static final String WEBVIEW_LAST_URL = "last_url";
	public static final String WEBVIEW_LEFT_NAME = "webview_left_name";

	public static final String WEBVIEW_SHOW_LOADING = "webview_show_loading";
	public static final String WEBVIEW_HIDE_PROGRESS = "webview_hide_progress";
	public static final String WEBVIEW_IMMERSIVE = "webview_immersive";

	//一些字段 标记时长
	public static final String KEY_PRE_INIT_TIME = "webViewPreInitTime";

	/**
	 * Key strings do not always match the constant names, e.g. KEY_LOAD_URL_TIME holds
	 * "startLoadUrlTime", so look entries up by constant, not by guessed text.
	 */
	public static final String KEY_ACTIVITY_ONCREATE_TIME = "webViewActivityOnCreateTime";
	public static final String KEY_GET_KEY_TIME = "webViewGetKeyTime";

	public static final String KEY_INIT_WEBVIEW_TIME = "initWebViewTime";

	public static final String KEY_CREATE_BUILDER_TIME = "createBuilderTime";
	public static final String KEY_BUILD_WEBVIEW_TIME = "buildWebViewTime";
	public static final String KEY_BIND_WEBCHROME_CLIENT_TIME = "bindWebChromeClientTime";
	public static final String KEY_BIND_WEBVIEW_CLIENT_TIME = "bindWebViewClientTime";

	public static final String KEY_INIT_PLUGIN_ENGINE_TIME = "initPluginEngineTime";
	public static final String KEY_BUILD_LAYOUT_TIME = "buildLayoutTime";
	public static final String KEY_COMPOSE_VIEW_TIME = "composeViewTime";
	public static final String KEY_LOAD_URL_TIME = "startLoadUrlTime";

	public static final String KEY_PAGE_START_TIME = "pageStartTime";
	public static final String KEY_PAGE_FINISH_TIME = "pageFinishTime";
	public static final String KEY_PAGE_END_TIME = "pageEndTime";
	public static final String KEY_PAGE_CLICK_TIME = "pageClickTime";
	public static final String KEY_WEB_CREATE_BUILDER_TIME = "webCreateBuilderTime";
	public static final String KEY_WEB_PAGE_START_TIME = "webPageStartTime";
	public static final String KEY_WEB_PAGE_END_TIME = "webPageEndTime";
	public static final String KEY_WEB_PAGE_CLICK_TIME = "webPageClickTime";
	public static final String KEY_WEB_LOAD_URL_TIME = "webStartLoadUrlTime";

	/**
	 * Raw-typed map from a jump name to a fully qualified activity class name, filled once by the
	 * static block below. Values come out as Object and must be cast to String.
	 */
	public static final Map JumpActivityMap = new HashMap();
	static {
		JumpActivityMap.put("bolt_person_center", "com.tencent.qqsport.activity.HealthActivity");
		JumpActivityMap.put("bolt_together_match", "com.tencent.qqsport.activity.TogetherMatchActivity");
	}

	/**
	 * Network type codes run from 0 (NONE) to 5 (CABLE); compare them by value.
	 */
	public static int NONE = 0;
	public static int WIFI = 1;
	public static int G2 = 2;
	public static int G3 = 3;
	public static int G4 = 4;
	public static int CABLE = 5;

	/**
	 * Bit flags combined into one long: SHOW_LEFT_VIEW is 1 and SHOW_TITLE_BAR is 2, so both
	 * together give 3. Test each with a bitwise AND.
	 */
	public interface PGGWV {
		long SHOW_LEFT_VIEW = 1;
		long SHOW_TITLE_BAR = 1 << 1;
	}
}
