/*
 * Chooses the processing step for a contract and hosts that step's three-tab screen. setupView
 * inspects the contract check from the launching intent. A contract that does not exist or has a
 * denied draft is sent to the information screen for a result, and a signed contract opens the
 * second tab; in other cases the first tab is shown. Presenter callbacks are dispatched to
 * attached fragments by interface, each kind going to XuLyFragmentView, XuLyFragmentListener or
 * XuLyUploadFragment implementers. When the information screen answers request code 2, its close
 * flag and message are passed through as this activity's result and the activity finishes.
 */
package vnpt.it3.econtract.ui.main.xuly;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.CheckContractExist;
import vnpt.it3.econtract.ui.base.BaseActivity;
import vnpt.it3.econtract.ui.main.thongtin.EcontractThongTinActivity;

public class EContractXuLyActivity extends BaseActivity implements XuLyView {

    /**
     * Created in setupView; onResume and onDestroy call it without a null check, so it must exist
     * before either runs.
     */
    public XuLyPresenter presenter;
    public List<Fragment> fragments;
    public FragmentManager fragmentManager;

    //tab hiện tại
    public int currentTab = 0;
    /**
     * Fixed indexes into fragments that currentTab is set from.
     */
    public int tabFirst = 0;
    public int tabSecond = 1;
    public int tabThird = 2;

    //flag hiển thị activity
    public static boolean visible;

    public XuLyPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void setPresenter(XuLyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the information screen's layout, which supplies the R.id.container that every
        // fragment transaction here targets.
        setContentView(R.layout.activity_econtract_thong_tin);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setupView() {
        // Null when the intent lacks the extra; in that case no routing happens and currentTab
        // stays 0.
        CheckContractExist checkContractExist = (CheckContractExist)getIntent().getSerializableExtra("checkcontractexist");
        presenter = new XuLyPresenterImpl(this, checkContractExist);

        if(checkContractExist != null){
            // A contract that does not exist yet, or whose status is LC_DRAFT_DENY, opens the
            // information screen, whose answer returns to onActivityResult under request code 2.
            // currentTab stays 0 and the fragment setup below still runs.
            if(!checkContractExist.getContractExist() || checkContractExist.getContractStatus().equals("LC_DRAFT_DENY")){
                Intent intent = new Intent(this, EcontractThongTinActivity.class);
                intent.putExtra("checkcontractexist", checkContractExist);
                startActivityForResult(intent, 2);

            } else if(checkContractExist.getIsSigned() && (!checkContractExist.getContractExist()
                    || (!checkContractExist.getContractStatus().equals("LC_DRAFT_ONE_SIGN")
                    && !checkContractExist.getContractStatus().equals("LC_DRAFT_SUBMIT")))){
                // Reached when the contract exists and is signed, with a status other than
                // LC_DRAFT_ONE_SIGN and LC_DRAFT_SUBMIT. For example, a signed contract with
                // status LC_DRAFT_SUBMIT skips this branch and falls to the URL check.
                currentTab = tabSecond;
            } else {
                // Without a URL only a message is shown; currentTab keeps its value of 0, so the
                // first tab is still committed below.
                if(!TextUtils.isEmpty(checkContractExist.getUrl())){
                    currentTab = tabFirst;
                } else {
                    showMessage("Không tồn tại file hợp đồng");
                }
            }
        }


        // Order sets the tab indexes, matching tabFirst, tabSecond and tabThird.
        fragments = new ArrayList<>();

        XuLyFragmentOne tab1 = new XuLyFragmentOne();
        XuLyFragmentTwo tab2 = new XuLyFragmentTwo();
        XuLyFragmentThree tab3 = new XuLyFragmentThree();

        fragments.add(tab1);
        fragments.add(tab2);
        fragments.add(tab3);

        fragmentManager = getSupportFragmentManager();
        // Commits the tab chosen above, recording it on the back stack.
        fragmentManager.beginTransaction().replace(R.id.container, fragments.get(currentTab)).addToBackStack(null).commit();
    }

    @Override
    public void onStatusMessage(String message) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            // Status text reaches only attached fragments that implement XuLyFragmentView;
            // detached tabs miss it.
            if (fragment instanceof XuLyFragmentView) {
                ((XuLyFragmentView) fragment).showStatus(message);
            }
        }
    }

    @Override
    public void onInfoMessage(String message) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragmentList){
            // Info messages reach only attached XuLyUploadFragment instances, not the general
            // fragment interfaces.
            if(fragment instanceof XuLyUploadFragment) {
                ((XuLyUploadFragment) fragment).showMessage(message);
            }
        }
    }

    @Override
    public void onWarningMessage(String message) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            // Warnings, notices, hiding the loader and retry all go to XuLyFragmentListener
            // implementers.
            if (fragment instanceof XuLyFragmentListener) {
                ((XuLyFragmentListener) fragment).showWarning(message);
            }
        }
    }

    @Override
    public void onDialogMessage(String message) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof XuLyFragmentView) {
                ((XuLyFragmentView) fragment).showDialogMessage(message);
            }
        }
    }

    @Override
    public void onNotice(String message) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof XuLyFragmentListener) {
                ((XuLyFragmentListener) fragment).showNotice(message);
            }
        }
    }

    @Override
    public void onNoticeMessage(String message) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof XuLyFragmentListener) {
                ((XuLyFragmentListener) fragment).showNoticeMessage(message);
            }
        }
    }

    @Override
    public void onLoadingShown() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            // Showing the loader targets XuLyFragmentView, while hiding it targets
            // XuLyFragmentListener, so a fragment must implement both interfaces to receive both
            // calls.
            if (fragment instanceof XuLyFragmentView) {
                ((XuLyFragmentView) fragment).showLoading();
            }
        }
    }

    @Override
    public void onLoadingHidden() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof XuLyFragmentListener) {
                ((XuLyFragmentListener) fragment).hideLoading();
            }
        }
    }

    @Override
    public void onRetry() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof XuLyFragmentListener) {
                ((XuLyFragmentListener) fragment).retry();
            }
        }
    }

    @Override
    public void onCancelled() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof XuLyFragmentView) {
                ((XuLyFragmentView) fragment).onCancelled();
            }
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Static, so every instance of this activity shares it; the most recent onStart or onStop
        // sets it.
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

    public void showCurrentFragment() {

        // An index outside 0 to 2 commits nothing and leaves the current tab on screen.
        if (currentTab >= 0 && currentTab < fragments.size()) {
            fragmentManager.beginTransaction().replace(R.id.container, fragments.get(currentTab)).addToBackStack(null).commit();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child result leaves this activity open.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if(data != null){
            // The close flag defaults to false when it is absent. Both extras are copied into a
            // new OK result and this activity finishes, handing the information screen's outcome
            // to its own caller.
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
    public void onFileSelected(File file) {
        // Switches to the first tab before passing the file on. commit schedules the replace
        // rather than running it at once, so the loop below walks the fragments attached at that
        // moment.
        currentTab = tabFirst;
        showCurrentFragment();
        updateState(1, null);

        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragmentList){
            // Only XuLyUploadFragment instances receive the selected file.
            if(fragment instanceof XuLyUploadFragment) {
                ((XuLyUploadFragment) fragment).showFile(file);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no attached fragment, the activity finishes and asks its caller to close by setting
        // ACTIVITY_ACTION_CLOSE to true.
        if (getSupportFragmentManager().getFragments().size() == 0) {
            Intent intent = new Intent();
            intent.putExtra("ACTIVITY_ACTION_CLOSE", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                // The first visible listener handles back and the loop stops. If no visible
                // fragment implements it, the press is swallowed, because super.onBackPressed is
                // never called.
                if (fragment instanceof BaseActivity.BackPressedListener && fragment.isVisible()) {
                    ((BackPressedListener) fragment).onBackPressed();
                    break;
                }
            }
        }
    }
}
