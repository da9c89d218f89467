/*
 * Collects a new password twice and sends it to the password-reset web call, together with the
 * phone and code from the fragment's arguments and a session id set from outside. The result comes
 * back later as an event on the default EventBus. onCreateView registers for events and reads the
 * "phone" and "code" argument keys, so the fragment needs an arguments Bundle holding them, and
 * setSessionId should be called before submitting. onClick either clears a field or checks and
 * submits the passwords. onEventMainThread shows the outcome and finishes the host activity on
 * success.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;
import sytadex.android.app.WebService.WebOper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RegisterSubmitFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class RegisterSubmitFragment extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the arguments in onCreateView and passed unchanged to resetPassword.
     */
    String phone;
    String code;
    private String mParam1;
    private String mParam2;
    View view;
    EditText editText_pw_1, editText_pw_2;
    Button btn_clear_1, btn_clear_2, btn_submit;
    private OnFragmentInteractionListener mListener;
    /**
     * Sent with the reset request; it stays null unless setSessionId is called before submitting.
     */
    String sessionId;


    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RegisterSubmitFragment.
     */
    public static RegisterSubmitFragment newInstance(String param1, String param2) {
        // The Bundle holds only the param1 and param2 keys, which onCreate copies into mParam1 and
        // mParam2; onCreateView reads the separate "phone" and "code" keys from the same
        // arguments.
        RegisterSubmitFragment fragment = new RegisterSubmitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RegisterSubmitFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_register_reset_pw, container, false);
        // Registers so that onEventMainThread receives the reset result; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        phone = getArguments().getString("phone");
        code = getArguments().getString("code");
        // The ids come from the shared layout: phoneET and codeET are the first and second
        // password fields, and btn_cancel0 and btn_cancel clear them in that order.
        editText_pw_1 = (EditText) view.findViewById(R.id.phoneET);
        editText_pw_2 = (EditText) view.findViewById(R.id.codeET);
        btn_submit = (Button) view.findViewById(R.id.btn_next);
        btn_clear_2 = (Button) view.findViewById(R.id.btn_cancel);
        btn_clear_1 = (Button) view.findViewById(R.id.btn_cancel0);
        btn_submit.setOnClickListener(this);
        btn_clear_1.setOnClickListener(this);
        btn_clear_2.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel0:
                editText_pw_1.setText("");
                break;
            case R.id.btn_cancel:
                editText_pw_2.setText("");
                break;
            case R.id.btn_next:
                // Length is checked after trim, so "  12345 " (5 characters once trimmed) is
                // rejected and "abc123" passes; the equality check and the value sent both use the
                // untrimmed text.
                if (editText_pw_1.getText().toString().trim().length() < 6) {
                    Toast.makeText(getActivity(), "请输入正确的密码，长度不少于6位", Toast.LENGTH_LONG).show();
                } else if (!editText_pw_1.getText().toString().equals(editText_pw_2.getText().toString())) {
                    Toast.makeText(getActivity(), "两次输入的密码不相同，请重新输入", Toast.LENGTH_LONG).show();
                } else {
                    // Nothing is returned here; the server reply arrives as a RESET_PASSWPRD event
                    // handled in onEventMainThread.
                    WebOper webOper = new WebOper();
                    webOper.resetPassword(phone, code, editText_pw_1.getText().toString(), sessionId);
                }
                break;
        }
    }

    /**
     * Does nothing while mListener is null, and onDetach sets it back to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * EventBus calls this on the main thread for each EventEntity posted while registered, and
     * only RESET_PASSWPRD is handled. The arg is cast to String. Any reply containing "SUCCESS"
     * anywhere counts as success and closes the host activity; any other reply is shown raw in a
     * toast.
     */
    public void onEventMainThread(EventEntity eventEntity) {
        if (eventEntity.getEventType() == EventEntity.EVENT_TYPE.RESET_PASSWPRD) {
            if (((String) eventEntity.getArg()).contains("SUCCESS")) {
                Toast.makeText(getActivity(), "重置成功", Toast.LENGTH_LONG).show();
                getActivity().finish();
            } else {
                Toast.makeText(getActivity(), "发生了一个错误:" + eventEntity.getArg(), Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Allows an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
