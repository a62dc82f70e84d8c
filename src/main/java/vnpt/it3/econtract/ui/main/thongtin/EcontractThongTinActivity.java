/*
 * Shows contract information in one of three fragments inside the container. It reads the contract
 * check passed in the launching intent and hands it to a presenter. Presenter callbacks are sent
 * to every attached fragment that implements the matching fragment interface, so the presenter
 * never addresses a tab directly. A static visibility flag, set in onStart and cleared in onStop,
 * answers the presenter's visibility query. The presenter must be created in setupView before
 * onResume or onDestroy run, because both call it without a null check.
 */
package vnpt.it3.econtract.ui.main.thongtin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.CheckContractExist;
import vnpt.it3.econtract.data.model.TemplateInfo;
import vnpt.it3.econtract.ui.base.BaseActivity;

public class EcontractThongTinActivity extends BaseActivity implements ThongTinView {

    public ThongTinPresenter presenter;
    public List<Fragment> fragments;
    public FragmentManager fragmentManager;
    /**
     * Index into fragments of the tab to show; tabFirst, tabSecond and tabThird hold the three
     * valid values 0, 1 and 2.
     */
    public int selectedTab = 0;
    public int tabFirst = 0;
    public int tabSecond = 1;
    public int tabThird = 2;

    /**
     * Static, so it is shared by every instance of this activity: whichever instance last ran
     * onStart or onStop decides the value.
     */
    public static boolean visible;


    @Override
    public void setupView() {
        // getSerializableExtra returns null when the intent has no such extra, and the presenter
        // receives that value as it is.
        CheckContractExist checkContractExist = (CheckContractExist)getIntent().getSerializableExtra("checkcontractexist");
        presenter = new ThongTinPresenterImpl(this, checkContractExist);

        // List order defines the tab indexes: tab1 is index 0, tab2 is 1 and tab3 is 2.
        fragments = new ArrayList<>();

        ThongTinFragmentOne tab1 = new ThongTinFragmentOne();
        ThongTinFragmentTwo tab2 = new ThongTinFragmentTwo();
        ThongTinFragmentThree tab3 = new ThongTinFragmentThree();

        fragments.add(tab1);
        fragments.add(tab2);
        fragments.add(tab3);

        fragmentManager = getSupportFragmentManager();
        // replace removes whatever fragment is in the container, and addToBackStack records the
        // change, so each tab switch adds a back-stack entry.
        fragmentManager.beginTransaction().replace(R.id.container, fragments.get(selectedTab)).addToBackStack(null).commit();
    }

    public void showCurrentFragment() {

        // Out-of-range indexes are ignored: for example, selectedTab 3 with three fragments
        // commits nothing and the current tab stays on screen.
        if (selectedTab >= 0 && selectedTab < fragments.size()) {
            fragmentManager.beginTransaction().replace(R.id.container, fragments.get(selectedTab)).addToBackStack(null).commit();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_econtract_thong_tin);
    }

    public ThongTinPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void setPresenter(ThongTinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void refresh(){
        // Walks the fragments attached to the manager, not the fragments list, so only tabs that
        // are currently attached get refreshed.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragmentList){
            if(fragment instanceof ThongTinFragmentView) {
                ((ThongTinFragmentView) fragment).refresh();
            }
        }
    }

    @Override
    public void onTemplateLoaded(TemplateInfo templateInfo, boolean display) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragmentList){
            if(fragment instanceof ThongTinFragmentView) {
                ((ThongTinFragmentView) fragment).onTemplateLoaded(templateInfo, display);
            }
        }
    }

    @Override
    public void onFileSelected(File file) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragmentList){
            if(fragment instanceof ThongTinFragmentView) {
                ((ThongTinFragmentView) fragment).showFile(file);
            }
        }
    }

    @Override
    public void onStatusMessage(String message) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragmentList){
            if(fragment instanceof ThongTinFragmentView) {
                ((ThongTinFragmentView) fragment).showMessage(message);
            }
        }
    }

    @Override
    public void showErrorStep2(String message) {
        Log.e("showErrorBuoc2", message);
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragmentList){
            // Errors and reloads go to ReloadableFragment, an interface separate from
            // ThongTinFragmentView, so a tab must implement it to receive them.
            if(fragment instanceof ReloadableFragment) {
                ((ReloadableFragment) fragment).showError(message);
            }
        }
    }

    @Override
    public void onReload() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragmentList){
            if(fragment instanceof ReloadableFragment) {
                ((ReloadableFragment) fragment).reload();
            }
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onStart() {
        super.onStart();
        visible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }


    @Override
    public boolean isActivityVisible() {
        return visible;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child result is ignored and this activity stays open.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if(data != null){
            // Only request code 2 is handled. The close flag defaults to false when it is absent,
            // and both extras are copied into a new OK result before finishing, so the caller sees
            // the child's outcome.
            if(requestCode == 2){
                boolean close = data.getBooleanExtra("ACTIVITY_ACTION_CLOSE", false);
                String message = data.getStringExtra("ACTIVITY_ACTION_MESSAGE");

                Intent intent = new Intent();
                intent.putExtra("ACTIVITY_ACTION_CLOSE", close);
                intent.putExtra("ACTIVITY_ACTION_MESSAGE", message);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no attached fragment, the activity finishes and tells its caller to close too by
        // setting ACTIVITY_ACTION_CLOSE to true.
        if (getSupportFragmentManager().getFragments().size() == 0) {
            Intent intent = new Intent();
            intent.putExtra("ACTIVITY_ACTION_CLOSE", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                // Only the first visible fragment that implements the listener gets the event. If
                // none is visible, back does nothing here, because super.onBackPressed is never
                // called.
                if (fragment instanceof BaseActivity.BackPressedListener && fragment.isVisible()) {
                    ((BackPressedListener) fragment).onBackPressed();
                    break;
                }
            }
        }
    }
}
