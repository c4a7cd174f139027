/*
 * A Gson TypeToken whose HashMap<String, Object> supertype names the map shape that SnapUpListTask
 * parses into.
 */
package com.mx.talbetia.lord.task2;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class SnapUpListTypeToken extends TypeToken<HashMap<String, Object>> {
    final SnapUpListTask task;

    SnapUpListTypeToken(SnapUpListTask snapUpListTask) {
        this.task = snapUpListTask;
    }
}
