/*
 * Declares a public class in the utils package that has no members.
 */
package com.tencent.qqsport.component.utils;

public class EncryptUtil {
}
