package com.tencent.qqsport.state;

/**
 * 步骤抽象类, 只是提供是否需要处理前置数据的标识
 *
 */
public abstract class Step {

    /**
     * 当前条件下是否等待该Step处理完再进入数据就绪状态
     * 该属性避免执行一些毫不相关的而又依赖于状态机或消息机制需要执行的但是不随状态变更一次完成就退出的业务
     */
    public abstract boolean shouldPrepared();

}
