package com.tencent.qqsport.reddot;

/**
 * RedDotView，各个需要用到显示红点的View，需要实现这个接口
 * 用于管理这些View的显示或隐藏
 */
public interface IRedDotView {

    /**
     * 获取RedDotView的id，这个id用于管理RedDotView在RedDotManager中的增加或删除，需要保证唯一
     * 所以推荐使用AtomicInteger获取唯一ID，方法RedDotManager.getInstance().createViewId();
     * 或者也可以用一些具备唯一性质的ID
     *
     * @return view的ID
     */
    int getViewId();

    /**
     * 获取这个view对应的红点pathId
     */
    String getPathId();

    /**
     * 设置这个view显示
     */
    void show();

    /**
     * 将这个View隐藏
     */
    void hidden();

}
