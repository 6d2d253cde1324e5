// Stand-in for the WNS SDK's RemoteData: the argument and result holders of the client calls.
package com.tencent.wns.ipc;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;

public class RemoteData {

    public static class TransferArgs {
        private String command;
        private long accountUin;
        private String uid;
        private byte[] busiData;

        public void setCommand(String command) {
            this.command = command;
        }

        public String getCommand() {
            return command;
        }

        public void setNeedCompress(boolean needCompress) {
        }

        public void setAccountUin(long accountUin) {
            this.accountUin = accountUin;
        }

        public long getAccountUin() {
            return accountUin;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        public void setBusiData(byte[] busiData) {
            this.busiData = busiData;
        }

        public byte[] getBusiData() {
            return busiData;
        }

        public void setTimeout(int timeout) {
        }
    }

    public static class TransferResult {
        private final int wnsCode;
        private final int bizCode;
        private final String bizMsg;
        private final byte[] bizBuffer;

        public TransferResult(int wnsCode, int bizCode, String bizMsg, byte[] bizBuffer) {
            this.wnsCode = wnsCode;
            this.bizCode = bizCode;
            this.bizMsg = bizMsg;
            this.bizBuffer = bizBuffer;
        }

        public int getWnsCode() {
            return wnsCode;
        }

        public int getBizCode() {
            return bizCode;
        }

        public String getBizMsg() {
            return bizMsg;
        }

        public byte[] getBizBuffer() {
            return bizBuffer;
        }
    }

    public static class AuthArgs {
        private final int action;
        private final String openId;
        private final String token;

        public AuthArgs(int action, String openId, String token) {
            this.action = action;
            this.openId = openId;
            this.token = token;
        }

        public int getAction() {
            return action;
        }

        public String getOpenId() {
            return openId;
        }

        public String getToken() {
            return token;
        }
    }

    /** Result of an account call: a code, a message and, on success, the account and its ticket. */
    public static class AuthResult {
        private final int resultCode;
        private final String errorMessage;
        private final AccountInfo accountInfo;
        private final A2Ticket ticket;

        public AuthResult(int resultCode, String errorMessage, AccountInfo accountInfo, A2Ticket ticket) {
            this.resultCode = resultCode;
            this.errorMessage = errorMessage;
            this.accountInfo = accountInfo;
            this.ticket = ticket;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public AccountInfo getAccountInfo() {
            return accountInfo;
        }

        public A2Ticket getTicket() {
            return ticket;
        }
    }

    public static class OAuthResult extends AuthResult {
        public OAuthResult(int resultCode, String errorMessage, AccountInfo accountInfo, A2Ticket ticket) {
            super(resultCode, errorMessage, accountInfo, ticket);
        }
    }

    public static class LoginArgs {
        private final String nameAccount;

        public LoginArgs(String nameAccount) {
            this.nameAccount = nameAccount;
        }

        public String getNameAccount() {
            return nameAccount;
        }
    }

    public static class LoginResult {
        private final int resultCode;
        private final String errMsg;

        public LoginResult(int resultCode, String errMsg) {
            this.resultCode = resultCode;
            this.errMsg = errMsg;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }

    public static class LogoutArgs extends LoginArgs {
        public LogoutArgs(String nameAccount) {
            super(nameAccount);
        }
    }

    public static class LogoutResult extends LoginResult {
        public LogoutResult(int resultCode, String errMsg) {
            super(resultCode, errMsg);
        }
    }
}
