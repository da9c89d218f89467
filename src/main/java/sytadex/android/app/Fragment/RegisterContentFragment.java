/*
 * Phone-verification screen that leads to a password reset. Requesting a code validates the
 * number, starts a 60-second countdown thread that relabels the button through a main-thread
 * Handler, makes a new 32-character session id and sends it with the number. Next checks the
 * number and a 6-digit code and verifies them under that same session id. A successful
 * VERIFYAUTHCODE reply, delivered by EventBus, adds RegisterSubmitFragment with the session id,
 * phone and code, and retitles the screen 重置密码.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;
import sytadex.android.app.Util.StringUtil;
import sytadex.android.app.WebService.WebOper;

public class RegisterContentFragment extends Fragment implements View.OnClickListener {
    //getcode : 获取验证码按钮
    Button btn_getcode,btn_cancel,btn_next;
    EditText phoneText,codeText;
    /**
     * True while a countdown runs; it blocks further code requests and is cleared by the timer
     * thread when the count ends.
     */
    boolean isSend=false;
    /**
     * Seconds left, decremented on the timer thread and read by the Handler when it relabels the
     * button.
     */
    int nowRestS = 60;
    /**
     * Set on each code request and reused by Next and by the next fragment, so verification uses
     * the id of the latest request.
     */
    String sessionId="";
    /**
     * Created with the fragment on the main thread, so handleMessage can touch the button while
     * the timer thread only posts messages.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                btn_getcode.setText("再次发送("+ nowRestS + ")秒");
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_checkphone,container,false);
        EventBus.getDefault().register(this);
        btn_getcode = (Button)view.findViewById(R.id.btn_getcode);
        btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
        btn_next = (Button)view.findViewById(R.id.btn_next);
        btn_getcode.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        phoneText = (EditText)view.findViewById(R.id.phoneET);
        codeText = (EditText)view.findViewById(R.id.codeET);
        // Swaps in the pressed image on touch down and restores it on up. Returning false leaves
        // the event to normal click handling, so onClick still fires.
        btn_next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundResource(R.drawable.img_blue_button_press);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    v.setBackgroundResource(R.drawable.img_blue_button);
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cancel:
                codeText.setText("");
                break;
            case R.id.btn_getcode:
                // Taps during a countdown do nothing.
                if(!isSend){
                    if(isMobileNO(phoneText.getText().toString())){
                        isSend = true;
                        startButtonTimer();
                        sessionId = StringUtil.getRandomString(32);
                        WebOper webOper = new WebOper();
                        webOper.GetCheckCode(phoneText.getText().toString(),sessionId);
                    }else{
                        Toast.makeText(getActivity(),"请输入正确的手机号码",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btn_next:
                if(isMobileNO(phoneText.getText().toString())){
                    // Only exactly six characters pass; any other length shows a toast and sends
                    // nothing.
                    if(codeText.getText().toString().length()==6){
                        WebOper webOper = new WebOper();
                        webOper.VerifyAuthCode(phoneText.getText().toString(),codeText.getText().toString(),sessionId);
                    }else{
                        Toast.makeText(getActivity(),"请输入正确的验证码",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getActivity(),"请输入正确的手机号码",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    void startButtonTimer(){
        // Each pass decrements, posts a message, then sleeps a second: from 60 the button shows
        // 59, 58 … 0, and about a second after showing 0 the loop ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (nowRestS>0){
                    nowRestS--;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Resetting here lets the button send the next request.
                nowRestS = 60;
                isSend = false;
            }
        }).start();
    }
    public void onEventMainThread(EventEntity eventEntity){
        // The argument is cast to String, and any reply text containing SUCCESS counts as success.
        if(eventEntity.getEventType()== EventEntity.EVENT_TYPE.SEND_CHECK_CODE){
            if(((String)eventEntity.getArg()).contains("SUCCESS")){
                Toast.makeText(getActivity(),"验证码已发送",Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getActivity(),"发生了一个错误:"+eventEntity.getArg(),Toast.LENGTH_LONG).show();
            }
        }else if(eventEntity.getEventType()== EventEntity.EVENT_TYPE.VERIFYAUTHCODE){
            if(((String)eventEntity.getArg()).contains("SUCCESS")){
                RegisterSubmitFragment registerSubmitFragment = new RegisterSubmitFragment();
                // The next step receives the same session id the code was verified under.
                registerSubmitFragment.setSessionId(sessionId);
                Bundle data = new Bundle();
                data.putString("phone",phoneText.getText().toString());
                data.putString("code",codeText.getText().toString());
                registerSubmitFragment.setArguments(data);
                FragmentManager fragmentManager = getActivity().getFragmentManager();
                // Added over the content container without a back-stack entry.
                fragmentManager.beginTransaction().add(R.id.id_fragment_content,registerSubmitFragment).commit();
                Fragment temp = getActivity().getFragmentManager().findFragmentById(R.id.id_fragment_title);
                ((TextView)temp.getView().findViewById(R.id.textView)).setText("重置密码");
            }else{
                Toast.makeText(getActivity(),"发生了一个错误:"+eventEntity.getArg(),Toast.LENGTH_LONG).show();
            }
        }
    }
    public static boolean isMobileNO(String mobiles){
            String telRegex = "[1][345678]\\d{9}";//"[1]"代表第1位为数字1，"[345678]"代表第二位可以为3、4、5、6、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
            // Null or empty input returns false before matches runs. matches needs the whole
            // string to fit, so an 11-digit value starting 13 passes, while one starting 12 or any
            // 12-digit value fails.
            if (TextUtils.isEmpty(mobiles)) return false;
            else return mobiles.matches(telRegex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, which has no isRegistered check.
        EventBus.getDefault().unregister(this);
    }
}
