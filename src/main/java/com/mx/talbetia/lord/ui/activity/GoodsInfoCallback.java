/*
 * Fills GoodsDetailsActivity from the goods-info response once GoodsInfoTask finishes. On success
 * it acts only when resultCode is 1000 and the result map is non-empty. It then stores the map in
 * the activity and in AppState, sets up the picture pager, and writes name, price, sales, stock,
 * shop data, countdown, warranty and description into the views. The chosen price feeds both the
 * price view and the share title built at the end, so the price step must run before the share
 * step. A failed request only shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.Objects;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.StringUtil;
import com.mx.talbetia.lord.task2.GoodsInfoTask;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.view.CountDownTextTimer;

class GoodsInfoCallback implements ResponseCallback {
    final GoodsDetailsActivity activity;
    /**
     * Read only in onSuccess, after the task has run, for its resultCode and result map.
     */
    private final GoodsInfoTask goodsInfoTask;

    GoodsInfoCallback(GoodsDetailsActivity activity,
                      GoodsInfoTask goodsInfoTask) {
        this.activity = activity;
        this.goodsInfoTask = goodsInfoTask;
    }

    //获取服务器返回数据成功
    @Override
    public void onSuccess() {
        // 获取商品信息
        if (goodsInfoTask.resultCode == 1000
                && goodsInfoTask.result != null
                && goodsInfoTask.result.size() != 0) {
            // Reached only for resultCode 1000 with a non-null, non-empty map. Any other outcome
            // of a successful call leaves the page unchanged and shows no toast.
            activity.goodsInfo = goodsInfoTask.result;

            if ((activity.goodsInfo != null)
                    && (activity.goodsInfo.size() != 0)) {
                // The picture entry is cast unchecked to a list of strings. A missing key leaves
                // imageUrls null, which later skips the share image.
                activity.imageUrls = (ArrayList<String>) activity.goodsInfo.get("picture");
            }
            // 设置选中商品
            AppState.goodsDetail = goodsInfoTask.result;
            // Publishes the current goods map and picture list in the shared AppState fields.
            AppState.goodsPictures = activity.imageUrls;
            // 初始化ViewPager
            activity.initPageViews();
            // Runs after imageUrls is assigned above. The adapter and page-change listener are
            // attached only after the page and dot setup.
            activity.initDots();
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.viewPager.setOnPageChangeListener(activity.new PageChangeListener());

            // 加载商品名称
            if ((activity.goodsInfo != null)
                    && (activity.goodsInfo.get("name") != null)
                    && (activity.goodsInfo.get("name").toString().length() != 0)
                    && !activity.goodsInfo.get("name").toString().equals("")) {
                // The name is set only when it is non-empty; otherwise the view keeps its existing
                // text.
                activity.goodsNameView.setText(activity.goodsInfo.get("name")
                        .toString());
            }
            // 加载价格
            if ((activity.goodsInfo != null)
                    && (activity.goodsInfo.get("price") != null)
                    && (activity.goodsInfo.get("price").toString().length() != 0)
                    && !activity.goodsInfo.get("price").toString().equals("")) {
                // Float.parseFloat throws NumberFormatException on non-numeric text, while "12.5"
                // becomes 12.5f. A missing price leaves unitPrice at its previous value, and the
                // same holds for dprice below.
                activity.unitPrice = Float.parseFloat(activity.goodsInfo.get("price")
                        .toString());
            }
            if ((activity.goodsInfo != null)
                    && (activity.goodsInfo.get("dprice") != null)
                    && (activity.goodsInfo.get("dprice").toString().length() != 0)
                    && !activity.goodsInfo.get("dprice").toString().equals("")) {
                activity.discountPrice = Float.parseFloat(activity.goodsInfo.get("dprice")
                        .toString());
            }
            // The discount is used only when both prices are non-zero. Example: price 120 and
            // dprice 99 show 99 with 120 struck through. dprice 0 shows 120 and hides the
            // original-price view. The field price takes whichever value is shown.
            if ((activity.discountPrice == 0) || (activity.unitPrice == 0)) {
                activity.price = activity.unitPrice;
                activity.originalPriceView.setVisibility(View.GONE);
                activity.priceView.setText(activity.getResources().getString(R.string.currency_symbol) + activity.priceFormat.format(activity.unitPrice));
            } else {
                activity.price = activity.discountPrice;
                activity.priceView.setText(activity.getResources().getString(R.string.currency_symbol) + activity.priceFormat.format(activity.discountPrice));
                // 显示原价
                activity.originalPriceView.setVisibility(View.VISIBLE);
                activity.originalPriceView.setText(activity.getResources()
                        .getString(R.string.the_original_price)
                        + activity.getResources().getString(R.string.currency_symbol)
                        + activity.priceFormat.format(activity.unitPrice));
                // 设置删除线
                activity.originalPriceView.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // 加载销量
            if ((activity.goodsInfo != null)
                    && (activity.goodsInfo.get("samount") != null)
                    && (!activity.goodsInfo.get("samount").toString().equals(""))
                    && (activity.goodsInfo.get("samount").toString().length() != 0)) {
                activity.salesView.setText(activity.goodsInfo.get("samount")
                        .toString());
            } else {
                // A missing or empty sales count is shown as 0; the stock count below follows the
                // same rule.
                activity.salesView.setText("0");
            }
            // 加载库存数量
            if ((activity.goodsInfo != null)
                    && (activity.goodsInfo.get("amount") != null)
                    && (!activity.goodsInfo.get("amount").toString().equals(""))
                    && (activity.goodsInfo.get("amount").toString().length() != 0)) {
                activity.amountView.setText(activity.goodsInfo.get("amount")
                        .toString());
            } else {
                activity.amountView.setText("0");
            }

            // 判断库存是否为空
            if ((activity.goodsInfo == null)
                    || (activity.goodsInfo.get("amount") == null)
                    || activity.goodsInfo.get("amount").equals("")
                    || (Float.parseFloat(activity.goodsInfo.get("amount")
                    .toString()) <= 0)) {
                activity.buyButton.setBackgroundColor(0xffdbdbdb);
                activity.addToCartButton.setBackgroundColor(0x99dbdbdb);
            }
            // 店铺Logo
            if ((activity.goodsInfo != null)
                    && (activity.goodsInfo.get("shop_picture") != null)
                    && !activity.goodsInfo.get("shop_picture").toString().equals("")
                    && (activity.goodsInfo.get("shop_picture").toString().length() != 0)) {
                activity.loadImage(activity.goodsInfo.get("shop_picture").toString(),
                        activity.storeLogView,
                        ImageView.ScaleType.FIT_CENTER);
            }
            // 店铺名称
            if ((activity.goodsInfo != null)
                    && (activity.goodsInfo.get("shop_name") != null)
                    && (!activity.goodsInfo.get("shop_name").toString().equals(""))
                    && activity.goodsInfo.get("shop_name").toString().length() != 0) {
                activity.storeNameView.setText(activity.goodsInfo.get("shop_name")
                        .toString());
            }

            // 剩余时间倒计时
            if ((activity.goodsInfo != null)
                    && (activity.goodsInfo.get("hd") != null)
                    && activity.goodsInfo.get("hd").toString().equals("Y")) {
                // The countdown needs hd equal to "Y" and a non-empty lefttime. "N" hides the
                // block, and any other hd value leaves its visibility as it was.
                if ((activity.goodsInfo.get("lefttime") != null)
                        && !activity.goodsInfo.get("lefttime").equals("")) {
                    activity.earlyTimeLayout.setVisibility(View.VISIBLE);
                    // 得到秒钟
                    String leftTime = activity.goodsInfo.get("lefttime").toString();
                    // lefttime must contain a '.', because the substring ends at its index. Spaces
                    // are removed first, and the part before the first '.' is read as seconds.
                    // Example: "3600.0" gives 3600 s, which becomes 3600000 ms.
                    leftTime = leftTime.replace(" ", "");
                    String leftSeconds = leftTime.substring(0,
                            leftTime.indexOf(".")); // 截取以秒钟为单位串
                    // The milliseconds go to CountDownTextTimer with a 1000 ms interval and the
                    // day, hour, minute and second views. The timer is kept on the activity.
                    long leftMillis = Long.parseLong(leftSeconds) * 1000;
                    // 创建countdownTimer对象
                    activity.countdownTimer = new CountDownTextTimer(
                            leftMillis,
                            1000, activity.earlyDayView,
                            activity.earlyHourView,
                            activity.earlyMinuteView,
                            activity.earlySecondView);
                    // 开始计时
                    activity.countdownTimer.start();
                }
            } else if ((activity.goodsInfo != null) && (activity.goodsInfo.get("hd") != null)
                    && activity.goodsInfo.get("hd").toString().equals("N")) {
                activity.earlyTimeLayout.setVisibility(View.GONE);
            }

            // 保修期
            if ((activity.goodsInfo != null) && (activity.goodsInfo.get("warrant") != null)
                    && !activity.goodsInfo.get("warrant").equals("")
                    && !activity.goodsInfo.get("warrant").equals("0")) {
                // Shown when warrant is present and is neither "" nor "0". The text is the value,
                // a tab, then the months label.
                activity.warrantyLayout.setVisibility(View.VISIBLE);
                activity.warrantyDateView.setText(activity.goodsInfo.get("warrant")
                        .toString()
                        + "\t" + activity.getResources().getString(R.string.months));
            }

            // 详细信息
            if ((activity.goodsInfo != null)
                    && (activity.goodsInfo.get("description") != null)
                    && !activity.goodsInfo.get("description").toString().equals("")
                    && (activity.goodsInfo.get("description").toString().length() != 0)) {
                activity.detailInfoView.setText(StringUtil
                        .formatText(activity.goodsInfo.get("description").toString()));
            }

            // 获取店铺电话
            if ((activity.goodsInfo != null)
                    && (activity.goodsInfo.size() != 0)
                    && (activity.goodsInfo.get("shop_phone") != null)
                    && !activity.goodsInfo.get("shop_phone").equals("")
                    && (activity.goodsInfo.get("shop_phone").toString()
                    .length() != 0)) {
                // phone keeps its earlier value when shop_phone is absent or empty.
                activity.phone = activity.goodsInfo.get("shop_phone")
                        .toString();
            }
            // 分享相关
            activity.shareTitle = "商品名称:" + Objects.toString(activity.goodsInfo.get("name"), "")
                    + "---商品价格:" + activity.price + "---售出数量:"
                    + Objects.toString(activity.goodsInfo.get("samount"), "") + "---库存数量:"
                    + Objects.toString(activity.goodsInfo.get("amount"), "")
                    + "---商品描述:"
                    + Objects.toString(activity.goodsInfo.get("description"), "");
            // The share title just above uses Objects.toString, so missing fields become empty
            // text, and it prints price as the float chosen earlier, for example 99.0. The first
            // picture URL becomes the share content only when at least one picture exists.
            if (activity.imageUrls != null && activity.imageUrls.size() != 0) {
                activity.shareContent = activity.imageUrls.get(0).toString();
            }
        }
    }

    //获取服务器返回数据失败
    @Override
    public void onFailure() {
        // A failed request changes no views; only the toast appears.
        Toast.makeText(activity,
                activity.getResources().getString(R.string.failure),
                Toast.LENGTH_SHORT).show();
    }
}
