/*
 * Message codes used as msg.what by QQSportStateMachine's sending methods and the states'
 * processMessage switches; each value must stay distinct for routing to work.
 */
package com.tencent.qqsport.state;

public class FSMEvents {
    //总控消息123....
    public static final int MSG_APP_INIT = 1; //app初始化
    public static final int MSG_LOGIN_SUCCESS = 2;//登录成功
    public static final int MSG_LOGIN_FAILED = 3; //登录失败
    public static final int MSG_LOAD_DATA = 4; //加载数据
    public static final int MSG_LOGOUT = 5; //退出
    public static final int MSG_OFFLINE_LOGIN = 6; //离线登录
    public static final int MSG_BACKGROUND_SILENCE_LOGIN = 7; //后台静默登录

}
