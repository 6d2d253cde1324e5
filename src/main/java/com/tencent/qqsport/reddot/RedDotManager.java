/*
 * Holds the message list loaded by the repository plus a map of registered views, and shows each
 * view when any message's path nodes include its pathId. Adds made before a load finishes wait in
 * mMessageCache and are replayed when the list arrives. Add, delete and load go through use-case
 * Observables whose success callbacks refresh the views. mMessages is the repository's own list
 * object, so repository edits show up here without copying.
 */
package com.tencent.qqsport.reddot;

import android.text.TextUtils;

import com.tencent.qqsport.component.utils.SLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 红点管理器，用于管理红点的显示、隐藏
 */
public class RedDotManager {

    private static final String TAG = "RedDotManager";

    /**
     * Filled only while mHasLoadCompelet is false; loadMessage drains it after the load.
     */
    private ArrayList<RedDotMessage> mMessageCache = new ArrayList<>();//缓存的临时数据
    /**
     * Null until the first load emits; the queries below then return false and views hide.
     */
    private RedDotMessageList mMessages;//需要显示小红点的列表缓存
    /**
     * Keyed by getViewId, so a second view with the same id replaces the first.
     */
    private HashMap<Integer, IRedDotView> mViewList = new HashMap<>();
    /**
     * Set false at each loadMessage start so adds queue until the new list arrives.
     */
    private boolean mHasLoadCompelet = false;//是否已经从数据库加载完数据
    private AtomicInteger AtomicInteger = new AtomicInteger(0);

    private static class SingletonHolder {
        private static final RedDotManager INSTANCE = new RedDotManager();
    }

    public static RedDotManager getInstance() {
        return RedDotManager.SingletonHolder.INSTANCE;
    }

    private RedDotManager() {
    }

    /**
     * 加载消息缓存
     */
    public void loadMessage() {

        SLog.d(TAG, "loadMessage: begin");
        mHasLoadCompelet = false;
        new GetRedDotMessages(RedDotRepositoryImpl.getInstance()).execute().subscribe(new Action1<RedDotMessageList>() {
            @Override
            public void call(RedDotMessageList redDotMessages) {
                SLog.d(TAG, "loadMessage: end, getMessage" + redDotMessages.toString());
                mMessages = redDotMessages;

                // Copy and clear before setting the flag, so the replayed adds below reach the
                // repository instead of landing back in mMessageCache.
                ArrayList<RedDotMessage> messages = new ArrayList<RedDotMessage>();
                messages.addAll(mMessageCache);
                mMessageCache.clear();
                mHasLoadCompelet = true;

                // Replays with updateUi false so views refresh once below, not once per message.
                for (RedDotMessage msg : messages) {
                    RedDotManager.this.addRedDotMessage(msg, false);
                }

                updateAllRedDotView();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                SLog.d(TAG, "getRedDotMessages exception:" + throwable.getMessage());
            }
        });
    }

    //删除与该消息末尾路径节点相同的所有小红点数据
    public void delSameRedDotMessage(RedDotMessage msg) {
        // The repository drops matching messages from memory when execute is called, before
        // subscription, so callers can hide or refresh views right after this returns.
        new DelSameRedDotMessage(msg)
                .execute()
                .flatMap(new Func1<ArrayList<RedDotMessage>, Observable<ArrayList<String>>>() {
                    @Override
                    public Observable<ArrayList<String>> call(ArrayList<RedDotMessage> redDotMessages) {
                        return null;
                    }
                })
                .subscribe(new Action1<ArrayList<String>>() {
                    @Override
                    public void call(ArrayList<String> strings) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 删除RedDotMessage
     *
     * @param msg
     * @param updateUi 是否重新更新UI
     */
    public void delRedDotMessage(RedDotMessage msg, final boolean updateUi) {
        SLog.d(TAG, "delRedDotMessage msg:" + msg.toString() + ",updateUi=" + updateUi);
        // The optional refresh waits until the repository has removed the message from memory and
        // database and emitted.
        new DelRedDotMessage(msg).execute().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ret) {
                if (updateUi) {
                    updateAllRedDotView();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                SLog.d(TAG, "delRedDotMessage exception:" + throwable.toString());
            }
        });
    }

    /**
     * 添加RedDotMessage
     *
     * @param msg
     * @param updateUi 是否重新更新UI
     */
    public void addRedDotMessage(RedDotMessage msg, final boolean updateUi) {
        SLog.d(TAG, "addRedDotMessage msg:" + msg.toString());
        // Before a load completes the message is only queued and updateUi is ignored; loadMessage
        // refreshes all views after replaying it.
        if (!mHasLoadCompelet) {
            mMessageCache.add(msg);
        } else {
            // The repository stores it only if no equal message (same msgId, uid and pathId) is
            // already held.
            new AddRedDotMessage(msg).execute().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean ret) {
                    if (updateUi) {
                        updateAllRedDotView();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * 注册RedDotView，用于统一用户显示或隐藏View
     */
    public void registerRedDotButton(IRedDotView iRedDotButton) {
        // Refreshes every registered view, so the new one gets its state from the current list at
        // once.
        this.mViewList.put(iRedDotButton.getViewId(), iRedDotButton);
        updateAllRedDotView();
    }

    public void unRegisterRedDotButton(IRedDotView iRedDotButton) {
        this.mViewList.remove(iRedDotButton.getViewId());
    }

    /**
     * 显示或隐藏所有已注册的RedDotView
     */
    private void updateAllRedDotView() {

        Iterator iterator = mViewList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, IRedDotView> entry = (Map.Entry) iterator.next();
            IRedDotView view = entry.getValue();
            // Uses whole-node matching, so a view on ID_ME shows while a message with path
            // ID_ME.ID_LIKE exists.
            if (isShowRedDot(view)) {
                view.show();
            } else {
                view.hidden();
            }
        }
    }

    /**
     * 更新单个RedDotView
     *
     * @param view
     */
    public void updateRedDotView(IRedDotView view) {
        if (isShowRedDot(view)) {
            view.show();
        } else {
            view.hidden();
        }
    }

    /**
     * 尝试去掉某一个红点
     *
     * @param view
     */
    public boolean tryCancelRedDot(IRedDotView view) {
        if (mMessages != null) {
            // Only a message whose last node equals the pathId qualifies, so cancelling ID_ME does
            // nothing while only ID_ME.ID_LIKE exists.
            RedDotMessage msg = mMessages.judgePathIslastNode(view.getPathId());
            if (msg != null) {
                delSameRedDotMessage(msg);
                // Only this view is hidden here; other views on the same path update on their next
                // refresh.
                view.hidden();
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean tryCancelRedDot(String pathId) {
        if (mMessages != null) {
            RedDotMessage msg = mMessages.judgePathIslastNode(pathId);
            if (msg != null) {
                delSameRedDotMessage(msg);
                // No view is given here, so every registered view is refreshed.
                updateAllRedDotView();
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 清除内存中的所有小红点
     *
     * @return 是否成功，仅仅在红点数据加载完成后调用才成功，否则返回false
     */
    public boolean clearRedDotMessages() {

        if (mMessages != null) {
            // Empties the list shared with the repository but not the database, so rows return on
            // the next loadMessage.
            mMessages.clear();
            updateAllRedDotView();
            return true;
        }
        return false;
    }

    /**
     * 删除某个pathId和所有这个pathId子节点的消息
     *
     * @param pathId
     * @return pathId非空时返回true
     */
    public boolean delSelfAndChildRedDot(String pathId) {

        if (!TextUtils.isEmpty(pathId)) {
            // Returns true once the deletion is started, not when it succeeds; the callback
            // refreshes views without checking ret.
            new DelSelfAndChildRedMessage(pathId).execute().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean ret) {
                    SLog.d(TAG, "delSelfAndChildRedDot success pathId=" + pathId);
                    updateAllRedDotView();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    SLog.d(TAG, "delSelfAndChildRedDot exception:" + throwable.getMessage());
                }
            });
            return true;
        }
        return false;
    }

    public boolean isShowRedDot(IRedDotView view) {
        if (mMessages != null && mMessages.judgePathInMessages(view.getPathId()) != null) {
            return true;
        }
        return false;
    }

    //判断是否需要显示小红点只需要判断是否存在这个PathId
    public boolean isShowRedDot(String pathId) {
        if (!TextUtils.isEmpty(pathId) && mMessages != null && mMessages.judgePathInMessages(pathId) != null) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否存在某个消息
     *
     * @param msg
     * @return
     */
    public boolean hasRedMessage(RedDotMessage msg) {
        if (mMessages == null) {
            return false;
        }

        // Compares msgId, pathId and uid, the same fields as RedDotMessage.equals.
        return mMessages.existsRedMessage(msg);
    }

    public int createViewId() {
        // getAndIncrement returns the value before adding one, so ids start at 0 and stay distinct
        // across threads until the int overflows.
        return AtomicInteger.getAndIncrement();
    }
}
