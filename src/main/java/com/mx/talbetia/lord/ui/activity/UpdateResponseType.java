/*
 * Gson type token for HashMap<String, Object>, used by WelcomeUpdateThread to parse the
 * version-check response.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

class UpdateResponseType extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
    final WelcomeUpdateThread thread;


    UpdateResponseType(WelcomeUpdateThread thread) {
        this.thread = thread;
    }
}
