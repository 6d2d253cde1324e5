/*
 * Shared types for the login flow. Callback interfaces report results back to the caller.
 * Parcelable holders carry the login, auth and logout arguments across Parcels and Bundles. Each
 * holder keeps its optional extras in a lazily created Bundle, and its CREATOR reads fields back
 * in the same order writeToParcel writes them. The callbacks use result code 0 for success and -1
 * for failure.
 */
package com.tencent.qqsport.component.account.login;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqsport.component.account.core.Account;

public interface LoginBasic {

    interface LoginCallback {

        String DATA_ACCOUNT = "account"; // Account - 登录成功的账号信息
        int RESULT_SUCCEED = 0; // 登录成功
        int RESULT_FAILED = -1; // 登录失败

        /**
         * 登录回调接口
         *
         * @param resultCode 登录结果
         *                   {@link #RESULT_SUCCEED} 登录成功
         *                   {@link #RESULT_FAILED} 登录失败
         *                   如果resultCode为{@link #RESULT_SUCCEED}时，data中携带有{@link #DATA_ACCOUNT}返回
         */
        void onLoginFinished(int resultCode, Account data);
    }

    interface LogoutCallback {

        /**
         * 登出回调接口
         */
        void onLogoutFinished();
    }

    /**
     * Results arrive in a Bundle keyed by the DATA_ and LOGIN_TYPE constants, not as a typed
     * Account.
     */
    interface AuthCallback {
        String LOGIN_TYPE = "loginType";
        String DATA_ACCOUNT = "account"; // Account - 登录成功的账号信息
        String DATA_LOGIN_ARGS = "login_args"; // LoginArgs - 登录参数
        String DATA_MSG = "msg"; // String -登录信息

        int RESULT_SUCCEED = 0; // 登录成功
        int RESULT_FAILED = -1; // 登录失败

        /**
         * auth回调接口
         *
         * @param resultCode 登录结果
         *                   {@link #RESULT_SUCCEED} 登录成功并返回有效的某登录方式的openId
         *                   {@link #RESULT_FAILED} 登录失败并返回错误信息
         *                   如果resultCode为{@link #RESULT_SUCCEED}时，data中携带有{@link #DATA_ACCOUNT}
         */
        void onAuthFinished(int resultCode, Bundle bundle);
    }

    /**
     * 登录参数
     */
    final class LoginArgs implements Parcelable{
        public String id; // 唯一id
        public String name; // 登录名称
        public int  type; // 登陆类型
        /**
         * Volatile so the double-checked creation in getExtras publishes a fully built Bundle to
         * other threads.
         */
        private volatile Bundle mExtras;
        public LoginArgs() {
        }

        /**
         * Never returns null: the Bundle is created on first use, and the lock makes two racing
         * callers get the same instance.
         */
        public Bundle getExtras() {
            if (mExtras != null) {
                return mExtras;
            }
            synchronized(this) {
                if (mExtras != null) return mExtras;
                mExtras = new Bundle();
                return mExtras;
            }
        }

        /**
         * Reads id, name, type and extras in exactly the order writeToParcel wrote them; a
         * mismatch would shift every later field.
         */
        public static final Parcelable.Creator<LoginArgs> CREATOR =
                new Parcelable.Creator<LoginArgs>() {
                    public LoginArgs createFromParcel(Parcel in) {
                        LoginArgs loginArgs = new LoginArgs();
                        loginArgs.id = in.readString();
                        loginArgs.name = in.readString();
                        loginArgs.type = in.readInt();
                        // When extras were never requested, a null bundle is written and read back
                        // as null, and getExtras creates a new one on demand.
                        loginArgs.mExtras = in.readBundle();
                        return loginArgs;
                    }

                    // Required by Parcelable.Creator to build typed arrays when unparceling lists.
                    public LoginArgs[] newArray(int size) {
                        return new LoginArgs[size];
                    }
                };

        @Override
        public int describeContents() {
            // No file descriptors are carried, so no content flags are set.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeInt(type);
            dest.writeBundle(mExtras);
        }
    }

    /**
     * auth认证信息
     */
    final class AuthArgs implements Parcelable {
        public long expireTime;
        public String token; //认证字符串，不同的登录方式可对应为不同的字段
        public String uid; // 认证id
        public String type;
        private volatile Bundle mExtras;
        public AuthArgs() {
        }

        /**
         * Same lazily created, never-null extras Bundle as in LoginArgs.
         */
        public Bundle getExtras() {
            if (mExtras != null) {
                return mExtras;
            }
            synchronized(this) {
                if (mExtras != null) return mExtras;
                mExtras = new Bundle();
                return mExtras;
            }
        }

        public static final Parcelable.Creator<AuthArgs> CREATOR =
                new Parcelable.Creator<AuthArgs>() {
                    // Field order must mirror writeToParcel: uid, token, type, expireTime, extras.
                    public AuthArgs createFromParcel(Parcel in) {
                        AuthArgs authArgs = new AuthArgs();
                        authArgs.uid = in.readString();
                        authArgs.token = in.readString();
                        authArgs.type = in.readString();
                        authArgs.expireTime = in.readLong();
                        authArgs.mExtras = in.readBundle();
                        return authArgs;
                    }

                    public AuthArgs[] newArray(int size) {
                        return new AuthArgs[size];
                    }
                };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(token);
            dest.writeString(type);
            dest.writeLong(expireTime);
            dest.writeBundle(mExtras);
        }

    }


    /**
     * Logout arguments; createFromParcel relies on the implicit no-argument constructor.
     */
    final class LogoutArgs implements Parcelable {
        public String id;
        private volatile Bundle mExtras;
        /**
         * Same lock-guarded lazy creation as in LoginArgs.
         */
        public Bundle getExtras() {
            if (mExtras != null) {
                return mExtras;
            }
            synchronized(this) {
                if (mExtras != null) return mExtras;
                mExtras = new Bundle();
                return mExtras;
            }
        }

        public static final Parcelable.Creator<LogoutArgs> CREATOR =
                new Parcelable.Creator<LogoutArgs>() {
                    // Reads id and then extras, the same order writeToParcel uses.
                    public LogoutArgs createFromParcel(Parcel in) {
                        LogoutArgs logoutArgs = new LogoutArgs();
                        logoutArgs.id = in.readString();
                        logoutArgs.mExtras = in.readBundle();
                        return logoutArgs;
                    }

                    public LogoutArgs[] newArray(int size) {
                        return new LogoutArgs[size];
                    }
                };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeBundle(mExtras);
        }
    }
}
