/*
 * RecyclerView adapter for price groups. Each row shows a group name and, inside a LinearLayout,
 * one inflated sub-row per RubbishType with its name and its price plus unit. The sub-rows are
 * rebuilt on every bind rather than recycled.
 */
package cn.rennerix.recycing.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.entity.RubbishInfoRroup;
import cn.rennerix.recycing.user.entity.RubbishType;

import java.util.List;

/**
 * 价格分组：先显示组名，再列出组内各分类及价格
 */
public class RubbishGroupAdapter extends RecyclerView.Adapter<RubbishGroupAdapter.ViewHolder> {
    private List<RubbishInfoRroup> mList;

    public RubbishGroupAdapter(List<RubbishInfoRroup> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rubbish_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RubbishInfoRroup group = mList.get(position);
        holder.tvGroupName.setText(group.getGroupName());
        // A recycled holder still carries the previous group's sub-rows. Clearing them stops rows
        // from piling up when views are reused.
        holder.llTypes.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        // The price is joined to the unit with no separator. Example: price 0.8 and unit "元/公斤"
        // show as "0.8元/公斤".
        for (RubbishType type : group.getRubbishTypeList()) {
            // Passing the parent with attachToRoot false gives the row correct layout params, and
            // addView below attaches it.
            View row = inflater.inflate(R.layout.item_rubbish_type, holder.llTypes, false);
            ((TextView) row.findViewById(R.id.tv_type_name)).setText(type.getCategoryName());
            ((TextView) row.findViewById(R.id.tv_type_price)).setText(type.getDeliveryPrice() + type.getUnit());
            holder.llTypes.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupName;
        LinearLayout llTypes;

        ViewHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            llTypes = itemView.findViewById(R.id.ll_types);
        }
    }
}
