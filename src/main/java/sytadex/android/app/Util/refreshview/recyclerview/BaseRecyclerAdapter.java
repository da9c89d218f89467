package sytadex.android.app.Util.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter that says which positions are its header and footer rows.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract boolean isHeader(int position);

    public abstract boolean isFooter(int position);
}
