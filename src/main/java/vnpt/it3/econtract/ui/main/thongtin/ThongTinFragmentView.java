/*
 * Callbacks for a draft tab: refresh, the loaded template with its display flag, the draft file
 * and a plain message.
 */
package vnpt.it3.econtract.ui.main.thongtin;

import java.io.File;

import vnpt.it3.econtract.data.model.TemplateInfo;

public interface ThongTinFragmentView {
    void refresh();

    void onTemplateLoaded(TemplateInfo templateInfo, boolean display);

    void showFile(File file);

    void showMessage(String message);
}
