/*
 * Inflates the source_list layout and looks up its list, empty text and extra-ips button once, so
 * callers read them as fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.khursevich.xmonitor.direct.R;

// The views of the source_list layout.
public final class SourceListBinding {
    public final View root;
    public final RecyclerView list;
    public final TextView emptyText;
    public final TextView extraIpsButton;

    private SourceListBinding(View root) {
        this.root = root;
        // findViewById returns null for an id that is not in the layout, so each field depends on
        // the layout containing that id.
        this.list = root.findViewById(R.id.source_list);
        this.emptyText = root.findViewById(R.id.empty_text);
        this.extraIpsButton = root.findViewById(R.id.extra_ips_button);
    }

    public static SourceListBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the root is not added to any view, and its XML layout
        // params are not applied.
        return new SourceListBinding(inflater.inflate(R.layout.source_list, null, false));
    }
}
