/*
 * Request object for SMS verification calls. cmd selects the call, and each constructor fills the
 * fields that call needs, leaving the rest at null, 0 or false. execute passes the object to
 * WnsRequestHandler.smsRequest and applies applySchedulers.
 */
package com.tencent.qqsport.network.midas;

import com.tencent.qqsport.component.wns.WnsRequest;
import com.tencent.qqsport.network.WnsRequestHandler;

import rx.Observable;

//短信校验入口类
public class SmsCheck extends WnsRequest<SmsCheckRsq> {

    public String phonenum;
    public String vericode;
    public long msgid;
    public long uid;
    public boolean is_bind_uid;
    public int cmd;

    /**
     * For calls that need only a uid; phonenum and vericode stay null.
     */
    public SmsCheck(int cmd, long uid) {
        this.cmd = cmd;
        this.uid = uid;
    }

    public SmsCheck(int cmd, String phonenum) {
        this.cmd = cmd;
        this.phonenum = phonenum;
    }

    /**
     * The full form sets every field, including whether the phone should be bound to uid.
     */
    public SmsCheck(int cmd, String phonenum, String vericode, long msgid, boolean is_bind_uid, long uid) {
        this.cmd = cmd;
        this.phonenum = phonenum;
        this.vericode = vericode;
        this.msgid = msgid;
        this.is_bind_uid = is_bind_uid;
        this.uid = uid;
    }

    @Override
    public Observable<SmsCheckRsq> execute() {
        return WnsRequestHandler.INSTANCE.smsRequest(SmsCheck.this).compose(applySchedulers());
    }
}
