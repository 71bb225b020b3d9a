/*
 * Gson adapter that stores Booleans as the JSON integers 1 and 0.
 */
package com.garvinex.zuilive.common.utils.json.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader in) throws IOException {
        // A JSON null reads as false rather than null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return false;
        } else {
            try {
                // Zero reads as false and any other integer, such as 2 or -1, reads as true. A
                // literal true or false fails nextInt and is rethrown as a JsonSyntaxException.
                int value = in.nextInt();
                return value != 0;
            } catch (Exception e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        long number = value ? 1 : 0;
        out.value(number);
    }

}
