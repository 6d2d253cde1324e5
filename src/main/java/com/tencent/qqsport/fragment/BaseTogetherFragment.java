/*
 * Base fragment for a screen that shows one peer's marker on a map above a chat list and an input
 * panel. onActivityCreated wires the shared managers, a MessageAdapter and a ChatPresenter, sets
 * this fragment as the list's refresh listener, then fetches the peer's info to place the marker.
 * Incoming and sent messages reach showMessage or showLocalMessage, which filter them with
 * presenter.checkSession, add them to the adapter and scroll with refreshList. Single-row redraws
 * go through the main-looper handler as WHAT_REFRESH_ITEM. Voice messages play through the shared
 * MediaUtil, which moves on to the next voice message when playback ends normally. Subclasses
 * supply the layout through createView, plus sessionId, conversationType, peerUid and mMyIdentify,
 * which are read when onActivityCreated builds the presenter.
 */
package com.tencent.qqsport.fragment;

import Sport.OrbitInviteRsp;
import Sport.WalkTogetherMateInfoResp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.ImageZoomActivity;
import com.tencent.qqsport.activity.TogetherFragmentActivity;
import com.tencent.qqsport.adapter.MessageAdapter;
import com.tencent.qqsport.camera.CameraActivity;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.im.ChatInterface;
import com.tencent.qqsport.im.ChatPresenter;
import com.tencent.qqsport.im.model.AbsMessage;
import com.tencent.qqsport.im.model.ImageMessage;
import com.tencent.qqsport.im.model.TextMessage;
import com.tencent.qqsport.im.model.VoiceMessage;
import com.tencent.qqsport.im.ui.VoiceSendingView;
import com.tencent.qqsport.manager.ConfigManager;
import com.tencent.qqsport.manager.MessageManager;
import com.tencent.qqsport.manager.TogetherInterface;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.media.MediaUtil;
import com.tencent.qqsport.network.wrap.TogetherPeerInfoReq;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.photo.CoverListActivity;
import com.tencent.qqsport.step.StepManager;
import com.tencent.qqsport.ui.message.BaseMsgItemBuilder;
import com.tencent.qqsport.util.FileUtil;
import com.tencent.qqsport.util.FileUtils;
import com.tencent.qqsport.util.PermissionUtils;
import com.tencent.qqsport.util.StringUtil;
import com.tencent.qqsport.widget.RefreshListView;
import com.tencent.qqsport.widget.TogetherChatPanel;
import com.tencent.tencentmap.mapsdk.maps.BaseMapView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements map, chat, touch, refresh and together callbacks on one object, so the same instance
 * is registered as a listener with the map context, chat panel, list, presenter and
 * TogetherManager; the together callbacks are left empty for subclasses to override.
 */
public abstract class BaseTogetherFragment extends BaseFragment implements Handler.Callback,
        View.OnClickListener, View.OnTouchListener, TogetherMapContext.OnMapContextListener, ChatInterface, TogetherInterface, RefreshListView.RefreshListViewListener {
    public static final String TAG = "BaseTogetherFragment";
    /**
     * Set by casting getActivity() in onCreateView, so the host activity must be a
     * TogetherFragmentActivity or creation throws ClassCastException.
     */
    protected TogetherFragmentActivity activity;
    protected BaseMapView mapView;
    /**
     * Stays null until updatePeerMarker gets a marker back from mapContext; after that it is moved
     * or replaced, not recreated from scratch.
     */
    protected Marker peerMarker;
    protected TogetherMapContext mapContext;
    protected RefreshListView chatListView;
    protected View chatLay;
    protected TogetherChatPanel chatPanel;
    protected VoiceSendingView voiceSendingView;
    /**
     * These three values, together with mMyIdentify, are passed to the ChatPresenter in
     * onActivityCreated, so they must be assigned before that point.
     */
    protected String sessionId;
    protected TIMConversationType conversationType;
    protected long peerUid;

    /**
     * Message codes for the main-looper handler; handleMessage acts on WHAT_SEND_ERROR,
     * WHAT_REFRESH_ITEM and WHAT_PLAY_VOICE_ERROR.
     */
    public static final int WHAT_PLAY_VOICE_ERROR = -2;
    public static final int WHAT_SEND_ERROR = -3;
    public static final int WHAT_REFRESH_ITEM = 2;
    public static final int WHAT_UPDATE_STEP = 3;
    public static final int WHAT_SAY_HI = 4;
    public static final int WHAT_HIDE_INFO_WINDOW = 5;

    /**
     * Created in onActivityCreated, so it is null during onCreateView, and refreshItem or
     * showToast cannot be used before then.
     */
    Handler handler;
    /**
     * Captured in onCreateView after the header is hidden; refreshList, updateSingleRow and
     * isBottom use them to convert between list positions and adapter positions.
     */
    int headerCount = 0;
    int footerCount = 0;
    protected ChatPresenter presenter;
    protected MessageAdapter adapter;
    MessageManager msgManage;
    TogetherManager togetherManager;
    StepManager mStepManager;
    ConfigManager configManager;
    protected long mMyIdentify;
    private View touchView;

    /**
     * Snapshot taken by saveLastPositionInfo just before messages are added; refreshList uses it
     * to keep the viewed row steady when history is prepended.
     */
    private int lastViewCount = 0;
    private int lastViewTop = 10;
    protected RelativeLayout rootLay;
    /**
     * updatePeerMarker places the marker at these coordinates, so they stay at 0,0 until they are
     * assigned.
     */
    protected double peerLatitude = 0d;
    protected double peerLongitude = 0d;
    /**
     * Makes sure onShowMessageFirst fires only on the first showMessage call, even when that call
     * brings no messages.
     */
    boolean isFirstShowMessage = true;//是否第一次显示消息
    /**
     * Registered with MessageManager in onActivityCreated; clear() removes it and sets it to null.
     */
    MessageManager.MessageObserver messageObserver = new MessageManager.MessageObserver() {
        @Override
        public void onSendMessage(AbsMessage message) {
            SLog.d(TAG, "onSendMessage message=" + message);
            // Messages sent from this device are shown at once; showLocalMessage drops them if
            // they belong to another session.
            showLocalMessage(message);
        }

        @Override
        public void onNewMessage(List<AbsMessage> list) {
            SLog.d(TAG, "onNewMessages list=" + (list != null ? list.size() : "empty"));
            if (list != null) {
                // Null lists are ignored; other lists are added at the bottom as live messages,
                // not as history.
                onReceiveNewMessage(list);
            }
        }
    };
    MediaUtil mediaUtil;
    NetWorkStateReceiver netWorkStateReceiver;
    /**
     * Listener handed to MediaUtil.play. onStop resets the row of the message that was playing to
     * status 0, and only a stop with flag 0 goes on to the next voice message.
     */
    MediaUtil.EventListener mediaEventListener = new MediaUtil.EventListener() {
        @Override
        public void onStop(int flag) {
            long msgId = mediaUtil.getMsgId();
            onVoiceMsgStatus(msgId, 0);
            SLog.d(TAG, "mediaEventListener.onStop reason=" + flag);
            // Stops made by this class pass 1 (pause, clear, tapping the playing item) and onError
            // passes 2, so neither of those starts the next voice message.
            if (flag == 0) {
                playNextVoice(msgId);
            }
        }

        @Override
        public void onStart() {
            SLog.d(TAG, "mediaEventListener.onStart");
        }

        @Override
        public void onError() {
            SLog.d(TAG, "mediaEventListener.onError");
            // The error toast is queued first, then onStop(2) resets the row's status without
            // moving on.
            handler.sendEmptyMessage(WHAT_PLAY_VOICE_ERROR);
            onStop(2);
        }
    };

    /**
     * Inflates the subclass layout, binds the map and chat views, turns off map zoom, and
     * registers the connectivity receiver that onDestroy unregisters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        activity = (TogetherFragmentActivity)getActivity();
        // createView must return a RelativeLayout containing touchView, map, chatLay, listView,
        // input_panel and voice_sending, or the casts and lookups below fail.
        rootLay = (RelativeLayout) createView(inflater, container, savedInstanceState);
        touchView = rootLay.findViewById(R.id.touchView);
        mapView = (BaseMapView) rootLay.findViewById(R.id.map);
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        uiSettings.setLogoPosition(0);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        mapContext = new TogetherMapContext(mapView, 8, 16, true, false, this);
        chatLay = rootLay.findViewById(R.id.chatLay);
        chatListView = (RefreshListView) rootLay.findViewById(R.id.listView);
        // The header is hidden before the header and footer counts are read, so the stored counts
        // match the list as it is used.
        chatListView.setHeaderVisible(0, false);
        // Both the overlay and the list send ACTION_DOWN to onTouch, so tapping outside the panel
        // closes it.
        touchView.setOnTouchListener(this);
        chatListView.setOnTouchListener(this);
        headerCount = chatListView.getHeaderViewsCount();
        footerCount = chatListView.getFooterViewsCount();
        chatPanel = (TogetherChatPanel) rootLay.findViewById(R.id.input_panel);
        chatPanel.setChatInterface(this);
        voiceSendingView = (VoiceSendingView) rootLay.findViewById(R.id.voice_sending);
        SLog.d(TAG, "onCreateView...headerCount=" + headerCount +",footerCount="+footerCount);
        // A receiver kept from an earlier view creation is reused rather than replaced.
        if(netWorkStateReceiver==null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the host activity; onDestroy unregisters it through the same activity and
        // sets the field to null.
        getActivity().registerReceiver(netWorkStateReceiver, filter);
        return rootLay;
    }

    /**
     * The order matters: the handler exists before any callback can post to it, the adapter is
     * attached before the presenter starts delivering messages, and the refresh listener is set
     * before autoHeaderRefresh so the initial refresh reaches onHeaderRefresh.
     */
    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound to the main looper, so handleMessage and the posted toasts run on the UI thread
        // even when network or IM callbacks call refreshItem or showToast from other threads.
        handler = new Handler(Looper.getMainLooper(), this);
        msgManage = (MessageManager) QQSportApplication.getInstance().getManager(2);
        togetherManager = (TogetherManager) QQSportApplication.getInstance().getManager(5);
        mStepManager = (StepManager) QQSportApplication.getInstance().getManager(4);
        configManager = (ConfigManager) QQSportApplication.getInstance().getManager(7);
        // Paired with clear(), which removes both this observer and the together listener.
        msgManage.addObserver(messageObserver);
        togetherManager.registeTogetherListener(this);
        mediaUtil = MediaUtil.getInstance();
        SLog.d(TAG, "onActivityCreated...sessionId=" + sessionId + ",conversationType=" + conversationType+",peerUid="+peerUid);
        adapter = new MessageAdapter(activity, this);
        chatListView.setAdapter(adapter);
        chatListView.setRefreshListViewListener(this);
        // The presenter copies the identity, session and conversation type now, so later changes
        // to these fields do not reach it.
        presenter = new ChatPresenter(this, mMyIdentify, sessionId, conversationType);
        presenter.start();
        chatListView.autoHeaderRefresh();
        refreshPeerTogetherInfo();
    }

    /**
     * Builds the marker on the first call and runs onPeerMarkerCreate once. If mapContext returns
     * no marker, the method returns early and the camera does not move. Later calls move the
     * marker when faceUrl is empty and rebuild it through mapContext otherwise. In every other
     * case the camera is centred on the peer.
     */
    public void updatePeerMarker(String faceUrl) {
        LatLng latLng = new LatLng(peerLatitude, peerLongitude);
        SLog.d(TAG, "updatePeerMarker...peerMarker=" + peerMarker + ",peerLatitude=" + peerLatitude
                + ",peerLongitude=" + peerLongitude + ",faceUrl=" + faceUrl);
        if (peerMarker == null) {
            peerMarker = mapContext.updateMarker(peerUid, peerLatitude, peerLongitude, faceUrl, null);
            // A null result leaves peerMarker null, so the next call tries to create it again.
            if (peerMarker == null) return;
            onPeerMarkerCreate();
        }
        // With no face URL, only the position changes; a URL makes mapContext rebuild the marker
        // so the face can change.
        if (TextUtils.isEmpty(faceUrl)) {
            peerMarker.setPosition(latLng);
        } else {
            peerMarker = mapContext.updateMarker(peerUid, peerLatitude, peerLongitude, faceUrl, null);
        }
        mapContext.getMap().moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    /**
     * Hook for subclasses; runs once, right after the peer marker is first created.
     */
    protected void onPeerMarkerCreate() {}

    /**
     * Picking a marker, or its reply action, opens the chat layout.
     */
    @Override
    public void onMarkerChoose(Marker marker) {
        chatPanel.toggerChatLay(View.VISIBLE);
    }

    @Override
    public void onMarkerReplyChoose(Marker marker) {
        chatPanel.toggerChatLay(View.VISIBLE);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }



    /**
     * Inflated with no parent; mapContext is expected to render this view for marker id.
     */
    @Override
    public View createMarkerView(long id) {
        return LayoutInflater.from(activity).inflate(R.layout.item_marker_together, null);
    }

    public abstract View createView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState);


    @Override
    public void onStart() {
        SLog.d(TAG, "onStart...");
        super.onStart();
        // Each lifecycle step is forwarded to the map view, which does not follow the fragment's
        // lifecycle on its own.
        mapView.onStart();
    }

    @Override
    public void onResume() {
        SLog.d(TAG, "onResume...");
        super.onResume();
        mapView.onResume();
        // The chat panel gets the list so it can work with the message list while resumed.
        chatPanel.onResume(chatListView);

    }

    @Override
    public void onPause() {
        SLog.d(TAG, "onPause...");
        super.onPause();
        chatPanel.onPause();
        mapView.onPause();
        // Stopping with flag 1 ends playback without starting the next voice message.
        mediaUtil.stop(1);
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }


    @Override
    public void onDestroy() {
        SLog.d(TAG, "onDestroy...");
        super.onDestroy();
        // clear() runs first so the presenter, observers and handler stop before the map context
        // and panel are torn down. Setting the receiver to null makes a second onDestroy skip
        // unregistering.
        clear();
        mapContext.onDestroy();
        chatPanel.onDestory();
        if(netWorkStateReceiver!=null) {
            activity.unregisterReceiver(netWorkStateReceiver);
            netWorkStateReceiver = null;
        }
    }




    /**
     * Passes the switch to a formal session up to the host activity.
     */
    public void replaceToFormal( String sessionId, long conversationId) {
        activity.replaceToFormal(sessionId, conversationId);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        SLog.d(TAG, "onClick...viewId=" + viewId);
        switch (viewId) {
            // Message rows keep their AbsMessage in the content layout's tag; handleMsgClick
            // ignores a null tag.
            case R.id.chat_item_content_layout: {
                handleMsgClick((AbsMessage) v.getTag());
                break;
            }
        }
    }

    /**
     * Voice messages toggle playback and image messages open the zoom viewer; other message types
     * do nothing on tap.
     */
    protected void handleMsgClick(AbsMessage message) {
        SLog.d(TAG, "handleMsgClick...message=" + message);
        if (message != null) {
            if (message instanceof VoiceMessage) {
                playVoice((VoiceMessage) message);
            } else if (message instanceof ImageMessage) {
                zoomPic((ImageMessage) message);
            }
        }
    }

    /**
     * Consumes ACTION_DOWN only while the input panel is open, closing it; in all other cases it
     * returns false so the list still scrolls and taps pass through.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (chatPanel.isShowPanel()) {
                    chatPanel.setInputMode(TogetherChatPanel.InputMode.NONE);
                    result = true;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Closes one layer per press: first the input panel, then the chat layout. It returns false
     * only when both are already closed, so the host handles back.
     */
    @Override
    public boolean onBackPressed() {
        boolean result = true;
        SLog.d(TAG, "onBackPressed...");
        if (chatPanel.isShowPanel()) {
            chatPanel.setInputMode(TogetherChatPanel.InputMode.NONE);
        } else if (chatPanel.isVisibleChatLay()) {
            chatPanel.toggerChatLay(View.GONE);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onFooterRefresh() {
        SLog.d(TAG, "onFooterRefresh...");
    }

    /**
     * Asks the presenter for messages older than the top message in the adapter; with an empty
     * adapter it passes null.
     */
    @Override
    public void onHeaderRefresh() {
        AbsMessage msg = adapter.getTopMessage();
        SLog.d(TAG, "onHeaderRefresh...msg=" + msg);
        presenter.getMessage(msg != null ? msg.getMessage() : null);
    }

    @Override
    public void onVisibleLastPosition(int lastPosition) {
        SLog.d(TAG, "onVisibleLastPosition...lastPosition=" + lastPosition);
    }

    /**
     * With isJumpToLastest, scrolls to the last row after a 500 ms delay, reading the count again
     * when it runs. When history was prepended, it restores the viewed row instead. Example:
     * lastViewCount 20, 10 rows added so itemCount is 30, headerCount 1 gives position 30-20+1+1 =
     * 12. That is the old third visible row, index 2 when the list was at the top, moved down 10,
     * put back at its saved top offset.
     */
    protected void refreshList(boolean isJumpToLastest, boolean isSaveLastViewPosition) {
        adapter.notifyDataSetChanged();
        int itemCount = chatListView.getCount();
        SLog.d(TAG, "refreshList...jumpBottom=" + isJumpToLastest + ",itemCount=" + itemCount + ",lastViewCount=" + lastViewCount
                + ",lastViewTop=" + lastViewTop);
        if (!isJumpToLastest) {
            if (isSaveLastViewPosition) {
                int position = itemCount - lastViewCount + headerCount + 1;
                SLog.d(TAG, "refreshList...jumpBottom=" + isJumpToLastest + ",position=" + position);
                // Guards against a negative position if the list shrank since the snapshot.
                if(position>-1) {
                    chatListView.setSelectionFromTop(position, lastViewTop);
                }
            }
        } else {
            if (itemCount > 0) {
                chatListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatListView.setSelection(chatListView.getCount() - 1);
                    }
                }, 500);
            }
        }
    }

    /**
     * Boxes msgId as a Long in the message object; handleMessage redraws that row on the main
     * thread, so this can be called from IM or media callbacks.
     */
    protected void refreshItem(long msgId) {
        Message message = handler.obtainMessage(WHAT_REFRESH_ITEM);
        message.obj = msgId;
        handler.sendMessage(message);
    }

    /**
     * Walks only the visible children, matching each holder's message unique id, and rebinds the
     * match in place with adapter.getView on its reused view. Rows that are off screen are not
     * touched and get the new state when they are next bound.
     */
    public void updateSingleRow(long msgId) {
        if (adapter.getCount() >= 1) {
            int first = chatListView.getFirstVisiblePosition();
            int last = chatListView.getLastVisiblePosition();
            for (int i = first; i <= last; i++) {
                View view = chatListView.getChildAt(i - first);
                if (view.getTag() instanceof BaseMsgItemBuilder.ViewHolder) {
                    BaseMsgItemBuilder.ViewHolder holder = (BaseMsgItemBuilder.ViewHolder) view.getTag();
                    if (holder.message != null) {
                        long tmpMsgId = holder.message.getMessage().getMsgUniqueId();
                        if (tmpMsgId == msgId) {
                            // Child index i - first gives the view, and i - headerCount turns the
                            // list position into the adapter position.
                            int pos = i - headerCount;
                            SLog.d(TAG, "updateSingleRow msgId=" + msgId + ", viewPosition=" + pos);
                            adapter.getView(pos, view, chatListView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Posted to the main-looper handler so any thread can call it; it is skipped when the activity
     * is null or finishing.
     */
    protected void showToast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing())
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the peer's details; success goes to onGetPeerTogetherInfo, and failure shows the
     * error message from WnsErrorCode as a toast.
     */
    public void refreshPeerTogetherInfo() {
        SLog.d(TAG, "refreshPeerTogetherInfo...peerUid=" + peerUid);
        TogetherPeerInfoReq req = new TogetherPeerInfoReq();
        req.peer = peerUid;
        req.detail = 1;
        req.execute().subscribe(new Action1<WalkTogetherMateInfoResp>() {
            @Override
            public void call(WalkTogetherMateInfoResp resp) {
                SLog.d(TAG, "respCallback...resp="+resp);
                onGetPeerTogetherInfo(resp);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                SLog.e(TAG, "errCallback err callback", e, null);
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(e);
                showToast(errorInfo.errMsg);
            }
        });
    }

    /**
     * A null response is ignored, so the marker only appears once real peer data arrives.
     */
    protected void onGetPeerTogetherInfo(WalkTogetherMateInfoResp resp) {
        if (resp != null) {
            updatePeerMarker(resp.head_url);
            SLog.d(TAG, "onGetPeerTogetherInfo faceUrl=" + resp.head_url + ",nick=" + resp.nick_name);
        }
    }

    /**
     * New messages are added as live messages at the bottom, and the panel's red dot is refreshed.
     */
    public void onReceiveNewMessage(List<AbsMessage> list) {
        showMessage(list, false);
        chatPanel.refreshRedDotView();
    }

    /**
     * Hook for subclasses; receives the first element of the first non-empty filtered batch, or
     * null if the first call had no matching messages.
     */
    public void onShowMessageFirst(AbsMessage latestMsg){}

    /**
     * Keeps only messages for this session and saves the scroll snapshot before changing the
     * adapter. History never jumps to the bottom. Live messages jump when the adapter was empty,
     * or otherwise only when the user was already at the bottom.
     */
    @Override
    public void showMessage(List<AbsMessage> list, boolean isHistoryMessage) {
        List<AbsMessage> tempList = new ArrayList<>();
        AbsMessage latestMsg = null;
        if (list != null) {
            for (AbsMessage msg : list) {
                if(presenter.checkSession(msg)) {
                    tempList.add(msg);
                }
            }
            int msgSize = tempList.size();
            SLog.d(TAG, "showMessage..msgSize=" + msgSize + ",addTop=" + isHistoryMessage+",messages="+tempList);
            if (msgSize > 0) {
                saveLastPositionInfo();
                // Example: adapter empty, live batch, so jump is true; adapter has rows and the
                // last row is off screen, so isBottom is false and the position is kept.
                boolean isJumpBottom = isHistoryMessage ? false : (adapter.getCount() < 1) ? true : isBottom();
                adapter.addMessage(tempList, isHistoryMessage);
                refreshList(isJumpBottom, isHistoryMessage);
                chatListView.stopHeaderRefresh();
                latestMsg = tempList.get(0);
            }
        }
        // The first call fires the hook even when nothing passed the filter, and latestMsg is then
        // null.
        if(isFirstShowMessage) {
            isFirstShowMessage = false;
            onShowMessageFirst(latestMsg);
        }
        chatListView.stopHeaderRefresh();
    }

    /**
     * Adds one message if it belongs to this session. The user's own messages always scroll to the
     * bottom; others scroll only when the list is already at the bottom, and otherwise only
     * redraw.
     */
    @Override
    public void showLocalMessage(AbsMessage msg) {
        SLog.d(TAG, "showLocalMessage...message=" + msg +","+ (msg != null ? "isSelf="+msg.isSelf() : "null"));
        if(presenter.checkSession(msg)) {
            boolean isJumpBottom = msg.isSelf() || isBottom();
            adapter.addMessage(msg);
            if (isJumpBottom) {
                refreshList(isJumpBottom, false);
            } else {
                adapter.notifyDataSetChanged();
            }
            SLog.d(TAG, "showMessage to AIO jumpBottom=" + isJumpBottom);
        }
    }

    /**
     * Compares the last visible position with the row count minus headers and footers. Example:
     * count 12 with one header and one footer gives 10, so the list is at the bottom only when
     * position 10 is the last one visible.
     */
    private boolean isBottom() {
        int lastPosition = chatListView.getLastVisiblePosition();
        int count = chatListView.getCount();
        boolean result = lastPosition == (count - headerCount - footerCount);
        SLog.d(TAG, "isBottom...lastPosition=" + lastPosition + ",count=" + count + ",isBottom=" + result);
        return result;
    }


    /**
     * Records the list's total count and the top offset of the third visible child; with 2 or
     * fewer rows the offset is 0.
     */
    private void saveLastPositionInfo() {
        View v = null;
        lastViewCount = chatListView.getCount();
        if(lastViewCount>2) {
            v = chatListView.getChildAt(2);
        }
        lastViewTop = v != null ? v.getTop() : 0;

    }

    @Override
    public void clearAllMessage() {
        SLog.d(TAG, "clearAllMessage...");

    }

    /**
     * Redraws the sent row so its status updates, and shows a success toast on the calling thread.
     */
    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        SLog.d(TAG, "onSendMessageSuccess...message=" + message);
        if (message != null) {
            refreshItem(message.getMsgUniqueId());
            Toast.makeText(activity,"发送成功",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The row is redrawn to show the failure, and the error toast is always queued, even when
     * message is null.
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        SLog.d(TAG, "onSendMessageFail...code=" + code + ",desc=" + desc + ",message=" + message);
        if (message != null) {
            refreshItem(message.getMsgUniqueId());
        }
        handler.sendEmptyMessage(WHAT_SEND_ERROR);
    }

    /**
     * Opens the picker only when the storage permission request does not return
     * RESULT_NO_PERMISSION; request code 9 is handled in onActivityResult.
     */
    @Override
    public void sendImage() {
        SLog.d(TAG, "sendImage...");
        int permissionState = PermissionUtils.requestPermission(activity, PermissionUtils.WRITE_EXTERNAL_STORAGE);
        if(permissionState!= PermissionUtils.RESULT_NO_PERMISSION) {
            Intent intent = new Intent(activity, CoverListActivity.class);
            intent.putExtra("key_button_name", "发送");
            startActivityForResult(intent, 9);
        }
    }

    /**
     * Same permission gate for the camera; request code 11 is handled in onActivityResult.
     */
    @Override
    public void sendPhoto() {
        int permissionState = PermissionUtils.requestPermission(activity, PermissionUtils.CAMERA);
        if(permissionState!= PermissionUtils.RESULT_NO_PERMISSION) {
            SLog.d(TAG, "sendPhoto...");
            Intent intent = new Intent(activity, CameraActivity.class);
            intent.putExtra("key_button_name", "发送");
            startActivityForResult(intent, 11);
        }
    }

    /**
     * content must be non-null because toString is called on it; the presenter sends the message,
     * and the sent message comes back through the observer.
     */
    @Override
    public void sendText(CharSequence content) {
        SLog.d(TAG, "sendText...content=" + content);
        TextMessage msg = new TextMessage(content.toString());
        presenter.sendMessage(msg);
    }

    /**
     * After handing the recording to the presenter, the chat layout is made visible so the user
     * sees the sent message.
     */
    @Override
    public void sendVoice(String filePath, int timeSpan) {
        SLog.d(TAG, "sendVoice...recordTime=" + timeSpan + ",filePath=" + filePath);
        VoiceMessage msg = new VoiceMessage(timeSpan, filePath);
        presenter.sendMessage(msg);
        chatPanel.toggerChatLay(View.VISIBLE);
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    /**
     * The container and the list are shown or hidden together.
     */
    @Override
    public void toggerChatLay(int v) {
        chatLay.setVisibility(v);
        chatListView.setVisibility(v);
    }

    /**
     * Hook for subclasses; NetWorkStateReceiver calls it when it sees a connected network.
     */
    public void onNetResume() {

    }

    /**
     * Opening text or emoticon input scrolls to the newest message, using refreshList's 500 ms
     * delay.
     */
    @Override
    public void onChangeInputMode(TogetherChatPanel.InputMode inputMode) {
        SLog.d(TAG, "onChangeInputMode...mode=" + inputMode);
        if (inputMode == TogetherChatPanel.InputMode.TEXT || inputMode == TogetherChatPanel.InputMode.EMOTICON) {
            refreshList(true, false);
        }
    }

    /**
     * Tapping the message that is playing stops it. Otherwise the row is marked status 1 and the
     * audio source is chosen: a received message with no local path is first downloaded to a new
     * UUID-named cache file and played once the download succeeds, and anything else plays from
     * its local path.
     */
    private void playVoice(VoiceMessage message) {
        if (message != null) {
            TIMSoundElem elem = (TIMSoundElem) message.getMessage().getElement(0);
            if (elem != null) {
                long msgId = message.getMessage().getMsgUniqueId();
                long curPlayMsgId = mediaUtil.getMsgId();
                // A current id of 0 means nothing is tied to the player, so the toggle applies
                // only to a real, matching message.
                if (mediaUtil.isPlaying() && curPlayMsgId != 0 && msgId == curPlayMsgId) {
                    mediaUtil.stop(1);
                } else {
                    onVoiceMsgStatus(msgId, 1);
                    boolean isPlayFromNet = false;
                    if (!message.isSelf()) {
                        String path = elem.getPath();
                        if (TextUtils.isEmpty(path)) {
                            isPlayFromNet = true;
                        }
                    }
                    if (isPlayFromNet) {
                        final String filePath = FileUtil.getCacheFilePath(StringUtil.createUUID() + ".voice");
                        elem.getSoundToFile(filePath, null, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                SLog.e(TAG, "onError resultCode=" + code + ",desc=" + desc);
                                // A failed download resets the row to idle and shows the voice
                                // error toast through the handler.
                                onVoiceMsgStatus(msgId, 0);
                                handler.sendEmptyMessage(WHAT_PLAY_VOICE_ERROR);
                            }

                            @Override
                            public void onSuccess() {
                                mediaUtil.play(filePath, mediaEventListener, msgId);
                            }
                        });
                    } else {
                        mediaUtil.play(elem.getPath(), mediaEventListener, msgId);
                    }
                }
            }
        }
    }

    /**
     * Looks up the message in the adapter and changes voiceStatus only when it differs, so
     * repeated calls do not queue redraws; unknown ids and non-voice messages are ignored.
     */
    public void onVoiceMsgStatus(long msgId, int status) {
        Log.d(TAG, "onVoiceMsgStatus msgId=" + msgId + ",voiceStatus=" + status);
        AbsMessage msg = adapter.findMessageById(msgId);
        if (msg != null && msg instanceof VoiceMessage) {
            VoiceMessage voiceMsg = (VoiceMessage) msg;
            if (voiceMsg.voiceStatus != status) {
                voiceMsg.voiceStatus = status;
                refreshItem(msgId);
            }
        }
    }

    /**
     * The adapter decides which voice message follows msgId; when there is none, playback simply
     * ends.
     */
    private void playNextVoice(long msgId) {
        VoiceMessage message = adapter.findNextVoiceMsg(msgId);
        Log.d(TAG, "playNextVoice msgId=" + msgId + ",voiceMessage=" + message);
        if (message != null) {
            playVoice(message);
        }
    }

    /**
     * Builds one URL list over every image message in the adapter, in adapter order. Received
     * images use their Large variant's URL and own images use the local path. A received image
     * with no Large variant adds nothing, so selectPos counts entries in imageUrls, not messages.
     */
    private void zoomPic(ImageMessage message) {
        long msgId = message.getMessage().getMsgUniqueId();
        List<ImageMessage> list = adapter.findImageMessages();
        // With no image messages in the adapter, the viewer is not opened.
        if (list.size() < 1) {
            return;
        }
        ArrayList<String> imageUrls = new ArrayList<>();
        int selectPos = 0;
        for (int i = 0; i < list.size(); i++) {
            ImageMessage temp = list.get(i);
            TIMMessage timMessage = temp.getMessage();
            TIMImageElem elem = (TIMImageElem) timMessage.getElement(0);
            if (!temp.isSelf()) {
                for (TIMImage timImage : elem.getImageList()) {
                    if (timImage.getType() == TIMImageType.Large) {
                        String url = timImage.getUrl();
                        imageUrls.add(url);
                        if (msgId == timMessage.getMsgUniqueId()) {
                            selectPos = imageUrls.size() - 1;
                        }
                        break;
                    }
                }
            } else {
                String url = elem.getPath();
                imageUrls.add(url);
                if (msgId == timMessage.getMsgUniqueId()) {
                    selectPos = imageUrls.size() - 1;
                }
            }
        }
        Intent intent = new Intent();
        intent.setClass(activity, ImageZoomActivity.class);
        // CLEAR_TOP reuses an existing viewer in the task instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // selectPos is the index in imageUrls of the tapped image.
        intent.putExtra("page", selectPos);
        intent.putStringArrayListExtra("picUrl", imageUrls);
        activity.startActivity(intent);
    }

    /**
     * Always returns false. A refresh id of -1 or lower is skipped, and codes not listed here are
     * ignored.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_SEND_ERROR: {
                showToast("消息发送失败！");
                break;
            }
            case WHAT_REFRESH_ITEM: {
                long msgId = (long) msg.obj;
                if (msgId > -1) {
                    updateSingleRow(msgId);
                }
                break;
            }
            case WHAT_PLAY_VOICE_ERROR: {
                showToast("语音文件不存在或已损坏！");
                break;
            }
        }
        return false;
    }

    /**
     * Stops the presenter, removes the message observer and sets it to null, unregisters the
     * together listener, drops pending handler messages and posted toasts, and stops playback with
     * flag 1 so no next voice message starts.
     */
    public void clear() {
        if (presenter != null) {
            presenter.stop();
        }
        if (msgManage != null) {
            msgManage.deleteObserver(messageObserver);
            messageObserver = null;
        }
        if (togetherManager != null) {
            togetherManager.unRegisteTogetherListener(this);
        }

        handler.removeCallbacksAndMessages(null);
        if (mediaUtil != null) {
            mediaUtil.stop(1);
        }
    }


    /**
     * Rejects a missing file, an empty file whose bounds also decode to width 0, and files over 10
     * × 1024 × 1024 = 10,485,760 bytes, showing a toast in each case. Otherwise it sends an
     * ImageMessage and shows the chat layout.
     */
    private void sendImageMessage(final String localImagePath, final boolean isOriginalPic) {
        File imageFile = new File(localImagePath);
        if (imageFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without loading the pixels, which
            // is enough to tell whether the file is a readable image.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localImagePath, options);
            if (imageFile.length() == 0 && options.outWidth == 0) {
                showToast("文件不存在，发送失败");
                return;
            }
            if (imageFile.length() > 10 * 1024 * 1024) {
                showToast("文件过大，发送失败");
                return;
            }
            ImageMessage msg = new ImageMessage(localImagePath, isOriginalPic);
            presenter.sendMessage(msg);
            chatPanel.toggerChatLay(View.VISIBLE);
        } else {
            showToast("文件不存在，发送失败");
        }
    }


    /**
     * Acts only on RESULT_OK. Code 11 (camera) reads the single Uri from data; code 9 (picker)
     * takes the first entry of the picList extra and skips empty paths. Both send the image as
     * non-original.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SLog.d(TAG, "onActivityResult...requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11) {
                Uri originalUri = data.getData();
                String picPath = FileUtils.getRealFilePathFromUri(activity, originalUri);
                sendImageMessage(picPath, false);
            } else if (requestCode == 9) {
                ArrayList<Uri> uriArray = data.getParcelableArrayListExtra("picList");
                if (uriArray != null && uriArray.size() >= 1) {
                    Uri uri = uriArray.get(0);
                    if (uri != null) {
                        String picPath = FileUtils.getRealFilePathFromUri(activity, uri);
                        if (!TextUtils.isEmpty(picPath)) {
                            sendImageMessage(picPath, false);
                        }
                    }
                }
            }
        }
    }


    /**
     * The together callbacks below do nothing here; subclasses override the ones they need.
     */
    @Override
    public void onInvite(long inviteId, long peerUid, long inviteTime) {

    }

    @Override
    public void onCancelInvite(long inviteId) {

    }

    @Override
    public void onRejectInvite(long inviteId) {

    }

    @Override
    public void onSelfInvite(long peerUid, int errorCode, OrbitInviteRsp rsp) {

    }

    @Override
    public void onSelfCancelInvite(long peerUid) {

    }

    @Override
    public void onGroupInvite(String groupId, long orbitId, int fromType, Pair<Long, Long> members) {

    }

    @Override
    public void onReplyInviteFail(long inviteId, int errorCode, String errorMsg) {

    }

    @Override
    public void onTogetherReject(long inviteId) {

    }

    @Override
    public void onGroupQuit(String groupId) {

    }

    /**
     * Reacts to connectivity broadcasts. Below API 21 it calls onNetResume when Wi-Fi is connected
     * and does nothing for mobile data alone; from API 21 on it calls onNetResume once for each
     * connected network.
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("网络状态发生变化");
            //检测API是不是小于21
           if (Build.VERSION.SDK_INT < 21) {
                //获得ConnectivityManager对象
                ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if(connMgr!=null) {
                    //获取WIFI连接的信息
                    NetworkInfo wifiNetworkInfo = connMgr
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    //获取移动数据连接的信息
                    NetworkInfo dataNetworkInfo = connMgr
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // Both NetworkInfo objects must be non-null, or nothing happens on these older
                    // APIs.
                    if (wifiNetworkInfo != null && dataNetworkInfo != null) {
                        if (wifiNetworkInfo.isConnected() && dataNetworkInfo.isConnected()) {
                            onNetResume();
                        } else if (wifiNetworkInfo.isConnected() && !dataNetworkInfo.isConnected()) {
                            onNetResume();
                        } else if (!wifiNetworkInfo.isConnected() && dataNetworkInfo.isConnected()) {
                        }
                    }
                }
            } else {
                System.out.println("API level 大于23");
                //获得ConnectivityManager对象
                ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
               if(connMgr!=null) {
                   //获取所有网络连接的信息
                   Network[] networks = connMgr.getAllNetworks();
                   //通过循环将网络信息逐个取出来
                   if (networks != null && networks.length >= 1) {
                       // With several connected networks, onNetResume runs more than once for a
                       // single broadcast.
                       for (int i = 0; i < networks.length; i++) {
                           //获取ConnectivityManager对象对应的NetworkInfo对象
                           NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                           if (networkInfo != null && networkInfo.isConnected()) {
                               onNetResume();
                           }
                       }
                   }
               }
           }
        }
    }


}
