/*
 * Feeds a list view with brand rows taken from the brands list starting at index 6: list row n
 * shows brands entry n + 6, and the first six entries are never shown here. Each row shows a logo,
 * a name, a label and up to three goods thumbnails, or two when the brand has a discount. Rows
 * reuse their views through a BrandViewHolder stored in the view tag. Pictures load through the
 * application's shared imageLoader with a BrandImageLoadListener. Taps on the row and on its more
 * button both go to ActivityLauncher with the absolute brand index, and taps on a goods thumbnail
 * go through BrandGoodsClickListener.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.store16770.R;

import java.util.ArrayList;

public class BrandAdapter extends BaseAdapter {
    /**
     * Used for resources here and read by the click listeners to start activities.
     */
    Context context;

    /**
     * Read directly by the click listeners, which receive absolute indices into this list rather
     * than row positions.
     */
    ArrayList<LinkedTreeMap<String, Object>> brands;
    private LayoutInflater inflater = null;


    public BrandAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> brands) {
        this.context = context;

        this.brands = brands;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Only entries after the sixth count. With 10 brands the list has 4 rows, with exactly 6
        // it has none, and with fewer than 6 or a null list it returns 0 rather than a negative
        // count.
        if (brands != null && brands.size() >= 6) {
            return brands.size() - 6;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Shifted by 6 to match getCount and getView, so position 0 returns brands.get(6).
        return brands.get(position + 6);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BrandViewHolder holder;

        // Views are inflated and looked up only for a new row; a recycled row takes its holder
        // back from the tag set below.
        if (convertView == null) {
            holder = new BrandViewHolder();

            convertView = inflater.inflate(R.layout.mall_brand_item, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.mall_brand_item_lay);
            holder.moreButton = (TextView) convertView.findViewById(R.id.mall_brand_more_dynamic);
            holder.logo = (ImageView) convertView.findViewById(R.id.mall_brand_item_log);
            holder.name = (TextView) convertView.findViewById(R.id.mall_brand_item_name);
            holder.messageLog = (TextView) convertView.findViewById(R.id.mall_brand_item_message_log);
            holder.picLayout = (LinearLayout)convertView.findViewById(R.id.brand_item_pic);
            holder.picLayout2 = (LinearLayout)convertView.findViewById(R.id.brand_item_pic2);

            holder.goodsLogo1 = (ImageView) convertView
                    .findViewById(R.id.mall_brand_item_goods_log);
            holder.goodsLogo2 = (ImageView) convertView
                    .findViewById(R.id.mall_brand_item_goods_log2);
            holder.goodsLogo3 = (ImageView) convertView
                    .findViewById(R.id.mall_brand_item_goods_log3);
            holder.goodsLogo4 = (ImageView) convertView
                    .findViewById(R.id.mall_brand_item_goods_log4);
            holder.goodsLogo5 = (ImageView) convertView
                    .findViewById(R.id.mall_brand_item_goods_log5);

            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }

        // pos is the absolute index into brands, used for every lookup below and handed to the row
        // and more-button listeners. Those listeners are replaced on each bind so a recycled row
        // opens the brand it now shows.
        int pos = position + 6;

        // 将所有的商品列隐藏
        holder.picLayout.setVisibility(View.VISIBLE);
        holder.picLayout2.setVisibility(View.GONE);
        // All five thumbnails are reset so a recycled row shows none of the previous brand's
        // goods; the branches below make only the slots they fill visible again.
        holder.goodsLogo1.setVisibility(View.INVISIBLE);
        holder.goodsLogo2.setVisibility(View.INVISIBLE);
        holder.goodsLogo3.setVisibility(View.INVISIBLE);
        holder.goodsLogo4.setVisibility(View.INVISIBLE);
        holder.goodsLogo5.setVisibility(View.INVISIBLE);

        // 设置商店LOG
        if (brands != null && brands.size() != 0 && brands.get(pos).get("pic") != null
                && !brands.get(pos).get("pic").equals("")) {
            loadPicture(brands.get(pos).get("pic").toString(), holder.logo, ScaleType.FIT_CENTER);
        } else {
            // A missing or empty pic still goes through loadPicture with an empty URL, so the logo
            // view is handed to the loader on every bind.
            loadPicture("", holder.logo, ScaleType.FIT_CENTER);
        }

        // 设置商店NAME
        if (brands != null && brands.size() != 0 && brands.get(pos).get("app_name") != null
                && !brands.get(pos).get("app_name").equals("")) {
            holder.name.setText(brands.get(pos).get("app_name").toString());
        } else {
            holder.name.setText("");
        }

        // 设置优惠
        if (brands != null && brands.size() != 0 && brands.get(pos).get("discount") != null
                && !brands.get(pos).get("discount").equals("")
                && brands.get(pos).get("discount").toString().length() != 0
                && !brands.get(pos).get("discount").toString().equals("0")) {
            // A discount counts only when it is present, non-empty and not the string "0". For
            // example, discount "0" falls to the else branch and the row gets the on_the_new
            // label. Discounted rows switch to picLayout2, whose thumbnails are goodsLogo4 and
            // goodsLogo5.
            holder.messageLog.setBackgroundColor(0xffe458b3);
            holder.messageLog.setText(context.getResources().getString(R.string.preferential));

            holder.picLayout.setVisibility(View.GONE);
            holder.picLayout2.setVisibility(View.VISIBLE);

            // 设置商品
            if (brands != null && brands.size() != 0 && brands.get(pos).get("threegood") != null
                    && !brands.get(pos).get("threegood").equals("")) {
                // threegood is assumed to hold a list of maps; any other non-empty value makes
                // this cast throw ClassCastException.
                ArrayList<LinkedTreeMap<String, Object>> goods = (ArrayList<LinkedTreeMap<String, Object>>) brands
                        .get(pos).get("threegood");
                if (goods != null && goods.size() != 0) {
                    // The loop stops after two entries (i != 2) or at the end of goods. goods[0]
                    // goes to goodsLogo4 and goods[1] to goodsLogo5, so with one entry only
                    // goodsLogo4 becomes visible.
                    for (int i = 0; i < goods.size() && i != 2; i++) {
                        if (i == 0) {
                            holder.goodsLogo4.setVisibility(View.VISIBLE);
                            loadGoodsImage(goods, i, holder.goodsLogo4);
                        } else if (i == 1) {
                            holder.goodsLogo5.setVisibility(View.VISIBLE);
                            loadGoodsImage(goods, i, holder.goodsLogo5);
                        }
                    }
                }
            }

        } else {
            // Rows without a discount keep picLayout, with up to three thumbnails.
            holder.messageLog.setBackgroundColor(context.getResources().getColor(R.color.title_background_color4));
            holder.messageLog.setText(context.getResources().getString(R.string.on_the_new));

            holder.picLayout.setVisibility(View.VISIBLE);
            holder.picLayout2.setVisibility(View.GONE);

            // 设置商品
            if (brands != null && brands.size() != 0 && brands.get(pos).get("threegood") != null
                    && !brands.get(pos).get("threegood").equals("")) {
                ArrayList<LinkedTreeMap<String, Object>> goods = (ArrayList<LinkedTreeMap<String, Object>>) brands
                        .get(pos).get("threegood");
                if (goods != null && goods.size() != 0) {
                    // Up to three goods fill goodsLogo1, goodsLogo2 and goodsLogo3 in order; any
                    // further entries are ignored.
                    for (int i = 0; i < goods.size() && i != 3; i++) {
                        if (i == 0) {
                            holder.goodsLogo1.setVisibility(View.VISIBLE);
                            loadGoodsImage(goods, i, holder.goodsLogo1);
                        } else if (i == 1) {
                            holder.goodsLogo2.setVisibility(View.VISIBLE);
                            loadGoodsImage(goods, i, holder.goodsLogo2);
                        } else if (i == 2) {
                            holder.goodsLogo3.setVisibility(View.VISIBLE);
                            loadGoodsImage(goods, i, holder.goodsLogo3);
                        }
                    }
                }
            }

        }



        // 设置单击RELATIVELAYSOUT
        holder.layout.setOnClickListener(new BrandItemClickListener(this, holder.layout, pos));

        // 设置单击按钮
        holder.moreButton.setOnClickListener(new BrandMoreClickListener(this, holder.moreButton, pos));

        return convertView;
    }

    /**
     * Caches one row's views in the row's tag. getView pairs goodsLogo1 to goodsLogo3 with
     * picLayout and goodsLogo4 and goodsLogo5 with picLayout2.
     */
    public static class BrandViewHolder {
        public RelativeLayout layout;
        public TextView moreButton;
        public ImageView logo, goodsLogo1, goodsLogo2, goodsLogo3, goodsLogo4, goodsLogo5;
        public TextView name;
        public TextView messageLog;
        public LinearLayout picLayout, picLayout2;
    }

    /**
     * 加载商品图片并设置商品单击事件
     *
     * @param goods
     * @param position
     * @param imageView
     */
    public void loadGoodsImage(final ArrayList<LinkedTreeMap<String, Object>> goods, int position,
                               ImageView imageView) {
        // position must be below goods.size(), which both callers ensure through their loop
        // bounds. A null or empty entry, or a missing picture, shows no_picture.
        // 先清除复用行的旧监听
        imageView.setOnClickListener(null);
        // An entry that is null or has no keys is treated as empty and gets the no_picture
        // drawable.
        if (goods != null && goods.get(position) != null && goods.get(position).size() != 0) {
            if (goods.get(position).get("picture") != null
                    && !goods.get(position).get("picture").equals("")
                    && goods.get(position).get("picture").toString().length() != 0) {
                loadPicture(goods.get(position).get("picture").toString(), imageView,
                        ScaleType.FIT_CENTER);
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.no_picture));
            }
            if (goods.get(position).get("id") != null && !goods.get(position).get("id").equals("")
                    && goods.get(position).get("id").toString().length() != 0) {
                // A goods entry without a non-empty id stays unclickable, because its old listener
                // was cleared above.
                imageView.setOnClickListener(new BrandGoodsClickListener(this, imageView, goods, position));

            }
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.no_picture));
        }
    }

    /**
     * Each call creates a new BrandImageLoadListener that applies scaleType to view as the load
     * proceeds. The loader and displayOptions come from the MyApplication singleton.
     */
    private void loadPicture(String picture, ImageView view, ScaleType scaleType) {
        MyApplication.getInstance().imageLoader.displayImage(picture, view, MyApplication.getInstance().displayOptions,
                new BrandImageLoadListener(this, scaleType));
    }


}
