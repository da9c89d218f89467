/*
 * Lets the user add or edit the name of one goods spec, unit or category. The caller sets
 * pageType, and for an edit also object and the parent category, before the view is created. A
 * null object means add, otherwise the current name is filled in. setRightButton puts a save
 * button on the shared main title fragment. Tapping it shows a progress dialog and starts a
 * WebOper call. The result comes back as an EventEntity to onEventMainThread, which either removes
 * this page and restores the one beneath it or shows a failure dialog.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.GoodsCategory;
import sytadex.android.app.Entity.GoodsSpec;
import sytadex.android.app.Entity.GoodsUnit;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

/**
 * Also serves as the callback for the AddSthItemFragment parent picker, which reports its choice
 * through onSelectedItem and onBack.
 */
public class AddAItemFragment extends Fragment implements View.OnClickListener, AddSthItemFragment.OnSelectedItem{
    /**
     * Picks both the layout inflated and which WebOper call the save button makes.
     */
    public static enum PAGE_TYPE{
        SPEC,
        UNIT,
        CATEGORY
    }

    /**
     * Has to be set through setPAGE_TYPE before onCreateView, because that method switches on it
     * and a switch on a null enum throws NullPointerException.
     */
    private PAGE_TYPE pageType;
    private String lastTitle;
    private String title;
    public ProgressBarDialog pd;
    private EditText et_category;
    /**
     * Parent for a new category. It must be non-null before saving a category, in add or edit
     * mode.
     */
    private GoodsCategory selectedParentCategory;
    /**
     * The entity being edited, or null when adding. Its runtime type has to match pageType:
     * GoodsSpec for SPEC, GoodsUnit for UNIT, GoodsCategory for CATEGORY.
     */
    public Object object;
    @Override
    public void onSelectedItem(String identifier, Object object) {
        setRightButton();
        this.selectedParentCategory = (GoodsCategory)object;
        if (identifier.equals("CATEGORY")){
            if (et_category!= null){
                et_category.setText(selectedParentCategory.getCategoryName());
            }
        }
    }

    @Override
    public void onBack() {
        setRightButton();
    }

    public void setLastTitle(String lastTitle) {
        this.lastTitle = lastTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public GoodsCategory getSelectedParentCategory() {
        return selectedParentCategory;
    }

    public void setSelectedParentCategory(GoodsCategory selectedParentCategory) {
        this.selectedParentCategory = selectedParentCategory;
    }

    public PAGE_TYPE getPAGE_TYPE() {
        return pageType;
    }

    public void setPAGE_TYPE(PAGE_TYPE page_type) {
        this.pageType = page_type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public AddAItemFragment() {
        // Required empty public constructor
    }

    /**
     * For CATEGORY, inflates the layout that also holds a parent field; every other type uses the
     * plain layout. Both layouts must contain et_content.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        if (pageType == PAGE_TYPE.CATEGORY){
            view = inflater.inflate(R.layout.fragment_add_a_category_item, container, false);
            et_category = (EditText)view.findViewById(R.id.et_category);
            // With focus turned off, a tap runs the click listener below instead of opening the
            // keyboard.
            et_category.setFocusable(false);
            et_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The parent can only be picked when adding. In edit mode the tap just shows a
                    // dialog.
                    if (AddAItemFragment.this.object == null){
                        AddSthItemFragment fragmnet = new AddSthItemFragment();
                        fragmnet.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.CATEGORY_ADD_SELECTED);
                        // Lets the picker report back through onSelectedItem and onBack on this
                        // instance.
                        fragmnet.setCallback(AddAItemFragment.this);
                        fragmnet.setTitle("选择上级分类");
                        // The picker is added on top instead of replacing this page, so this
                        // fragment and its typed text stay alive underneath.
                        AddAItemFragment.this.getActivity().getFragmentManager().beginTransaction()
                                .add(R.id.id_fragment_main, fragmnet)
                                .commit();
                    }else{
                        CommonDialog commonDialog = CommonDialog.newInstance(0,true);
                        commonDialog.setContent("修改分类时父分类不可更改","好的","");
                        commonDialog.show(getFragmentManager(),"");
                    }

                }
            });
            // In edit mode the parent name is shown only if the caller gave one through
            // setSelectedParentCategory.
            if (object != null && selectedParentCategory != null) {
                et_category.setText(selectedParentCategory.getCategoryName());
            }
        }else{
            view = inflater.inflate(R.layout.fragment_add_a_item, container, false);
        }
        // It is safe to call this before editText is assigned, because the save listener reads
        // editText only when clicked.
        setRightButton();
        editText = (EditText) view.findViewById(R.id.et_content);
        // Prefills the name field from object for an edit; when adding, the field starts empty.
        switch (pageType){
            case SPEC:
                if (object != null){
                    GoodsSpec goodsSpec = (GoodsSpec)object;
                    editText.setText(goodsSpec.getProperty());
                }
                break;
            case UNIT:
                if (object != null){
                    GoodsUnit goodsUnit = (GoodsUnit)object;
                    editText.setText(goodsUnit.getUnitName());
                }
                break;
            case CATEGORY:
                if (object != null){
                    GoodsCategory category = (GoodsCategory)object;
                    editText.setText(category.getCategoryName());
                }
                break;
        }
        return view;
    }
    EditText editText;

    /**
     * Sets the title (left button style 1) and a save icon on the activity's main title fragment.
     * The click handler reads pageType, object and editText at click time, not when it was
     * installed.
     */
    void setRightButton(){
        MainTitleFragment fragmnet = FragmentFactory.getMainTitleFragment(getActivity());
        fragmnet.setTitleAndLeftButton(title,1);
        fragmnet.setRightButton(false,true,null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (pageType){
                    case SPEC:
                        String txt = editText.getText().toString();
                        // An empty field does nothing, with no message. The text is not trimmed,
                        // so a single space still counts as input.
                        if (txt.length()>0){
                            pd = ProgressBarDialog.newInstance();
                            pd.show(getFragmentManager(),"");
                            if (object == null){
                                WebOper webOper = new WebOper();
                                // The second argument picks add or change: an empty id string
                                // adds, an existing id such as "12" renames spec 12.
                                webOper.AddOrChangeSpec(txt,"");
                            }else{
                                GoodsSpec goodsSpec = (GoodsSpec)object;
                                WebOper webOper = new WebOper();
                                webOper.AddOrChangeSpec(txt, String.valueOf(goodsSpec.getId()));
                            }
                        }
                        break;
                    case UNIT:
                        String txt2 = editText.getText().toString();
                        if (txt2.length()>0){
                            pd = ProgressBarDialog.newInstance();
                            pd.show(getFragmentManager(),"");
                            if (object == null){
                                WebOper webOper = new WebOper();
                                webOper.AddOrChangeUnit(txt2,"");
                            }else{
                                GoodsUnit goodsUnit = (GoodsUnit)object;
                                WebOper webOper = new WebOper();
                                webOper.AddOrChangeUnit(txt2, String.valueOf(goodsUnit.getId()));
                            }
                        }
                        break;
                    case CATEGORY:
                        String txt3 = editText.getText().toString();
                        // Nothing happens until a parent is set, even in edit mode where the
                        // parent id is not sent.
                        if (txt3.length() > 0 && selectedParentCategory != null){
                            pd = ProgressBarDialog.newInstance();
                            pd.show(getFragmentManager(),"");
                            if (object == null){
                                WebOper webOper = new WebOper();
                                // Adding sends the parent id (-1 for the 全部分类 root) and the name. Changing sends only the
                                // edited category's own id and the new name.
                                webOper.AddCategoty(String.valueOf(selectedParentCategory.getId() == -2 ? -1 : selectedParentCategory.getId()),txt3);
                            }else{
                                WebOper webOper = new WebOper();
                                webOper.ChangeCategoty(String.valueOf(((GoodsCategory) object).getId()),txt3);
                            }
                        }
                        break;
                }
            }
        },0,R.drawable.icon_save);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtil.registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtil.unRegisterEventBus(this);
    }

    @Override
    public void onClick(View view) {
        // The switch has no cases, so clicks routed here have no effect.
        switch (view.getId()) {
        }
    }

    /**
     * Leaves this page and, once the removal has run, gives the goods form under it back its save
     * button, or a unit or category list under it its own title and add button.
     */
    void restoreAddPage() {
        // The manager is read before the removal so that the same manager can flush it straight
        // afterwards.
        FragmentManager fm = getFragmentManager();
        FragmentFactory.removeContentFragment(this,"添加菜品",1);
        // The removal has to run now; otherwise getContentFragment would still return this page
        // instead of the one beneath it.
        fm.executePendingTransactions();
        // If the page beneath is neither the goods form nor a list page, the title bar's right
        // button is cleared.
        Fragment top = FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity);
        if (top instanceof BaseDishDetailAddFragment)
            ((BaseDishDetailAddFragment) top).setRightButton();
        else if (top instanceof AddSthItemFragment)
            ((AddSthItemFragment) top).setTitleBar();
        else
            FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, false, null, null, 0, 0);
    }

    /**
     * Called for every EventEntity posted to the bus while the page is registered, not only for
     * replies to this page's requests.
     */
    public void onEventMainThread(EventEntity event){
        // The progress dialog is closed for any event, including ones this page does not handle.
        if (pd != null){
            pd.dismiss();
        }
        // For each handled type, the event argument must be a WebRequestResult.
        if (event!=null && event.getEventType() == EventEntity.EVENT_TYPE.ADD_OR_CHANGE_SPEC){
            WebRequestResult webRequestResult =(WebRequestResult) event.getArg();
            if (webRequestResult.isSuccess()){//处理自己的数据
                // On success, the page leaves and goes back to "添加菜品".
                restoreAddPage();
            }else{
                CommonDialog commonDialog = CommonDialog.newInstance(0,true);
                commonDialog.setContent("操作失败,原因:"+webRequestResult.getMessage(),"好的","");
                commonDialog.show(getFragmentManager(),"");
            }
        }else if (event!=null && event.getEventType() == EventEntity.EVENT_TYPE.ADD_OR_CHANGE_UNIT){
            WebRequestResult webRequestResult =(WebRequestResult) event.getArg();
            if (webRequestResult.isSuccess()){//处理自己的数据
                restoreAddPage();
            }else{
                CommonDialog commonDialog = CommonDialog.newInstance(0,true);
                commonDialog.setContent("操作失败,原因:"+webRequestResult.getMessage(),"好的","");
                commonDialog.show(getFragmentManager(),"");
            }
        }else if (event!=null && event.getEventType() == EventEntity.EVENT_TYPE.ADD_CATEGORY){
            WebRequestResult webRequestResult =(WebRequestResult) event.getArg();
            if (webRequestResult.isSuccess()){//处理自己的数据
                restoreAddPage();
            }else{
                CommonDialog commonDialog = CommonDialog.newInstance(0,true);
                commonDialog.setContent("操作失败,原因:"+webRequestResult.getMessage(),"好的","");
                commonDialog.show(getFragmentManager(),"");
            }
        }else if (event!=null && event.getEventType() == EventEntity.EVENT_TYPE.CHANGE_CATEGORY){
            WebRequestResult webRequestResult =(WebRequestResult) event.getArg();
            if (webRequestResult.isSuccess()){//处理自己的数据
                // A changed category goes back to "分类管理". No add page is refreshed, but the list
                // under it gets its own title bar back.
                FragmentManager fm = getFragmentManager();
                // Unlike restoreAddPage, this does not refresh the goods form. Only a list page
                // beneath gets its title bar back.
                FragmentFactory.removeContentFragment(this,"分类管理",1);
                fm.executePendingTransactions();
                Fragment top = FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity);
                if (top instanceof AddSthItemFragment)
                    ((AddSthItemFragment) top).setTitleBar();
                else
                    FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, false, null, null, 0, 0);
            }else{
                CommonDialog commonDialog = CommonDialog.newInstance(0,true);
                commonDialog.setContent("操作失败,原因:"+webRequestResult.getMessage(),"好的","");
                commonDialog.show(getFragmentManager(),"");
            }
        }
    }

}
