/*
 * Serializes a Map as a JSON object through the shared serialize context and its output writer.
 * Each entry passes through name filters, value filters, key processors and processValue, with the
 * context's filters and processors running before this serializer's own. The key is then written
 * and the value goes to the writer looked up for its class. Optional sorting copies unordered maps
 * into a TreeMap, an object the context already holds is written as a reference, and the context
 * path is restored even if a value writer throws.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class MapJsonWriter extends FilterableSerializer implements ObjectWriter {
   public static MapJsonWriter instance = new MapJsonWriter();
   private static final int defaultFeatures;

   static {
      // Non-string keys go through JSON.toJSONString when the writer has any of these
      // features enabled.
      defaultFeatures = SerializerFeature.of(new SerializerFeature[]{SerializerFeature.BrowserCompatible, SerializerFeature.WriteNonStringKeyAsString, SerializerFeature.BrowserSecure});
   }

   /**
    * Default entry point: unwrapped is false, so the surrounding braces are written.
    */
   @Override
   public void write(SerializeContext context, Object object, Object fieldName, Type fieldType, int features) throws IOException {
      this.write(context, object, fieldName, fieldType, features, false);
   }

   /**
    * With unwrapped true the braces are left out, so the entries land inside an object the caller
    * has already opened; filtering, separators and indentation stay the same.
    */
   public void write(SerializeContext context, Object object, Object fieldName, Type fieldType, int features, boolean unwrapped) throws IOException {
      JsonOutputWriter jsonOutputWriter = context.writer;
      if (object == null) {
         jsonOutputWriter.writeNull();
         return;
      }
      Map map = (Map) object;
      // Sorting is on if MapSortField is set either on the writer or in the features passed for
      // this field.
      boolean sortField = (jsonOutputWriter.features & SerializerFeature.MapSortField.mask) != 0 || (SerializerFeature.MapSortField.mask & features) != 0;
      if (sortField) {
         if (map instanceof JSONObject) {
            // A JSONObject is replaced by its backing map so the instanceof checks below see the
            // real map type; a JSONObject over a LinkedHashMap is then left in insertion order.
            map = ((JSONObject) map).getInnerMap();
         }

         // SortedMap and LinkedHashMap keep their own order; any other map is copied into a
         // TreeMap, so keys b, a, c come out as a, b, c. Only the local variable changes, not the
         // caller's map.
         if (!(map instanceof SortedMap) && !(map instanceof LinkedHashMap)) {
            try {
               Map treeMap = new TreeMap(map);
               map = treeMap;
            } catch (Exception ex) {
               // keys that cannot be compared keep their original order
            }
         }
      }
      // The check uses the original object, not the possibly re-sorted copy; when it hits, only
      // the reference is written and no braces or entries follow.
      if (context.containsReference(object)) {
         context.writeReference(object);
         return;
      }

      // The parent path is saved before setContext and reassigned in the finally block, so
      // whatever setContext stores does not outlive this call, even on an exception.
      PathNode path = context.path;
      context.setContext(path, object, fieldName, 0);
      try {
         if (!unwrapped) {
            // 123 is the character code of '{'.
            jsonOutputWriter.write(123);
         }

         context.incrementIndent();
         boolean first = true;
         // A type entry goes first unless a JSONObject, HashMap or LinkedHashMap already contains
         // the type key, in which case the loop writes that entry like any other. The class is
         // read after sorting, so a HashMap copied into a TreeMap always gets the entry, naming
         // the original object's class.
         if (jsonOutputWriter.isEnabled(SerializerFeature.WriteClassName)) {
            String typeKey = context.config.typeKey;
            Class<? extends Map> mapClass = map.getClass();
            if ((mapClass == JSONObject.class || mapClass == HashMap.class || mapClass == LinkedHashMap.class) && map.containsKey(typeKey)) {
               first = true;
            } else {
               jsonOutputWriter.writeFieldName(typeKey);
               jsonOutputWriter.writeString(object.getClass().getName());
               first = false;
            }
         }
         // Caches the writer for the last value class, so ten String values in a row look up their
         // writer once.
         ObjectWriter valueWriter = null;
         Class<?> valueClass = null;
         for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            Object value = entry.getValue();
            Object key = entry.getKey();
            // filters only see string keys and primitive or number keys turned into JSON text
            if (context.nameFilters != null && context.nameFilters.size() > 0) {
               if (key == null || key instanceof String) {
                  if (!this.applyName(context, object, (String) key)) {
                     continue;
                  }
               } else if (key.getClass().isPrimitive() || key instanceof Number) {
                  if (!this.applyName(context, object, JSON.toJSONString(key))) {
                     continue;
                  }
               }
            }

            // An entry rejected by either filter group is skipped. Keys that are neither String,
            // null, primitive nor Number, such as a List key, bypass every filter and are kept.
            if (this.nameFilters != null && this.nameFilters.size() > 0) {
               if (key == null || key instanceof String) {
                  if (!this.applyName(context, object, (String) key)) {
                     continue;
                  }
               } else if (key.getClass().isPrimitive() || key instanceof Number) {
                  if (!this.applyName(context, object, JSON.toJSONString(key))) {
                     continue;
                  }
               }
            }

            if (context.valueFilters != null && context.valueFilters.size() > 0) {
               if (key == null || key instanceof String) {
                  if (!this.apply(context, object, (String) key, value)) {
                     continue;
                  }
               } else if (key.getClass().isPrimitive() || key instanceof Number) {
                  if (!this.apply(context, object, JSON.toJSONString(key), value)) {
                     continue;
                  }
               }
            }
            if (this.valueFilters != null && this.valueFilters.size() > 0) {
               if (key == null || key instanceof String) {
                  if (!this.apply(context, object, (String) key, value)) {
                     continue;
                  }
               } else if (key.getClass().isPrimitive() || key instanceof Number) {
                  if (!this.apply(context, object, JSON.toJSONString(key), value)) {
                     continue;
                  }
               }
            }
            // Processors may replace the key; a key 5 is handed over as the text 5, and this
            // serializer's processors then see whatever the context's processors returned.
            if (context.keyProcessors != null && context.keyProcessors.size() > 0) {
               if (key == null || key instanceof String) {
                  key = this.processKey(context, object, (String) key, value);
               } else if (key.getClass().isPrimitive() || key instanceof Number) {
                  key = this.processKey(context, object, JSON.toJSONString(key), value);
               }
            }
            if (this.keyProcessors != null && this.keyProcessors.size() > 0) {
               if (key == null || key instanceof String) {
                  key = this.processKey(context, object, (String) key, value);
               } else if (key.getClass().isPrimitive() || key instanceof Number) {
                  key = this.processKey(context, object, JSON.toJSONString(key), value);
               }
            }
            // Every key except a Map or Collection key sends its value through processValue; those
            // two key kinds keep the value as is.
            if (key == null || key instanceof String) {
               value = this.processValue(context, null, object, (String) key, value, features);
            } else if (!(key instanceof Map) && !(key instanceof Collection)) {
               value = this.processValue(context, null, object, JSON.toJSONString(key), value, features);
            }
            // A null value, including one that processValue returned, is dropped unless
            // WriteMapNullValue is set on the writer or in features.
            if (value == null) {
               boolean writeNull = SerializerFeature.isEnabled(jsonOutputWriter.features, features, SerializerFeature.WriteMapNullValue);
               if (!writeNull) {
                  continue;
               }
            }
            // 44 is ','; it goes before every written entry but the first, and PrettyFormat adds a
            // newline before each string field name.
            if (key instanceof String) {
               String stringKey = (String) key;
               if (!first) {
                  jsonOutputWriter.write(44);
               }
               if (jsonOutputWriter.isEnabled(SerializerFeature.PrettyFormat)) {
                  context.println();
               }
               jsonOutputWriter.writeFieldName(stringKey, true);
            } else {
               if (!first) {
                  jsonOutputWriter.write(44);
               }
               // Non-string keys are written raw, so 5 stays 5, unless the writer has any
               // defaultFeatures feature or features carries WriteNonStringKeyAsString; then the
               // key's JSON text is written as a string, giving "5". Enum keys always go the raw
               // route. 58 is ':'.
               if (!jsonOutputWriter.isEnabled(defaultFeatures) && !SerializerFeature.isEnabled(features, SerializerFeature.WriteNonStringKeyAsString) || key instanceof Enum) {
                  context.write(key);
               } else {
                  context.write(JSON.toJSONString(key));
               }
               jsonOutputWriter.write(58);
            }
            if (value == null) {
               jsonOutputWriter.writeNull();
               first = false;
            } else {
               Class<?> currentClass = value.getClass();
               if (currentClass != valueClass) {
                  valueWriter = context.getObjectWriter(currentClass);
                  valueClass = currentClass;
               }
               // With WriteClassName in the features and an AsmObjectSerializer writer, the value
               // goes through writeNoneASM with the map's declared value type, the second type
               // argument of a field type such as Map<String, User>; otherwise no type is passed.
               if (SerializerFeature.isEnabled(features, SerializerFeature.WriteClassName) && valueWriter instanceof AsmObjectSerializer) {
                  Type valueType = null;
                  if (fieldType instanceof ParameterizedType) {
                     Type[] typeArguments = ((ParameterizedType) fieldType).getActualTypeArguments();
                     if (typeArguments.length == 2) {
                        valueType = typeArguments[1];
                     }
                  }
                  ((AsmObjectSerializer) valueWriter).writeNoneASM(context, value, key, valueType, features);
               } else {
                  valueWriter.write(context, value, key, null, features);
               }
               first = false;
            }
         }
      } finally {
         context.path = path;
      }

      // Runs after the finally block, so it is reached only when every entry was written without
      // an exception.
      context.decrementIdent();
      // An empty map gets no closing newline and prints as {}; a map whose entries were all
      // filtered out still gets one.
      if (jsonOutputWriter.isEnabled(SerializerFeature.PrettyFormat) && map.size() > 0) {
         context.println();
      }

      if (!unwrapped) {
         // 125 is '}'.
         jsonOutputWriter.write(125);
      }
   }
}
