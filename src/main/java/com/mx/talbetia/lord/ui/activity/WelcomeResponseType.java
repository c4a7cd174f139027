package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

/**
 * Gson type token for HashMap<String, Object>, used by WelcomeStartupThread to parse the
 * version-check response into a map.
 */
class WelcomeResponseType extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
    final WelcomeStartupThread thread;


    WelcomeResponseType(WelcomeStartupThread thread) {
        this.thread = thread;
    }
}
