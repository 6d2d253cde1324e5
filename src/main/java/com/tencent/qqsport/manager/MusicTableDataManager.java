/*
 * Keeps one group's music labels and a per-label cache of music items, loaded page by page through
 * RxJava observables. loadMusicLable fetches the label list for the current account, then loads
 * the first page of label 0. loadMusicData and loadMusicDatabyNet serve later selections and share
 * two pieces of state: labelsItems, whose NextIndex is each label's paging cursor, and
 * musicLableMap, which accumulates every page fetched so far under the label name. Positions stay
 * invalid until labels are loaded.
 */
package com.tencent.qqsport.manager;

import Sport.MSSGetLabelListRsp;
import Sport.MSSGetLabelsItem;
import Sport.MSSGetLabelsRsp;
import Sport.MSSMusicItem;

import android.util.Log;

import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.network.wrap.MusicLablesListWrap;
import com.tencent.qqsport.network.wrap.MusicLablesWrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MusicTableDataManager {
    private static final String TAG = "MusicTableDataManager";

    private static Byte[] lock = new Byte[0];

    private static MusicTableDataManager INSTANCE = null;

    /**
     * Selected label position; only stored and returned here.
     */
    private int labelPos = 0;

    private String groupID;

    /**
     * An entry's NextIndex is the index sent for its next page, with -1 meaning no more pages.
     */
    private List<MSSGetLabelsItem> labelsItems = new ArrayList<MSSGetLabelsItem>();

    /**
     * Subscribers receive these same list instances, which grow as pages are appended.
     */
    private Map<String, List<MSSMusicItem>> musicLableMap = new HashMap<>();

    public MusicTableDataManager(String groupID) {
        this.groupID = groupID;
    }

    public List<MSSGetLabelsItem> getLabelsItems() {
        return labelsItems;
    }

    public void setLabelPos(int pos) {
        labelPos = pos;
    }

    public int getLabelPos() {
        return labelPos;
    }

    public void loadMusicLable() {
        MusicLablesWrap musicLablesWrap = new MusicLablesWrap();
        musicLablesWrap.uid = AccountManager.getInstance().getUid();
        musicLablesWrap.execute()
                .subscribe(new Action1<MSSGetLabelsRsp>() {
                    @Override
                    public void call(MSSGetLabelsRsp musicLablesRsp) {
                        // Without items the labels stay as they were, but the first-page load
                        // below still runs; with no labels it gets the error observable for
                        // position 0 and only logs it.
                        if (musicLablesRsp.Items != null) {
                            SLog.d(TAG, "load music label succ");
                            labelsItems.addAll(musicLablesRsp.Items);
                            musicLableMap.clear();
                        } else {
                            SLog.d(TAG, "load music label fail");
                        }
                        // Subscribing triggers the request and fills the cache for label 0, so a
                        // later loadMusicData(0) is answered from the cache.
                        loadMusicDatabyNet(0).subscribe(new Action1<List<MSSMusicItem>>() {
                            @Override
                            public void call(List<MSSMusicItem> musicItems) {
                                SLog.d(TAG, "load first label page succ");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                SLog.d(TAG, "loadMusicDatabyNet throwable=" + throwable.toString());
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        SLog.d(TAG, "loadMusicLable throwable=" + throwable.toString());
                    }
                });

    }

    /**
     * A cached label is returned without requesting another page, except the played label, which
     * is reset to index 0 and refetched; an uncached label gets its first page from the network.
     */
    public Observable<List<MSSMusicItem>> loadMusicData(int pos) {
        Observable<List<MSSMusicItem>> musicItems = null;
        if (pos < 0 || labelsItems.size() <= pos) {
            return Observable.error(new Exception("error index"));
        }
        final MSSGetLabelsItem labelsItem = labelsItems.get(pos);
        if (musicLableMap.containsKey(labelsItem.LabelName) && !labelsItem.LabelName.equals("已播")) {
            SLog.d(TAG, "labelName:" + labelsItem.LabelName + " NextIndex:" + labelsItem.NextIndex);
            musicItems = Observable.just(musicLableMap.get(labelsItem.LabelName));
        } else if (labelsItem.LabelName.equals("已播")) {
            // The "played" label is always reloaded from the first page
            labelsItem.NextIndex = 0;
            labelsItems.set(pos, labelsItem);
            // Emptied in place, so the new first page is appended to the instance earlier
            // subscribers already hold.
            List<MSSMusicItem> musicItemList = musicLableMap.get(labelsItem.LabelName);
            if (musicItemList != null) {
                musicItemList.clear();
                musicLableMap.put(labelsItem.LabelName, musicItemList);
            }
            musicItems = loadMusicDatabyNet(pos);
        } else {
            musicItems = loadMusicDatabyNet(pos);
        }
        return musicItems;
    }

    /**
     * Emits the label's whole accumulated list, not just the new page. For example, a label at
     * NextIndex 0 is requested with index 0; if the response carries NextIndex 20, the next call
     * requests 20, and once a response sets -1 further calls complete without an item.
     */
    public Observable<List<MSSMusicItem>> loadMusicDatabyNet(int pos) {
        Log.d("wen_lable", "loadMusicDatabyNet() called with: pos = [" + pos + "]");
        Observable<List<MSSMusicItem>> obToPlayList = null;
        if (pos < 0 || labelsItems.size() <= pos) {
            return Observable.error(new Exception("error index"));
        }
        final MSSGetLabelsItem labelsItem = labelsItems.get(pos);
        MusicLablesListWrap musicListProt = new MusicLablesListWrap();
        musicListProt.uid = AccountManager.getInstance().getUid();
        musicListProt.labelName = labelsItem.LabelName;
        musicListProt.index = labelsItem.NextIndex;
        // An index of -1 means there is nothing more to load for this label
        if (musicListProt.index == -1) {
            return Observable.empty();
        }
        musicListProt.groupId = groupID;
        SLog.d(TAG, "labelName:" + musicListProt.labelName + " NextIndex:" + musicListProt.index);
        obToPlayList = musicListProt.execute()
                .map(new Func1<MSSGetLabelListRsp, List<MSSMusicItem>>() {
                    @Override
                    public List<MSSMusicItem> call(MSSGetLabelListRsp rsp) {
                        // Cache and cursor change only here, when a subscribed request succeeds.
                        List<MSSMusicItem> musicItemlist = null;
                        if (rsp.Items != null) {
                            if (musicLableMap.containsKey(labelsItem.LabelName)) {
                                musicItemlist = musicLableMap.get(labelsItem.LabelName);
                                musicItemlist.addAll(rsp.Items);
                                musicLableMap.put(labelsItem.LabelName, musicItemlist);
                            } else {
                                musicItemlist = rsp.Items;
                                musicLableMap.put(labelsItem.LabelName, musicItemlist);
                            }
                            // A response without items skips this, leaving the cursor unchanged so
                            // the same index is requested again.
                            int itemPos = labelsItems.indexOf(labelsItem);
                            labelsItem.NextIndex = rsp.NextIndex;
                            labelsItems.set(itemPos, labelsItem);
                        } else {
                            // Subscribers receive null in this case.
                            musicItemlist = null;
                        }
                        return musicItemlist;
                    }
                });
        return obToPlayList;
    }

    /**
     * Afterwards every position is out of range until loadMusicLable runs again.
     */
    public void onDestory() {
        labelsItems.clear();
        musicLableMap.clear();
        INSTANCE = null;
    }

    class LabeItemlHolder {
        public MSSGetLabelsItem labelsItem;
        public boolean isLoadAll = false;
    }
}
