package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The app's RecyclerView view holder: knows the adapter it is bound by. */
public class ItemHolder extends RecyclerView.ViewHolder {
    public ItemAdapter boundAdapter;

    public ItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBound(RecyclerView owner, RecyclerView.Adapter adapter) {
        super.onBound(owner, adapter);
        boundAdapter = adapter instanceof ItemAdapter ? (ItemAdapter) adapter : null;
    }
}
