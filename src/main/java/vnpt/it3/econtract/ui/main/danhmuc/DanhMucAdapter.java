/*
 * RecyclerView adapter over Catalog items. setItems replaces the full list and reapplies the last
 * query. filter rebuilds the shown subset by a substring match on folded names. A tap passes the
 * item, serialized by Gson, to the listener. allItems always holds everything given and shownItems
 * only the matches; adapter positions index shownItems.
 */
package vnpt.it3.econtract.ui.main.danhmuc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.Catalog;

/**
 * Rows of catalogue names. It keeps the whole list and shows the items whose name holds the
 * query, ignoring case and Vietnamese accents; a tapped item is handed on as its Catalog JSON.
 */
public class DanhMucAdapter extends RecyclerView.Adapter<DanhMucAdapter.ViewHolder> {

    public interface ItemSelectedListener {
        void onItemSelected(String item);
    }

    /**
     * A copy of the list last given, so the caller's later changes to its own list don't show
     * here.
     */
    private final ArrayList<Catalog> allItems = new ArrayList<>();
    private final ArrayList<Catalog> shownItems = new ArrayList<>();
    private final Context context;
    private ItemSelectedListener listener;
    /**
     * The last query, kept untrimmed so setItems can reapply it. It starts empty, so every item
     * shows.
     */
    private String query = "";

    public DanhMucAdapter(ArrayList<Catalog> items, Context context, ItemSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        setItems(items);
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<Catalog> items) {
        allItems.clear();
        // A null items list throws a NullPointerException here.
        allItems.addAll(items);
        filter(query);
    }

    public void filter(String query) {
        this.query = query == null ? "" : query;
        // An empty or blank query folds to "", which every name contains, so all items show.
        // Example: " Hà Nội " folds to "ha noi" and matches a name "HA NOI".
        String wanted = fold(this.query.trim());
        shownItems.clear();
        for (Catalog item : allItems) {
            if (fold(item.getName()).contains(wanted)) {
                shownItems.add(item);
            }
        }
        // Refreshes the whole list rather than the changed rows.
        notifyDataSetChanged();
    }

    private static String fold(String text) {
        // NFD splits letters from their accent marks, which \p{M} then removes. đ and Đ have no
        // decomposition, so they are mapped by hand. Example: "Đồng" becomes "Dong", then "dong".
        // A null name folds to "".
        String plain = Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.replace('đ', 'd').replace('Đ', 'D').toLowerCase(Locale.ROOT);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_danh_muc, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Catalog item = shownItems.get(position);
        holder.tvName.setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The listener receives JSON text, not the Catalog object, and a new Gson is made
                // on each tap.
                listener.onItemSelected(new Gson().toJson(item));
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
