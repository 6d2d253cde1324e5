/*
 * Parses an action configuration from JSON and keeps the resulting patch action for later reads
 * through getPatchAction.
 */
package com.tencent.qqsport.manager;

import com.tencent.qqsport.event.ActionConfigContain;
import com.tencent.qqsport.manager.action.PatchAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: Action配置管理类
 **/

public class ActionConfigManager implements IManager {
    // 补丁Action 的解码键
    public static final String ACTION_PATCH = "pathAction";
    /**
     * Stays null until a decode succeeds, and keeps its old value when a later decode finds no
     * patch key.
     */
    public PatchAction patchAction;

    /**
     * The override only passes its arguments on to the parent implementation.
     */
    public ActionConfigContain.ActionObserver actionObserver = new ActionConfigContain.ActionObserver() {
        @Override
        public void onPieceAction(String action, String matchId, String bycicleId) {
            super.onPieceAction(action, matchId, bycicleId);
        }
    };

    public void decodePatchAction(JSONObject data) {
        // The key check only gates parsing: imageUrl and jumpUrl are read from the same top-level
        // object, and optString yields an empty string when either is missing.
        if (!(data == null || !data.has(ACTION_PATCH))) {
            String imgUrl = data.optString("imageUrl");
            String jumpUrl = data.optString("jumpUrl");
            patchAction = new PatchAction(imgUrl, jumpUrl);
        }

    }

    public PatchAction getPatchAction() {
        return patchAction;
    }

    public void decodeAction(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            decodePatchAction(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }
}
