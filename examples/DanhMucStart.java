/*
 * Drives the catalogue screen under Robolectric. A Gson JSON array of three Catalog items goes in
 * as the danhMucExtra string, and a query is typed into the search view. The list is then given a
 * size so its rows exist before the first one is clicked, and the activity's result intent is read
 * back from its shadow.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.Catalog;
import vnpt.it3.econtract.ui.main.danhmuc.EcontractDanhMucActivity;

/**
 * Start example: plays the screen that asks for a catalogue item. It starts
 * EcontractDanhMucActivity with a list of contract templates, types "dich vu" into the search box,
 * taps the first row that stays and prints the returned econtract_result.
 * Run: mvn -B test -Dtest=DanhMucStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class DanhMucStart {
    @Test
    public void run() {
        String catalogues = new Gson().toJson(Arrays.asList(new Catalog("T1", "Hợp đồng lắp đặt Internet"),
                new Catalog("T2", "Hợp đồng dịch vụ truyền hình"), new Catalog("T3", "Biên bản nghiệm thu")));
        // setup() takes the activity through create, start and resume, so its views are ready to
        // be found.
        EcontractDanhMucActivity activity = Robolectric.buildActivity(EcontractDanhMucActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EcontractDanhMucActivity.class)
                        .putExtra("danhMucExtra", catalogues).putExtra("danhMucTypeExtra", false)).setup().get();

        ((SearchView) activity.findViewById(R.id.svTim)).setQuery("dich vu", false);
        RecyclerView list = activity.findViewById(R.id.rcDanhSach);
        // A RecyclerView only creates row views during layout, so without measure and layout
        // getChildAt(0) would be null. A spec of 0 is UNSPECIFIED, and the 1080 by 1920 bounds
        // give the rows room.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Runs whatever the search and layout posted to the main looper before a row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        System.out.println("result code " + shadowOf(activity).getResultCode() + ", econtract_result = "
                + (result == null ? null : result.getStringExtra("econtract_result")));
    }
}
