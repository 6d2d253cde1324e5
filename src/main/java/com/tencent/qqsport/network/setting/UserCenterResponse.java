/*
 * Pairs a return code, preset to 1 until it is set, with the user's physical data.
 */
package com.tencent.qqsport.network.setting;

import com.tencent.qqsport.data.UserPhysicalData;

public class UserCenterResponse {
	 public int retCode = 1;
	 public UserPhysicalData personalData;
}
