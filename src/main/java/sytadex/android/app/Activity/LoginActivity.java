/*
 * Login screen with two layouts: a quick login by account and password, and an employee login by
 * merchant number, staff number and password. One button switches between them by swapping the
 * content view and rebinding fields through initView. The login button checks the fields and hands
 * them to LoginHandler, and the results come back as EventBus events in onEventMainThread. That
 * method chains a tenant-info request and, for business 6, a branch lookup whose business value is
 * written to the local user table, while loginSuccess stores the credentials and moves on to
 * MainActivity.
 */
package sytadex.android.app.Activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONObject;

import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.LogOper.LogHandler;
import sytadex.android.app.R;
import sytadex.android.app.Util.DatabaseUtils;
import sytadex.android.app.Util.DateUtil;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.handlers.LoginHandler;

public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * phoneET holds the account in quick mode and the merchant number in employee mode; emcodeET
     * exists only in the employee layout.
     */
    EditText phoneET, passwordET, emcodeET;
    /**
     * Both layouts are inflated once in onCreate and reused, so switching modes keeps what was
     * typed in each.
     */
    View v_fast, v_detail;
    //    0：快速登录；1：员工登录
    int pageType = 0;
    ProgressBarDialog pd;
    Button btn_register, btn_quicklogin;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Each empty field stops the login with a toast and returns before any request;
                // the order of the checks decides which message shows first.
                if (pageType == 0) {
                    if (phoneET.getText().toString().length() == 0) {
                        Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (passwordET.getText().toString().length() == 0) {
                        Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LoginHandler loginHandler = new LoginHandler(this);
                    loginHandler.login(phoneET.getText().toString(), passwordET.getText().toString(), pageType);
                    break;
                } else {// employee page
                    if (phoneET.getText().toString().length() == 0) {
                        Toast.makeText(this, "商户号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (emcodeET.getText().toString().length() == 0) {
                        Toast.makeText(this, "工号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (passwordET.getText().toString().length() == 0) {
                        Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LoginHandler loginHandler = new LoginHandler(this);
                    // Staff number "0000" sends the merchant-number field and password as a quick
                    // login with type 0, while pageType stays 1, so updateUserInformation still
                    // stores the employee-style record.
                    if ("0000".equals(emcodeET.getText().toString())) {
                        loginHandler.login(phoneET.getText().toString(), passwordET.getText().toString(), 0);
                        break;
                    } else {
                        // Employee login passes staff number, merchant number, password and
                        // pageType 1.
                        loginHandler.login(emcodeET.getText().toString(), phoneET.getText().toString(), passwordET.getText().toString(), pageType);
                        break;
                    }

                }
            case R.id.btn_register: {
                Toast.makeText(this, "该功能暂未开放", Toast.LENGTH_SHORT).show();
                break;
            }
            // Swapping the content view detaches the old layout, so initView must run after each
            // setContentView to rebind phoneET, passwordET and the buttons to the layout now
            // shown.
            case R.id.btn_loginsw: {
                if (pageType == 0) {
                    pageType = 1;
                    setContentView(v_detail);
                    // emcodeET is looked up only on the first switch; because v_detail is reused,
                    // later switches show the same view.
                    if (emcodeET == null) {
                        emcodeET = (EditText) findViewById(R.id.emcodeET);
                    }
                    initView();
                    break;
                } else {
                    pageType = 0;
                    setContentView(v_fast);
                    initView();
                    break;
                }
            }
            // Bound in initView as btn_reset_password, this button opens RegisterActivity with the
            // extra type set to "RST".
            case R.id.button4: {
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", "RST");
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logout drops MyResManager with its app context; the next login needs it again.
        MyResManager.getInstance().init(getApplicationContext());
        // Registering before any login request lets onEventMainThread receive the login, tenant
        // and branch results.
        EventBusUtil.registerEventBus(this);
        v_fast = this.getLayoutInflater().inflate(R.layout.activity_login, null);
        if ("sanmi".equals("sytadex")) {
            ImageView imageView = (ImageView) v_fast.findViewById(R.id.imageView);
            imageView.setBackgroundResource(R.drawable.aojia_logo);
        } else if ("zhongbai".equals("sytadex")) {
            ImageView imageView = (ImageView) v_fast.findViewById(R.id.imageView);
            imageView.setBackgroundResource(R.drawable.zhongbai_logo);
        }
        v_detail = this.getLayoutInflater().inflate(R.layout.activity_login_employee, null);

        if ("sanmi".equals("sytadex")) {
            ImageView imageView = (ImageView) v_detail.findViewById(R.id.imageView);
            imageView.setBackgroundResource(R.drawable.aojia_logo);
        } else if ("zhongbai".equals("sytadex")) {
            ImageView imageView = (ImageView) v_detail.findViewById(R.id.imageView);
            imageView.setBackgroundResource(R.drawable.zhongbai_logo);
        }
        // Quick login is the starting layout, matching the initial pageType of 0.
        setContentView(v_fast);
        LogHandler.getInstance().cleanHistoryLog();
        initView();
        // A non-empty device code left from an earlier scan triggers a long toast telling the user
        // a POS will be created after login.
        if (MyResManager.getInstance().tryRegisterDeviceCode.length() > 0) {
            Toast.makeText(this, "您已扫码,登陆后将自动创建POS", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Buttons and text fields are looked up in whichever layout is currently set, so this must
     * follow setContentView.
     */
    void initView() {
        Button btn_login = (Button) findViewById(R.id.btn_login);
        Button btn_reset_password = (Button) findViewById(R.id.button4);
        Button btn_emlogin = (Button) findViewById(R.id.btn_loginsw);

        btn_login.setOnClickListener(this);
        btn_reset_password.setOnClickListener(this);
        btn_emlogin.setOnClickListener(this);

        phoneET = (EditText) findViewById(R.id.phoneET);
        passwordET = (EditText) findViewById(R.id.pwET);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * EventBus calls this on the main thread, so views and dialogs can be touched directly. A
     * successful login requests tenant info with the phoneET text, which is the merchant number in
     * employee mode.
     */
    public void onEventMainThread(final EventEntity event) {
        if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT) {
            // LoginHandler reports a failed login itself.
            if (event.getArg().equals("SUCCESS")) {
                MyResManager.getInstance().getWebOper().ShowTenantInfo(phoneET.getText().toString());
            }
        } else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.SHOW_TENANT_INFO) {//展示企业信息
            if (event.getArg().equals("SUCCESS")) { //显示企业信息成功
                // business is read from the in-memory user information, and a non-numeric value
                // makes parseInt throw NumberFormatException. Only business 6 fetches the branch,
                // whose GET_BRANCH_BY_ID event is handled below.
                Integer business = Integer.parseInt(MyResManager.getInstance().userInformation.getBusiness());
                if (business == 6) {
                    MyResManager.getInstance().getWebOper().getBranchByID();
                }
                // LoginHandler opens the main page once the expiry check has passed.
                if (pd != null) {
                    pd.dismiss();
                }
            } else {
                // On failure the progress dialog is dismissed before the error dialog opens, and
                // that dialog shows the event's argument after the message.
                if (pd != null) {
                    pd.dismiss();
                }
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("获取商户信息失败:" + event.getArg(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        } else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.GET_BRANCH_BY_ID) {
            // For this event the argument is a WebRequestResult rather than a string, and a failed
            // result is ignored.
            final WebRequestResult result = (WebRequestResult) event.getArg();
            if (result.isSuccess()) {
                try {
                    JSONObject dataJson = new JSONObject(result.getContent());
                    // Reads data.business from the response and falls back to an empty string if
                    // the key is absent; a missing data object throws and is caught by the outer
                    // handler. For example, {"data":{"business":"3"}} stores "3".
                    String data = dataJson.getJSONObject("data").optString("business", "");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("business", data);
                    try {
                        // A null selection and null arguments update every row of
                        // user_information.
                        DatabaseUtils.update(getApplicationContext(), "user_information", contentValues, null, null);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Unregisters from EventBus before saving and navigating, so no further login events reach an
     * activity that is about to finish. The log write and the unregister each fail quietly without
     * stopping the switch to MainActivity.
     */
    void loginSuccess() {
        if (pd != null) {
            pd.dismiss();
        }
        Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show();
        try {
            LogHandler.getInstance().saveLogInfo2File("登录成功，页面跳转！");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 解绑EventBus
            EventBusUtil.unRegisterEventBus(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateUserInformation();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Updates the stored user information if any exists, otherwise inserts a new record, filling
     * it from the fields of the current mode.
     */
    void updateUserInformation() {
        boolean isInsert = false;
        UserInformation userInformation = DBOper.getUserInformation(this);

        if (userInformation == null) {
            userInformation = new UserInformation();
            isInsert = true;
        }

        if (pageType == 0) {
            userInformation.setUser_password(passwordET.getText().toString());
            userInformation.setNow_login_name(phoneET.getText().toString());
        } else {
            userInformation.setTenant_code(phoneET.getText().toString());
            userInformation.setUser_code(emcodeET.getText().toString());
            userInformation.setUser_password(passwordET.getText().toString());
            // The employee login name joins staff number and merchant number with a colon; for
            // example, staff "12" and merchant "M01" give "12:M01".
            userInformation.setNow_login_name(emcodeET.getText().toString() + ":" + phoneET.getText().toString());
        }
        // The login time is stamped on every save, whichever mode is active.
        userInformation.setLast_login_at(DateUtil.getNowDate());
        if (!isInsert) {
            DBOper.updateUserInformation(userInformation, this);
        } else {
            DBOper.addUserInformation(userInformation, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here covers leaving the screen without a successful login; on the success
        // path loginSuccess has already unregistered inside a try.
        EventBusUtil.unRegisterEventBus(this);
    }
}
