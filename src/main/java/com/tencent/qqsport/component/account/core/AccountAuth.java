/*
 * Contract for checking whether an account's uid and token are valid.
 */
package com.tencent.qqsport.component.account.core;

/**
 *
 * 1.类描述：用于验证session中的Uid和Token是否有效<br/>
 */

public interface AccountAuth {
    void auth(Account account);
}
