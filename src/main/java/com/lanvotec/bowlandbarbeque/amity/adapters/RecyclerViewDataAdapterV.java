package com.lanvotec.bowlandbarbeque.amity.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lanvotec.bowlandbarbeque.amity.models.SectionDataModel;

import java.util.ArrayList;

/**
 * The sections of a category or a search: the title and a vertical list of product cards, with
 * no more-button.
 */
public class RecyclerViewDataAdapterV extends RecyclerViewDataAdapterH {

    public RecyclerViewDataAdapterV(Context context, ArrayList<SectionDataModel> dataList) {
        super(context, dataList);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {
        SectionDataModel section = dataList.get(i);
        holder.itemTitle.setText(section.getHeaderTitle());
        holder.btnMore.setVisibility(View.GONE);
        holder.recyclerViewList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        holder.recyclerViewList.setAdapter(new SectionListDataAdapterV(mContext, section.getAllItemsInSection()));
    }
}
