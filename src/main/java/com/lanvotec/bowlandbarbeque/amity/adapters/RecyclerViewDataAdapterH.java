/*
 * Adapter for an outer list of sections, each row holding a nested horizontal RecyclerView. Every
 * bind builds a new layout manager and a new SectionListDataAdapterH from the section's items, so
 * a recycled row does not keep an older section's items. The more-button starts Category with the
 * section's slug as catslugger. The fields are protected so the vertical subclass can bind the
 * same rows differently.
 */
package com.lanvotec.bowlandbarbeque.amity.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanvotec.bowlandbarbeque.amity.Category;
import com.lanvotec.bowlandbarbeque.amity.R;
import com.lanvotec.bowlandbarbeque.amity.models.SectionDataModel;

import java.util.ArrayList;

/**
 * One row per section: its title, a more-button that opens the section's category and a
 * horizontal list of its product cards.
 */
public class RecyclerViewDataAdapterH extends RecyclerView.Adapter<RecyclerViewDataAdapterH.ItemRowHolder> {

    /**
     * May be null, and getItemCount then reports no rows. The list is held as passed, not copied.
     */
    protected ArrayList<SectionDataModel> dataList;
    protected Context mContext;

    public RecyclerViewDataAdapterH(Context context, ArrayList<SectionDataModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_section, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {
        // Captured by the click listener, so each button opens the section bound to its row at
        // bind time.
        final SectionDataModel section = dataList.get(i);
        holder.itemTitle.setText(section.getHeaderTitle());
        holder.recyclerViewList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A new inner adapter per bind, fed the section's own item list.
        holder.recyclerViewList.setAdapter(new SectionListDataAdapterH(mContext, section.getAllItemsInSection()));
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Category.class);
                // The slug, not the title, identifies the category; for example, the Fried Rice
                // section sends fried-rice.
                intent.putExtra("catslugger", section.getHeaderSlug());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Caches the three child views of list_section, so all three ids must exist in that layout.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected Button btnMore;
        protected RecyclerView recyclerViewList;

        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            this.btnMore = (Button) view.findViewById(R.id.btnMore);
            this.recyclerViewList = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        }
    }
}
