// Stand-in for the X5 web view's SslError, handed on from android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

public class SslError {
    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    public SslCertificate getCertificate() {
        return error.getCertificate();
    }

    public int getPrimaryError() {
        return error.getPrimaryError();
    }
}
