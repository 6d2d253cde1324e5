/*
 * Defines a Binder contract through which one process calls a remote service for account tickets,
 * configuration and account maps, timers, push settings, per-account token registration, and a
 * generic numbered command with an optional callback. Callers get an implementation from
 * Stub.asInterface. Inside the service's own process this is the Stub object itself; from any
 * other process it is a Proxy that writes each call into a Parcel, sends it with a numeric
 * transaction code, and reads the reply. The service subclasses Stub, whose onTransact reads the
 * arguments in the order the Proxy wrote them, calls the abstract method and writes the result.
 * Both sides must agree on codes, argument order and encodings (booleans as 1/0 ints, nullable
 * objects as a presence int followed by the object), so changing only one side breaks every call
 * that uses it.
 */
package com.tencent.wns.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;

import java.util.Map;

/**
 * Each method throws RemoteException so that, through the Proxy, a failed binder transaction or an
 * exception reported back by the service reaches the caller.
 */
public interface IWnsService
  extends IInterface
{
  public abstract void ackPush(long uin, long pushId)
    throws RemoteException;

  public abstract boolean checkTimer(String timerName)
    throws RemoteException;

  public abstract A2Ticket getA2Ticket(String account)
    throws RemoteException;

  public abstract Map getA2TicketList(String[] accounts)
    throws RemoteException;

  public abstract B2Ticket getB2Ticket(long uin)
    throws RemoteException;

  public abstract Map getConfig()
    throws RemoteException;

  public abstract Map getLoginedAccounts()
    throws RemoteException;

  public abstract String getReportSvr()
    throws RemoteException;

  public abstract int getServerState()
    throws RemoteException;

  public abstract Map getServiceInfos(String key)
    throws RemoteException;

  public abstract int getWifiOperator()
    throws RemoteException;

  /**
   * The Bundle and the callback may both be null; the Proxy encodes a null Bundle as a presence
   * flag of 0 and a null callback as a null binder.
   */
  public abstract int invoke(int command, Bundle args, IRemoteCallback callback)
    throws RemoteException;

  public abstract boolean ping()
    throws RemoteException;

  public abstract int removeTimer(String timerName)
    throws RemoteException;

  public abstract int setClientInfo(Bundle clientInfo)
    throws RemoteException;

  public abstract void setExtraInfos(String key, Bundle extras)
    throws RemoteException;

  public abstract void setExtraParams(String key, String value)
    throws RemoteException;

  public abstract void setExtraParamsMemKV(String name, String key, String value)
    throws RemoteException;

  public abstract void setGuestMode(long uin, boolean guest)
    throws RemoteException;

  public abstract boolean setHuaweiId(long uin, String token)
    throws RemoteException;

  public abstract boolean setOppoId(long uin, String token)
    throws RemoteException;

  public abstract boolean setPushEnable(long uin, boolean enable)
    throws RemoteException;

  public abstract void setPushState(long uin, boolean enabled, int scene)
    throws RemoteException;

  /**
   * Sent on the wire as a string, two longs and a 1/0 int, in that order, under transaction 16.
   */
  public abstract int setTimer(String timerName, long delay, long interval, boolean flag)
    throws RemoteException;

  public abstract boolean setVivoId(long uin, String token)
    throws RemoteException;

  public abstract boolean setXiaoMiId(long uin, String token)
    throws RemoteException;

  public abstract void updateDeviceInfos()
    throws RemoteException;

  /**
   * Base class for the service side: being a Binder, an instance is itself the object handed to
   * clients, and incoming calls arrive in onTransact.
   */
  public static abstract class Stub extends Binder
    implements IWnsService
  {
    /**
     * The same token string is written as a literal throughout Stub and Proxy, and each literal is
     * what actually goes on the wire, so every occurrence must stay identical.
     */
    private static final String DESCRIPTOR = "com.tencent.wns.ipc.IWnsService";
    /**
     * Proxy and onTransact use numeric literals rather than these constants, so each value here
     * must stay equal to the literal used for its method; there is one code per method, from 1 to
     * 27.
     */
    static final int TRANSACTION_ackPush = 26;
    static final int TRANSACTION_checkTimer = 18;
    static final int TRANSACTION_getA2Ticket = 10;
    static final int TRANSACTION_getA2TicketList = 11;
    static final int TRANSACTION_getB2Ticket = 13;
    static final int TRANSACTION_getConfig = 15;
    static final int TRANSACTION_getLoginedAccounts = 12;
    static final int TRANSACTION_getReportSvr = 19;
    static final int TRANSACTION_getServerState = 14;
    static final int TRANSACTION_getServiceInfos = 25;
    static final int TRANSACTION_getWifiOperator = 27;
    static final int TRANSACTION_invoke = 2;
    static final int TRANSACTION_ping = 1;
    static final int TRANSACTION_removeTimer = 17;
    static final int TRANSACTION_setClientInfo = 3;
    static final int TRANSACTION_setExtraInfos = 8;
    static final int TRANSACTION_setExtraParams = 6;
    static final int TRANSACTION_setExtraParamsMemKV = 7;
    static final int TRANSACTION_setGuestMode = 5;
    static final int TRANSACTION_setHuaweiId = 21;
    static final int TRANSACTION_setOppoId = 22;
    static final int TRANSACTION_setPushEnable = 24;
    static final int TRANSACTION_setPushState = 4;
    static final int TRANSACTION_setTimer = 16;
    static final int TRANSACTION_setVivoId = 23;
    static final int TRANSACTION_setXiaoMiId = 20;
    static final int TRANSACTION_updateDeviceInfos = 9;

    public Stub()
    {
      // Registering this object under the token lets queryLocalInterface in the same process
      // return it, which is how asInterface avoids a Proxy for local callers.
      attachInterface(this, "com.tencent.wns.ipc.IWnsService");
    }

    /**
     * Returns null for a null binder, the registered local object when the binder lives in this
     * process, and otherwise a fresh Proxy wrapping the binder on every call.
     */
    public static IWnsService asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.tencent.wns.ipc.IWnsService");
      if ((localInterface != null) && ((localInterface instanceof IWnsService)))
        return (IWnsService)localInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Dispatches one incoming call by code. Each handled case checks the token, reads the
     * arguments in the Proxy's write order, calls the implementation, writes the no-exception
     * header and then any result, and returns true.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Shared by cases 1, 4 and 5. It is safe to reuse because each case returns before any other
      // can run, and it starts false on every call.
      boolean flag = false;
      switch (code)
      {
      default:
        // Unknown codes go to Binder, which handles its own standard codes and reports others as
        // not handled.
        return super.onTransact(code, data, reply, flags);
      case 1598968902:
        // IBinder.INTERFACE_TRANSACTION
        reply.writeString("com.tencent.wns.ipc.IWnsService");
        return true;
      case 1:
        // Verifies the token the Proxy wrote with writeInterfaceToken; a mismatched token makes
        // the call fail here, before any argument is read.
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        boolean pingResult = ping();
        // The header must come before the result because the Proxy calls readException before
        // reading anything else.
        reply.writeNoException();
        if (pingResult)
          flag = true;
        // Encodes the boolean as 1 or 0; the Proxy maps 0 to false and any other value to true.
        reply.writeInt(flag ? 1 : 0);
        return true;
      case 2:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        int command = data.readInt();
        Bundle invokeArgs = null;
        // A nonzero presence int means a Bundle follows. For example, invoke(5, null, cb) from the
        // Proxy arrives as 5, 0, binder, giving command 5 and null invokeArgs.
        if (data.readInt() != 0)
          invokeArgs = Bundle.CREATOR.createFromParcel(data);
        // The callback binder is read last because the Proxy writes it after the Bundle.
        // readStrongBinder yields null when the client sent no callback.
        int invokeResult = invoke(command, invokeArgs, IRemoteCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(invokeResult);
        return true;
      case 3:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        Bundle clientInfo = null;
        if (data.readInt() != 0)
          clientInfo = Bundle.CREATOR.createFromParcel(data);
        int clientInfoResult = setClientInfo(clientInfo);
        reply.writeNoException();
        reply.writeInt(clientInfoResult);
        return true;
      case 4:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        long pushUin = data.readLong();
        // The boolean arrives as an int after the uin and before the scene int, so it has to be
        // read between them.
        if (data.readInt() != 0)
          flag = true;
        // The scene int is read inside the argument list, after the flag read above, which keeps
        // the order uin, flag, scene.
        setPushState(pushUin, flag, data.readInt());
        reply.writeNoException();
        return true;
      case 5:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        long guestUin = data.readLong();
        if (data.readInt() != 0)
          flag = true;
        setGuestMode(guestUin, flag);
        reply.writeNoException();
        return true;
      case 6:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        // Java evaluates arguments left to right, so the first readString is the key and the
        // second the value, matching the Proxy's write order.
        setExtraParams(data.readString(), data.readString());
        reply.writeNoException();
        return true;
      case 7:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        // Left-to-right evaluation reads name, key and value in the order the Proxy writes them.
        setExtraParamsMemKV(data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        return true;
      case 8:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        String extraKey = data.readString();
        Bundle extras = null;
        if (data.readInt() != 0)
          extras = Bundle.CREATOR.createFromParcel(data);
        // extras is null when the Proxy sent a presence flag of 0.
        setExtraInfos(extraKey, extras);
        reply.writeNoException();
        return true;
      case 9:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        updateDeviceInfos();
        reply.writeNoException();
        return true;
      case 10:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        A2Ticket a2Ticket = getA2Ticket(data.readString());
        reply.writeNoException();
        // A null ticket is sent as a single 0; otherwise a 1 is followed by the ticket, and the
        // Proxy rebuilds it with A2Ticket.CREATOR only when it reads the 1.
        if (a2Ticket != null)
        {
          reply.writeInt(1);
          // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a return
          // value.
          a2Ticket.writeToParcel(reply, 1);
        }
        else
          reply.writeInt(0);
        return true;
      case 11:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        // createStringArray reads the length-prefixed array written by writeStringArray, and a
        // null array written by the Proxy arrives as null.
        Map a2TicketList = getA2TicketList(data.createStringArray());
        reply.writeNoException();
        // writeMap writes each entry with writeValue, so the values must be types Parcel can
        // write. The Proxy reads the map back with readHashMap, so the caller receives a HashMap
        // whatever Map type the implementation returned, and a null map arrives as null.
        reply.writeMap(a2TicketList);
        return true;
      case 12:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        Map loginedAccounts = getLoginedAccounts();
        reply.writeNoException();
        reply.writeMap(loginedAccounts);
        return true;
      case 13:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        // The uin is read inside the call, and a null ticket is encoded as 0 in the same way as
        // case 10.
        B2Ticket b2Ticket = getB2Ticket(data.readLong());
        reply.writeNoException();
        if (b2Ticket != null)
        {
          reply.writeInt(1);
          b2Ticket.writeToParcel(reply, 1);
        }
        else
          reply.writeInt(0);
        return true;
      case 14:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        int serverState = getServerState();
        reply.writeNoException();
        // The state int is passed through unchanged; its values are defined only by the
        // implementation.
        reply.writeInt(serverState);
        return true;
      case 15:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        Map config = getConfig();
        reply.writeNoException();
        reply.writeMap(config);
        return true;
      case 16:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        // Reads the name, delay, interval and flag in the order the Proxy's setTimer writes them.
        String timerName = data.readString();
        long delay = data.readLong();
        long interval = data.readLong();
        boolean timerFlag = false;
        if (data.readInt() != 0)
          timerFlag = true;
        int setTimerResult = setTimer(timerName, delay, interval, timerFlag);
        reply.writeNoException();
        reply.writeInt(setTimerResult);
        return true;
      case 17:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        int removeTimerResult = removeTimer(data.readString());
        reply.writeNoException();
        reply.writeInt(removeTimerResult);
        return true;
      case 18:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        // The boolean is sent as 1 or 0, and the Proxy maps any nonzero value to true.
        boolean timerExists = checkTimer(data.readString());
        reply.writeNoException();
        int checkResult = 0;
        if (timerExists)
          checkResult = 1;
        reply.writeInt(checkResult);
        return true;
      case 19:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        String reportSvr = getReportSvr();
        reply.writeNoException();
        // writeString handles null, so a null server string returns to the caller as null.
        reply.writeString(reportSvr);
        return true;
      case 20:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        // Transactions 20 through 23 share one layout: a long uin, then a token string, with a 1/0
        // boolean reply. Only the code picks which setter runs.
        boolean xiaoMiResult = setXiaoMiId(data.readLong(), data.readString());
        reply.writeNoException();
        reply.writeInt(xiaoMiResult ? 1 : 0);
        return true;
      case 21:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        boolean huaweiResult = setHuaweiId(data.readLong(), data.readString());
        reply.writeNoException();
        reply.writeInt(huaweiResult ? 1 : 0);
        return true;
      case 22:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        boolean oppoResult = setOppoId(data.readLong(), data.readString());
        reply.writeNoException();
        reply.writeInt(oppoResult ? 1 : 0);
        return true;
      case 23:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        boolean vivoResult = setVivoId(data.readLong(), data.readString());
        reply.writeNoException();
        reply.writeInt(vivoResult ? 1 : 0);
        return true;
      case 24:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        long enableUin = data.readLong();
        boolean enable = false;
        // Any nonzero int counts as true, matching the Proxy's 1/0 encoding.
        if (data.readInt() != 0)
          enable = true;
        boolean pushEnableResult = setPushEnable(enableUin, enable);
        reply.writeNoException();
        reply.writeInt(pushEnableResult ? 1 : 0);
        return true;
      case 25:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        // The key string is the only argument; the reply map is written in the same way as in case
        // 11.
        Map serviceInfos = getServiceInfos(data.readString());
        reply.writeNoException();
        reply.writeMap(serviceInfos);
        return true;
      case 26:
        data.enforceInterface("com.tencent.wns.ipc.IWnsService");
        // The first readLong is the uin and the second the push id, because arguments are
        // evaluated left to right in the Proxy's write order.
        ackPush(data.readLong(), data.readLong());
        reply.writeNoException();
        return true;
      // Case 27 has no body and is the last label, so control leaves the switch and runs the
      // statements below. Every other case returns inside the switch, so only code 27 reaches
      // them.
      case 27:
      }
      data.enforceInterface("com.tencent.wns.ipc.IWnsService");
      int wifiOperator = getWifiOperator();
      reply.writeNoException();
      reply.writeInt(wifiOperator);
      return true;
    }

    /**
     * Client-side stub. Every method obtains two pooled Parcels, writes the token and arguments,
     * blocks in transact, rethrows any service exception via readException, reads the result, and
     * recycles both Parcels in finally. This recycling also happens when transact or readException
     * throws.
     */
    private static class Proxy
      implements IWnsService
    {
      /**
       * The remote binder that every call is sent through; asBinder returns it, so asInterface
       * applied to this Proxy's binder yields a new Proxy.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public void ackPush(long uin, long pushId)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeLong(uin);
          data.writeLong(pushId);
          // Flag 0 makes the call synchronous: even a void method waits for the reply, so
          // readException can surface failures raised by the service.
          this.mRemote.transact(26, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          // Recycling in finally returns both Parcels to the pool on every path, including
          // exceptions.
          reply.recycle();
          data.recycle();
        }
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public boolean checkTimer(String timerName)
        throws RemoteException
      {
        // Stays false unless the reply int is nonzero; for example, a reply of 1 gives true and 0
        // gives false.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeString(timerName);
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public A2Ticket getA2Ticket(String account)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeString(account);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          // A presence int of 0 means the service returned null, and nothing further is read.
          if (reply.readInt() != 0)
          {
            A2Ticket ticket = A2Ticket.CREATOR.createFromParcel(reply);
            return ticket;
          }
          A2Ticket noTicket = null;
          return noTicket;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public Map getA2TicketList(String[] accounts)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeStringArray(accounts);
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          // The Proxy's class loader is used to build any Parcelable values in the map, so their
          // classes must be loadable from it.
          Map result = reply.readHashMap(getClass().getClassLoader());
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public B2Ticket getB2Ticket(long uin)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeLong(uin);
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
          {
            B2Ticket ticket = B2Ticket.CREATOR.createFromParcel(reply);
            return ticket;
          }
          B2Ticket noTicket = null;
          return noTicket;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public Map getConfig()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          Map result = reply.readHashMap(getClass().getClassLoader());
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Not declared in IWnsService; returns the same token the Proxy writes before each call.
       */
      public String getInterfaceDescriptor()
      {
        return "com.tencent.wns.ipc.IWnsService";
      }

      public Map getLoginedAccounts()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          Map result = reply.readHashMap(getClass().getClassLoader());
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getReportSvr()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public int getServerState()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public Map getServiceInfos(String key)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeString(key);
          this.mRemote.transact(25, data, reply, 0);
          reply.readException();
          Map result = reply.readHashMap(getClass().getClassLoader());
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public int getWifiOperator()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          this.mRemote.transact(27, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public int invoke(int command, Bundle args, IRemoteCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeInt(command);
          // A null Bundle is sent as a 0 alone; otherwise a 1 is followed by the Bundle contents,
          // which onTransact decodes with Bundle.CREATOR.
          if (args != null)
          {
            data.writeInt(1);
            args.writeToParcel(data, 0);
          }
          else
            data.writeInt(0);
          // With no callback a null binder is written. Otherwise the callback's binder is sent so
          // the service can call back into this process.
          IBinder callbackBinder = null;
          if (callback != null)
            callbackBinder = callback.asBinder();
          data.writeStrongBinder(callbackBinder);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean ping()
        throws RemoteException
      {
        // Starts true and is cleared only by a reply of 0, which gives the same mapping as the
        // other boolean readers: nonzero is true.
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public int removeTimer(String timerName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeString(timerName);
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public int setClientInfo(Bundle clientInfo)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          if (clientInfo != null)
          {
            data.writeInt(1);
            clientInfo.writeToParcel(data, 0);
          }
          else
            data.writeInt(0);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setExtraInfos(String key, Bundle extras)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeString(key);
          if (extras != null)
          {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          }
          else
            data.writeInt(0);
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setExtraParams(String key, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeString(key);
          data.writeString(value);
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setExtraParamsMemKV(String name, String key, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeString(name);
          data.writeString(key);
          data.writeString(value);
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setGuestMode(long uin, boolean guest)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeLong(uin);
          // Booleans travel as 1 or 0; onTransact treats any nonzero value as true.
          data.writeInt(guest ? 1 : 0);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean setHuaweiId(long uin, String token)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeLong(uin);
          // The token follows the uin; onTransact case 21 reads them in this order.
          data.writeString(token);
          this.mRemote.transact(21, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean setOppoId(long uin, String token)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeLong(uin);
          data.writeString(token);
          this.mRemote.transact(22, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean setPushEnable(long uin, boolean enable)
        throws RemoteException
      {
        // A nonzero reply returns this preset true and 0 returns false, so the mapping matches the
        // other boolean readers.
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeLong(uin);
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(24, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            return result;
          return false;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setPushState(long uin, boolean enabled, int scene)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeLong(uin);
          data.writeInt(enabled ? 1 : 0);
          // The scene int comes after the boolean, which is the order onTransact case 4 reads
          // them.
          data.writeInt(scene);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public int setTimer(String timerName, long delay, long interval, boolean flag)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeString(timerName);
          data.writeLong(delay);
          data.writeLong(interval);
          // The boolean is the last field, after both longs, so onTransact case 16 reads it last.
          data.writeInt(flag ? 1 : 0);
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean setVivoId(long uin, String token)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeLong(uin);
          data.writeString(token);
          this.mRemote.transact(23, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean setXiaoMiId(long uin, String token)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          data.writeLong(uin);
          data.writeString(token);
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void updateDeviceInfos()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.wns.ipc.IWnsService");
          // Only the token is sent, and the blocking reply still carries any exception the service
          // reports.
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
