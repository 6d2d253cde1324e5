// Stand-in for the IM SDK's EnvironmentJni (compile-level: only the type is used).
package com.tencent.imsdk.session;

public class EnvironmentJni {
}
