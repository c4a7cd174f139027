/*
 * Background work for WelcomeActivity, done in three steps on one thread. It starts the usage
 * upload. It then checks for a newer app version and, when one exists, prepares the upgrade dialog
 * and posts it to the UI thread. Finally it fetches the ad list and caches its images and the raw
 * response. checkUpdate and requestAd return their responses directly, which is why the dialog is
 * shown through runOnUiThread. The update data is left in the static UpdateInfo fields and
 * AppState.updateFlag, where the download listener reads the url.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store16770.R;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.update.UpdateInfo;
import com.mx.talbetia.lord.common.update.UpdateManager;
import com.mx.talbetia.lord.common.util.ImageUtil;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.common.util.UploadTask;
import com.mx.talbetia.lord.net.http.ApiClient;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.view.UpgradeDialog;

import java.util.ArrayList;
import java.util.HashMap;

class WelcomeStartupThread extends Thread {
    final WelcomeActivity activity;                 // the outer activity

    WelcomeStartupThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 使用记录收集任务
        UploadTask uploadTask = new UploadTask();
        ResponseCallback startupCallback = new WelcomeStartupCallback(this);
        // The upload result goes to WelcomeStartupCallback, which then requests the use log.
        uploadTask.upload(activity, startupCallback);

        // 升级动作检测任务
        String updateResponse = UpdateManager.checkUpdate();
        // The update step is skipped for a null or empty response, or for any text containing
        // "html", which is not the expected JSON.
        if (null != updateResponse && !updateResponse.equals("") && !(updateResponse.indexOf("html") != -1)) {
            WelcomeResponseType updateResponseType = new WelcomeResponseType(this);
            HashMap<String, Object> versionData = JsonUtil.fromJson(updateResponse, updateResponseType);
            // The equals("") test compares a map with a string, so in practice only the null check
            // filters here.
            if (null != versionData && !versionData.equals("")) {
                if (null != versionData.get("code") && !versionData.get("code").equals("")) {

                    // Gson reads untyped JSON numbers as Double, so code arrives as 1000.0 and is
                    // compared after intValue.
                    if (Double.valueOf(versionData.get("code").toString()).intValue() == 1000) {
                        // Nested JSON objects come back as Gson LinkedTreeMap. result must be
                        // present and hold a string url, or the cast and equals throw.
                        com.google.gson.internal.LinkedTreeMap resultData = (com.google.gson.internal.LinkedTreeMap) versionData.get("result");
                        if (!((String) resultData.get("url")).equals("")) {
                            UpdateInfo.version = (String) resultData.get("version");
                            UpdateInfo.url = (String) resultData.get("url");
                            UpdateInfo.info = (String) resultData.get("info");
                            // 标记版本升级有效
                            AppState.updateFlag = 1;
                            // updateFlag is set as soon as a url exists, even when the version is
                            // not newer. version must be an integer string. Example: "12" against
                            // VERSION_CODE "11" shows the dialog, "11" does not, and "1.2" makes
                            // Integer.valueOf throw.
                            int updateVersion = Integer.valueOf(UpdateInfo.version);
                            int deviceVersion = Integer.valueOf(AppConfig.VERSION_CODE);

                            if (updateVersion > deviceVersion) {
                                /* 弹出版本升级提示 */
                                activity.upgradeDialog = new UpgradeDialog.UpgradeDialogBuilder(activity);
                                // The builder is stored on the activity because
                                // WelcomeShowDialogRunnable reads it from there on the UI thread.
                                activity.upgradeDialog.setCustomView(activity.upgradeDialogView);
                                activity.upgradeDialog.setTitle(activity.getResources().getString(R.string.version_update));
                                activity.upgradeDialog.setCancelable(false);
                                activity.upgradeDialog.setMessage(UpdateInfo.info);

                                // 立即升级
                                activity.upgradeDialog.setPositiveButton(activity.getResources().getString(R.string.go_upgrade), new WelcomeGoUpgradeListener(this));

                                // 取消升级
                                activity.upgradeDialog.setNegativeButton(activity.getResources().getString(R.string.cancel), new WelcomeCancelListener(this));

                                // 弹出版本更新对话框
                                activity.runOnUiThread(new WelcomeShowDialogRunnable(this));
                            }

                        }
                    }
                }
            }
        }

        // 广告推送缓存动作
        String adResponse = ApiClient.requestAd();
        // A null or empty ad response leaves the cached ad data unchanged.
        if (adResponse != null && !adResponse.equals("") && adResponse.length() != 0) {
            // 解析广告数据
            WelcomeAdResponseType typeAd = new WelcomeAdResponseType(this);
            // Code 1000 caches the pictures and stores the full raw response under guang_gao. Code
            // 1001 stores an empty string there. Any other code leaves the stored value as it was.
            HashMap<String, Object> adMap = JsonUtil.fromJson(adResponse, typeAd);

            // 执行广告缓存动作
            if (adMap != null && !adMap.equals("") && adMap.get("code") != null && !adMap.get("code").equals("") && Double.valueOf(adMap.get("code").toString()).intValue() == 1000) {
                // 获取图片URL
                ArrayList<com.google.gson.internal.LinkedTreeMap> adResult = (ArrayList<com.google.gson.internal.LinkedTreeMap>) adMap.get("result");
                // Each result item must be a JSON object. Its picture value is taken as a string,
                // in server order, and an item without it gives null.
                int adSize = adResult.size();
                String[] adImages = new String[adSize];
                for (int i = 0; i < adSize; i++) {
                    adImages[i] = (String) adResult.get(i).get("picture");
                }
                // 缓存广告图片
                ImageUtil.cacheImages(activity, adImages);
                // 缓存广告描述数据
                PreferenceManager.getInstance().getEditor().putString("guang_gao", adResponse).commit();
                return;
            } else if (adMap != null && !adMap.equals("") && adMap.get("code") != null && !adMap.get("code").toString().equals("") && Double.valueOf(adMap.get("code").toString()).intValue() == 1001) {
                //服务器没有数据将之前的缓存清空
                PreferenceManager.getInstance().getEditor().putString("guang_gao", "").commit();
            }
        }
    }
}
