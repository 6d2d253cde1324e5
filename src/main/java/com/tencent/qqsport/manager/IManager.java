/*
 * Declares onDestroy, the teardown hook that every manager implements.
 */
package com.tencent.qqsport.manager;

/**
 * Description: Manager公共方法定义
 **/

public interface IManager {

    void onDestroy();
}
