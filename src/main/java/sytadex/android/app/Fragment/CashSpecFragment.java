/*
 * Shows a grid of spec options for one GoodsSale item plus a free-text note, lets the user toggle
 * options, and writes the chosen labels and ids back onto that item. onCreateView registers on the
 * event bus, shows a progress dialog and requests the spec list; the reply arrives as an
 * EventEntity in onEventMainThread, which fills the index-aligned lists goodsSpecs, titleList and
 * specPresses and pre-selects ids already stored on the item. Confirming posts a CASH_SPEC event
 * carrying the item and removes the fragment, while the back button or a KeyboardHandle back key
 * only removes it. setGoods must be called before the view is created, because init reads the
 * item.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.PickerGridViewAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.GoodsSale;
import sytadex.android.app.Entity.GoodsSpec;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

/**
 * Implements OnTouchListener only so the root view can swallow touches (see onTouch).
 */
public class CashSpecFragment extends Fragment implements View.OnTouchListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    View view;
    private String mParam1;
    private String mParam2;
    Button btn_back;

    ImageButton btn_sure;

    //ProgressBar
    ProgressBarDialog pd;

    GridView gridView;
    /**
     * goodsSpecs, titleList and specPresses are parallel lists: index i in each refers to the same
     * spec.
     */
    List<GoodsSpec> goodsSpecs = new ArrayList<>();
    List<String> titleList = new ArrayList<>();
    PickerGridViewAdapter specAdapter;
    List<Boolean> specPresses = new ArrayList<>();
    EditText editText;

    GoodsSale goodsSale;
    /**
     * Accumulators filled on confirm; each chosen entry is followed by a comma.
     */
    String specStr = "";
    String specID = "";
    String specStr_beizhu ="";




    private OnFragmentInteractionListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CashSpecFragment.
     */
    public static CashSpecFragment newInstance(String param1, String param2) {
        CashSpecFragment fragment = new CashSpecFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CashSpecFragment() {
        // Required empty public constructor
    }

    public void setGoods(GoodsSale goodsSale) {
        this.goodsSale = goodsSale;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_dish_spec, container, false);
        // With onTouch returning true, touches that reach the root view are consumed and do not
        // fall through to views behind the fragment.
        view.setOnTouchListener(this);
        // Registration comes before the request so the reply event can be received by
        // onEventMainThread.
        EventBusUtil.registerEventBus(this);
        getSpec();
        init();

        return view;
    }

    public void getSpec() {

        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(true);
        pd.show(getFragmentManager(), "");
        // The reply is handled in onEventMainThread under EVENT_TYPE.GET_SPEC_LST.
        new WebOper().GetSpecList("1");

    }

    private void init() {
        btn_back = (Button) view.findViewById(R.id.btn_back);
        btn_sure = (ImageButton) view.findViewById(R.id.imageButton6);
        gridView = (GridView) view.findViewById(R.id.gridview);
        editText = (EditText) view.findViewById(R.id.textView58);
        // Restores the note saved on an earlier visit; goodsSale must be non-null here.
        if(goodsSale.getSpecStr_beizhu()!=null) {
            editText.setText(goodsSale.getSpecStr_beizhu());
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().remove(CashSpecFragment.this).commit();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the pressed entries in grid order. Example: presses [true,false,true],
                // titles A,B,C and ids 3,5,8 give specStr "A,C," and specID "3,8,".
                for (int i = 0; i < specPresses.size(); i++) {
                    if (specPresses.get(i)) {
                        specStr = specStr + titleList.get(i)+",";
                        specID = specID + goodsSpecs.get(i).getId()+",";
                    }
                }
                // A non-blank note is appended to specStr as one more entry, so the example
                // becomes "A,C,note," and the trimmed note is also kept separately in
                // specStr_beizhu.
                if (editText.getText().toString().trim().length() > 0) {
                    specStr = specStr + editText.getText().toString().trim() + ",";
                    specStr_beizhu =editText.getText().toString().trim();
                }
                goodsSale.setSpecStr(specStr);
                goodsSale.setSpecID(specID);
                goodsSale.setSpecStr_beizhu(specStr_beizhu);

                // The event carries the same goodsSale instance that setGoods received, now
                // holding the updated fields.
                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CASH_SPEC, goodsSale));
                getFragmentManager().beginTransaction().remove(CashSpecFragment.this).commit();

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only index i is flipped, so a tap toggles that one option and leaves the others
                // as they were.
                for (int j = 0; j < specPresses.size(); j++) {
                    if (j == i) {
                        specPresses.set(j, !specPresses.get(i));
                    }
                }
                // The adapter holds this same list, so the refresh redraws the new pressed state.
                specAdapter.setIsPresses(specPresses);
                specAdapter.notifyDataSetChanged();
            }
        });


    }

    public void onEventMainThread(EventEntity eventEntity) {

        // Any event delivered here dismisses the progress dialog, including unrelated ones.
        if (pd != null) {
            pd.dismiss();
        }

        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.GET_SPEC_LST) {

            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                try {

                    // Expects a body shaped like {"data":{"rows":[...]}}; each row is parsed by
                    // Gson into a GoodsSpec.
                    JSONArray jsonArray = new JSONObject(webRequestResult.getContent()).getJSONObject("data").getJSONArray("rows");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GoodsSpec goodsSpec = new Gson().fromJson(jsonArray.getString(i), GoodsSpec.class);
                            goodsSpecs.add(goodsSpec);
                        }

                        List<String> unitList = new ArrayList<>();

                        // A stored specID such as "3,8," splits into ["3","8"], because
                        // String.split drops trailing empty strings.
                        if (goodsSale.getSpecID() != null && !goodsSale.getSpecID().equals("")) {
                            String[] unitArray = goodsSale.getSpecID().split(",");
                            Collections.addAll(unitList, unitArray);
                        }


                        // pre-select the specs already chosen for this item
                        for (int k = 0; k < goodsSpecs.size(); k++) {
                            boolean isHave = false;
                            for (int t = 0; t < unitList.size(); t++) {
                                // Each stored id must be an integer string, since parseInt throws
                                // otherwise. Example: spec ids [3,5,8] against stored ["3","8"]
                                // yield specPresses [true,false,true].
                                if (goodsSpecs.get(k).getId() == Integer.parseInt(unitList.get(t))) {
                                    isHave = true;
                                    break;
                                }
                            }
                            if (isHave) {
                                specPresses.add(true);
                            } else {
                                specPresses.add(false);
                            }


                            // Adding the title in the same pass keeps titleList aligned with
                            // specPresses.
                            titleList.add(goodsSpecs.get(k).getProperty());
                        }

                        // The adapter receives the list objects themselves, so later toggles on
                        // specPresses are what it renders.
                        specAdapter = new PickerGridViewAdapter(titleList, getActivity(), specPresses);

                        gridView.setAdapter(specAdapter);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response shows a dialog containing the JSON exception message
                    // instead of the grid.
                    CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                    commonDialog.setContent("口味获取失败,原因:" + e.getMessage(), "好的", "");
                    commonDialog.show(getFragmentManager(), "");
                }
            } else {
                if (pd != null) {
                    pd.dismiss();
                }
                // A failed request shows the server-supplied message in the same kind of dialog.
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("口味获取失败,原因:" + webRequestResult.getMessage(), "好的", "");
                commonDialog.show(getFragmentManager(), "");
            }


        }else if(eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.KeyboardHandle){
            try {
                // The argument is expected to be an Integer key code; a wrong type is caught below
                // and only printed.
                int keyCode = (int) eventEntity.getArg();
                switch (keyCode) {
                    // Only the back key is handled; it closes the fragment without posting any
                    // selection.
                    case KeyEvent.KEYCODE_BACK:

                        getFragmentManager().beginTransaction().remove(CashSpecFragment.this).commit();

                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }


    public void onButtonPressed(Uri uri) {
        // Forwards only when a host listener has been set; onDetach clears it.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so events stop arriving once the view is
        // gone.
        EventBusUtil.unRegisterEventBus(this);
    }

    @Override
    public void onDestroy() {
        // The try keeps any exception from the second unregister from skipping super.onDestroy.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Callback for passing interaction from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {

        public void onFragmentInteraction(Uri uri);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks every touch on the root view as handled.
        return true;
    }
}
