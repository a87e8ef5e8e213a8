package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the recently used keys of a keyboard in a preference: each key as the key data of its
 * press action (code, intention, text), in the order given.
 */
public final class RecentKeysSerializer {
    private RecentKeysSerializer() {
    }

    public static String serialize(Iterator<SoftKeyActionDefs> keys) {
        JSONArray array = new JSONArray();
        while (keys.hasNext()) {
            Action press = null;
            for (Action action : keys.next().actionDefs) {
                if (action != null && action.actionType == GestureType.PRESS) {
                    press = action;
                }
            }
            if (press == null || press.keyDatas.length == 0
                    || !(press.keyDatas[0].data instanceof String)) {
                continue;
            }
            KeyData keyData = press.keyDatas[0];
            try {
                array.put(new JSONObject()
                        .put("code", keyData.keyCode)
                        .put("intention", keyData.intention.name())
                        .put("data", keyData.data));
            } catch (JSONException e) {
                // Not reached: the values are plain strings and numbers.
            }
        }
        return array.toString();
    }

    /** The key datas kept by {@link #serialize}; an empty list for anything unreadable. */
    public static List<Object> deserialize(String text) {
        List<Object> keys = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject key = array.getJSONObject(i);
                keys.add(new KeyData(key.getInt("code"),
                        KeyIntention.valueOf(key.getString("intention")), key.getString("data")));
            }
        } catch (JSONException | IllegalArgumentException e) {
            Logger.warn("Unreadable recent keys: %s", text);
            keys.clear();
        }
        return keys;
    }
}
