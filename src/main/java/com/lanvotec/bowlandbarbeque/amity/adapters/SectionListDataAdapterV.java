/*
 * Fills RecyclerView rows from the list_single_card_v layout with a product's title, "Rs
 * "-prefixed price and Picasso-loaded featured image. It also stores all twenty product fields,
 * joined by "~", in a text view on the row. Tapping a card sends that stored text to the Product
 * activity as the "pdata" extra, so the binding step must run before a click has anything to send.
 * Apart from the inflated layout, the logic matches SectionListDataAdapterH.
 */
package com.lanvotec.bowlandbarbeque.amity.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvotec.bowlandbarbeque.amity.Product;
import com.lanvotec.bowlandbarbeque.amity.R;
import com.lanvotec.bowlandbarbeque.amity.models.SingleItemModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SectionListDataAdapterV extends RecyclerView.Adapter<SectionListDataAdapterV.SingleItemRowHolder> {

    /**
     * A null list is allowed and yields an empty list view through getItemCount.
     */
    private ArrayList<SingleItemModel> itemsList;
    private Context mContext;

    public SectionListDataAdapterV(Context context, ArrayList<SingleItemModel> itemsList){
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // No root is passed to inflate, so layout_ attributes on the card's root element are not
        // applied against the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card_v, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        // The map's insertion order is kept, so iteration below returns values in put order.
        // Because the keys are unique, all twenty values survive.
        LinkedHashMap<String, String> aMap = new LinkedHashMap<>();
        String allDataString = "";
        String value = null;
        ArrayList<String> alldata = new ArrayList<String>();

        SingleItemModel singleItem = itemsList.get(i);

        String atitle = singleItem.gettitle();
        String aid = singleItem.getid();
        String asku = singleItem.getsku();
        String aprice = singleItem.getprice();
        String aregular_price = singleItem.getregular_price();
        String asale_price = singleItem.getsale_price();
        String astock_quantity = singleItem.getstock_quantity();
        String ain_stock = singleItem.getin_stock();
        String apurchaseable = singleItem.getpurchaseable();
        String avisible = singleItem.getvisible();
        String aweight = singleItem.getweight();
        String ashipping_required = singleItem.getshipping_required();
        String ashipping_taxable = singleItem.getshipping_taxable();
        String adescription = singleItem.getdescription();
        String ashort_description = singleItem.getshort_description();
        String areviews_allowed = singleItem.getreviews_allowed();
        String aaverage_rating = singleItem.getaverage_rating();
        String arating_count = singleItem.getrating_count();
        String afeatured_src = singleItem.getfeatured_src();
        String aimages = singleItem.getimages();

        // This sequence defines which field sits at which "~"-separated slot: title first, id
        // second, price fourth, images last. Moving a line shifts every later slot for the Product
        // screen.
        aMap.put("atitle",atitle);
        aMap.put("aid",aid);
        aMap.put("asku",asku);
        aMap.put("aprice",aprice);
        aMap.put("aregular_price",aregular_price);
        aMap.put("asale_price",asale_price);
        aMap.put("astock_quantity",astock_quantity);
        aMap.put("ain_stock",ain_stock);
        aMap.put("apurchaseable",apurchaseable);
        aMap.put("avisible",avisible);
        aMap.put("aweight",aweight);
        aMap.put("ashipping_required",ashipping_required);
        aMap.put("ashipping_taxable",ashipping_taxable);
        aMap.put("adescription",adescription);
        aMap.put("ashort_description",ashort_description);
        aMap.put("areviews_allowed",areviews_allowed);
        aMap.put("aaverage_rating",aaverage_rating);
        aMap.put("arating_count",arating_count);
        aMap.put("afeatured_src",afeatured_src);
        aMap.put("aimages",aimages);

        for (Map.Entry<String, String> entry : aMap.entrySet()) {
            value = entry.getValue();
            alldata.add(value);
        }
        // Each value gets a trailing "~", the last one too, giving twenty separators for twenty
        // fields. A null value is written as "null", and a "~" inside a value looks the same as a
        // separator. For example, price "250" at slot 3 appears as "…~250~…".
        for (String s : alldata) {
            allDataString = allDataString + s + "~";
        }

        holder.tvTitle.setText(atitle);
        holder.tvPrice.setText("Rs " + aprice);
        // The joined text is parked on the row for the click listener to read.
        holder.tvAllData.setText(allDataString);
        // The logo drawable is shown both while loading and when the image cannot be loaded.
        Picasso.with(mContext)
                .load(afeatured_src)
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(holder.itemImage);

    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Declared as an inner class, not static, so the listener can use the adapter's mContext.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;
        protected TextView tvPrice;
        protected ImageView itemImage;
        protected TextView tvAllData;

        public SingleItemRowHolder(View view) {
            super(view);

            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            this.tvAllData = (TextView) view.findViewById(R.id.tvAllData);

            // Set up once when the holder is created rather than on every bind. Reading tvAllData
            // at click time means the extra always matches the product currently bound to this
            // reused row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext,Product.class);
                    // The extra is put as the CharSequence that getText returns, not converted to
                    // a String.
                    i.putExtra("pdata",tvAllData.getText());
                    // Launched from the context passed to the constructor rather than from the
                    // tapped view.
                    mContext.startActivity(i);
                }
            });

        }

    }

}
