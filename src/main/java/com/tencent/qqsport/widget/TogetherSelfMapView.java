/*
 * Shows a small map overlay of the user's own position and path, sized either as a 120dp square or
 * as a 340x178dp panel centred horizontally. init must run before any other method, because it
 * creates the handler, inflates the layout and wires the listeners. The handler drives two delayed
 * actions: a 3-second collapse back to the small map, or to hidden when path sharing is off, and a
 * 10-second prompt that expands the map with a tips panel. Changes to the path-sharing switch are
 * logged, passed on to the caller's listener and restart the collapse timer. The host is expected
 * to forward its lifecycle calls to the map view through onStart through onDestroy.
 */
package com.tencent.qqsport.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.beacon.event.UserAction;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.fragment.TogetherMapContext;
import com.tencent.tencentmap.mapsdk.maps.BaseMapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class TogetherSelfMapView extends RelativeLayout implements Handler.Callback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "TogetherSelfMapView";
    public static final int WHAT_RESET_SELF_MAP = 1; //压缩状态下隐藏地图
    public static final int WHAT_SHOW_PATH_TIPS = 2; //一定时间内未绘制轨迹提示用户可以显示和绘制轨迹

    Handler handler;
    BaseMapView selfMapView;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    TogetherMapContext selfMapContext;
    /**
     * True while the map is in the expanded size; a tap on the map only expands when this is
     * false.
     */
    boolean selfMapZoom = false;
    private int selfMapMiniSize;
    private int selfMapZoomWidth;
    private int selfMapZoomHeight;
    ImageView routeSwitchBtn;
    TextView pathSwitchText;
    ImageView btnMinimize;
    Switch pathSwitch;
    TextView tipsPathBtn;
    LinearLayout tipsPathLay;

    public TogetherSelfMapView(Context context) {
        super(context);
    }

    public TogetherSelfMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The route button passed in here is the external toggle shown while the map is hidden. Pixel
     * sizes are computed from density, rounding half up. The map has zoom and scroll gestures
     * switched off, so a tap only serves to expand it.
     */
    public void init(Context context, ImageView routeSwitchBtn, CompoundButton.OnCheckedChangeListener listener) {
        handler = new Handler(this);

        checkedChangeListener = listener;
        this.routeSwitchBtn = routeSwitchBtn;
        this.routeSwitchBtn.setOnClickListener(this);

        LayoutInflater.from(context).inflate(R.layout.item_self_map, this);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        selfMapMiniSize = (int)(metrics.density *120+0.5f);
        selfMapZoomWidth = (int)(metrics.density *340+0.5f);
        selfMapZoomHeight = (int)(metrics.density *178 +0.5f);
        pathSwitchText = (TextView)findViewById(R.id.pathSwitchText);
        pathSwitch = (Switch)findViewById(R.id.pathSwitch);
        pathSwitch.setOnCheckedChangeListener(this);
        btnMinimize = (ImageView)findViewById(R.id.btnMinimize);
        btnMinimize.setOnClickListener(this);
        selfMapView = (BaseMapView)findViewById(R.id.selfMapView);
        TencentMap aMap = selfMapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoPosition(0);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        selfMapContext = new TogetherMapContext(selfMapView, 17.5f, 18, true, false, null);
        aMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (!selfMapZoom) {
                    zoom(true, false);
                }
            }
        });

        tipsPathLay=(LinearLayout)findViewById(R.id.tipsPathLay);
        tipsPathBtn=(TextView)findViewById(R.id.tipsPathBtn);
        tipsPathBtn.setOnClickListener(this);
    }

    /**
     * When the server reports sharing as on, setChecked(true) fires onCheckedChanged, which logs
     * the change and schedules a collapse. The zoom(true, true) that follows clears that collapse
     * and schedules its own 3-second one. Otherwise the tips prompt is queued for 10 seconds
     * later, unless tips were already shown.
     */
    public void onActivityCreated(boolean isCheckedFromServer, boolean bNotifyTips) {
        SLog.d(TAG, "onActivityCreated...isCheck="+isCheckedFromServer+",bNotifyTips="+bNotifyTips);
        if(isCheckedFromServer) {
            //开关已打开时直接展开地图
            pathSwitch.setChecked(true);
            zoom(true, true);
        }else{
            //一段时间内没有打开开关则显示提示
            if (!bNotifyTips) {
                handler.sendEmptyMessageDelayed(WHAT_SHOW_PATH_TIPS, 10*1000);
            }
        }
    }

    public void onStart(){
        selfMapView.onStart();
    }

    public void onResume(){
        selfMapView.onResume();
    }

    public void onPause(){
        selfMapView.onPause();
    }

    public void onStop(){
        selfMapView.onStop();
    }

    /**
     * Drops every pending message so that no delayed collapse or tips action touches views after
     * the map is destroyed.
     */
    public void onDestroy(){
        SLog.d(TAG, "onDestroy...");
        handler.removeCallbacksAndMessages(null);
        selfMapView.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        SLog.d(TAG, "handleMessage msg.what=" + msg.what);
        switch (msg.what) {
            case WHAT_RESET_SELF_MAP:
                // With sharing on, the map stays visible in the small size; with it off, the
                // overlay is hidden and the route button takes its place.
                if (pathSwitch.isChecked()) {
                    zoom(false, false);
                } else {
                    setVisibility(GONE);
                    routeSwitchBtn.setVisibility(View.VISIBLE);
                }
                break;
            case WHAT_SHOW_PATH_TIPS:
                // Expands without auto-resize, so the map with the tips panel stays open until the
                // user acts.
                setVisibility(VISIBLE);
                routeSwitchBtn.setVisibility(GONE);
                tipsPathLay.setVisibility(View.VISIBLE);
                zoom(true, false);
                // falls through: reported as not handled
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Any pending collapse is cancelled first, so an earlier timer cannot shrink a freshly
     * expanded map. The cast assumes the parent is a RelativeLayout. The expanded size adds the
     * centring rule and the small size removes it by passing 0. Only the expanded size with
     * bAutoResize true schedules a collapse after 3 seconds.
     */
    private void zoom(boolean bZoom, boolean bAutoResize) {
        SLog.d(TAG, "zoom isZoom=" + bZoom + ",bAutoResize=" + bAutoResize);
        selfMapZoom = bZoom;
        handler.removeMessages(WHAT_RESET_SELF_MAP);
        setVisibility(VISIBLE);
        routeSwitchBtn.setVisibility(GONE);
        RelativeLayout.LayoutParams params = (LayoutParams)getLayoutParams();
        if(bZoom) {
            pathSwitchText.setVisibility(VISIBLE);
            btnMinimize.setVisibility(VISIBLE);
            pathSwitch.setVisibility(VISIBLE);
            params.width = selfMapZoomWidth;
            params.height = selfMapZoomHeight;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (bAutoResize) {
                handler.sendEmptyMessageDelayed(WHAT_RESET_SELF_MAP, 1000*3);
            }
        }else{
            pathSwitchText.setVisibility(GONE);
            btnMinimize.setVisibility(GONE);
            pathSwitch.setVisibility(GONE);
            params.width = selfMapMiniSize;
            params.height = selfMapMiniSize;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        }
        setLayoutParams(params);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SLog.d(TAG, "onCheckedChanged isChecked="+isChecked);
        // A visible tips panel means the change answers the prompt, so it is logged under separate
        // accept and decline events. Other changes are logged with an operation type of 1 for on
        // and 0 for off.
        if(tipsPathLay.getVisibility()==VISIBLE) {
            if (isChecked) {
                UserAction.onUserAction("tx_going_sharemap_ok_click", true, -1, -1, null, false, false);
            } else {
                UserAction.onUserAction("tx_going_sharemap_not_click", true, -1, -1, null, false, false);
            }
        }else {
            Map map=new HashMap();
            map.put("sharemap_operation_type", isChecked?"1":"0");
            UserAction.onUserAction("tx_going_sharemap_operation_click", true, -1, -1, map, false, false);
        }
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
        // Each toggle restarts the 3-second collapse timer, so the panel stays open while the user
        // is still toggling.
        handler.removeMessages(WHAT_RESET_SELF_MAP);
        handler.sendEmptyMessageDelayed(WHAT_RESET_SELF_MAP, 1000*3);
        if(isChecked) {
            tipsPathLay.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // A manual expand collapses itself after 3 seconds and cancels the pending tips
            // prompt.
            case R.id.routeSwitchBtn:
                zoom(true, true);
                handler.removeMessages(WHAT_SHOW_PATH_TIPS);
                break;
            case R.id.btnMinimize:
                reset();
                break;
            // Closing the tips also collapses or hides the map through the same reset path as
            // minimising.
            case R.id.tipsPathBtn:
                tipsPathLay.setVisibility(GONE);
                reset();
                break;
        }
    }

    /**
     * Moves the location marker first, then extends the drawn path with the same point.
     */
    public void updateLocation(double latitude, double longitude) {
        selfMapContext.updateLocMarkerPos(latitude, longitude);
        selfMapContext.addPolyLine(latitude, longitude);
    }

    public void hide() {
        SLog.d(TAG, "hide...");
        routeSwitchBtn.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Posts the reset instead of calling it directly, so it runs on the next handler turn;
     * removing any queued reset first leaves a single pending one.
     */
    public void reset(){
        SLog.d(TAG, "reset...");
        handler.removeMessages(WHAT_RESET_SELF_MAP);
        handler.sendEmptyMessage(WHAT_RESET_SELF_MAP);
    }
}
