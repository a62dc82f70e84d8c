/*
 * Callbacks through which the presenter drives the contract-info screen: loaded templates and
 * files, status and error messages, reload and readiness. It also gives the presenter a visibility
 * check and the application context.
 */
package vnpt.it3.econtract.ui.main.thongtin;

import android.content.Context;

import java.io.File;

import vnpt.it3.econtract.data.model.TemplateInfo;

/**
 * The contract-info screen as its presenter sees it.
 */
public interface ThongTinView {
    void setPresenter(ThongTinPresenter presenter);

    void refresh();

    void onTemplateLoaded(TemplateInfo templateInfo, boolean display);

    void onFileSelected(File file);

    void onStatusMessage(String message);

    void showErrorStep2(String message);

    void onReload();

    void onReady();

    boolean isActivityVisible();

    Context getApplicationContext();
}
