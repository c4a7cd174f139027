/*
 * Gives Gson the full HashMap<String, Object> type through a TypeToken subclass, because the
 * TypeToken constructor reads the type argument from the generic superclass. It also keeps a
 * reference to a PullDoorView.
 */
package com.mx.talbetia.lord.ui.view;

import java.util.HashMap;

// Captures the HashMap<String, Object> type argument.

class PullDoorMapToken extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
    final PullDoorView pullDoorView;

    PullDoorMapToken(PullDoorView view) {
        super();
        pullDoorView = view;
    }
}
