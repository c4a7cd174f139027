package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

class UpdateResponseType extends com.a.a.c.a_2<HashMap<String, Object>> {
    final WelcomeUpdateThread thread;


    UpdateResponseType(WelcomeUpdateThread thread) {
        this.thread = thread;
    }
}
