/*
 * Binds order maps to my_order_listview_item rows. Each row shows the order code, a status label
 * from mstatus, a paid or unpaid icon from type, the store logo and name, a total formatted to two
 * decimals, and the add time. Each order's goods list is laid out in child rows of three images,
 * inflated fresh into goodsLayout on every bind. Images go through the application's shared image
 * loader with NoOpImageListener. Tapping the store name opens that store through
 * StoreNameClickListener, and tapping the row opens the order detail through
 * OrderDetailClickListener; both read orders by position.
 */
package com.mx.talbetia.lord.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.store16770.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 订单适配器
 * 
 */
public class OrderAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because getView casts it to get the inflater for goods rows.
     */
    Context context;
    /**
     * The click listeners read this list again by position when tapped, so its contents must still
     * match what is on screen at that moment.
     */
    ArrayList<LinkedTreeMap<String, Object>> orders; // 更多的数据项
    private LayoutInflater inflater = null; // 服务
    /**
     * Holds the URL of the goods image currently being loaded in getView's inner loop. It is reset
     * to an empty string before each image.
     */
    private String picture;

    // 適配器
    public OrderAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> orders) {
        this.context = context;

        this.orders = orders;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 类：视图持有者
     */
    public static class OrderViewHolder {

        public RelativeLayout container;
        public TextView orderNum;
        public TextView orderStatus;
        public TextView storeName;

        public LinearLayout goodsLayout;

        public ImageView storeLogo;
        public ImageView paymentIcon;
        public TextView price;
        public TextView time;

    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;

        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = inflater.inflate(R.layout.my_order_listview_item, null);
            holder.container = (RelativeLayout) convertView
                    .findViewById(R.id.order_listview);

            holder.orderNum = (TextView) convertView
                    .findViewById(R.id.order_num);
            holder.orderStatus = (TextView) convertView
                    .findViewById(R.id.order_status);
            holder.storeName = (TextView) convertView
                    .findViewById(R.id.store_name);

            holder.storeLogo = (ImageView) convertView
                    .findViewById(R.id.store_log);
            holder.paymentIcon = (ImageView) convertView
                    .findViewById(R.id.result_payment);

            holder.goodsLayout = (LinearLayout) convertView
                    .findViewById(R.id.lay2);

            holder.price = (TextView) convertView
                    .findViewById(R.id.price);
            holder.time = (TextView) convertView
                    .findViewById(R.id.time);

            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        // Status, store logo, store name and time are cleared when missing; the other fields are
        // set only when present, so a recycled row keeps the previous order's value there.
        if (orders != null && orders.size() != 0
                && orders.get(position).get("order_code") != null
                && orders.get(position).get("order_code").toString()
                        .length() != 0) {

            holder.orderNum.setText(orders.get(position).get("order_code")
                    .toString());

        }

        if (orders != null
                && orders.size() != 0
                && orders.get(position).get("mstatus") != null
                && orders.get(position).get("mstatus").toString().length() != 0) {
            // Values are compared by their toString form. A JSON number that Gson parses as a
            // Double, such as 1.0, matches none of "0", "1" or "2", so it gets the_deal.
            if (orders.get(position).get("mstatus").toString().equals("0")) {
                holder.orderStatus.setText(context.getResources().getString(
                        R.string.become_invalid));
            } else if (orders.get(position).get("mstatus").toString()
                    .equals("1")) {

                holder.orderStatus.setText(context.getResources().getString(
                        R.string.send_the_goods));
            } else if (orders.get(position).get("mstatus").toString()
                    .equals("2")) {
                holder.orderStatus.setText(context.getResources().getString(
                        R.string.the_delivery_of));
            } else {
                holder.orderStatus.setText(context.getResources().getString(
                        R.string.the_deal));
            }

        } else {
            holder.orderStatus.setText("");
        }

        if (orders != null
                && orders.size() != 0
                && orders.get(position).get("type") != null
                && orders.get(position).get("type").toString().length() != 0) {
            // A type of "1" or "2" shows has_paying, while "0" and any other value show
            // not_paying.
            if (orders.get(position).get("type").toString().equals("0")) {
                holder.paymentIcon.setBackgroundResource(R.drawable.not_paying);
            } else if (orders.get(position).get("type").toString()
                    .equals("1")
                    || orders.get(position).get("type").toString()
                            .equals("2")) {
                holder.paymentIcon.setBackgroundResource(R.drawable.has_paying);
            } else {
                holder.paymentIcon.setBackgroundResource(R.drawable.not_paying);
            }
        }

        if (orders != null
                && orders.size() != 0
                && orders.get(position).get("pic") != null
                && orders.get(position).get("pic").toString().length() != 0) {

            loadImage(
                    orders.get(position).get("pic").toString(),
                    holder.storeLogo);

        } else {
            // loadImage is still called without a picture, so the logo view goes through the
            // loader for every row.
            loadImage("", holder.storeLogo);
        }
        if (orders != null
                && orders.size() != 0
                && orders.get(position).get("app_name") != null
                && orders.get(position).get("app_name").toString()
                        .length() != 0) {

            holder.storeName
                    .setText(orders.get(position).get("app_name").toString());

        } else {
            holder.storeName.setText("");
        }

        if (orders != null
                && orders.size() != 0
                && orders.get(position).get("sum") != null
                && orders.get(position).get("sum").toString().length() != 0) {

            // BigDecimal parses the sum text exactly before formatting, and the "0.00" pattern
            // keeps two places, so "12.5" shows as 12.50 after the currency symbol. A non-numeric
            // sum throws NumberFormatException.
            final BigDecimal bigDecimal = new BigDecimal(orders.get(position)
                    .get("sum").toString());
            final DecimalFormat decimalFormat = new DecimalFormat("0.00");
            final String moneyTotal = decimalFormat.format(bigDecimal);
            holder.price.setText(context.getResources().getString(
                    R.string.currency_symbol)
                    + moneyTotal);
        }
        if (orders != null
                && orders.size() != 0
                && orders.get(position).get("addtime") != null
                && orders.get(position).get("addtime").toString().length() != 0) {

            holder.time.setText(orders.get(position).get("addtime").toString());
        } else {
            holder.time.setText("");
        }

        // New listeners on each bind tie the recycled views to this row's position.
        holder.storeName.setOnClickListener(new StoreNameClickListener(this, position, holder.storeName));

        holder.container.setOnClickListener(new OrderDetailClickListener(this, holder.container, position));

        // 动态新建子布局

        ArrayList<LinkedTreeMap<String, String>> list = new ArrayList<LinkedTreeMap<String, String>>();
        if (orders != null
                && orders.size() != 0
                && orders.get(position).get("goods") != null
                && orders.get(position).get("goods").toString().length() != 0) {

            // Without goods, list stays an empty list, so rows becomes 0 and no child rows are
            // added.
            list = (ArrayList<LinkedTreeMap<String, String>>) orders.get(position).get("goods");
        }
        int rows;
        int goodsIndex;

        // rows is the number of three-image child rows, found by ceiling division. For example, 7
        // goods give 7 / 3 = 2, plus one for the remainder, so 3 rows; 6 goods give exactly 2.
        if (list != null) {

            // 分割的组数
            rows = list.size() / 3;

            // 有余数的情况下+1
            if (list.size() % 3 != 0) {
                rows++;
            }
        } else {
            rows = 0;
        }

        // This cast needs context to be an Activity; any other Context type throws
        // ClassCastException here.
        final LayoutInflater childInflater = ((Activity) context)
                .getLayoutInflater();

        // Child rows from a recycled row are removed before this order's rows are added; without
        // this, goods rows would pile up across binds.
        holder.goodsLayout.removeAllViews();

        for (int i = 0; i < rows; i++) {
            final View layout = childInflater.inflate(
                    R.layout.my_order_listview_item_child, null);

            final ImageView goodsImage1 = (ImageView) layout
                    .findViewById(R.id.goods_image);
            final ImageView goodsImage2 = (ImageView) layout
                    .findViewById(R.id.goods_image2);
            final ImageView goodsImage3 = (ImageView) layout
                    .findViewById(R.id.goods_image3);
            final TextView describe = (TextView) layout
                    .findViewById(R.id.describe);
            final LinearLayout pic2 = (LinearLayout) layout
                    .findViewById(R.id.pic2);

            // 先隐藏,判读之后再显示
            describe.setVisibility(View.INVISIBLE);
            pic2.setVisibility(View.GONE);

            // 判断list 长度
            if (list != null && list.size() == 1) {

                // With exactly one item, the row shows its name and hides the pic2 block. With
                // more items, the name is hidden and pic2 is shown.
                describe.setVisibility(View.VISIBLE);
                pic2.setVisibility(View.GONE);
                if (list != null
                        && list.size() != 0
                        && list.get(0).get("name") != null
                        && list.get(0).get("name").length() != 0) {
                    describe.setText(list.get(0).get("name"));
                }
            } else {
                describe.setVisibility(View.GONE);
                pic2.setVisibility(View.VISIBLE);
            }

            for (int j = 0; j < 3; j++) { // 循环每一行的个数
                // goodsIndex walks the list in row order, so row 1, slot 2 is index 1*3+2 = 5.
                // With 7 goods, the last row reaches j=1, gives index 7, which is more than 6, and
                // breaks, leaving the remaining image views as inflated.
                goodsIndex = i * 3 + j;
                if (goodsIndex > list.size() - 1) {
                    break; // 如果该个数位置大于图片个数执行到最次行时就停止循环
                }
                picture = "";
                if (list != null && list.size() != 0
                        && list.get(goodsIndex).get("picture") != null
                        && list.get(goodsIndex).get("picture").length() != 0) {

                    picture = list.get(goodsIndex).get("picture");
                }

                // Slot j fills goods_image, goods_image2 or goods_image3, in that order.
                if (j == 0) {
                    loadImage(picture, goodsImage1);
                }
                if (j == 1) {
                    loadImage(picture, goodsImage2);
                }
                if (j == 2) {
                    loadImage(picture, goodsImage3);
                }

            }
            holder.goodsLayout.addView(layout);
        }

        return convertView;

    }

    public void loadImage(String url, ImageView img) {

        // Uses the application-wide image loader and display options. NoOpImageListener ignores
        // every loading event.
        MyApplication.getInstance().imageLoader.displayImage(
                url,
                img, MyApplication.getInstance().displayOptions,
                new NoOpImageListener(this));
    }

}
