// Stand-in for the AI speech SDK's TrSolution: only its class lock is used.
package com.tencent.ai.sdk.tr;

public class TrSolution {
}
