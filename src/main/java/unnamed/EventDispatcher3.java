/*
 * Routes each item of a ViewBinding's payload to a handler chosen by the item's body string. It
 * looks first among handlers that take the raw JSONObject and then among handlers that take a flat
 * string map. Both maps come in at construction and are only read here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 事件分发器，用于将接收到的事件分发到对应的处理器中。
 */
public final class EventDispatcher3 {
    // 处理json数据的处理器映射表，key为事件类型，value为处理该事件的处理器
    private final Map<String, TypeCallback> jsonHandlers;

    // 处理map数据的处理器映射表，key为事件类型，value为处理该事件的处理器
    private final Map<String, MapCallback> mapHandlers;

    // 构造方法，用于初始化处理器映射表
    EventDispatcher3(Map<String, TypeCallback> jsonHandlers, Map<String, MapCallback> mapHandlers) {
        this.jsonHandlers = jsonHandlers;
        this.mapHandlers = mapHandlers;
    }

    /**
     * 将事件分发到对应的处理器中进行处理。
     *
     * @param viewBinding 接收到的事件响应数据
     */
    public final void dispatch(ViewBinding viewBinding) throws Exception {
        // 遍历所有事件，将其分发到对应的处理器中
        ArrayList<ParsedResponse> arrayList = viewBinding.payload.items;
            // Items go out in list order, and an item whose body matches no key in either map is
            // skipped without error.
            for (ParsedResponse closureEvent : arrayList) {
                String eventId = closureEvent.body;
                JSONObject json = closureEvent.json;

                // 如果处理json数据的处理器中包含该事件类型，并且json数据不为空，则将json数据传递给对应的处理器进行处理。
                if (jsonHandlers.containsKey(eventId) && json != null) {
                    // An id registered in both maps reaches only the JSON handler, because this
                    // branch is tested first. Items with a null json reach neither handler.
                    jsonHandlers.get(eventId).handle(json);
                    // 如果处理map数据的处理器中包含该事件类型，并且json数据不为空，则将json数据转换为Map传递给对应的处理器进行处理。
                } else if (mapHandlers.containsKey(eventId) && json != null) {
                    Map<String, String> applicationInfo = new HashMap<>();
                    // optString gives the string form of each value, so {"a":1,"b":true} becomes
                    // a→"1" and b→"true", and a nested object becomes its JSON text.
                    for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                        String key = it.next();
                        String value = json.optString(key);
                        if (value != null) {
                            applicationInfo.put(key, value);
                        }
                    }
                    mapHandlers.get(eventId).handle(applicationInfo);
                }
            }
    }
}
