/*
 * Gson type token for HashMap<String, Object>, used by WelcomeUpdateThread to parse the ad
 * response into a map.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

class AdResponseType extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
    final WelcomeUpdateThread thread;


    AdResponseType(WelcomeUpdateThread thread) {
        this.thread = thread;
    }
}
