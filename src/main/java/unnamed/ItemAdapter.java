package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The app's RecyclerView adapter base. */
public abstract class ItemAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
