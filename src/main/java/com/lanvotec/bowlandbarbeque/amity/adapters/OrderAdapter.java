/*
 * Lists orders in a RecyclerView, one row per Order, each showing a labelled number, date, status
 * and total, plus a view button. Binding reads each Order from the list handed to the constructor.
 * The button's listener captures that Order and opens the ViewOrder activity, passing the order
 * number as a String extra named "orderid".
 */
package com.lanvotec.bowlandbarbeque.amity.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanvotec.bowlandbarbeque.amity.R;
import com.lanvotec.bowlandbarbeque.amity.ViewOrder;
import com.lanvotec.bowlandbarbeque.amity.models.Order;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {


    /**
     * Held by reference, not copied. It must be non-null, since getItemCount calls size on it.
     */
    private List<Order> mOrders;

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View contactView = inflater.inflate(R.layout.order_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(OrderAdapter.ViewHolder holder, int position) {
        // Declared final so the click listener below can capture the Order bound to this row.
        final Order order = mOrders.get(position);

        TextView oid=holder.tvOrderid;
        // The leading spaces are part of the displayed label, so order number 1024 shows as "
        // Order ID : 1024". String concatenation renders a null field as "null".
        oid.setText("   Order ID : "+order.getOrder_number());

        TextView od=holder.tvOrderdate;
        od.setText("   Date : "+order.getCreated_at());

        TextView os=holder.tvOrderstatus;
        os.setText(" "+order.getStatus());

        TextView oa=holder.tvOrderamount;
        oa.setText(" "+order.getTotal());

        Button button=holder.btnOrderview;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent orderview = new Intent(v.getContext(), ViewOrder.class);
                // String.valueOf turns the order number into text whatever its type, so the
                // receiver reads it back as a String extra.
                orderview.putExtra("orderid",String.valueOf(order.getOrder_number()));
                // Starts the activity from the clicked view's own context instead of mContext.
                v.getContext().startActivity(orderview);
            }
        });

    }


    @Override
    public int getItemCount() {
        return mOrders.size();
    }


    public OrderAdapter(Context context, List<Order> orders) {
        mOrders = orders;
        mContext = context;
    }

    /**
     * Set by the constructor and read only through the private getContext.
     */
    private Context mContext;

    private Context getContext() {
        return mContext;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderid;
        public TextView tvOrderdate;
        public TextView tvOrderstatus;
        public TextView tvOrderamount;
        public Button btnOrderview;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOrderid=(TextView)itemView.findViewById(R.id.orderid);
            tvOrderdate=(TextView)itemView.findViewById(R.id.ordereddate);
            tvOrderstatus=(TextView)itemView.findViewById(R.id.orderstatus);
            tvOrderamount=(TextView)itemView.findViewById(R.id.ordertotal);
            btnOrderview=(Button)itemView.findViewById(R.id.orderview);
        }
    }

}
