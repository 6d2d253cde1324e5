/*
 * Lets the signed-in user view and edit a profile: avatar, nickname, signature, gender, birthday,
 * height, weight and bound mobile number. onCreate binds each row's click to this activity and
 * seeds the pickers from cached physical data taken from CenterUserHelper. It then starts RxJava
 * requests: one for the signature card and one for the profile that fills the rows and the audit
 * states. Each inline edit changes the shared userPhysicalData object, sets its index to the
 * edited field's code and sends the whole object through sendPersonDataReq. Avatar and signature
 * edits run in child activities whose results arrive in onActivityResult, and any successful
 * change sets RESULT_OK for the caller.
 */
package com.tencent.qqsport.activity;

import Odin.UnbindPhoneRsp;

import Sport.WalkTogetherCardInfoResp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.data.UserPhysicalData;
import com.tencent.qqsport.fragment.TogetherFragment;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.network.setting.UserCenterResponse;
import com.tencent.qqsport.network.wrap.CardInfoWrap;
import com.tencent.qqsport.network.wrap.GetUserCenter;
import com.tencent.qqsport.network.wrap.UnBindMobileWrap;
import com.tencent.qqsport.network.wrap.UserCenterReq;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.setting.CenterUserHelper;
import com.tencent.qqsport.ui.component.AduitDialog;
import com.tencent.qqsport.ui.component.NameEditorDialog;
import com.tencent.qqsport.ui.component.dialog.PopItemDialog;
import com.tencent.qqsport.util.DialogUtil;
import com.tencent.qqsport.util.StringUtil;
import com.tencent.qqsport.widget.BottomDatePicker;
import com.tencent.qqsport.widget.CustomDialog;
import com.tencent.qqsport.widget.MobileBindDialog;
import com.tencent.qqsport.widget.NumberChoosePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

/**
 * Acts as its own listener for row clicks, the birthday picker, the mobile bind dialog and both
 * number pickers, so each callback below lands on a method of this class.
 */
public class HealthActivity extends BaseActivity implements View.OnClickListener, BottomDatePicker.DatePickerListener, MobileBindDialog.BindCallback, NumberChoosePicker.PickerDialogListener {
    private static final String TAG = "HealthActivity";
    private TextView heightTextView;
    private TextView weightTextView;
    private TextView birthdayTextView;
    private TextView textSignView;
    private View voiceSignView;
    private ImageView voiceAnimView;
    private TextView voiceDurationView;
    private int mYear;
    private int mMonth;
    private int mDay;
    private NumberChoosePicker heightNumberPicker;
    private NumberChoosePicker weightNumberPicker;
    private List<Integer> mWeightList;
    private List<Integer> mHeightList;
    private List<String> mGenderList;
    private TextView genderTextView;
    private MobileBindDialog bindDialog;
    private TextView bindMobileView;
    private TextView unbind_mobile_btn;
    private ImageView bindMobileIcon;
    private CustomDialog unBindDialog;
    /**
     * Row ids used by refreshData; ID_HEIGHT (0) and ID_WEIGHT (1) match the picker type codes
     * passed to NumberChoosePicker.init, which lets onPickerChoose hand its type straight to
     * refreshData.
     */
    final int ID_HEIGHT = 0;
    final int ID_WEIGHT = 1;
    final int ID_BIRTHDAY = 2;
    final int ID_GENDER = 3;
    final int ID_FACE = 4;

    View nickLay;
    /**
     * Static, so the value is shared by every instance and survives this activity; onCreate
     * reloads it from CenterUserHelper, and the gender pop sets it to true once a gender is
     * chosen, which then blocks further gender edits.
     */
    public static boolean hasSetGender = false;
    /**
     * Read once when the activity is built; updateBindView and the mobile row checks use this
     * object's bindMobile.
     */
    Account account = AccountManager.getInstance().getAccount();
    private CenterUserHelper dataHelper = CenterUserHelper.getInstance();
    /**
     * Holds the profile values that every edit request sends; each edit overwrites one field and
     * the index before sending the whole object.
     */
    private UserPhysicalData userPhysicalData;
    private TextView mNickNameText;
    private TextView mNickNameAuditingText;
    private TextView mFaceAuditingText;
    private TextView mFaceArrow;
    View faceLay;
    /**
     * textSign and voiceSignUrl hold the last signature shown, and the sign row forwards them to
     * EditSignActivity.
     */
    private String textSign;
    private String voiceSignUrl;

    /**
     * Audit states reported for nickname and avatar. DEFAULT and PASS are both 0, so the PASS case
     * in the switches also covers DEFAULT, and any value outside -1, 0 and 1 leaves the views
     * untouched.
     */
    public interface ADUDIT {
        int FAIL = -1;//没通过
        int PASS = 0;
        int ADUDITING = 1;
        int DEFAULT = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        faceLay = findViewById(R.id.faceLay);
        faceLay.setOnClickListener(this);
        // The avatar and nickname rows start disabled and are only enabled once updateFaceView or
        // updateNickView gets a FAIL or PASS state from the server.
        faceLay.setEnabled(false);

        nickLay = findViewById(R.id.nickLay);
        nickLay.setOnClickListener(this);
        nickLay.setEnabled(false);

        findViewById(R.id.signLay).setOnClickListener(this);

        findViewById(R.id.genderLay).setOnClickListener(this);
        findViewById(R.id.birthdayLay).setOnClickListener(this);
        findViewById(R.id.heightLay).setOnClickListener(this);
        findViewById(R.id.weightLay).setOnClickListener(this);
        findViewById(R.id.mobileLay).setOnClickListener(this);
        findViewById(R.id.setting_back).setOnClickListener(this);

        // The pickers must exist before initPickerData calls init on them further down.
        weightNumberPicker = new NumberChoosePicker(this, R.style.CustomDialog);
        heightNumberPicker = new NumberChoosePicker(this, R.style.CustomDialog);

        bindDialog = new MobileBindDialog(this, R.style.CustomDialog);
        // Registers this activity as the BindCallback, so a finished bind reaches onBind.
        bindDialog.init(this);

        heightTextView = (TextView) findViewById(R.id.heightView);
        weightTextView = (TextView) findViewById(R.id.weightView);
        birthdayTextView = (TextView) findViewById(R.id.birthdayView);
        genderTextView = (TextView) findViewById(R.id.genderView);

        textSignView = (TextView) findViewById(R.id.textSignView);
        voiceSignView = findViewById(R.id.voiceSignView);
        voiceAnimView = (ImageView) findViewById(R.id.voiceAnimView);
        voiceDurationView = (TextView) findViewById(R.id.voiceDurationView);

        bindMobileView = (TextView) findViewById(R.id.bind_mobile_tx);
        unbind_mobile_btn = (TextView) findViewById(R.id.unbind_mobile_btn);
        unbind_mobile_btn.setOnClickListener(this);
        bindMobileIcon = (ImageView) findViewById(R.id.bind_mobile_icon);
        mNickNameText = (TextView) $(R.id.user_nick_name_tx);
        mNickNameAuditingText = (TextView) $(R.id.nick_name_auditing);
        mNickNameAuditingText.setOnClickListener(this);
        mFaceAuditingText = (TextView) $(R.id.face_auditing);
        mFaceAuditingText.setOnClickListener(this);
        mFaceArrow = (TextView) $(R.id.face_arrow);
        // Loads the stored gender flag so the gender row can refuse a second edit.
        HealthActivity.hasSetGender = dataHelper.getgenderStatus();

        // userPhysicalData has to be set before initPickerData, which reads its birthday, weight
        // and height.
        userPhysicalData = dataHelper.getHealthData();
        initPickerData();
        getCardInfo();
        updateBindView();
        getPersonDataReq();
    }

    /**
     * Sets the starting date for the birthday picker and the value lists and starting values for
     * the two number pickers.
     */
    private void initPickerData() {
        Calendar calendar = Calendar.getInstance();
        int monthAdjust = 0;
        // birday is multiplied by 1000 for Date, so it is taken as seconds; for example 946684800
        // becomes 946684800000 ms. With no birthday stored, the current date is used and one is
        // taken off the month.
        if (userPhysicalData.birday > 0) {
            calendar.setTime(new Date(userPhysicalData.birday * 1000));
        } else {
            monthAdjust = 1;
        }

        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; the date picker takes the month from 1, hence mMonth + 1.
        mMonth = calendar.get(Calendar.MONTH) - monthAdjust;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Weight choices run 20 to 150 kg (131 values) and height choices 90 to 250 cm (161
        // values), because the loop bounds are exclusive.
        mWeightList = new ArrayList<Integer>();
        for (int i = 20; i < 151; i++) {
            mWeightList.add(i);
        }

        mHeightList = new ArrayList<Integer>();
        for (int i = 90; i < 251; i++) {
            mHeightList.add(i);
        }

        mGenderList = new ArrayList<String>();
        mGenderList.add("男");
        mGenderList.add("女");
        // Type 1 marks the weight picker and type 0 the height picker, and these codes come back
        // in onPickerChoose. A stored value below 1, as when nothing was ever set, starts the
        // picker at 50 kg or 165 cm.
        weightNumberPicker.init(1, "kg", mWeightList, userPhysicalData.weight < 1 ? 50 : userPhysicalData.weight, this);
        heightNumberPicker.init(0, "cm", mHeightList, userPhysicalData.stature < 1 ? 165 : userPhysicalData.stature, this);
    }

    /**
     * Writes text into the row picked by id; ids with no case are ignored.
     */
    private void refreshData(int id, String text) {
        switch (id) {
            case ID_HEIGHT:
                heightTextView.setText(text);
                break;
            case ID_WEIGHT:
                weightTextView.setText(text);
                break;
            case ID_GENDER:
                genderTextView.setText(text);
                break;
            case ID_BIRTHDAY:
                birthdayTextView.setText(text);
                break;
            case ID_FACE:
                mNickNameText.setText(text);
                break;
        }
    }

    /**
     * Always shows the cached nickname, then shows or hides the auditing label. The nickname row
     * can be edited only when the audit has failed or passed.
     */
    private void updateNickView(int nicheck) {
        mNickNameText.setText(dataHelper.getNickName());
        switch (nicheck) {
            case ADUDIT.FAIL:   //审核没通过
                mNickNameAuditingText.setVisibility(View.GONE);
                nickLay.setEnabled(true);
                break;
            case ADUDIT.PASS:   //审核通过
                mNickNameAuditingText.setVisibility(View.GONE);
                nickLay.setEnabled(true);
                break;
            case ADUDIT.ADUDITING:   //审核中
                mNickNameAuditingText.setText(getResources().getString(R.string.name_auditing));
                mNickNameAuditingText.setVisibility(View.VISIBLE);
                nickLay.setEnabled(false);
                break;
        }
    }

    /**
     * Same scheme as updateNickView for the avatar: while the avatar is under audit, the arrow is
     * hidden, the auditing label is shown and the row cannot be clicked.
     */
    private void updateFaceView(int facecheck) {
        switch (facecheck) {
            case ADUDIT.FAIL:   //审核没通过
                mFaceArrow.setVisibility(View.VISIBLE);
                mFaceAuditingText.setVisibility(View.GONE);
                faceLay.setEnabled(true);
                break;
            case ADUDIT.PASS:   //审核通过
                mFaceArrow.setVisibility(View.VISIBLE);
                mFaceAuditingText.setVisibility(View.GONE);
                faceLay.setEnabled(true);
                break;
            case ADUDIT.ADUDITING:   //审核中
                mFaceArrow.setVisibility(View.GONE);
                mFaceAuditingText.setText(getResources().getString(R.string.face_auditing));
                mFaceAuditingText.setVisibility(View.VISIBLE);
                faceLay.setEnabled(false);
                break;
        }
    }

    /**
     * With no bound number, shows the bind icon and hides the unbind button; otherwise shows the
     * number passed through StringUtil.encryptPhone along with the unbind button.
     */
    private void updateBindView() {
        if (TextUtils.isEmpty(account.bindMobile)) {
            bindMobileView.setText("");
            unbind_mobile_btn.setVisibility(View.GONE);
            bindMobileIcon.setVisibility(View.VISIBLE);
        } else {
            bindMobileView.setText("你已绑定" + StringUtil.encryptPhone(account.bindMobile));
            unbind_mobile_btn.setVisibility(View.VISIBLE);
            bindMobileIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Stores both values first so the sign row can forward them. Text wins over voice for display;
     * with neither set, a placeholder prompt is shown in the text view.
     */
    private void updateSignView(String textSign, String voiceSignUrl) {
        boolean isEmpty = true;
        this.textSign = textSign;
        this.voiceSignUrl = voiceSignUrl;
        if (!TextUtils.isEmpty(textSign)) {
            textSignView.setText(textSign);
            textSignView.setVisibility(View.VISIBLE);
            voiceSignView.setVisibility(View.GONE);
            isEmpty = false;
        } else if (!TextUtils.isEmpty(voiceSignUrl)) {
            // The duration is read from the voice URL's parameters by StringUtil and shown as a
            // bare number.
            long duration = StringUtil.getVoiceDurationByParams(voiceSignUrl);
            voiceDurationView.setText(String.valueOf(duration));
            voiceSignView.setVisibility(View.VISIBLE);
            textSignView.setVisibility(View.GONE);
            isEmpty = false;
        }
        if (isEmpty) {
            voiceSignView.setVisibility(View.GONE);
            textSignView.setVisibility(View.VISIBLE);
            textSignView.setText("介绍一下自己吧");
        }
    }

    /**
     * Asks for the signature card of the logged-in uid and shows its text or voice signature; a
     * failure becomes a toast with the message from WnsErrorCode.
     */
    public void getCardInfo() {
        CardInfoWrap wrap = new CardInfoWrap();
        wrap.peerUid = LoginManager.INSTANCE.getUid();
        wrap.execute().subscribe(new Action1<WalkTogetherCardInfoResp>() {
            @Override
            public void call(WalkTogetherCardInfoResp walkTogetherCardInfoResp) {
                updateSignView(walkTogetherCardInfoResp.text_res, walkTogetherCardInfoResp.voice_res);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                Toast.makeText(HealthActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends an unbind request and reports the outcome in a toast; a thrown error goes through
     * WnsErrorCode like the other requests.
     */
    public void unBind() {
        new UnBindMobileWrap().execute().subscribe(new Action1<UnbindPhoneRsp>() {
            @Override
            public void call(UnbindPhoneRsp resp) {
                // A non-zero ret toasts the result code. Only ret == 0 refreshes the view and
                // toasts success.
                if (resp.ret == 0) {
                    // updateBindView reads account.bindMobile again, so the view changes only if
                    // that field has been cleared by the time it runs.
                    updateBindView();
                    Toast.makeText(HealthActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HealthActivity.this, "解绑失败 errorCode:" + resp.ret, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                Toast.makeText(HealthActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onBind(int errorCode, String errorMessage) {
        if (errorCode == 0) {
            updateBindView();
            new AduitDialog(this, "绑定手机 同行更安全", "恭喜验证成功！", "关闭").show();
        }
    }

    /**
     * Gender can be set only once, so a confirmation dialog comes before the choice pop; its
     * positive button opens showGenderPop.
     */
    private void setGender() {
        String title = "性别设置确认";
        String message = "性别设置后不可修改，确认请继续设置";
        CustomDialog dialog = DialogUtil.createCustomDialog(this, title, message, R.string.person_gender_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showGenderPop();
            }
        });
        dialog.show();
    }

    private void showGenderPop() {
        // Final because both item listeners dismiss this dialog after handling a choice.
        final PopItemDialog dialog = new PopItemDialog(this);
        List<PopItemDialog.PopItemModel> list = new ArrayList<PopItemDialog.PopItemModel>();
        PopItemDialog.PopItemModel model = new PopItemDialog.PopItemModel();
        model.name = "男";
        model.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(ID_GENDER, "男");
                // Gender code 1 is male and 2 is female, matching the decoding in
                // getPersonDataReq; index 1 marks a gender change.
                userPhysicalData.index = 1;
                userPhysicalData.gender = 1;
                HealthActivity.hasSetGender = true;
                UserCenterReq req = new UserCenterReq();
                req.personalData = userPhysicalData;
                sendPersonDataReq(req);
                dialog.dismiss();
            }
        };
        list.add(model);
        model = new PopItemDialog.PopItemModel();
        model.name = "女";
        model.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(ID_GENDER, "女");
                userPhysicalData.index = 1;
                userPhysicalData.gender = 2;
                HealthActivity.hasSetGender = true;
                UserCenterReq req = new UserCenterReq();
                req.personalData = userPhysicalData;
                sendPersonDataReq(req);
                dialog.dismiss();
            }
        };
        list.add(model);
        dialog.build(list, true);
        dialog.show();
    }


    /**
     * Generic findViewById wrapper; the cast is unchecked, so a wrong view type only fails where
     * the result is assigned.
     */
    private <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every row click registered in onCreate.
        switch (v.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.faceLay:
                String faceUrl = dataHelper.getHeadUrl();
                Intent intent = new Intent();
                intent.setClass(this, FaceZoomActivity.class);
                // The avatar editor is opened with action code 2, the current head URL and the
                // uid, and its result comes back in onActivityResult under REQUEST_CODE_EDIT_FACE.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("key_action", 2);
                intent.putExtra("key_face_url", faceUrl);
                intent.putExtra("key_peer_uid", LoginManager.INSTANCE.getUid());
                startActivityForResult(intent, TogetherFragment.REQUEST_CODE_EDIT_FACE);
                break;
            case R.id.face_auditing:
                new AduitDialog(this, getResources().getString(R.string.face_auditing), getResources().getString(R.string.auditing_tips), getResources().getString(R.string.person_change_aduiting)).show();
                break;
            case R.id.signLay:
                Intent signIntent = new Intent(this, EditSignActivity.class);
                // A voice signature is forwarded before a text one, the reverse of the display
                // order in updateSignView. With neither set, no extras are added and the editor
                // opens empty.
                if(!TextUtils.isEmpty(voiceSignUrl)) {
                    signIntent.putExtra("key_voice_sign_model", true);
                    signIntent.putExtra("key_sign_res", voiceSignUrl);
                } else if(!TextUtils.isEmpty(textSign)) {
                    signIntent.putExtra("key_voice_sign_model", false);
                    signIntent.putExtra("key_sign_res", textSign);
                }
                signIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(signIntent, TogetherFragment.REQUEST_CODE_EDIT_SIGN);

                break;
            case R.id.mobileLay:
                // Tapping the mobile row only opens the bind dialog when no number is bound;
                // unbinding goes through the separate button.
                if (TextUtils.isEmpty(account.bindMobile)) {
                    bindDialog.show();
                }
                break;
            case R.id.unbind_mobile_btn:
                if (!TextUtils.isEmpty(account.bindMobile)) {
                    String title = "温馨提示";
                    String message = "是否解绑手机号？";
                    // The confirmation dialog is built on first use and reused afterwards; its
                    // button dismisses it and then calls unBind.
                    if (unBindDialog == null) {
                        unBindDialog = DialogUtil.createCustomDialog(this, title, message, R.string.editor_unbind, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                unBindDialog.dismiss();
                                unBind();
                            }
                        });
                    }
                    unBindDialog.show();
                }
                break;
            case R.id.nickLay:
                new NameEditorDialog(this, new NameEditorDialog.OnNameEidtorLisener() {
                    @Override
                    public void nameStringValue(String name) {
                        Log.e(TAG, "editNickName name" + name);
                        // A request is sent only when the new name differs from the cached one.
                        // Index 3 marks a nickname change, and sendPersonDataReq uses that index
                        // to refresh the audit view.
                        if (!dataHelper.getNickName().equals(name)) {
                            UserCenterReq req = new UserCenterReq();
                            userPhysicalData.nick_name = name;
                            userPhysicalData.index = 3;
                            req.personalData = userPhysicalData;
                            sendPersonDataReq(req);
                        }
                    }
                }).show();
                break;
            case R.id.nick_name_auditing:
                new AduitDialog(this, getResources().getString(R.string.name_auditing), getResources().getString(R.string.auditing_tips), getResources().getString(R.string.person_change_aduiting)).show();
                break;
            case R.id.genderLay:
                if (!HealthActivity.hasSetGender) {
                    setGender();
                } else {
                    Toast.makeText(this, "您已经设置过性别", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.birthdayLay:
                // The picker takes a one-based month, hence mMonth + 1. mYear, mMonth and mDay are
                // set only in initPickerData, so onChooseDate does not move where the picker
                // reopens.
                BottomDatePicker datePicker = new BottomDatePicker(mYear, mMonth + 1, mDay, this);
                datePicker.show(getFragmentManager().beginTransaction(), "datePicker");
                break;
            case R.id.heightLay:
                heightNumberPicker.show();
                break;
            case R.id.weightLay:
                weightNumberPicker.show();
                break;
        }
    }

    /**
     * Fetches the profile and fills the height, weight, gender and birthday rows and both audit
     * views. It updates the display only; userPhysicalData keeps the cached values from onCreate.
     */
    private void getPersonDataReq() {
        new GetUserCenter().execute().subscribe(new Action1<UserCenterResponse>() {
            @Override
            public void call(UserCenterResponse response) {
                // A non-zero retCode or a missing personalData only logs. Transport errors go to
                // the error action below and show a toast.
                if (response.retCode == 0 && response.personalData != null) {
                    // The timestamp is formatted as year, month and day with Chinese unit
                    // characters, e.g. 2000年01月01日.
                    String birth = TimeUtil.getTimeStrByStamp("yyyy年MM月dd日", response.personalData.birday);
                    // Gender codes other than 1 or 2 leave a single space, so the row shows as
                    // blank.
                    String gender = " ";
                    int genter = response.personalData.gender; //1男 2女
                    if (genter == 1)
                        gender = "男";
                    else if (genter == 2)
                        gender = "女";
                    refreshData(ID_HEIGHT, response.personalData.stature + "cm");
                    refreshData(ID_WEIGHT, response.personalData.weight + "kg");
                    refreshData(ID_GENDER, gender);
                    refreshData(ID_BIRTHDAY, birth);
                    updateNickView(response.personalData.nickCheck);
                    updateFaceView(response.personalData.headCheck);
                    // A failed audit also pops a one-button notice for the nickname or the avatar,
                    // and each one can appear on every profile load.
                    if (response.personalData.nickCheck == ADUDIT.FAIL) {
                        showNickNameAuditDialog(getString(R.string.name_audit_fail), getString(R.string.nick_audit_fail_tips));
                    }
                    if (response.personalData.headCheck == ADUDIT.FAIL) {
                        showFaceeAuditDialog(getString(R.string.face_audit_fail), getString(R.string.face_audit_fail_tips));
                    }
                    SLog.d(TAG, "get Health SettingReq success");
                } else {
                    SLog.d(TAG, "Health Setting success with err");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                Toast.makeText(HealthActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //发送个人信息设置包
    private void sendPersonDataReq(UserCenterReq req) {
        // Sends the full userPhysicalData. On retCode 0 it sets RESULT_OK so the caller knows the
        // profile changed; a non-zero code toasts it.
        req.execute().subscribe(new Action1<UserCenterResponse>() {
            @Override
            public void call(UserCenterResponse response) {
                if (response.retCode == 0) {
                    setResult(RESULT_OK);
                    // Reads the shared index when the response arrives, so it reflects the most
                    // recent edit. Only a nickname change (3) refreshes a view from the response.
                    switch (userPhysicalData.index) {
                        case 3:
                            if (response.personalData != null) {
                                updateNickView(response.personalData.nickCheck);
                            }
                            break;
                        default:
                            break;
                    }

                    SLog.d(TAG, "setting UserCenterReq success");

                } else {
                    Toast.makeText(HealthActivity.this, "修改出错 errorCode:" + (response.retCode), Toast.LENGTH_SHORT).show();
                    SLog.d(TAG, "setting UserCenterReq success with err");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                WnsErrorCode.ErrorInfo errorInfo = WnsErrorCode.getWnsErrorInfo(throwable);
                Toast.makeText(HealthActivity.this, errorInfo.errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private CustomDialog mNickNameFailDialog;

    /**
     * Builds a new one-button dialog on every call and stores it in the field; the button handler
     * does nothing, so pressing it just closes the dialog.
     */
    public void showNickNameAuditDialog(String title, String msg) {
        mNickNameFailDialog = DialogUtil.createCustomDialog(this, title, msg, R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mNickNameFailDialog.setSingleButton();
        // Returning false leaves every key, back included, to the dialog's default handling.
        mNickNameFailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        if (!mNickNameFailDialog.isShowing())
            mNickNameFailDialog.show();
    }

    private CustomDialog mFaceFailDialog;

    /**
     * Same behaviour as showNickNameAuditDialog, applied to the avatar audit notice.
     */
    public void showFaceeAuditDialog(String title, String msg) {
        mFaceFailDialog = DialogUtil.createCustomDialog(this, title, msg, R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mFaceFailDialog.setSingleButton();
        mFaceFailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        if (!mFaceFailDialog.isShowing())
            mFaceFailDialog.show();
    }

    @Override
    protected String getPageName() {
        return "ProfileEditPage";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SLog.d(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            // A changed avatar is put straight into the auditing state, and the notice is shown
            // without waiting for the server.
            if (requestCode == TogetherFragment.REQUEST_CODE_EDIT_FACE) {
                setResult(RESULT_OK);
                updateFaceView(ADUDIT.ADUDITING);
                new AduitDialog(this, getResources().getString(R.string.face_auditing), getResources().getString(R.string.auditing_tips), getResources().getString(R.string.person_change_aduiting)).show();
            } else if (requestCode == TogetherFragment.REQUEST_CODE_EDIT_SIGN && data != null) {
                boolean isVoiceModel = data.getBooleanExtra("key_voice_sign_model", false);
                String signRes = data.getStringExtra("key_sign_res");
                if(isVoiceModel) {
                    updateSignView("", signRes);
                } else {
                    updateSignView(signRes, "");
                }
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    public void onPickerChoose(int type, int value) {
        SLog.d(TAG, "onPickerChoose type=" + type + ",value=" + value);
        // Type 0 is height with index 5 and type 1 is weight with index 6. The row updates before
        // the request is sent, so it shows the new value even if the server rejects it.
        if (type == 0) {
            refreshData(type, value + "cm");
            userPhysicalData.index = 5;
            userPhysicalData.stature = value;
            UserCenterReq req = new UserCenterReq();
            req.personalData = userPhysicalData;
            sendPersonDataReq(req);
        } else if (type == 1) {
            refreshData(type, value + "kg");
            userPhysicalData.index = 6;
            userPhysicalData.weight = value;
            UserCenterReq req = new UserCenterReq();
            req.personalData = userPhysicalData;
            sendPersonDataReq(req);
        }
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onChooseDate(long dateTime, String dateStr) {
        refreshData(ID_BIRTHDAY, dateStr);
        userPhysicalData.index = 7;
        userPhysicalData.birday = dateTime;

        UserCenterReq req = new UserCenterReq();
        req.personalData = userPhysicalData;
        sendPersonDataReq(req);
    }
}
