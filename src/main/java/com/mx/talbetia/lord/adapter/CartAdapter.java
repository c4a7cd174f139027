/*
 * Fills each cart list row from one store entry: a store header with a checkbox, one goods row per
 * entry of its "cartList", and a buy button with the store's subtotal and ticked quantity.
 * Selection sits in two shared maps keyed by store position strings: AppState.checkedStates maps
 * goods index strings to Boolean, and AppState.selectedItems maps them to the same string. The
 * checkbox listeners attached here write those maps and call notifyDataSetChanged, while the other
 * buttons send cart requests through AddOrDecreaseGoodsTask. Every change is shown by rebuilding
 * the rows from that state, and getView also recounts the cart's goods total and saves it to
 * preferences.
 */
package com.mx.talbetia.lord.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.order.AppState;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车Adapter
 */
public class CartAdapter extends BaseAdapter {
    /**
     * Cast to Activity in getView and by the delete, decrease and increase listeners, so it has to
     * be an Activity.
     */
    Context context;
    /**
     * One map per store, read by position; getView uses "app_name" and "cartList", a list of goods
     * maps with "id", "count", "name", "picture", "price" and "dprice". The listeners reach this
     * list through the package-visible field, and CartDecreaseCallback writes new counts straight
     * into it.
     */
    ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> items;
    private LayoutInflater inflater = null;
    /**
     * Set by the three-argument constructor; the two-argument one leaves it empty, so neither
     * mode is applied and the rows keep their layout's visibility.
     */
    ArrayList<String> listModes = new ArrayList<String>();

    /**
     * Recounted on every getView call: the other stores' goods counts plus this row's, so
     * redrawing a row stores the same total again.
     */
    private int totalCount = 0; // 购物车商品总数

    public CartAdapter(Context context, ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * With "but_List" the goods rows show delete buttons and hide their checkboxes, and the buy
     * button is made invisible; with "no_but_List" it is the other way round. If both are present,
     * the "no_but_List" checks run later and win.
     */
    public CartAdapter(Context context, ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> item, ArrayList<String> listMode) {
        this.context = context;
        this.items = item;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listModes = listMode;
    }

    @Override
    public int getCount() {
        // A null list gives an empty cart rather than an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, the same index that keys the store in the AppState maps.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Views are inflated and looked up once per recycled row; later calls take the cached
        // ViewHolder from the tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.shopping_car_item, null);
            // CheckBox
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.check_selected);

            holder.storeName = (TextView) convertView.findViewById(R.id.store_name);

            // 商品信息 (图片,价格,名称等)
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);

            holder.sumPrice = (TextView) convertView.findViewById(R.id.sum_price);

            holder.buyNum = (TextView) convertView.findViewById(R.id.mall_shopcar_buy_num);

            holder.toBuy = (RelativeLayout) convertView.findViewById(R.id.to_buy);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        if (items != null && items.size() != 0) {

            // Stores with no name show an empty header.
            if (items.get(position).get("app_name") != null && !items.get(position).get("app_name").equals("")) {

                String appName = items.get(position).get("app_name").toString();

                holder.storeName.setText(appName);
            } else {
                holder.storeName.setText("");
            }
        }

        /**** 根据缓存值设置店铺的选中状态 ********/

        // A reused row still carries the listener and the checked state of the store it showed
        // before: drop both, so restoring this store's state fires nothing and a store with no
        // cached state starts unticked.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(false);

        // The header is ticked only when the store's map holds at least one true and no false. For
        // {"0":true,"1":true} it is ticked; for {"0":true,"1":false} or an empty map it stays
        // unticked.
        if (AppState.checkedStates != null && AppState.checkedStates.size() != 0) {

            if (AppState.checkedStates.get(String.valueOf(position)) != null && !AppState.checkedStates.get(String.valueOf(position)).equals("")) {

                if (!((HashMap<String, Boolean>) AppState.checkedStates.get(String.valueOf(position))).containsValue(true)) {
                    holder.checkbox.setChecked(false);
                } else {

                    // contain value "true"
                    if (!((HashMap<String, Boolean>) AppState.checkedStates.get(String.valueOf(position))).containsValue(false)) {

                        // 所有商品都被选中
                        holder.checkbox.setChecked(true);

                    } else if (((HashMap<String, Boolean>) AppState.checkedStates.get(String.valueOf(position))).containsValue(false)) {

                        // 不是所有的商品都被选中
                        holder.checkbox.setChecked(false);
                    }
                }
            }
        }

        // Set after the checked state above so restoring the cached state does not fire a
        // listener and rewrite AppState.
        holder.checkbox.setOnCheckedChangeListener(new CartCheckedListener(this, position));

        // Only these two mode strings are checked, so with neither present toBuy keeps whatever
        // visibility the layout or an earlier binding of this recycled row gave it.
        if (listModes.contains("but_List")) {
            // 可修改
            holder.toBuy.setVisibility(View.INVISIBLE);
        }

        if (listModes.contains("no_but_List")) {
            // 不可修改
            holder.toBuy.setVisibility(View.VISIBLE);
        }

        // Both add up only the goods of this store that are ticked in AppState.selectedItems; they
        // feed the buy button text and its colour.
        float partialMoney = 0f;
        int selectedNo = 0;

        // Starts as an empty list so a store without a usable "cartList" draws no goods rows.
        ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> manageCartList = new ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>();

        if (items != null && items.size() != 0) { // 解析商品详情

            if(items.get(position).get("cartList") != null
                    && !items.get(position).get("cartList").equals("") && items.get(position).get("cartList").toString().length()!=0) {// 解析商品列表
                manageCartList = (ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>) items.get(position).get("cartList");
            }
        }

        // Goods rows come from the Activity's inflater, which is another place where context must
        // be an Activity.
        LayoutInflater rowInflater = ((Activity) context).getLayoutInflater();

        // 向Item里面添加View
        holder.itemLayout.removeAllViews();

        // The other stores' goods counts; this store's are added row by row below.
        totalCount = 0;
        // Example: stores holding counts [2, 3] and [1]. Drawing position 0 adds 1 here, and the
        // rows below add 2 and 3, giving 6, the same total that drawing position 1 would store. A
        // count that is not an integer string throws NumberFormatException.
        for (int s = 0; s < items.size(); s++) {
            if (s != position && items.get(s).get("cartList") instanceof ArrayList) {
                for (com.google.gson.internal.LinkedTreeMap<String, Object> goods : (ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>) items.get(s).get("cartList")) {
                    if (goods.get("count") != null && goods.get("count").toString().length() != 0)
                        totalCount = totalCount + Integer.valueOf(goods.get("count").toString());
                }
            }
        }

        if (manageCartList != null && manageCartList.size() != 0) {

            // Reset per goods row, so a row without a usable "count" adds nothing to the totals.
            int number = 0;

            for (int i = 0; i < manageCartList.size(); i++) {

                // itemLayout was emptied above, so all goods rows of this store are inflated fresh
                // on every call, and their checkboxes start in the layout's state.
                View itemView = rowInflater.inflate(R.layout.shopping_car_listview_item, null);

                CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.choose);

                // 商品信息 (图片名称等) 删除商品按钮
                ImageView deleteButton = (ImageView) itemView.findViewById(R.id.delete_btn);

                RelativeLayout imageRel = (RelativeLayout) itemView.findViewById(R.id.goods_image_lay);
                //商品图片
                ImageView image = (ImageView) itemView.findViewById(R.id.goods_image);

                TextView name = (TextView) itemView.findViewById(R.id.name);

                TextView price2 = (TextView) itemView.findViewById(R.id.price2);

                TextView price = (TextView) itemView.findViewById(R.id.price);

                TextView decrease = (TextView) itemView.findViewById(R.id.decrease);

                TextView add = (TextView) itemView.findViewById(R.id.add);

                TextView numb = (TextView) itemView.findViewById(R.id.numb);

                // Defaults for a goods row: the struck-through second price stays hidden until a
                // nonzero "dprice" is found below.
                price2.setVisibility(View.INVISIBLE);
                price.setVisibility(View.VISIBLE);

                price2.getPaint().setFlags(price2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                if (manageCartList.get(i).get("name") != null && !manageCartList.get(i).get("name").equals("")) {

                    name.setText(manageCartList.get(i).get("name").toString());
                }

                if (manageCartList.get(i).get("count") != null && !manageCartList.get(i).get("count").equals("")) {

                    numb.setText(manageCartList.get(i).get("count").toString());
                }

                String imageName = "";

                if (manageCartList.get(i).get("picture") != null && !manageCartList.get(i).get("picture").equals("")) {
                    imageName = manageCartList.get(i).get("picture").toString();
                }

                loadImage(imageName, image, ImageView.ScaleType.FIT_CENTER);

                // With a nonzero "price", a nonzero "dprice" goes in price and the original
                // "price", struck through, in price2, so price 99 with dprice 79 shows 79 above a
                // struck 99. Otherwise price shows "price" and price2 is GONE. A zero price leaves
                // the layout's text, with price2 INVISIBLE. Non-numeric values throw
                // NumberFormatException.
                if (manageCartList.get(i).get("price") != null && !manageCartList.get(i).get("price").equals("") && manageCartList.get(i).get("price").toString().length()!=0) { // 商品价格

                    if (Float.parseFloat(manageCartList.get(i).get("price").toString()) != 0) {

                        if (manageCartList.get(i).get("dprice") != null
                                && !manageCartList.get(i).get("dprice").equals("") && manageCartList.get(i).get("dprice").toString().length()!=0) {

                            if (Float.parseFloat(manageCartList.get(i).get("dprice").toString()) != 0) {

                                String dps = context.getResources().getString(R.string.currency_symbol)
                                        + manageCartList.get(i).get("dprice").toString();

                                price.setText(dps);

                                String pps = context.getResources().getString(R.string.currency_symbol) + manageCartList.get(i).get("price").toString();

                                price2.setText(pps);

                                price2.getPaint().setFlags(price2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                price2.setVisibility(View.VISIBLE);

                            }else{
                                String pps = context.getResources().getString(R.string.currency_symbol) + manageCartList.get(i).get("price").toString();

                                price.setText(pps);
                                price2.setVisibility(View.GONE);

                            }

                        } else {
                            String pps = context.getResources().getString(R.string.currency_symbol) + manageCartList.get(i).get("price").toString();

                            price.setText(pps);
                            price2.setVisibility(View.GONE);
                        }
                    }

                }

				/*****
                 * 从缓存里面读取数据，是否选中
				 * **/

                if (AppState.checkedStates != null && AppState.checkedStates.size() != 0) {

                    // A goods checkbox is set only when the store's map has this goods index as a
                    // key; a missing key leaves it as inflated.
                    if (AppState.checkedStates.get(String.valueOf(position)) != null
                            && !AppState.checkedStates.get(String.valueOf(position)).equals("")) {
                        if (((HashMap<String, Boolean>) AppState.checkedStates.get(String.valueOf(position))).containsKey(String.valueOf(i))) {

                            Boolean isChecked = ((HashMap<String, Boolean>) AppState.checkedStates.get(String.valueOf(position))).get(String.valueOf(i));

                            checkBox.setChecked(isChecked);
                        }
                    }
                }

                if (listModes.contains("but_List")) {
                    // 可修改
                    checkBox.setVisibility(View.INVISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                }

                if (listModes.contains("no_but_List")) {
                    // 不可修改
                    checkBox.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.INVISIBLE);
                }

                // CheckBox
                checkBox.setOnClickListener(new CartItemCheckListener(this, position, i));
                /*****
                 * 获取商品的id值
				 * **/
                String id = manageCartList.get(i).get("id").toString();

                // "id" and "count" are read without checks here, so a goods entry lacking either
                // throws. The listeners keep these strings as they were at this draw, so a tap
                // acts on the count shown; the decrease callback redraws after a change, which
                // hands new listeners the new count.
                String qty = manageCartList.get(i).get("count").toString();
				/* 删除购物车内的某条物品 */
                deleteButton.setOnClickListener(new CartDeleteClickListener(this, id, position, i));
                // 减少购物车物品
                decrease.setOnClickListener(new CartDecreaseClickListener(this, qty, id, position, i));
                // 添加购物车物品
                add.setOnClickListener(new CartIncreaseClickListener(this, id, qty, position, i));
                /*** 跳转到商品详情 */
                imageRel.setOnClickListener(new GoodsDetailsClickListener(this, id));

                number = 0;
                if (manageCartList.get(i).get("count") != null && !manageCartList.get(i).get("count").equals("") && manageCartList.get(i).get("count").toString().length()!=0)
                    number = Integer.valueOf(manageCartList.get(i).get("count").toString());

                // totalCount counts every goods row, ticked or not, while selectedNo below counts
                // only ticked ones.
                totalCount = totalCount + number;

				/* 当该条对应的CheckBox被选中 */
                if (AppState.selectedItems != null && AppState.selectedItems.size() != 0) {

                    if (AppState.selectedItems.get(String.valueOf(position)) != null
                            && !AppState.selectedItems.get(String.valueOf(position)).equals("")) {

                        // A goods row counts as selected when index i appears among the values of
                        // the store's selectedItems map; CartItemCheckListener and
                        // CartCheckedListener keep those values equal to their keys.
                        if (((HashMap<String, String>) AppState.selectedItems.get(String.valueOf(position))).containsValue(String.valueOf(i))) {

                            /*************
                             * 对应有价格的时候
                             */

                            float lineTotal=0.0f;

                            // The line total uses "dprice" when it is above 0, otherwise "price",
                            // times the count; a missing or non-positive price gives 0. Example:
                            // price 10, dprice 8 and count 3 give 24.0, and with dprice 0 they
                            // give 30.0.
                            if (manageCartList.get(i).get("price") != null
                                    && !manageCartList.get(i).get("price").equals("") && manageCartList.get(i).get("price").toString().length()!=0) {

                                if (Float.parseFloat(manageCartList.get(i).get("price").toString())>0) {

                                    if (manageCartList.get(i).get("dprice") != null && !manageCartList.get(i).get("dprice").equals("")) {

                                        if (Float.valueOf( manageCartList.get(i).get("dprice").toString()) > 0) {

                                            lineTotal = Float.valueOf(manageCartList.get(i).get("dprice").toString())*number;


                                        } else {
                                            lineTotal = Float.valueOf(manageCartList.get(i).get("price").toString())*number;
                                        }
                                    } else {
                                        lineTotal = Float.valueOf(manageCartList.get(i).get("price").toString())*number;
                                    }

                                } else {
                                    lineTotal = 0;
                                }
                            } else {
                                lineTotal = 0;
                            }
                            selectedNo = selectedNo + number;
                            partialMoney = partialMoney + lineTotal;
                        }
                    }
                }
                holder.itemLayout.addView(itemView);
            }
        }

		/* 控制未选择商品时进行的计算，样式 */
        if (partialMoney != 0f) {
            // Red only when the ticked goods add up to a nonzero amount; ticked goods priced at 0
            // keep the grey look of an empty selection.
            holder.toBuy.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ellipse_red_background_bg));
            holder.sumPrice.setTextColor(context.getResources().getColor(R.color.font_little_red_color));
        } else {
            holder.toBuy.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.ellipse_darkgrey_background_bg2));
            holder.sumPrice.setTextColor(context.getResources().getColor(R.color.font_color));
        }
        // String.valueOf on the float sum, so 24 shows as the currency symbol followed by "24.0",
        // and 3 ticked goods show "(3)".
        holder.sumPrice.setText(context.getResources().getString(R.string.currency_symbol) + String.valueOf(partialMoney));
        holder.buyNum.setText("(" + selectedNo + ")");

        // The total is stored with the saved "phone_account" string as the key and committed on
        // every getView call. Both branches write totalCount, since it is 0 in the else branch.
        String phonenumber = PreferenceManager.getInstance().getPreferences().getString("phone_account", "");

        if (totalCount != 0)
            PreferenceManager.getInstance().getEditor().putInt(phonenumber, totalCount).commit();

        else
            PreferenceManager.getInstance().getEditor().putInt(phonenumber, 0).commit();

        // 购物车结算按钮
        holder.toBuy.setOnClickListener(new CheckOrderClickListener(this, partialMoney, position));

        return convertView;

    }

    /**
     * 加载图片
     */
    private void loadImage(String imageName, ImageView imageView, ImageView.ScaleType type) {
        // Hands the image name to the shared image loader of MyApplication as the image to show,
        // together with its fade-in options and a ScaleTypeImageListener carrying the scale type.
        MyApplication.getInstance().imageLoader.displayImage(imageName, imageView, MyApplication.getInstance().fadeInOptions, new ScaleTypeImageListener(this, type));
    }

    /**
     * Views of one store row, kept in the row's tag so that recycled rows skip the lookups.
     */
    public static class ViewHolder {
        public CheckBox checkbox;
        public TextView storeName;
        public LinearLayout itemLayout;
        public TextView sumPrice;
        public RelativeLayout toBuy;
        public TextView buyNum;
    }
}
