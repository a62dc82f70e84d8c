/*
 * Shows a searchable list of Catalog entries received as JSON and hands the chosen entry back to
 * the caller. onCreate sets up the RecyclerView with an empty DanhMucAdapter and wires the
 * SearchView so that typing, submitting or closing calls adapter.filter. It then reads the intent
 * extras: a boolean that picks the title and a JSON array of Catalog that fills the adapter.
 * Picking an item returns its string under "econtract_result" with RESULT_OK and closes the
 * screen.
 */
package vnpt.it3.econtract.ui.main.danhmuc;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.Catalog;
import vnpt.it3.econtract.ui.base.BaseActivity;

public class EcontractDanhMucActivity extends BaseActivity implements View.OnClickListener, BaseActivity.BackPressedListener, DanhMucAdapter.ItemSelectedListener {

    /**
     * Created in onCreate; the search callbacks check it for null before filtering.
     */
    public DanhMucAdapter adapter;
    /**
     * Last query typed or submitted. It starts empty, so the filter applied after loading the
     * items shows the whole list.
     */
    public String searchQuery = "";

    @Override
    public void setupView() {

    }

    @Override
    public void setupFlow() {

    }

    @Override
    public void onItemSelected(String item) {
        // The caller receives the selected string under "econtract_result" through its activity
        // result.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("econtract_result", item);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is wired to this listener; the close icon is hidden in onCreate.
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_econtract_danh_muc);

        ImageView ivBack = findViewById(R.id.ivBack);
        ImageView ivClose = findViewById(R.id.ivClose);
        TextView tvTitle = findViewById(R.id.tvTitle);
        SearchView svTim = findViewById(R.id.svTim);
        RecyclerView rcDanhSach = findViewById(R.id.rcDanhSach);

        rcDanhSach.setLayoutManager(new LinearLayoutManager(this));
        rcDanhSach.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Starts with an empty list; the real items come from the intent further down.
        adapter = new DanhMucAdapter(new ArrayList<>(), this, this);
        adapter.setItemSelectedListener(this);
        rcDanhSach.setAdapter(adapter);

        ivClose.setVisibility(View.GONE);

        ivBack.setOnClickListener(this);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Assumes current activity is the searchable activity
        svTim.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        svTim.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter list when user types
                if (adapter != null) {
                    searchQuery = newText;
                    adapter.filter(searchQuery);
                }
                // Returning false lets SearchView keep its default handling, such as showing
                // suggestions or running the submit action.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filter list when user submits search
                if (adapter != null) {
                    searchQuery = query;
                    adapter.filter(searchQuery);
                }
                return false;
            }
        });

        // Closing the search view resets the list to the unfiltered items through clearSearch.
        svTim.setOnCloseListener(this::clearSearch);

        Intent intent = getIntent();
        if (intent != null) {
            String inList = intent.getStringExtra("danhMucExtra");
            // When true, the title uses the chuthe_HD label; otherwise it uses mau_hopdong. Either
            // label is lowercased and inserted into the nhapten_danhmuc format string.
            boolean chuthe = intent.getBooleanExtra("danhMucTypeExtra", false);
            tvTitle.setText(chuthe
                    ? getString(R.string.nhapten_danhmuc, getString(R.string.chuthe_HD).toLowerCase())
                    : getString(R.string.nhapten_danhmuc, getString(R.string.mau_hopdong).toLowerCase()));

            Gson gson = new Gson();
            Type groupType = new TypeToken<ArrayList<Catalog>>() {
            }.getType();
            // Gson returns null when the extra is absent, so a missing list leaves the adapter
            // empty instead of crashing.
            ArrayList<Catalog> groups = gson.fromJson(inList, groupType);

            if (groups != null) {
                adapter.setItems(groups);
                // Reapplies the current query to the newly loaded items. With the initial empty
                // query, every entry is shown.
                adapter.filter(searchQuery);
            }

        }
    }

    /**
     * Returning false lets SearchView also clear its text and collapse, which is its default close
     * behaviour.
     */
    private boolean clearSearch() {
        if (adapter != null) {
            adapter.filter("");
        }
        return false;
    }
}
