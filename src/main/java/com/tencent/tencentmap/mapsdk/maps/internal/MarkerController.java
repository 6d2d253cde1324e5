/*
 * Implements marker operations on top of the vector map delegate. Most getters and setters look up
 * an element by id under vectorMap.elementLock, act only when it is a MarkerOverlay, and most
 * setters then request a render. Marker taps arrive through onMapTap and are posted as
 * InfoWindowMessage objects to a Handler. handleInfoWindowMessage then works with the map's shared
 * follow popup to decide whether to toggle a popup, show the info window and select the marker. A
 * MarkerTouchHandler installed on the map drives drag gestures, and destroy clears vectorMap,
 * after which the marker methods return early with default values.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.element.MapElement;
import com.tencent.tencentmap.mapsdk.maps.BaseMapView;
import com.tencent.tencentmap.mapsdk.maps.MapEventListener;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.core.GeoConverter;
import com.tencent.tencentmap.mapsdk.maps.core.MapContext;
import com.tencent.tencentmap.mapsdk.maps.core.MarkerOverlay;
import com.tencent.tencentmap.mapsdk.maps.core.MarkerPopup;
import com.tencent.tencentmap.mapsdk.maps.engine.OverlayElement;
import com.tencent.tencentmap.mapsdk.maps.core.VectorMapDelegate;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the tap listener for MarkerOverlay elements, so marker taps reported by the map
 * come to onMapTap.
 */
public class MarkerController extends MarkerManager implements MapTapListener {

  //图面显示相关参数
  private VectorMapDelegate vectorMap = null;
  /**
   * Taken from the first addMarker call and kept afterwards; later calls hand their own manager
   * only to the new Marker they create.
   */
  private OverlayManager overlayManager=null;
  private BaseMapView mapView=null;
  private View infoWindowView =null;
  private View infoWindowContainer= null;
  private View infoWindowBackground= null;
  private View infoWindowShadow = null;
  private ViewGroup infoWindowParent= null;
  private LinearLayout infoWindowLayout = null;

  //标志
  private boolean destroyed=false;

  //信息弹窗相关常量
  private final int showMessageWhat = 1;
  private final int hideMessageWhat = 2;

  //事件监听
  private MapEventListener mapEventListener=null;
  private TencentMap.OnMarkerDragListener dragListener = null;
  private TencentMap.InfoWindowAdapter infoWindowAdapter = null;
  //消息句柄
  private Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      // Once destroy has run, any message that still reaches this handler is dropped instead of
      // touching the released map.
      if(destroyed)
        return;
      Object obj = msg.obj;
      if(obj == null){
        return;
      }
      handleInfoWindowMessage((InfoWindowMessage)obj);
      super.handleMessage(msg);
    }
  };

  /**
   * Snapshot of a tapped marker, built in onMapTap and carried as Message.obj to
   * handleInfoWindowMessage on the handler's thread.
   */
  private static class InfoWindowMessage{
    String markerId = ""; // maker 的id
    GeoPoint position = null; //maker的地理位置
    boolean fromUser = false; //是否用户手动操作
    MarkerOverlay overlay = null; //marker 对应的覆盖物
  }

  /**
   * Drag gesture hooks; the instance below is assigned to vectorMap.markerTouchHandler in the
   * constructor. onDragStart arms a drag, onTouchEvent moves and ends it, and onReset drops it.
   */
  public interface MarkerTouchHandler {
    void onTouchEvent(MotionEvent event);
    void onDragStart(final String markerId);
    void onReset();
  }

  private MarkerTouchHandler dragTouchHandler = new MarkerTouchHandler() {
    private Marker draggingMarker=null;
    private boolean dragging = false;
    @Override
    public void onTouchEvent(MotionEvent event) {
      if (vectorMap == null || vectorMap.getMap() == null) {
        return;
      }

      // Touch events are ignored unless onDragStart found a draggable marker for the given id.
      if (!dragging || draggingMarker == null) {
        return;
      }

      // The per-marker listener is read once per event. It and the map-wide dragListener both get
      // drag and drag-end callbacks, while only dragListener gets the drag-start callback.
      TencentMap.OnMarkerDragListener itemDragListener = draggingMarker
              .getOnDragListener();
      switch (event.getAction()) {
        case  MotionEvent.ACTION_DOWN:
          break;
        case MotionEvent.ACTION_MOVE:
          // Screen coordinates are truncated to whole pixels, e.g. (120.7, 48.2) becomes (120,
          // 48), then converted through the current projection to a geo point and on to a LatLng.
          int x = (int)event.getX();
          int y = (int)event.getY();
          DoublePoint mapPoint = new DoublePoint(x, y);
          LatLng geoPoint = GeoConverter.toLatLng(vectorMap.getMap().getProjection()
                  .fromScreenLocation(mapPoint));
          draggingMarker.setPosition(geoPoint);

          if (itemDragListener != null)
            itemDragListener.onMarkerDrag(draggingMarker);

          if (dragListener != null) {
            dragListener.onMarkerDrag(draggingMarker);
          }
          break;

        // Cancel, outside and up all finish the drag the same way: both listeners get
        // onMarkerDragEnd before draggingMarker is cleared, so the callbacks still receive the
        // marker.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
        case MotionEvent.ACTION_UP:
          dragging = false;

          if (itemDragListener != null) {
            itemDragListener.onMarkerDragEnd(draggingMarker);
          }

          if (dragListener != null) {
            dragListener.onMarkerDragEnd(draggingMarker);
          }

          draggingMarker = null;
          break;
      }
    }

    @Override
    public void onReset() {
      dragging = false;
      draggingMarker = null;
    }

    @Override
    public void onDragStart(String id) {
      // id must be non-null because trim is called on it; a blank id cancels any drag.
      if (id.trim().length() == 0) {
        draggingMarker = null;
        dragging = false;
        return;
      }
      // An unknown id leaves draggingMarker null, so onTouchEvent ignores later events even if
      // dragging is still true.
      draggingMarker = getMarker(id);
      if (draggingMarker == null) {
        return;
      }

      if (!draggingMarker.isDraggable()) {
        draggingMarker = null;
        dragging = false;
        return;
      }
      dragging = true;
      if (dragListener != null) {
        dragListener.onMarkerDragStart(draggingMarker);
      }
    }
  };

  private MapEventListener.Callback mapEventCallback = new MapEventListener.Callback() {};

  /**
   * If the context has no vector map delegate, only mapView is stored and the marker methods
   * become no-ops. Otherwise the drag handler is installed, and this controller becomes the
   * MarkerOverlay tap listener unless one is already registered.
   */
  public MarkerController(BaseMapView mapView,MapContext mapContext){

    vectorMap=(VectorMapDelegate) mapContext.getVectorMapDelegate();
    this.mapView=mapView;
    if(vectorMap==null){
      return;
    }

    vectorMap.markerTouchHandler = dragTouchHandler;

    if(vectorMap.getTapListener(MarkerOverlay.class) == null){
      vectorMap.setTapListener(MarkerOverlay.class,this);
    }
  }

  /**
   * Marks the controller destroyed, drops all pending handler messages, unregisters the tap
   * listener and releases references. Because vectorMap becomes null, a second call returns at
   * once and later marker calls fall back to their defaults.
   */
  public void destroy(){
    if(vectorMap==null)
      return;


    destroyed = true;
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }

    vectorMap.removeTapListener(MarkerOverlay.class);
    vectorMap = null;
    if (dragListener != null ) {
      dragListener = null;
    }
    if (infoWindowAdapter != null ) {
      infoWindowAdapter = null;
    }
    if (infoWindowView != null) {
      infoWindowView = null;
    }
    if (infoWindowParent != null) {
      // Child views of the info window parent are removed before the reference to it is dropped.
      infoWindowParent.removeAllViews();
      infoWindowParent = null;
    }
    if (infoWindowLayout != null) {
      infoWindowLayout = null;
    }
    if (overlayManager != null) {
      overlayManager = null;
    }
    if (mapView != null) {
      mapView = null;
    }
    if(infoWindowView != null) {
      ViewGroup group = (ViewGroup)infoWindowView;
      if (group != null) {
        group.removeAllViews();
      }
      infoWindowView.setBackgroundDrawable(null);
      infoWindowView = null;
    }
  }

  @Override
  void setMarkerDragListener(TencentMap.OnMarkerDragListener listener) {
    this.dragListener = listener;
  }

  @Override
  void setMarkerAnchorOffset(float x, float y) {
  }

  @Override
  void setInfoWindowAdapter(TencentMap.InfoWindowAdapter adapter) {
    this.infoWindowAdapter = adapter;
  }

  @Override
  Marker addMarker(MarkerOptions options,OverlayManager overlayManager) {
    Marker marker  = null;
    if(vectorMap==null){
      return null;
    }

    if(this.overlayManager==null){
      this.overlayManager=overlayManager;
    }

    MarkerOverlay mo = new MarkerOverlay(vectorMap);
    mo.setOptions(options);
    vectorMap.putElement((OverlayElement) mo);
    // The tap listener is registered again when none is present, so taps reach onMapTap even if
    // the listener was removed after construction.
    if(vectorMap.getTapListener(MarkerOverlay.class) == null){
      vectorMap.setTapListener(MarkerOverlay.class,this);
    }
    vectorMap.getMap().requestRender();
    marker = new Marker(options,overlayManager,mo.getId());
    mo.marker = marker;
    vectorMap.bindMarker(mo);
    return marker;
  }

  @Override
  void removeMarker(String id) {
    if(vectorMap == null)
      return;

    // Lookup and removal happen under elementLock. If the removed marker was the selected one, the
    // selection is reset to an empty id so no removed marker stays selected.
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.findElement(id,false);
      if(elem == null || !(elem instanceof MarkerOverlay)){
        return;
      }

      elem.remove();
      if(id.equals(vectorMap.getSelectedMarkerId()))
      {
        vectorMap.setSelectedMarker("",false);
      }
    }

    vectorMap.getMap().requestRender();
  }

  @Override
  void setMarkerAnchor(String id,float anchorX,float anchorY){
    if(vectorMap == null)
      return;
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem == null){
        return;
      }

      if(!(elem instanceof MarkerOverlay)){
        return;
      }

      MarkerOverlay mo = (MarkerOverlay)elem;
      mo.setAnchor(anchorX,anchorY);
    }
    //操作完成后，主动刷新一次
    vectorMap.getMap().requestRender();
  }

  @Override
  void setMarkerVisible(String id,boolean visible){
    if(vectorMap == null)
      return;
    //操作完成后，主动刷新一次
    vectorMap.getMap().requestRender();
  }

  @Override
  void setMarkerIcon(String id,BitmapDescriptor icon){
    if(vectorMap == null)
      return;
    synchronized(vectorMap.elementLock){
      MarkerOverlay elem= getMarkerOverlay(id);
      if (elem != null) {
        elem.setIcon(icon);
      }

      refreshInfoWindow(id);
    }

    vectorMap.getMap().requestRender();
  }

  @Override
  void setMarkerPosition(String id,LatLng position){
    if(vectorMap == null)
      return;
    synchronized(vectorMap.elementLock){
      OverlayElement elem = vectorMap.getElement(id);
      if(elem == null){
        return;
      }

      if(!(elem instanceof MarkerOverlay)){
        return;
      }
      MarkerOverlay mo = (MarkerOverlay)elem;
      mo.setPosition(GeoConverter.toGeoPoint(position));
      // The popup follows the new position only when this marker is the selected one.
      if (id.equals(vectorMap.getSelectedMarkerId())) {
        if (mo.popup != null) {
          GeoPoint geoPoint = GeoConverter.toGeoPoint(position);
          mo.popup.setPosition(geoPoint);
        }
      }
    }
    //操作完成后，主动刷新一次
    vectorMap.getMap().requestRender();
  }

  @Override
  void setMarkerTitle(String id,String title){
    if(vectorMap == null)
      return;
    synchronized(vectorMap.elementLock){
        // The selection is cleared through updateSelectedMarker with an empty id before the info
        // window is refreshed.
        vectorMap.updateSelectedMarker("", true, true);
      refreshInfoWindow(id);
    }
  }

  @Override
  void setMarkerSnippet(String id, String snippet) {
    if(vectorMap == null)
      return;
    synchronized(vectorMap.elementLock){
      refreshInfoWindow(id);
    }
  }

  @Override
  void setMarkerClickable(String id, boolean clickable) {
    if(vectorMap == null)
      return;
    synchronized(vectorMap.elementLock){
      OverlayElement elem = vectorMap.getElement(id);
      if(elem == null){
        return;
      }
      // Unlike most setters here, this accepts any OverlayElement with the id, not only markers.
      elem.setClickable(clickable);
    }
    //操作完成后，主动刷新一次
    vectorMap.getMap().requestRender();
  }

  @Override
  boolean isMarkerVisible(String id){
    if(vectorMap == null)
      return false;
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem == null){
        return false;
      }
      if (!(elem instanceof MarkerOverlay)) {
        return false;
      }

      MarkerOverlay overlay = (MarkerOverlay)elem;
      return overlay.isVisible();
    }
  }
  /**
   * Re-applies the adapter or default info window and shows it (visible, no move to top), but only
   * for markers whose info window is enabled. The icon, title and snippet setters use it. The
   * overlay's Marker must be attached, because elem.marker is dereferenced.
   */
  private void refreshInfoWindow(String id){
    MarkerOverlay elem= getMarkerOverlay(id);
    if(elem != null && elem.marker.isInfoWindowEnable()){
      applyInfoWindow(elem,true,false);
    }
  }

  @Override
  boolean isMarkerClickable(String id) {
    if(vectorMap == null)
      return false;
    // A missing id or a non-marker element reports false; otherwise the overlay's own clickable
    // flag is returned.
    boolean rst = true;
    synchronized(vectorMap.elementLock){
      OverlayElement elem = vectorMap.getElement(id);
      if(elem == null){
        return false;
      }

      if(!(elem instanceof MarkerOverlay)){
        return false;
      }

      MarkerOverlay mo = (MarkerOverlay)elem;
      rst = mo.isClickable();
    }
    return rst;
  }

  @Override
  void hideMarkerInfoWindow(String id){
    if(vectorMap == null)
      return;
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem == null){
        return;
      }

      if(!(elem instanceof MarkerOverlay)){
        return;
      }
      MarkerOverlay overlay = (MarkerOverlay)elem;
      if(!overlay.marker.isInfoWindowEnable()){
        return;
      }
      applyInfoWindow(overlay,false,false);
    }
    vectorMap.getMap().requestRender();
  }

  @Override
  boolean isMarkerDraggable(String id) {
    if(vectorMap == null)
      return false;
    boolean rst = false;
    OverlayElement elem = vectorMap.getElement(id);
    if(elem == null || !(elem instanceof MarkerOverlay)){
      return false;
    }

    MarkerOverlay mo = (MarkerOverlay)elem;
    rst = mo.draggable;
    return rst;
  }
  /**
   * Resolves a marker id to its Marker through the overlay back-reference. A null or empty id, a
   * missing element or a non-marker element gives null.
   */
  private Marker getMarker(String markerId) {
    Marker rst = null;
    if (markerId == null || markerId.equals(""))
      return rst;

    if (vectorMap != null) {
      synchronized(vectorMap.elementLock){
        OverlayElement elem =vectorMap.getElement(markerId);
        if(elem == null){
          return null;
        }

        if(!(elem instanceof MarkerOverlay)) {
          return null;
        }

        MarkerOverlay mo = (MarkerOverlay)elem;
        rst = mo.marker;
      }
    }
    return rst;
  }
  /**
   * The overlay is cast without a check, so this listener must only be registered for
   * MarkerOverlay. The work is deferred by posting to the handler, and the method always returns
   * true.
   */
  @Override
  public boolean onMapTap(OverlayElement overlay,boolean onTapEvent, GeoPoint tapPoint) {

    MarkerOverlay marker = (MarkerOverlay)overlay;
    InfoWindowMessage msg = new InfoWindowMessage();
    msg.markerId = marker.getId();
    msg.position = marker.getPosition();
    msg.overlay = marker;
    msg.fromUser = onTapEvent;

    if (handler != null) {
      handler.removeCallbacksAndMessages(msg);
      Message message = handler.obtainMessage();
      message.obj = msg;
      handler.sendMessage(message);
    }
    return true;
  }

  /**
   * Decides what a tap does. Example: a user taps marker A, whose popup is hidden, with no follow
   * popup set. A's popup is toggled to shown and becomes followPopup, the info window is applied
   * with move-to-top, and A is selected. Tapping A again takes the same-popup branch: the popup
   * flips to hidden and the method returns before the selection changes.
   */
  private void handleInfoWindowMessage(InfoWindowMessage obj){
    if(obj == null){
      return;
    }
    if (vectorMap == null) {
      return;
    }
    String markerId = obj.markerId;
    MarkerOverlay overlay = obj.overlay;
    boolean fromUser = obj.fromUser;

    // A message without a marker clears the current selection.
    Marker marker = overlay == null ? null : overlay.marker;
    if (marker == null) {
      vectorMap.setSelectedMarker("",true);
    } else {

      // A click listener can consume only user taps; returning true stops all info-window
      // handling.
      if (vectorMap.markerClickListener != null && fromUser && vectorMap.markerClickListener.onMarkerClick(marker)) {
        return;
      }

      if (!marker.isInfoWindowEnable()) {
        return;
      }

      //如果已经有一个跟随点的popup了
      if (vectorMap.followPopup != null && !vectorMap.ignoreFollowPopup) {

        //如果点的是同一个点
        if (vectorMap.followPopup == overlay.popup) {
          boolean isShowing = vectorMap.followPopup.isShowing();
          //marker可见时触发toTop
          if (overlay.isVisible()) {
            overlay.showInfoWindow(fromUser,true);
          }

          // A user tap toggles the shared popup, while a programmatic tap always shows it.
          if (fromUser) {
            vectorMap.followPopup.setShowing(isShowing ? false : true);
            return;
          } else {
            vectorMap.followPopup.setShowing(true);
            return;
          }
        } else {
          //关闭已显示的popup
          vectorMap.followPopup.setShowing(false);
        }
      }

      //判断并response被点击的marker是否有pop，且是都是用户手势点击
      if (overlay.popup != null) {
        // Only user taps toggle the tapped marker's own popup. When it goes from hidden to shown
        // it becomes the follow popup, so the next tap on this marker enters the same-popup branch
        // above.
        boolean isShowing = overlay.popup.isShowing();
        //用户手动点击时才切换followpop
        if (fromUser) {
          overlay.popup.setShowing(isShowing ? false : true);

          if (!isShowing) {
            vectorMap.followPopup = overlay.popup;
          }
        }
      }

      // isVisible and changeMarkerToTop both follow fromUser, so a programmatic tap applies the
      // info window hidden and without reordering, yet still selects the marker.
      applyInfoWindow(overlay,fromUser,fromUser);
      vectorMap.setSelectedMarker(markerId,true);
    }
  }
  /**
   * A custom adapter set through setInfoWindowAdapter takes precedence over the default info
   * window. It is re-applied on every call, so an adapter change reaches each marker on its next
   * refresh or tap.
   */
  private void applyInfoWindow(MarkerOverlay overlay,boolean isVisible,boolean changeMarkerToTop){
    if (infoWindowAdapter == null) {
      overlay.useDefaultInfoWindow();
    } else {
      overlay.setInfoWindowAdapter(mapView, infoWindowAdapter);
    }
    overlay.showInfoWindow(isVisible,changeMarkerToTop);
  }

  @Override
  void clearMarkers(){

    // Removes every MarkerOverlay, clears the selection and resets the drag handler so it cannot
    // keep a removed marker.
    if(vectorMap == null)
      return;
    vectorMap.clearElements(MarkerOverlay.class);
    vectorMap.setSelectedMarker("", false);
    this.dragTouchHandler.onReset();

  }

  @Override
  void setMarkerAlpha(String id,float alpha){
    if(vectorMap == null)
      return;
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem==null){return;}
      if(!(elem instanceof MarkerOverlay)){
        return;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;
      mo.setAlpha(alpha);
    }
    vectorMap.getMap().requestRender();
  }

  @Override
  void setMarkerDraggable(String id,boolean draggable){
    if(vectorMap == null)
      return;
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem==null){return;}
      if(!(elem instanceof MarkerOverlay)){
        return;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;
      mo.draggable = draggable;
    }
    vectorMap.getMap().requestRender();
  }

  @Override
  void setMarkerAnimation(String id, Animation animation) {
    if(vectorMap == null)
      return;
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem==null){return;}
      if(!(elem instanceof MarkerOverlay)){
        return;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;
      // animation must be non-null, since only its glAnimation is passed to the overlay; no render
      // is requested here.
      mo.setAnimation(animation.glAnimation);
    }
  }

  @Override
  boolean isMarkerFlat(String id){
    if(vectorMap == null){
      return false;
    }
    boolean rst = false;
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
    if(elem ==null){return rst;}
      if(!(elem instanceof MarkerOverlay)){
        return rst;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;
      rst = mo.isFlat();
      vectorMap.getMap().requestRender();
    }

    return rst;
  }
  @Override
  void setMarkerRotation(String id, float rotation) {
    if(vectorMap == null){
      return;
    }
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem ==null){return;}
      if(!(elem instanceof MarkerOverlay)){
        return;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;
      mo.setRotation(rotation);
    }
    vectorMap.getMap().requestRender();
  }

  @Override
  void setMarkerFlat(String id, boolean flat) {
    if(vectorMap == null){
      return;
    }
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem ==null){return;}
      if(!(elem instanceof MarkerOverlay)){
        return;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;
      mo.setFlat(flat);
    }
    vectorMap.getMap().requestRender();
  }

  @Override
  boolean isMarkerInfoWindowShown(String id){
    if(vectorMap == null){
      return false;
    }
    synchronized(vectorMap.elementLock){
      boolean rst = false;
      OverlayElement elem =vectorMap.getElement(id);
    if(elem ==null){return rst;}
      if(!(elem instanceof MarkerOverlay)){
        return rst;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;
      rst = mo.infoWindowShown;
      return rst;
    }
  }

  /**
   * Missing or non-marker ids give 0.0f, which cannot be told apart from a real rotation of zero.
   */
  @Override
  float getMarkerRotation(String id) {
    if(vectorMap == null){
      return 0.0f;
    }
    synchronized(vectorMap.elementLock){
      float rst = 0.0f;
      OverlayElement elem =vectorMap.getElement(id);
      if(elem ==null){return rst;}
      if(!(elem instanceof MarkerOverlay)){
        return rst;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;

      rst = mo.getRotation();
      return rst;
    }
  }

  @Override
  LatLng getMarkerPosition(String id){
    if(vectorMap == null){
      return null;
    }
    synchronized(vectorMap.elementLock){
      LatLng rst = null;
      OverlayElement elem =vectorMap.getElement(id);
      if(elem ==null){return rst;}
      if(!(elem instanceof MarkerOverlay)){
        return rst;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;

      // A marker without a position yields null, just like a missing id.
      GeoPoint modelPoint = mo.getPosition();
      if(modelPoint!=null){
        rst = GeoConverter.toLatLng(modelPoint);
      }
      return rst;
    }
  }

  @Override
  void setMarkerInfoWindowShown(String id, boolean shown) {
    if(vectorMap == null){
      return;
    }
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem ==null){return;}
      if(!(elem instanceof MarkerOverlay)){
        return;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;

      mo.setInfoWindowShown(shown);
      if(!shown){
        mo.setPosition(mo.getPosition());
      }
    }
  }

  @Override
  boolean isMarkerAnimating(String id){
    if(vectorMap == null){
      return false;
    }
    synchronized(vectorMap.elementLock){
    boolean rst = false;
    OverlayElement elem =vectorMap.getElement(id);
      if(elem ==null){return rst;}
      if(!(elem instanceof MarkerOverlay)){
        return rst;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;
      rst = mo.isAnimating();
      return rst;
    }
  }

  @Override
  void setMarkerInfoWindowOffset(String id, int offset) {
    if(vectorMap == null){
      return;
    }
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem ==null){return;}
      if(!(elem instanceof MarkerOverlay)){
        return;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;
      mo.setInfoWindowOffset(offset);
    }
    vectorMap.getMap().requestRender();
  }

  @Override
  void setMarkerInfoWindowOffsetXY(String id, int xpx, int ypx) {
    if(vectorMap == null){
      return ;
    }
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem ==null){return ;}
      if(!(elem instanceof MarkerOverlay)){
        return ;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;
      mo.setInfoWindowOffsetXY(xpx, ypx);
    }
  }

  @Override
  void updateMarker(String id, MarkerOptions options) {
    if(vectorMap == null){
      return;
    }
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem==null){return;}
      if(!(elem instanceof MarkerOverlay)){
        return;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;
      mo.setOptions(options);
    }
    vectorMap.getMap().requestRender();
  }

  @Override
  void setMarkerZIndex(String id,float zIndex){
    if(vectorMap == null){
      return ;
    }
    synchronized(vectorMap.elementLock){
      OverlayElement element = vectorMap.findElement(id,false);
      if(element != null){
        element.setZIndex(zIndex);
        vectorMap.putElement(element);
        vectorMap.getMap().requestRender();
      }
    }
  }

  @Override
  void setMarkerAnimating(String id, boolean animating) {
    if(vectorMap == null){
      return ;
    }
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem ==null){return ;}
      if(!(elem instanceof MarkerOverlay)){
        return ;
      }
      MarkerOverlay mo=( MarkerOverlay)elem;
      mo.setAnimating(animating);
    }
    vectorMap.getMap().requestRender();
  }

  /**
   * Reads the element without elementLock and returns null for an unknown or non-marker id.
   * Otherwise it returns four corners for the marker's bounds and four more when its popup is
   * showing, each group ordered top-left, bottom-left, top-right, bottom-right. The list is empty
   * when no rectangle is available.
   */
  public List<LatLng> getMarkerBounds(String id) {
    List<LatLng> rst = null;
    if (vectorMap == null) {
      return rst;
    }
    OverlayElement elem = vectorMap.getElement(id);
    if (elem ==null){
      return rst;
    }
    if (!(elem instanceof MarkerOverlay)) {
      return rst;
    }

    rst = new ArrayList<LatLng>();
    MarkerOverlay mo=(MarkerOverlay)elem;
    Rect rect = null;
    rect = mo.getBounds();
    if (rect != null) {
      // Rect values are degrees scaled by 1,000,000: top 22500000 and left 114100000 become
      // LatLng(22.5, 114.1).
      LatLng lst = new LatLng(rect.top/1000000.0,
              rect.left/1000000.0);
      LatLng lsb = new LatLng(rect.bottom/1000000.0,
              rect.left/1000000.0);
      LatLng rst2 = new LatLng(rect.top/1000000.0,
              rect.right/1000000.0);
      LatLng rsb = new LatLng(rect.bottom/1000000.0,
              rect.right/1000000.0);
      rst.add(lst);
      rst.add(lsb);
      rst.add(rst2);
      rst.add(rsb);
    }

    MarkerPopup popup = mo.popup;
    if (popup != null && popup.isShowing()) {
      // The popup's rectangle is taken through the current projection, so it reflects the map view
      // at the time of the call.
      rect = popup.getBounds(vectorMap.getMap().getProjection());
      if (rect != null) {
        LatLng lst = new LatLng(rect.top/1000000.0,
                rect.left/1000000.0);
        LatLng lsb = new LatLng(rect.bottom/1000000.0,
                rect.left/1000000.0);
        LatLng rst2 = new LatLng(rect.top/1000000.0,
                rect.right/1000000.0);
        LatLng rsb = new LatLng(rect.bottom/1000000.0,
                rect.right/1000000.0);
        rst.add(lst);
        rst.add(lsb);
        rst.add(rst2);
        rst.add(rsb);
      }
    }
    return rst;
  }

  @Override
  List<MapElement> getMarkerElements(String id) {
    List<MapElement> rst = null;
    if (vectorMap == null) {
      return rst;
    }
    MarkerOverlay mo= null;
    synchronized(vectorMap.elementLock){
      OverlayElement elem =vectorMap.getElement(id);
      if(elem ==null){
        return rst;
      }
      if(!(elem instanceof MarkerOverlay)){
        return rst;
      }
      mo = (MarkerOverlay)elem;
    }

    rst = new ArrayList<MapElement>(2);
    rst.add(mo.getMarkerElement());

    MarkerPopup popup = mo.popup;
    if (popup != null && popup.isShowing()) {
      rst.add(mo.popup.getPopupElement());
    }
    return rst;
  }

  /**
   * Dereferences vectorMap without a null check, so callers must check it first.
   */
  private MarkerOverlay getMarkerOverlay(String id){
    OverlayElement elem =vectorMap.getElement(id);
    if(elem==null){return null;}
    if(!(elem instanceof MarkerOverlay)){
      return null;
    }
    return (MarkerOverlay) elem;
  }
}
