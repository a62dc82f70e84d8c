/*
 * Shows the presenter's history list and redraws it whenever the screen passes on a notification
 * or a view update; the only button steps back.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vnpt.it3.econtract.R;

/**
 * What this flow did, one line each, newest last.
 */
public class HistoryStepFragment extends StepFragment implements NotificationView {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.tvTitle, getString(R.string.hd_lich_su));
        text(R.id.btnPrimary, getString(R.string.hd_quay_lai));
        view.findViewById(R.id.btnSecondary).setVisibility(View.GONE);
        onClick(R.id.btnPrimary, v -> back());
        onViewUpdate();
    }

    @Override
    public void showNotification(String message) {
        // The message text is not shown by itself; the whole list is redrawn from the presenter
        // instead.
        onViewUpdate();
    }

    @Override
    public void onViewUpdate() {
        text(R.id.tvMessage, String.join("\n", presenter().getHistory()));
    }
}
