/*
 * Phone-verification step of tenant registration. Requesting a code starts a 60-second countdown
 * thread that posts relabel messages to a main-thread Handler, makes a 32-character session id and
 * sends it with the number; Next verifies the typed code under that id. Replies come through
 * EventBus: a failed send cuts the countdown short, and a successful verification adds
 * RegisterMainFragment carrying the phone. The countdown fields are shared between the timer
 * thread and the main thread.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;
import sytadex.android.app.Util.StringUtil;
import sytadex.android.app.WebService.WebOper;

public class RegisterPhoneFragment extends Fragment implements View.OnClickListener {
    //getcode : 获取验证码按钮
    Button btn_getcode;
    EditText phoneText,codeET;
    /**
     * volatile because the timer thread writes these fields and the main thread reads them.
     */
    volatile boolean isSend=false;
    volatile int nowRestS = 60;
    String sessionId="";
    /**
     * Holds the most recently started timer thread.
     */
    Thread thread;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                // At zero the button gets its plain 发送验证码 label back instead of a countdown.
                if(nowRestS==0)
                    btn_getcode.setText("发送验证码");
                else
                    btn_getcode.setText("再次发送("+ nowRestS + ")秒");
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_checkphone,container,false);
        // The check avoids registering the same instance twice if its view is created again.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        btn_getcode = (Button)view.findViewById(R.id.btn_getcode);
        btn_getcode.setOnClickListener(this);
        phoneText = (EditText)view.findViewById(R.id.phoneET);
        codeET = (EditText)view.findViewById(R.id.codeET);
        Button btn_next = (Button)view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_getcode:
                // No phone check happens here; any text is sent, and taps during a countdown are
                // ignored.
                if(!isSend){
                    isSend = true;
                    startButtonTimer();
                    sessionId = StringUtil.getRandomString(32);
                    WebOper webOper = new WebOper();
                    webOper.GetCheckCode(phoneText.getText().toString(),sessionId);
                }
                break;
            case R.id.btn_next:
                // sessionId is still empty if no code was requested yet.
                WebOper webOper = new WebOper();
                webOper.VerifyAuthCode(phoneText.getText().toString(),codeET.getText().toString(),sessionId);
                break;
        }
    }
    void startButtonTimer(){
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (nowRestS>0){
                    // Locks the same monitor as the failure branch of onEventMainThread, so a
                    // decrement and the reset to 2 do not interleave; the loop test itself reads
                    // the counter outside the lock.
                    synchronized (RegisterPhoneFragment.this) {
                        nowRestS--;
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The counter and flag are restored only after the loop, which allows sending
                // again.
                nowRestS = 60;
                isSend = false;
            }
        });
        thread.start();
    }
    public void onEventMainThread(EventEntity eventEntity){
        if(eventEntity.getEventType()== EventEntity.EVENT_TYPE.SEND_CHECK_CODE){
            if(((String)eventEntity.getArg()).contains("SUCCESS")){
                Toast.makeText(getActivity(),"验证码已发送",Toast.LENGTH_LONG).show();
            }else{
                synchronized (this) {
                    // Shortens the countdown after a failed send: from 55 it becomes 2, the thread
                    // shows 1 and then the plain label at 0, and a second after that sending is
                    // allowed again.
                    nowRestS=2;
                }
                CommonDialog commonDialog = CommonDialog.newInstance(0,true);
                commonDialog.setContent("验证失败,原因:发生了一个错误:"+eventEntity.getArg(),"好的","");
                commonDialog.show(getFragmentManager(),"");
            }
        }else if(eventEntity.getEventType()== EventEntity.EVENT_TYPE.VERIFYAUTHCODE){
            if(((String)eventEntity.getArg()).contains("SUCCESS")){
                Toast.makeText(getActivity(),"验证成功",Toast.LENGTH_LONG).show();
                RegisterMainFragment registerMainFragment = new RegisterMainFragment();
                // setPhone runs before commit, so the phone is set when the new fragment's
                // onCreateView hands it to its adapter.
                registerMainFragment.setPhone(phoneText.getText().toString());
                // Added over the content container with no back-stack entry.
                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_content,registerMainFragment).commit();
            }else{
                CommonDialog commonDialog = CommonDialog.newInstance(0,true);
                commonDialog.setContent("验证失败,原因:"+eventEntity.getArg(),"好的","");
                commonDialog.show(getFragmentManager(),"");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
