/*
 * State ids reported to listeners, preload step ids, and a factory turning a step id into a new
 * Step. LoginState iterates PRELOAD_STEPS and calls getStep for each id. A new step therefore
 * needs an id here, a case in getStep and an entry in the array.
 */
package com.tencent.qqsport.state;

/**
 * 状态机常量, 静态方法
 */
public class StateConsts {
    //状态id
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_UNINIT = 1; //未初始化状态
    public static final int STATE_APP_INIT = 2; //App初始化
    public static final int STATE_LOGIN = 3; //登录状态
    public static final int STATE_DATA_READY = 4; //数据就绪

    //Step id, MSG_LOAD_DATA前置状态需要预处理逻辑
    public static final int STEP_LOAD_STEP_DATA = 1; //加载运动数据

    public static final int STEP_LOAD_DEMO_DATA = 2; //异步处理的demo, TODO: 删除该step

    //需要提前执行的数据,非数据预先需要可以不加入该列表
    public static final int[] PRELOAD_STEPS = new int[] {
            STEP_LOAD_STEP_DATA, //加载运动数据


            STEP_LOAD_DEMO_DATA //用于异步场景需求demo, TODO: 正式代码中删除该step


    };

    /**
     * 根据stepId获取Step对象
     */
    public static Step getStep(int stepId) {
        // Each call returns a new instance; an id with no case yields null, which LoginState
        // skips.
        Step step = null;
        switch (stepId) {
            case STEP_LOAD_STEP_DATA:
                step = new PreloadStepDataStep();
                break;
            case STEP_LOAD_DEMO_DATA:
                step = new AsyncDemoStep();
                break;
        }
        return step;
    }
}
