package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

class WelcomeResponseType extends com.a.a.c.a_2<HashMap<String, Object>> {
    final WelcomeStartupThread thread;


    WelcomeResponseType(WelcomeStartupThread thread) {
        this.thread = thread;
    }
}
