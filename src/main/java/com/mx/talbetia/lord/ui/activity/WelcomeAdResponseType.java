package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

class WelcomeAdResponseType extends com.a.a.c.a_2<HashMap<String, Object>> {
    final WelcomeStartupThread thread;


    WelcomeAdResponseType(WelcomeStartupThread thread) {
        this.thread = thread;
    }
}
