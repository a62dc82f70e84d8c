/*
 * First tab of the draft screen. Two buttons open the catalogue picker, one for signers and one
 * for templates, and each pick goes to the presenter and becomes the button's label. The action
 * button opens the second tab only once the presenter is ready, meaning a signer is chosen and the
 * template's info has loaded; otherwise it shows the prompt again. The template's title arrives
 * through onTemplateLoaded.
 */
package vnpt.it3.econtract.ui.main.thongtin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;

import java.util.ArrayList;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.Catalog;
import vnpt.it3.econtract.data.model.TemplateInfo;
import vnpt.it3.econtract.ui.main.danhmuc.EcontractDanhMucActivity;

/**
 * Step 1: the contract party's signer and the template, picked from the catalogues.
 */
public class ThongTinFragmentOne extends ThongTinTab {
    /**
     * The request codes tell the two picker results apart in onActivityResult.
     */
    private static final int PICK_SIGNER = 11;
    private static final int PICK_TEMPLATE = 12;
    private static final String CHOOSE = "Hãy chọn chủ thể HĐ và mẫu hợp đồng";
    /**
     * These fields only label the buttons; the presenter keeps its own selection.
     */
    private Catalog signer;
    private Catalog template;

    public ThongTinFragmentOne() {
        super(R.layout.fragment_thong_tin_one);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onClick(R.id.btnChuThe, v -> pick(presenter().getSigners(), true, PICK_SIGNER));
        onClick(R.id.btnMau, v -> pick(presenter().getTemplates(), false, PICK_TEMPLATE));
        onClick(R.id.btnAction, v -> {
            if (presenter().isReady()) {
                showTab(screen().tabSecond);
            } else {
                showText(CHOOSE);
            }
        });
        // An empty template list means the catalogues have not arrived yet, and refresh shows the
        // prompt later.
        showText(presenter().getTemplates().isEmpty() ? "Đang tải danh mục..." : CHOOSE);
        // The fields outlive the view, so a recreated view gets the chosen names back.
        showChoices();
    }

    /**
     * The picker is the catalogue screen; the chosen item comes back as the JSON of its Catalog.
     */
    private void pick(ArrayList<Catalog> items, boolean party, int requestCode) {
        // Until the catalogues load both lists are empty, and the picker is not opened.
        if (items.isEmpty()) {
            showText("Danh mục chưa sẵn sàng");
            return;
        }
        Intent intent = new Intent(requireContext(), EcontractDanhMucActivity.class);
        // The whole list goes to the picker as JSON, and the boolean is true for the signer list.
        intent.putExtra("danhMucExtra", new Gson().toJson(items));
        intent.putExtra("danhMucTypeExtra", party);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves the earlier choice as it was.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The chosen item comes back as JSON in the econtract_result extra and is decoded into a
        // Catalog.
        Catalog chosen = new Gson().fromJson(data.getStringExtra("econtract_result"), Catalog.class);
        if (requestCode == PICK_SIGNER) {
            signer = chosen;
            presenter().selectSigner(chosen);
        } else if (requestCode == PICK_TEMPLATE) {
            template = chosen;
            // selectTemplate clears the presenter's template until the new info loads, so isReady
            // stays false until then.
            presenter().selectTemplate(chosen);
        }
        showChoices();
    }

    private void showChoices() {
        if (signer != null) {
            ((Button) root.findViewById(R.id.btnChuThe)).setText(signer.getName());
        }
        if (template != null) {
            ((Button) root.findViewById(R.id.btnMau)).setText(template.getName());
        }
    }

    @Override
    public void refresh() {
        showText(CHOOSE);
    }

    @Override
    public void onTemplateLoaded(TemplateInfo templateInfo, boolean display) {
        // When display is true, a second line about party A's automatic signing is added. The
        // presenter sets display when the template auto-signs for the catalogue's party.
        showText(templateInfo.getTitle() + (display ? "\nBên A ký tự động sau khi khách hàng xác nhận" : ""));
    }
}
