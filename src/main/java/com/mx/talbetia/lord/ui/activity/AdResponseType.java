package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

class AdResponseType extends com.a.a.c.a_2<HashMap<String, Object>> {
    final WelcomeUpdateThread thread;


    AdResponseType(WelcomeUpdateThread thread) {
        this.thread = thread;
    }
}
