/*
 * Shows each found source as a vertical card holding its name and url, with the cards built in
 * code. Callers fill items, and a tap on a card passes that card's source to the activity's
 * openSource.
 */
package unnamed;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.khursevich.xmonitor.direct.R;
import com.symevex.app.ndi.NdiSource;
import com.symevex.app.ui.SourceListActivity;

import java.util.ArrayList;
import java.util.List;

// The found sources as cards; a tap opens the source.
public final class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.Holder> {
    /**
     * The list is raw, and onBindViewHolder casts each item to NdiSource, so any other element
     * type throws there.
     */
    public final List items = new ArrayList<NdiSource>();
    public final SourceListActivity activity;

    public SourceAdapter(SourceListActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps both text views so that binding does not have to look them up again.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView name, url;

        Holder(LinearLayout card, TextView name, TextView url) {
            super(card);
            this.name = name;
            this.url = url;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 14 dp to pixels for the screen density and truncates the result, so density 2
        // gives 28 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.glass_card);
        card.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(parent.getContext());
        // The name is white and larger; the url is grey at 12.5 sp.
        name.setTextColor(0xFFFFFFFF);
        name.setTextSize(17f);
        TextView url = new TextView(parent.getContext());
        url.setTextColor(0xFF9A9A9A);
        url.setTextSize(12.5f);
        card.addView(name);
        card.addView(url);
        return new Holder(card, name, url);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NdiSource source = (NdiSource) items.get(position);
        holder.name.setText(source.getDisplayName());
        holder.url.setText(source.getUrl());
        // The listener is set again on every bind because holders are reused, and the lambda
        // captures the source at this position.
        holder.itemView.setOnClickListener(v -> activity.openSource(source));
    }

    @Override
    public int getItemCount() {
        // The count follows items directly, so it changes as soon as the list does.
        return items.size();
    }
}
