/*
 * Singleton repository that keeps the loaded RedDotMessageList in memory and mirrors changes into
 * the database through EntityManager. loadRedDotMessage must run first: until it creates mMessage,
 * add and single delete emit false and delete by last node finds nothing, though delete by path
 * still removes database rows. Most work sits inside Observable.create and runs on subscription;
 * delSameRedDotMessage instead removes from memory when called and deletes from the database on
 * subscription.
 */
package com.tencent.qqsport.reddot;

import com.tencent.qqsport.component.db.EntityManager;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.SportEntityManagerFactory;
import com.tencent.qqsport.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RedDotRepositoryImpl implements IRedDotRepository {

    private static final String TAG = "RedDotRepositoryImpl";

    /**
     * Created by the first load and reused after; the same object reaches RedDotManager through
     * loadRedDotMessage.
     */
    private RedDotMessageList mMessage;

    private static class SingletonHolder {
        private static final RedDotRepositoryImpl INSTANCE = new RedDotRepositoryImpl();
    }

    public static RedDotRepositoryImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RedDotRepositoryImpl() {
    }

    @Override
    public Observable<Boolean> addRedDotMessage(final RedDotMessage msg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                boolean ret;
                // Before any load nothing is stored and false is emitted.
                if (mMessage == null) {
                    ret = false;
                    subscriber.onStart();
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                } else {
                    ret = mMessage.addOnce(msg);
                    // Only a message addOnce accepted is written, so duplicates reach neither
                    // memory nor the database.
                    if (ret) {
                        EntityManager entityManager = SportEntityManagerFactory.getInstance().createEntityManager();
                        entityManager.persistOrReplace(msg);
                    }
                    SLog.d(TAG, "addRedDotMessage to db: " + msg + ",ret = " + ret);
                    subscriber.onStart();
                    subscriber.onNext(ret);
                    subscriber.onCompleted();

                }
            }
        });
    }

    @Override
    public Observable<ArrayList<RedDotMessage>> delSameRedDotMessage(RedDotMessage msg) {
        final ArrayList<RedDotMessage> msgs = new ArrayList<>();
        // Runs at call time, before subscription, so memory loses the matches even if the
        // Observable is never subscribed.
        if (mMessage != null) {
            msgs.addAll(mMessage.removeSamePathMsg(msg));
        }

        return Observable.create(new Observable.OnSubscribe<ArrayList<RedDotMessage>>() {
            @Override
            public void call(Subscriber<? super ArrayList<RedDotMessage>> subscriber) {
                EntityManager entityManager = SportEntityManagerFactory.getInstance().createEntityManager();

                // Deletes from the database exactly the messages removed from memory above.
                for (RedDotMessage removed : msgs) {
                    entityManager.remove(removed);
                    SLog.d(TAG, "delSameRedDotMessage to db: " + msg);
                }

                subscriber.onNext(msgs);
                subscriber.onCompleted();
            }
        });

    }

    @Override
    public Observable<Boolean> delRedDotMessage(RedDotMessage msg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                boolean ret;
                if (mMessage != null) {
                    EntityManager entityManager = SportEntityManagerFactory.getInstance().createEntityManager();
                    // The memory result is ignored; the emitted value is the database result.
                    mMessage.removeMsg(msg);
                    ret = entityManager.remove(msg);
                    SLog.d(TAG, "delRedDotMessage from db result=" + ret);
                    subscriber.onNext(ret);
                } else {
                    subscriber.onNext(false);
                }

                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> delSelfAndChildRedMessage(String pathId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                EntityManager entityManager = SportEntityManagerFactory.getInstance().createEntityManager();
                String where = "path" + " like ?";
                // Substring match on path: pathId ID_ME matches ID_ME.ID_LIKE, removing child rows
                // with the parent.
                String[] args = {"%" + pathId + "%"};
                RedDotMessage msg = new RedDotMessage();
                // 标记为删除状态，按条件删除
                msg.setStatus(1001);
                boolean ret = entityManager.remove(msg, where, args);

                SLog.d(TAG, "db del child message for pathId=" + pathId + ",result=" + ret);

                // Memory removal follows even when the database call returns false.
                if (mMessage != null) {
                    mMessage.removeSelfAndChildMsg(pathId);
                }

                subscriber.onNext(ret);
                subscriber.onCompleted();
            }
        });
    }

    private void loadMessagesFromDbToCache() {
        // Reusing the list object keeps references held elsewhere, such as RedDotManager's,
        // pointing at the reloaded contents.
        if (mMessage == null) {
            mMessage = new RedDotMessageList();
        } else {
            mMessage.clear();
        }

        EntityManager entityManager = SportEntityManagerFactory.getInstance().createEntityManager();
        // Selects rows for the logged-in uid plus uid-0 rows.
        List list = entityManager.query(RedDotMessage.class,
                false,
                "uid=? or uid=0",
                new String[]{"" + LoginManager.INSTANCE.getUid()},
                null, null, null, null);

        SLog.d(TAG, "loadRedDotMessage from db start");
        if (list != null) {
            for (Object msg : list) {
                if (msg instanceof RedDotMessage) {
                    RedDotMessage msg1 = (RedDotMessage) msg;
                    boolean ret = mMessage.addOnce(msg1);

                    // A row equal to one already loaded is removed through entityManager rather
                    // than kept.
                    if (!ret) {
                        entityManager.remove((RedDotMessage) msg);
                    }
                }
            }
        }
    }

    @Override
    public Observable<RedDotMessageList> loadRedDotMessage() {

        return Observable.create(new Observable.OnSubscribe<RedDotMessageList>() {

            @Override
            public void call(Subscriber<? super RedDotMessageList> subscriber) {
                // Every subscription reloads, replacing memory with the database rows before
                // emitting the list.
                loadMessagesFromDbToCache();
                subscriber.onStart();
                subscriber.onNext(mMessage);
                subscriber.onCompleted();
            }
        });

    }
}
