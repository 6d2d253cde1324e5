/*
 * Runs a two-step profile editor: the first layout picks a gender, the second a birth date through
 * DatePickerFromBottom, and confirm writes both into the UserPhysicalData obtained from
 * CenterUserHelper and uploads them. Steps swap by calling setContentView, so initView and
 * initSecondView must re-attach their listeners after each swap. Choices live in mGender, mYear,
 * mMonth and mDay across the swaps, with mMonth 1-based throughout. Confirm sends one upload for a
 * set gender and one for a set birthday, then finishes, unless the date lies in the future.
 */
package com.tencent.qqsport.ui.setting;

import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.BaseActivity;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.data.UserPhysicalData;
import com.tencent.qqsport.network.setting.UserCenterResponse;
import com.tencent.qqsport.network.wrap.UserCenterReq;
import com.tencent.qqsport.setting.CenterUserHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UserInfoEditActivity";

    private UserPhysicalData userPhysicalData;
    private CenterUserHelper dataHelper;

    private DatePickerFromBottom mDatePicker;

    private TextView mEditBack;

    /**
     * 0 means no gender chosen yet; 1 and 2 select the male and female highlights.
     */
    public int mGender;
    public int mYear;
    public int mMonth;
    public int mDay;

    private Button mConfirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit_first);

        if(Build.VERSION.SDK_INT >= 21){
            Window window = this.getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.match_home_bg_color));
        }

        dataHelper = CenterUserHelper.getInstance();
        this.userPhysicalData = dataHelper.getHealthData();
        // Seeds the choice from stored data, so a saved gender enables the next button straight
        // away in initView.
        mGender = userPhysicalData.gender;

        initView();
    }


    private void initView(){
        findViewById(R.id.edit_info_next).setOnClickListener(this);
        findViewById(R.id.jump_over).setOnClickListener(this);
        // Any other value leaves the icons and the next button as the layout defines them.
        if(mGender == 1){
            findViewById(R.id.edit_info_male).setBackgroundResource(R.drawable.icon_male);
            findViewById(R.id.edit_info_female).setBackgroundResource(R.drawable.icon_female_grey);
            findViewById(R.id.edit_info_next).setEnabled(true);
            findViewById(R.id.edit_info_next).setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_blue));
        }else if(mGender == 2){
            findViewById(R.id.edit_info_male).setBackgroundResource(R.drawable.icon_male_grey);
            findViewById(R.id.edit_info_female).setBackgroundResource(R.drawable.icon_female);
            findViewById(R.id.edit_info_next).setEnabled(true);
            findViewById(R.id.edit_info_next).setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_blue));
        }

        findViewById(R.id.edit_info_male).setOnClickListener(this);
        findViewById(R.id.edit_info_female).setOnClickListener(this);
    }

    public void initSecondView(){
        setContentView(R.layout.activity_user_info_edit_second);

        mEditBack = findViewById(R.id.user_info_edit_back);
        mEditBack.setOnClickListener(this);
        // With no stored birthday the date fields keep 0 or an earlier pick, and 0 keeps confirm
        // disabled through notifyConfirmButton.
        if (this.userPhysicalData.birday > 0)
        {
            // The string is read as yyyyMMdd by fixed offsets: characters 0–4 year, 4–6 month, 6–8
            // day; an empty result falls back to year 1995, month 1, day 1.
            String time= TimeUtil.formatTimeToYYMMDD(this.userPhysicalData.birday);
            if(!"".equals(time)){
                mYear = Integer.parseInt(time.substring(0,4));
                mMonth = Integer.parseInt(time.substring(4,6));
                mDay = Integer.parseInt(time.substring(6,8));
            }else{
                mYear = 1995;
                mMonth = 1;
                mDay = 1;
            }
            ((TextView)findViewById(R.id.edit_info_birth_year)).setText(String.valueOf(mYear));
            ((TextView)findViewById(R.id.edit_info_birth_month)).setText(String.valueOf(mMonth));
            ((TextView)findViewById(R.id.edit_info_birth_day)).setText(String.valueOf(mDay));
        }
        findViewById(R.id.edit_info_birth_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePicker.OnDateChangedListener o = new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mYear = year;
                        // monthOfYear arrives already 1-based, since DatePickerFromBottom passes
                        // its own pickerMonth on confirm and not the picker's 0-based month.
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                        ((TextView)findViewById(R.id.edit_info_birth_year)).setText(String.valueOf(year));
                        ((TextView)findViewById(R.id.edit_info_birth_month)).setText(String.valueOf(monthOfYear));
                        ((TextView)findViewById(R.id.edit_info_birth_day)).setText(String.valueOf(dayOfMonth));

                        notifyConfirmButton();
                    }
                };
                // A new dialog is built on every tap and seeded with the current fields only when
                // a birthday was stored; otherwise it opens at 2000, 12, 30 even after an earlier
                // pick.
                if (userPhysicalData.birday > 0) {
                    mDatePicker = new DatePickerFromBottom(mYear, mMonth, mDay, o);
                } else {
                    mDatePicker = new DatePickerFromBottom(2000, 12, 30, o);
                }
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                if (!mDatePicker.isAdded()) {
                    // This overload adds the dialog to the transaction and commits it, under the
                    // tag datePicker.
                    mDatePicker.show(fragmentTransaction, "datePicker");
                }
            }
        });
        mConfirmButton = (Button) findViewById(R.id.edit_info_confirm);
        mConfirmButton.setOnClickListener(this);

        // Sets the initial enabled state from any date loaded above.
        notifyConfirmButton();
    }

    public void notifyConfirmButton(){
        // All three parts must be positive, since 0 in any of them means the date is still unset.
        if(mYear > 0 && mMonth > 0 && mDay > 0){
            mConfirmButton.setBackground(getResources().getDrawable(R.drawable.edit_info_btn_bg_blue));
            mConfirmButton.setEnabled(true);
        }else{
            mConfirmButton.setBackground(getResources().getDrawable(R.drawable.edit_info_btn_bg_grey));
            mConfirmButton.setEnabled(false);
        }
    }

    /**
     * Sends the whole userPhysicalData object; both result callbacks are empty, so nothing here
     * reacts to success or failure.
     */
    private void updatePersonDataNetwork(){//上传属性信息
        UserCenterReq userCenterReq = new UserCenterReq();
        userCenterReq.personalData = this.userPhysicalData;
        userCenterReq.execute().subscribe(new Action1<UserCenterResponse>() {
            @Override
            public void call(UserCenterResponse userCenterResponse) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }


    /**
     * Keeps only digits, so a date label containing 年, 月 and 日 becomes a plain digit string.
     */
    private String getBirdayNum(String str) {//  正则表达式去除非数字的结果
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.jump_over:
                finish();
                break;
            case R.id.edit_info_male:
                mGender = 1;
                findViewById(R.id.edit_info_male).setBackgroundResource(R.drawable.icon_male);
                findViewById(R.id.edit_info_female).setBackgroundResource(R.drawable.icon_female_grey);
                findViewById(R.id.edit_info_next).setEnabled(true);
                findViewById(R.id.edit_info_next).setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_blue));
                break;
            case R.id.edit_info_female:
                mGender = 2;
                findViewById(R.id.edit_info_male).setBackgroundResource(R.drawable.icon_male_grey);
                findViewById(R.id.edit_info_female).setBackgroundResource(R.drawable.icon_female);
                findViewById(R.id.edit_info_next).setEnabled(true);
                findViewById(R.id.edit_info_next).setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_info_btn_bg_blue));
                break;
            case R.id.edit_info_next:
                initSecondView();
                break;
            // Rebuilds the first step; initView restores the highlight from mGender.
            case  R.id.user_info_edit_back:
                setContentView(R.layout.activity_user_info_edit_first);
                initView();
                break;
            case R.id.edit_info_confirm:
                // 0 marks that no birthday will be uploaded.
                long birthTime = 0;
                if((mYear > 0 && mMonth > 0 && mDay > 0)){

                    String matchDate;
                    // Pads month and day to two digits so the stripped string is always yyyyMMdd,
                    // e.g. year 2000, month 5, day 30 gives 2000年05月30日, which getBirdayNum turns
                    // into 20000530.
                    if(mMonth < 10 ){
                        if(mDay < 10){
                            matchDate = new StringBuffer().append(mYear).append("年").append("0").append(mMonth).append("月").append("0").append(mDay).append("日").toString();
                        }else{
                            matchDate = new StringBuffer().append(mYear).append("年").append("0").append(mMonth).append("月").append(mDay).append("日").toString();
                        }

                    }else{
                        if(mDay < 10){
                            matchDate = new StringBuffer().append(mYear).append("年").append(mMonth).append("月").append("0").append(mDay).append("日").toString();
                        }else{
                            matchDate = new StringBuffer().append(mYear).append("年").append(mMonth).append("月").append(mDay).append("日").toString();
                        }

                    }

                    // The value from TimeUtil.getTimes is divided by 1000 so it can be compared
                    // with the current timestamp in seconds.
                    birthTime = TimeUtil.getTimes(getBirdayNum(matchDate)) / 1000;
                    if(birthTime > TimeUtil.getCurrentTimeStampInSec()){
                        Toast.makeText(this, "请选择过去时间作为生日", Toast.LENGTH_SHORT).show();
                        // break leaves the switch before any upload or finish, so the user stays
                        // on the page to pick again.
                        break;
                    }
                }

                // Gender and birthday go out in separate requests, each after its own index is set
                // on the shared object.
                if(mGender != 0){
                    userPhysicalData.index = 1;
                    userPhysicalData.gender = mGender;
                    updatePersonDataNetwork();
                }

                if(birthTime > 0){
                    userPhysicalData.index = 7;
                    userPhysicalData.birday = birthTime;
                    updatePersonDataNetwork();
                }
                // Finishes whether or not any upload was sent, without waiting for a response.
                finish();
                break;
            default:
                break;
        }
    }
}
