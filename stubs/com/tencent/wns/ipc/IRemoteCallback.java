// Stand-in for the WNS SDK's IRemoteCallback: the binder callback type the repo's IWnsService passes on.
package com.tencent.wns.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteCallback extends IInterface {

    abstract class Stub extends Binder implements IRemoteCallback {
        public static IRemoteCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.tencent.wns.ipc.IRemoteCallback");
            return local instanceof IRemoteCallback ? (IRemoteCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
