/*
 * Opens the catalogue screen with three entries given as JSON, types a search, and taps a filtered
 * row to check which entry comes back. With danhMucTypeExtra set to true, the title asks for the
 * contract party's name.
 */
package vnpt.it3.econtract.ui.main.danhmuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.SearchView;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class EcontractDanhMucActivityTest {

    @Test
    public void filtersAsTheUserTypesAndReturnsTheTappedItem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EcontractDanhMucActivity.class)
                .putExtra("danhMucExtra", new Gson().toJson(Arrays.asList(new Catalog("1", "Hợp đồng lắp đặt"),
                        new Catalog("2", "Biên bản nghiệm thu"), new Catalog("3", "Hợp đồng dịch vụ"))))
                .putExtra("danhMucTypeExtra", true);
        EcontractDanhMucActivity activity = Robolectric.buildActivity(EcontractDanhMucActivity.class, intent).setup().get();
        assertEquals("Nhập tên chủ thể hđ", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        ((SearchView) activity.findViewById(R.id.svTim)).setQuery("HOP DONG", false);
        RecyclerView list = activity.findViewById(R.id.rcDanhSach);
        // Measuring and laying out the RecyclerView makes it create its row views, which
        // getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 of the filtered list is the third entry, id "3"; tapping it finishes the screen
        // with that entry as JSON under "econtract_result".
        list.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Catalog chosen = new Gson().fromJson(shadowOf(activity).getResultIntent().getStringExtra("econtract_result"), Catalog.class);
        assertEquals("3", chosen.getId());
        assertEquals("Hợp đồng dịch vụ", chosen.getName());
    }
}
