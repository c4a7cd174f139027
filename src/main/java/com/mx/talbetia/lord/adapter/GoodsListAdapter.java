/*
 * Shows products two per list row: row n binds products 2n and 2n + 1 into its left and right
 * cells, and hides the right cell when the count is odd. bindItem fills one cell with a name,
 * prices, a picture loaded through the shared imageLoader with an ImageScaleListener, and a
 * ProductItemClickListener that opens the product's details. A ProductPreDrawListener is
 * registered once per inflated row view. It measures the left cell, writes itemWidth and
 * itemWidthPx back into this adapter, and sizes both cells.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.store16770.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GoodsListAdapter extends BaseAdapter {
    /**
     * Used for resources and, by ProductItemClickListener, to start GoodsDetailsActivity.
     */
    Context context;

    /**
     * Read directly by ProductItemClickListener through its absolute product index.
     */
    ArrayList<LinkedTreeMap<String, Object>> products;

    /**
     * Written by ProductPreDrawListener from the row it last measured; no method in this class
     * reads itemWidth or itemWidthPx.
     */
    int itemWidth;
    int itemWidthPx;

    /**
     * Always prints two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    private LayoutInflater inflater = null;

    /**
     * Passed on unchanged as the "from" extra when a product is opened.
     */
    String from;


    public GoodsListAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> products, String from) {
        this.context = context;
        this.products = products;

        this.from = from;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (products != null) {
            // Half the product count rounded up: 5 products give 3 rows, 4 give 2 and 0 give 0.
            return products.size() % 2 == 0 ? (products.size() / 2) : (products.size() / 2 + 1);
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder();

            convertView = inflater.inflate(R.layout.product_list_item, null);
            holder.child = (RelativeLayout) convertView.findViewById(R.id.product_list_item_child);
            holder.lay = (RelativeLayout) convertView.findViewById(R.id.lay);
            holder.image = (ImageView) convertView.findViewById(R.id.product_list_item_log);
            holder.name = (TextView) convertView.findViewById(R.id.product_list_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.product_list_item_price);
            holder.dprice = (TextView) convertView.findViewById(R.id.product_list_item_dprice);

            holder.child2 = (RelativeLayout) convertView.findViewById(R.id.product_list_item_child2);
            holder.lay2 = (RelativeLayout) convertView.findViewById(R.id.lay2);
            holder.image2 = (ImageView) convertView.findViewById(R.id.product_list_item_log2);
            holder.name2 = (TextView) convertView.findViewById(R.id.product_list_item_name2);
            holder.price2 = (TextView) convertView.findViewById(R.id.product_list_item_price2);
            holder.dprice2 = (TextView) convertView.findViewById(R.id.product_list_item_dprice2);

            // 设置RELATIVELAYSOUT监听
            // Registered only when a row view is inflated, so each row view sizes its cells once.
            holder.lay.getViewTreeObserver().addOnPreDrawListener(new ProductPreDrawListener(this, holder.lay, holder.lay2));

            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        // Trace with 3 products and row 1: j = 0 gives index 2, bound into the left cell. j = 1
        // gives index 3, past the last index 2, so child2 is hidden and the loop stops.
        for (int j = 0; j < 2; j++) {
            int productIndex = position * 2 + j;
            if (productIndex > products.size() - 1) {
                holder.child2.setVisibility(View.INVISIBLE);
                break;
            } else {
                if (j == 0) {
                    holder.child.setVisibility(View.INVISIBLE);
                } else if (j == 1) {
                    holder.child2.setVisibility(View.INVISIBLE);
                }
                if (j == 0) {
                    holder.child.setVisibility(View.VISIBLE);
                    // dprice is shown here, but bindItem hides it again unless the product has a
                    // non-zero dprice and a non-zero price.
                    holder.dprice.setVisibility(View.VISIBLE);
                    bindItem(productIndex, holder.child, holder.image, holder.name, holder.price, holder.dprice);
                } else if (j == 1) {
                    holder.child2.setVisibility(View.VISIBLE);
                    holder.dprice2.setVisibility(View.VISIBLE);
                    bindItem(productIndex, holder.child2, holder.image2, holder.name2, holder.price2, holder.dprice2);
                }
            }
        }

        return convertView;
    }

    public void bindItem(final int pos, RelativeLayout lay, final ImageView image, TextView name,
                         TextView price, TextView dprice) {
        // Starts hidden so a recycled cell shows no stale original price.
        dprice.setVisibility(View.INVISIBLE);

        // 设置名字
        if (products != null && products.get(pos).get("name") != null
                && !products.get(pos).get("name").toString().equals("")
                && products.get(pos).get("name").toString().length() != 0) {
            name.setText(products.get(pos).get("name").toString());
        } else {
            name.setText("");
        }

        // 设置原价
        float oldPrice = 0;
        // Float.parseFloat throws NumberFormatException on a non-numeric price. A zero or missing
        // price leaves oldPrice at 0, which counts as no price.
        if (products != null && products.get(pos).get("price") != null && products.get(pos).get("price").toString().length() != 0
                && Float.parseFloat(products.get(pos).get("price").toString()) != 0) {
            oldPrice = Float.parseFloat(products.get(pos).get("price").toString());
        }

        // 设置打折价
        float newPrice = 0;
        if (products != null && products.get(pos).get("dprice") != null
                && products.get(pos).get("dprice").toString().length() != 0
                && Float.parseFloat(products.get(pos).get("dprice").toString()) != 0) {

            newPrice = Float.parseFloat(products.get(pos).get("dprice").toString());
        }

        // A non-zero dprice is the price shown. For example, price 20 and dprice 15 put the
        // currency symbol and 15.00 in price, and 20.00 struck through in dprice. Price 20 with no
        // dprice shows 20.00 in price and keeps dprice hidden. With neither price, the price text
        // is cleared.
        if (newPrice != 0) {
            dprice.setVisibility(View.VISIBLE);
            price.setText(context.getResources().getString(R.string.currency_symbol)
                    + priceFormat.format(newPrice));

            // A discounted product without a usable original price shows only the discounted
            // price.
            if (oldPrice != 0) {
                dprice.setText(context.getResources().getString(R.string.currency_symbol)
                        + priceFormat.format(oldPrice));
            } else {
                dprice.setVisibility(View.INVISIBLE);
                dprice.setText("");
            }

            // 给原价加删除线
            dprice.getPaint().setFlags(dprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            dprice.setVisibility(View.INVISIBLE);
            if (oldPrice != 0) {
                price.setText(context.getResources().getString(R.string.currency_symbol)
                        + priceFormat.format(oldPrice));
            } else {
                price.setText("");
            }

        }

        // 设置单击RELATIVELAYSOUT
        lay.setOnClickListener(new ProductItemClickListener(this, lay, pos));

        // Stays empty when the product has no picture, and the empty URL is still passed to
        // loadImage. The click listener set just above is replaced on each bind, because pos
        // changes when a cell is recycled.
        String picName = "";
        // 取图片
        if (products != null && products.get(pos).get("picture") != null
                && !products.get(pos).get("picture").toString().equals("")) {
            picName = products.get(pos).get("picture").toString();
        }
        // 加载图片
        loadImage(picName, image, ScaleType.FIT_CENTER);

    }

    /**
     * 加载图片
     */
    private void loadImage(String picName, ImageView image, ScaleType scaleType) {
        // Creates a new ImageScaleListener with the given scale type for each load; the loader and
        // displayOptions come from the MyApplication singleton.
        MyApplication.getInstance().imageLoader.displayImage(picName, image, MyApplication.getInstance().displayOptions,
                new ImageScaleListener(this, scaleType));
    }

    /**
     * Fields ending in 2 belong to the right-hand cell. child and child2 are shown or hidden per
     * product, and lay and lay2 are the cells that ProductPreDrawListener sizes.
     */
    public static class ProductViewHolder {
        public RelativeLayout child, child2;
        public RelativeLayout lay;
        public ImageView image, image2;
        public TextView name, name2;
        public TextView price;
        public TextView dprice;
        public TextView price2;
        public TextView dprice2;
        public RelativeLayout lay2;
    }
}
