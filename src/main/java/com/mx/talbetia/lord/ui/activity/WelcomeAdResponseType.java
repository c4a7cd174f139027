package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

/**
 * Gson type token for HashMap<String, Object>, used by WelcomeStartupThread to parse the ad
 * response into a map.
 */
class WelcomeAdResponseType extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
    final WelcomeStartupThread thread;


    WelcomeAdResponseType(WelcomeStartupThread thread) {
        this.thread = thread;
    }
}
