/*
 * Connects JavaScript dialogs and console output from an X5 WebView (smtt SDK) to native Android
 * UI. Alert, confirm, prompt and before-unload requests each build an AlertDialog in the view's
 * Activity. Console messages are formatted and sent to the shared LogInterface. Every dialog goes
 * through the single mDialog field, so a new request dismisses any dialog still showing before
 * replacing it, and clearDialogs cancels the current one. The isAlertResume flag records whether a
 * button or cancel callback already answered the JsResult, so a dismiss listener cancels the
 * result only when nothing else answered it and the page is not left waiting.
 */
package com.tencent.qqsport.component.webview.webviewplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.webview.WebViewManager;
import com.tencent.qqsport.component.webview.interfaces.LogInterface;
import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.util.DevicesUtil;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.MalformedURLException;
import java.net.URL;

public class CustomWebChromeClient extends WebChromeClient {
    /**
     * Log tag that onConsoleMessage uses for every message it formats.
     */
    public static final String TAG_WEBVIEW_CHECK = "WEBVIEWCHECK";

    /**
     * The one dialog this client tracks. Each JS dialog handler dismisses it if it is still
     * showing, then replaces it.
     */
    AlertDialog mDialog;
    /**
     * Shared answered flag. Button and cancel callbacks set it to true, each handler resets it to
     * false just before show(), and dismiss listeners read it to decide whether they must still
     * cancel the JsResult.
     */
    boolean isAlertResume = false;


    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        super.onConsoleMessage(consoleMessage);
        LogInterface mLog = WebViewManager.getInstance().getClient().mLog;
        // Errors while formatting or logging are caught and logged at error level instead of
        // propagating out of the callback.
        try {
            String errorString = "";
            if(null != consoleMessage.messageLevel()) {
                errorString += "messageLevel =" + consoleMessage.messageLevel().toString();
            }
            if(null!=consoleMessage.sourceId()) {
                errorString+=", sourceId="+consoleMessage.sourceId();
            }
            if(0!= consoleMessage.lineNumber()) {
                errorString += ", lineNumber=" + consoleMessage.lineNumber();
            }
            if( null != consoleMessage.message()) {
                errorString += ", message=" + consoleMessage.message();
            }
            mLog.d(TAG_WEBVIEW_CHECK, "CustomWebChromeClient onConsoleMessage:" + errorString);
        } catch (Exception ex) {
            ex.printStackTrace();
            mLog.e(TAG_WEBVIEW_CHECK, ex.getMessage());
        }
        return false;
    }


    /**
     * Shows a one-button alert only when the view's Context is an Activity, and otherwise cancels
     * the result at once. Returns true in both cases, so the JsResult is always answered here or
     * by the dialog.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, final String message,
                             final JsResult result) {
        final Context context = view.getContext();
        // An AlertDialog needs an Activity window to be shown, so any other Context gets a
        // cancelled result instead.
        if (!(context instanceof Activity)) {
            result.cancel();
        } else {
            SLog.d("Client");
            // Drops a dialog still on screen and clears the flag, so the new request starts from
            // an unanswered state.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                isAlertResume = false;
            }
            mDialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                    // Marks the result answered so the dismiss listener that runs
                                    // afterwards does not also cancel it.
                                    isAlertResume = true;
                                }
                            }).create();
            // Dismissing the dialog without a button press cancels the JsResult.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Reached with the flag still false when the alert closes without its button,
                    // for example by back press or by being replaced. The pending result is then
                    // cancelled.
                    if (!isAlertResume) {
                        result.cancel();
                        isAlertResume = false;
                    }
                }
            });
            // Reset after the old dialog's dismissal and the new dialog's creation, so the new
            // dialog begins unanswered.
            isAlertResume = false;
            mDialog.show();
        }
        // Return true so that the client knows to expect a response.
        return true;
    }

    /**
     * Two-button confirm. It requires an Activity that is not finishing, otherwise the result is
     * cancelled. OK confirms, Cancel cancels, and the title comes from getJsDialogTitle.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, final String message,
                               final JsResult result) {
        final Context context = view.getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                isAlertResume = false;
            }
            mDialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                    isAlertResume = true;
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.cancel();
                                    isAlertResume = true;
                                }
                            }).create();
            // An http URL gives its host as the title, and a data: URL gives "JavaScript".
            mDialog.setTitle(getJsDialogTitle(url));
            mDialog.setMessage(message);
            // If the dialog gets canceled, also cancel the JsResult.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                    isAlertResume = true;
                }
            });
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isAlertResume) {
                        result.cancel();
                        isAlertResume = false;
                    }
                }
            });
            isAlertResume = false;
            mDialog.show();
        } else {
            result.cancel();
        }
        return true;
    }

    /**
     * Prompt dialog. Besides the Activity check, it cancels while a CustomWebView is paused. The
     * layout has the message in a black TextView above a bold, single-line EditText prefilled with
     * defaultValue.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {
        final Context context = view.getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            result.cancel();
            return true;
        }
        // A paused CustomWebView gets an immediate cancel and no dialog.
        if (view instanceof CustomWebView) {
            if (((CustomWebView) view).isPaused) {
                result.cancel();
                return true;
            }
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            isAlertResume = false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LinearLayout mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        final EditText et = new EditText(context);
        TextView content = new TextView(context);
        content.setTextColor(Color.BLACK);
        content.setText(message);
        mLayout.addView(content,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        et.getPaint().setFakeBoldText(true);
        et.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // Selecting all text on focus lets typing replace the default value instead of appending
        // to it.
        et.setSelectAllOnFocus(true);
        et.setHorizontallyScrolling(true);
        et.setText(defaultValue);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 6dp top margin between message and field, converted to pixels for the screen density.
        lp.setMargins(0, DevicesUtil.dp2px(6, context.getResources()), 0, 0);
        mLayout.addView(et, lp);
        mDialog = builder
                .setMessage(message)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirms with whatever text is in the field when OK is pressed,
                                // possibly an empty string.
                                result.confirm(et.getText().toString());
                                isAlertResume = true;
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                                isAlertResume = true;
                            }
                        }).create();
        mDialog.setTitle(getJsDialogTitle(url));
        mDialog.setView(mLayout);
        // If the dialog gets canceled, also cancel the JsResult.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
                isAlertResume = true;
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isAlertResume) {
                    result.cancel();
                    isAlertResume = false;
                }
            }
        });
        isAlertResume = false;
        mDialog.show();
        return true;
    }

    /**
     * Before-unload dialog with a fixed title. "Leave this page" confirms the result and "Stay on
     * this page" cancels it. It has the same Activity and paused-view guards as onJsPrompt.
     */
    @Override
    public boolean onJsBeforeUnload(WebView view, final String url, final String message,
                                    final JsResult result) {
        final Context context = view.getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            result.cancel();
            return true;
        }
        if (view instanceof CustomWebView) {
            if (((CustomWebView) view).isPaused) {
                result.cancel();
                return true;
            }
        }
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            isAlertResume = false;
        }
        mDialog = new AlertDialog.Builder(context).setMessage(message).setPositiveButton("离开此页", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
                isAlertResume = true;
            }
        }).setNegativeButton("留在此页", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
                isAlertResume = true;
            }
        }).create();

        // Fixed title asking whether to leave the page. The page's own message is shown as the
        // body.
        mDialog.setTitle("确定要离开此页吗?");
        mDialog.setMessage(message);
        // If the dialog gets canceled, also cancel the JsResult.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
                isAlertResume = true;
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isAlertResume) {
                    result.cancel();
                    isAlertResume = false;
                }
            }
        });
        // Return true so that the client knows to expect a response.
        isAlertResume = false;
        mDialog.show();
        return true;
    }

    // ----- chromeclient
    public void clearDialogs() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

    /**
     * A null url gives null and a data: URL gives "JavaScript". A parsable URL gives its host. A
     * string URL cannot parse, such as "about:blank" (unknown protocol), is returned unchanged.
     */
    private String getJsDialogTitle(String url) {
        String title = url;
        if (title != null) {
            if (title.startsWith("data:")) {
                title = "JavaScript";
            } else {
                try {
                    URL parsedUrl = new URL(url);
                    title = parsedUrl.getHost();
                } catch (MalformedURLException ex) {
                    // leave it as it is.
                }
            }
        }
        return title;
    }
}
