/*
 * Handles push broadcasts from the JPush SDK, dispatching on the intent action. Registration and
 * custom messages are only logged, and a received notification has its title, alert and extras
 * logged. An opened notification routes the user to the login screen when no branch is set on the
 * shared user information, or to BillOrderActivity when the extras JSON has type bill.
 * getTopActivity lets the receiver skip launching the bill screen when it is already in front.
 */
package sytadex.android.app.Common;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

import java.util.List;

import sytadex.android.app.Activity.BillOrderActivity;
import sytadex.android.app.Activity.LoginActivity;
import sytadex.android.app.Entity.UserInformation;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // Each branch compares the action with a JPush constant; the bundle is read only in the
        // two notification branches.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "JPush 用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");


        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");
            receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            Log.d(TAG, "用户点击打开了通知");

            openNotification(context, bundle);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
        String mTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        Log.d(TAG, " title : " + mTitle);
        String mMessage = bundle.getString(JPushInterface.EXTRA_ALERT);
        Log.d(TAG, "message : " + mMessage);
        String mExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d(TAG, "extras : " + mExtras);
    }

    private void openNotification(Context context, Bundle bundle) {
        UserInformation userInformation = MyResManager.getInstance().userInformation;
        // A non-null branch id is taken as a signed-in user; otherwise the login screen opens,
        // carrying the push extras along.
        if (userInformation.getBranch_id() != null) {
            String myValue = "";
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                // Extras that are null or not a JSON object throw here, and the tap is logged and
                // dropped without opening any screen.
                JSONObject extrasJson = new JSONObject(extras);
                // optString yields an empty string when type is missing, which matches no screen,
                // so nothing opens.
                myValue = extrasJson.optString("type");
            } catch (Exception e) {
                Log.w(TAG, "Unexpected: extras is not a valid json", e);
                return;
            }
            if ("bill".equals(myValue)) {
                // The full class name is compared so a second bill screen is not stacked over one
                // already on top; an empty name from getTopActivity counts as not on top.
                if (!getTopActivity(context).equals("sytadex.android.app.Activity.BillOrderActivity")) {
                    Intent mIntent = new Intent(context, BillOrderActivity.class);
                    mIntent.putExtras(bundle);
                    // FLAG_ACTIVITY_NEW_TASK is needed because this context belongs to a receiver,
                    // not an activity.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            }
        } else {
//打开登录界面
            Intent mIntent = new Intent(context, LoginActivity.class);
            mIntent.putExtras(bundle);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }

    /**
     * Returns the class name of the top activity of the most recent task. Since API 21,
     * getRunningTasks only reports the caller's own tasks; an empty list yields an empty string.
     */
    public static String getTopActivity(Context context) {
        //获取ActivityManager
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        //获取栈顶的活动
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return "";
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
        ComponentName cn = runningTaskInfo.topActivity;
        Log.d("测试", "pkg:" + cn.getPackageName());
        Log.d("测试", "cls:" + cn.getClassName());
        return cn.getClassName();
    }
}
