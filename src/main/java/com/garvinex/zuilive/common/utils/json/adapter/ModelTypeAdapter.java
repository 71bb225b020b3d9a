/*
 * Gson adapter that stores a PictureModel as a single URL string: reading passes the string to
 * PictureModel.fromUrl, and writing emits getOriginalUri as text.
 */
package com.garvinex.zuilive.common.utils.json.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.garvinex.zuilive.common.model.PictureModel;

import java.io.IOException;

public class ModelTypeAdapter extends TypeAdapter<PictureModel> {
	@Override
	public PictureModel read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		} else {
			try {
				// Any failure, whether from a non-string token or from fromUrl, surfaces as a
				// JsonSyntaxException.
				String url = in.nextString();
                return PictureModel.fromUrl(url);
            } catch (Exception e) {
                throw new JsonSyntaxException(e);
			}
		}
	}

	@Override
	public void write(JsonWriter out, PictureModel value) throws IOException {
        // Requires a non-null value with a non-null original URI.
        String url = value.getOriginalUri().toString();
        out.value(url);
	}
}
