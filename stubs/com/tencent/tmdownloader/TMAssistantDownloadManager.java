// Stand-in for the download SDK's entry point: one manager per application, one client per name.
package com.tencent.tmdownloader;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TMAssistantDownloadManager {
    private static TMAssistantDownloadManager sInstance;

    private final Context mContext;
    private final Map<String, TMAssistantDownloadClient> mClients = new HashMap<String, TMAssistantDownloadClient>();

    private TMAssistantDownloadManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TMAssistantDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TMAssistantDownloadManager(context);
        }
        return sInstance;
    }

    public synchronized TMAssistantDownloadClient getDownloadSDKClient(String clientKey) {
        TMAssistantDownloadClient client = mClients.get(clientKey);
        if (client == null) {
            client = new TMAssistantDownloadClient(mContext, clientKey);
            mClients.put(clientKey, client);
        }
        return client;
    }
}
