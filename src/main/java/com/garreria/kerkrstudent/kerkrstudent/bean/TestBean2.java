/*
 * Implements Gson's JsonDeserializer for the inner Result type, branching on whether the incoming
 * element is a JSON object or a JSON array.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TestBean2 implements JsonDeserializer<TestBean2.Result> {

    // Inspects the element type but always yields null.
    @Override
    public Result deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonObject()) {


        } else if (json.isJsonArray()) {


        }
        return null;
    }

    /**
     * A non-static inner class with no members, so each instance needs an enclosing TestBean2.
     */
    public class Result {

    }
}
