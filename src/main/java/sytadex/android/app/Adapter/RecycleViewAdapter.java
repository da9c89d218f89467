/*
 * One adapter object is the click and long-click listener of every tile. onCreateViewHolder wires
 * it once per created view, and onBindViewHolder only refreshes the icon and title, so a recycled
 * view keeps its listeners. Both events go to one optional listener with the view alone. The menu
 * list is held by reference, so reordering it and notifying the adapter changes the tiles shown.
 */
package sytadex.android.app.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.StandardEditionMenu;
import sytadex.android.app.R;

/**
 * Tiles of the home shortcut grid: one icon and title per menu row. Clicks report the tile view,
 * whose adapter position the caller reads back.
 */
public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    private List<StandardEditionMenu> list;
    /**
     * Null until setOnItemClickListener; taps before that are dropped.
     */
    private OnRecyclerViewItemClickListener onItemClickListener;

    public RecycleViewAdapter(List<StandardEditionMenu> list) {
        this.list = list;
    }

    /**
     * Receives the tapped tile view, not a position or a menu entry.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_gridview_item, parent, false);
        // Listeners are set here, not in onBindViewHolder, so each view gets them once however
        // often it is rebound.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StandardEditionMenu menu = list.get(position);
        // getDrawableId must be a drawable resource id.
        holder.iv_type.setImageResource(menu.getDrawableId());
        holder.tv_title.setText(menu.getMenuName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemLongClick(v);
        }
        // Not consumed, so the long press still starts the drag.
        return false;
    }

    /**
     * Caches the two child views so that binding does no findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_type;
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
