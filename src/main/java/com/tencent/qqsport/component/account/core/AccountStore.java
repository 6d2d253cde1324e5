package com.tencent.qqsport.component.account.core;

/**
 *  1.类描述：Account 数据保存接口<br/>
 */

public interface AccountStore {
    /**
     * 获取账号
     *
     * @return
     */
    Account getAccount();

    /**
     * 保存登陆账号
     *
     * @param account
     * @return
     */
    boolean saveAccount(Account account);

    /**
     * 删除账号，一般在用户退出登陆
     *
     * @return
     */
    boolean delAccount();
}
