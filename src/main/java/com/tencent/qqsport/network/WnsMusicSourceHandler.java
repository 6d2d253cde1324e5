/*
 * Wraps the music source server's lookups as Observables: text search, the list of labels, and the
 * paged contents of one label. Each method fills a request struct from its arguments under its own
 * sub command, sends it through WnsAgent, and maps the response wrapper to its payload. There is
 * no shared state, so calls can run in any order and at the same time.
 */
package com.tencent.qqsport.network;

import Sport.MSSGetLabelListReq;
import Sport.MSSGetLabelListRsp;
import Sport.MSSGetLabelsReq;
import Sport.MSSGetLabelsRsp;
import Sport.MSSTextQueryMusicReq;
import Sport.MSSTextQueryMusicRsp;

import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.component.wns.WnsRequestMessage;
import com.tencent.qqsport.component.wns.WnsResponseMessage;

import rx.Observable;
import rx.functions.Func1;

public enum WnsMusicSourceHandler {
    /**
     * The only instance; it holds no fields.
     */
    INSTANCE;

    /**
     * 搜索文本
     *
     * @param uid
     * @param text
     * @return MSSTextQueryMusicRsp
     */
    public Observable<MSSTextQueryMusicRsp> getQueryMusiceRsp(long uid, String text) {
        // The search text is sent unchanged along with the uid; trimming or empty-text handling,
        // if any, happens on the server.
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Sport.MusicSourceServer.MusicSourceObj")
                .setSubCmd("TextQueryMusic")
                .build();
        MSSTextQueryMusicReq mssTextQueryMusicReq = new MSSTextQueryMusicReq();
        mssTextQueryMusicReq.uid = uid;
        // The request struct uses the capitalized field name Text.
        mssTextQueryMusicReq.Text = text;
        requestMessage.setRequestObject(mssTextQueryMusicReq);
        // Emits only the payload; send failures arrive as Observable errors.
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, MSSTextQueryMusicRsp.class).map(new Func1<WnsResponseMessage<MSSTextQueryMusicRsp>, MSSTextQueryMusicRsp>() {
            @Override
            public MSSTextQueryMusicRsp call(WnsResponseMessage<MSSTextQueryMusicRsp> rspWnsResponseMessage) {
                return rspWnsResponseMessage.getResponseObject();
            }
        });
    }

    /**
     * 获取音乐标签列表
     *
     * @param uid
     * @return MSSGetLabelsRsp
     */
    public Observable<MSSGetLabelsRsp> getMusicLables(long uid) {
        // Only the uid is sent, so the returned label set depends solely on the user.
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Sport.MusicSourceServer.MusicSourceObj")
                .setSubCmd("GetLabels")
                .build();
        MSSGetLabelsReq mssGetLabelsReq = new MSSGetLabelsReq();
        mssGetLabelsReq.uid = uid;
        requestMessage.setRequestObject(mssGetLabelsReq);
        // Unwraps the payload without checking any result fields.
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, MSSGetLabelsRsp.class).map(new Func1<WnsResponseMessage<MSSGetLabelsRsp>, MSSGetLabelsRsp>() {
            @Override
            public MSSGetLabelsRsp call(WnsResponseMessage<MSSGetLabelsRsp> rspWnsResponseMessage) {
                return rspWnsResponseMessage.getResponseObject();
            }
        });
    }

    /**
     * 获取标签列表数据
     *
     * @param uid        用户id
     * @param labelName  标签名
     * @param Index      分页信息
     * @param groupId    标签groupid
     * @return MSSGetLabelListRsp
     */
    public Observable<MSSGetLabelListRsp> getMusicLablesData(long uid, String labelName, long Index, String groupId) {
        // Fetches one page of a label's music. Index is the paging position, and groupId together
        // with labelName selects the label.
        WnsRequestMessage requestMessage = WnsRequestMessage.newBuilder()
                .setCmd("Sport.MusicSourceServer.MusicSourceObj")
                .setSubCmd("GetLabelList")
                .build();
        MSSGetLabelListReq mssGetLabelListReq = new MSSGetLabelListReq();
        mssGetLabelListReq.uid = uid;
        mssGetLabelListReq.LabelName = labelName;
        // The caller carries the paging state and passes the next Index on each call; this handler
        // does not remember it.
        mssGetLabelListReq.Index = Index;
        mssGetLabelListReq.GroupId = groupId;
        requestMessage.setRequestObject(mssGetLabelListReq);
        return WnsAgent.INSTANCE.sendWnsTafRequest(requestMessage, MSSGetLabelListRsp.class).map(new Func1<WnsResponseMessage<MSSGetLabelListRsp>, MSSGetLabelListRsp>() {
            @Override
            public MSSGetLabelListRsp call(WnsResponseMessage<MSSGetLabelListRsp> rspWnsResponseMessage) {
                // The page is emitted as received; deciding whether more pages exist is left to
                // the subscriber.
                return rspWnsResponseMessage.getResponseObject();
            }
        });
    }
}
