/*
 * Starts the ordering screens with the table list fragment in the main container. It sends the
 * back key over the default EventBus instead of handling it here.
 */
package sytadex.android.app.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import de.greenrobot.event.EventBus;

import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Fragment.CashFragment;
import sytadex.android.app.Fragment.TableFragment;
import sytadex.android.app.Fragment.TableListFragment;
import sytadex.android.app.R;

/**
 * 点餐：桌台列表、桌台订单、订单明细、点菜和落单都在 id_fragment_cash_main 中切换
 */
public class CashActivity extends Activity implements TableListFragment.OnFragmentInteractionListener,
        TableFragment.OnFragmentInteractionListener, CashFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // already in the container, and adding again would stack a second table list.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.id_fragment_cash_main, new TableListFragment()).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键交给当前的界面处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press becomes a KeyboardHandle event carrying the key code. Returning
            // true consumes it, so back never finishes the activity by itself; a subscriber must
            // act.
            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.KeyboardHandle, keyCode));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty: callbacks from the hosted fragments are ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
