/*
 * Shows the cart as a RecyclerView list, one row per ModelCart with its name, total price and
 * quantity, plus a remove button. The adapter keeps the caller's list reference as given, so a
 * remove click shrinks that same list and anything else holding it sees the change.
 */
package com.lanvotec.bowlandbarbeque.amity.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvotec.bowlandbarbeque.amity.R;
import com.lanvotec.bowlandbarbeque.amity.models.ModelCart;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {


    /**
     * Backing list. Its size is the row count and its order is the row order.
     */
    private List<ModelCart> mCart;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCPn;
        public TextView tvCPp;
        public TextView tvCPq;
        public ImageButton ibCr;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCPn=(TextView)itemView.findViewById(R.id.cartproductname);
            tvCPp=(TextView)itemView.findViewById(R.id.cartproductprice);
            tvCPq=(TextView)itemView.findViewById(R.id.cartproductquantity);
            ibCr=(ImageButton)itemView.findViewById(R.id.cartproductremove);
        }
    }

    private Context mContext;

    @Override
    public CartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        View contactView = inflater.inflate(R.layout.cart_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes straight into mCart, so it stays valid only while the list and the
        // adapter's last notification agree.
        final ModelCart modelCart = mCart.get(position);

        TextView tvpost = holder.tvCPn;
        tvpost.setText(String.valueOf(modelCart.getPname()));

        TextView textView=holder.tvCPp;
        textView.setText(String.valueOf(modelCart.getPtotal()));

        TextView quantityview = holder.tvCPq;
        // A quantity of 3 is shown as " x 3".
        quantityview.setText(" x "+String.valueOf(modelCart.getQuantity()));

        ImageButton imageButton = holder.ibCr;
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the position this row was bound with. notifyDataSetChanged
                // then rebinds every visible row, so each listener captures its new position;
                // without it the remaining buttons would keep indexes that no longer match the
                // shortened list.
                mCart.remove(position);
                notifyDataSetChanged();
            }
        });


    }


    @Override
    public int getItemCount() {
        return mCart.size();
    }


    /**
     * Both references are stored as given. The list must be non-null because getItemCount calls
     * size on it.
     */
    public CartAdapter(Context context, List<ModelCart> cart) {
        mCart = cart;
        mContext = context;
    }

    private Context getContext() {
        return mContext;
    }
}
