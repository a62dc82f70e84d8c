/*
 * Runs the contract info start. The server gets a signer for the staff user and one template for
 * the partner, and no contract is added for order DH-002, so the processing screen goes on to the
 * info screen. The test answers both catalogue requests itself, waits for the presenter, then
 * presses the action button three times: first the draft's file appears, then the file view goes,
 * then the screen ends. printResult passes the results back to the host.
 */
package vnpt.it3.econtract.example;

import static org.robolectric.Shadows.shadowOf;
import static vnpt.it3.econtract.example.ScreenRun.await;
import static vnpt.it3.econtract.example.ScreenRun.click;
import static vnpt.it3.econtract.example.ScreenRun.text;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.Catalog;
import vnpt.it3.econtract.data.model.Signers;
import vnpt.it3.econtract.ui.main.thongtin.EcontractThongTinActivity;
import vnpt.it3.econtract.ui.main.xuly.EContractXuLyActivity;

/**
 * Start example: the host starts EContractActivity for an order the server does not know; the
 * processing screen opens the contract info screen, where the signer and the template are picked
 * (the catalogue screen's answer is handed back as it would return it), the draft is rendered and
 * its file shown, and the econtract_result the host gets is printed.
 * Run: mvn -B test -Dtest=ThongTinStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ThongTinStart {
    @Test
    public void run() throws Exception {
        ScreenRun run = new ScreenRun();
        Signers signer = new Signers();
        // User id NV1 is the staff user ScreenRun registers, so the signer offered is that user.
        signer.setUserId("NV1");
        signer.setTen("Lê Văn Cường");
        signer.setChucVu("Giám đốc");
        run.server.signers.add(signer);
        // The template belongs to party P1, the party ScreenRun configures on the server.
        run.server.addTemplate("T1", "Hợp đồng cung cấp dịch vụ viễn thông", "CONTRACT", "P1");

        run.start("DH-002");
        // The processing screen must be followed first: next only takes the info screen from the
        // start requests of the screen on top.
        run.next(EContractXuLyActivity.class);
        EcontractThongTinActivity activity = run.next(EcontractThongTinActivity.class);
        // Without loaded templates the template button's catalogue would be empty, and taking
        // entry [0] below would throw.
        await(() -> !activity.getPresenter().getTemplates().isEmpty());
        // Signer first, then template; each press must start exactly one picker, since each round
        // takes the next started request.
        for (int button : new int[]{R.id.btnChuThe, R.id.btnMau}) {
            click(activity, button);
            // The catalogue screen is never built. Its start request is read from the info screen,
            // which also removes it from the queue.
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            String offered = picker.getStringExtra("danhMucExtra");
            // Always picks the first entry offered; an empty array would throw here.
            Catalog chosen = new Gson().fromJson(offered, Catalog[].class)[0];
            System.out.println("catalogue offered " + offered + ", chosen " + chosen);
            // Replies the way the catalogue screen would: RESULT_OK, with the chosen Catalog as
            // JSON under econtract_result. Using the picker's own intent lets the shadow match the
            // request.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("econtract_result", new Gson().toJson(chosen)));
        }
        await(() -> activity.getPresenter().isReady());
        System.out.println(text(activity, R.id.tvMessage));

        click(activity, R.id.btnAction);
        // tvFile gets text once the rendered draft's file is shown.
        await(() -> !text(activity, R.id.tvFile).isEmpty());
        System.out.println("draft " + text(activity, R.id.tvMessage) + ", file shown: " + text(activity, R.id.tvFile));

        click(activity, R.id.btnAction);
        // The second press takes tvFile out of the layout, so null is checked here, since text
        // would also return "" for an empty view.
        await(() -> activity.findViewById(R.id.tvFile) == null);
        System.out.println(text(activity, R.id.tvMessage));
        // No wait follows this last press; printResult reads the result as it stands.
        click(activity, R.id.btnAction);

        run.printResult();
    }
}
