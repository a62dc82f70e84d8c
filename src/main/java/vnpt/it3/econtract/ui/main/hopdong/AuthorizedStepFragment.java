/*
 * Lists the signed-in user and the contracts waiting for their signature as buttons. The presenter
 * sends the user and the list separately and in either order, so each is kept in a field and
 * render() redraws from both. Picking a contract tells the presenter first, then moves to the
 * review step. A network error sends the user to the retry step with loadUser as the retry.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.HopDongChoKy;
import vnpt.it3.econtract.data.model.UserInfo;

/**
 * Step 1, signed in: the user and the contracts waiting for their signature; picking one opens
 * its document.
 */
public class AuthorizedStepFragment extends StepFragment implements UserView, SigningListView, ContractView {
    /**
     * Kept so that render() can redraw both after onViewCreated as well as after each answer.
     */
    private UserInfo user;
    private ArrayList<HopDongChoKy> contracts;

    @Override
    protected int layout() {
        return R.layout.fragment_step_authorized;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        render();
    }

    private void render() {
        // Answers can come before the view exists; they stay in the fields and onViewCreated draws
        // them.
        if (getView() == null) {
            return;
        }
        if (user != null) {
            text(R.id.tvUser, getString(R.string.hd_xin_chao, user.getTen()));
        }
        LinearLayout list = requireView().findViewById(R.id.llContracts);
        // Cleared first so that a second showSigningList replaces the buttons instead of adding to
        // them.
        list.removeAllViews();
        // Null means the list has not arrived yet, so no empty-list message is shown.
        if (contracts == null) {
            return;
        }
        for (HopDongChoKy contract : contracts) {
            Button item = new Button(requireContext());
            item.setAllCaps(false);
            item.setText(contract.getTitle() + "\n" + contract.getContractNumber() + " - " + contract.getModified());
            item.setOnClickListener(v -> {
                // chooseContract runs before the step change, so the review step finds the new
                // contract in the presenter.
                presenter().chooseContract(contract);
                goTo(host().stepReviewDocument);
            });
            list.addView(item);
        }
        // The status line shows the no-contracts message only when the list arrived empty;
        // otherwise it is cleared.
        status(contracts.isEmpty() ? getString(R.string.hd_khong_co_hop_dong) : "");
    }

    @Override
    public void showUserInfo(UserInfo info) {
        user = info;
        render();
    }

    @Override
    public void showSigningList(ArrayList<HopDongChoKy> list) {
        contracts = list;
        render();
    }

    @Override
    public void showSignProgress(String message) {
        status(message);
    }

    @Override
    public void showTokenMessage(String message) {
        status(message);
    }

    @Override
    public void showTokenError(String message) {
        status(message);
    }

    /**
     * The retry step gets the message and loadUser as its retry action before it is shown.
     */
    @Override
    public void showNetworkError(String message) {
        ((RetryStepFragment) host().fragments.get(host().stepRetry)).ask(message, () -> presenter().loadUser());
        goTo(host().stepRetry);
    }

    @Override
    public void showContractStatus(String message) {
        status(message);
    }
}
