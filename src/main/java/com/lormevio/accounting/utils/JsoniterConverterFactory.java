/*
 * Lets Retrofit use jsoniter for JSON bodies. Request objects are serialized into an in-memory
 * buffer and sent as UTF-8 JSON, and response bodies are read whole and deserialized into the type
 * Retrofit asks for. Each converter gets its Config from JZApp when it is created. Before each
 * conversion it installs that Config as jsoniter's current config; a null Config leaves whatever
 * config is already current in place.
 */
package com.lormevio.accounting.utils;

import com.lormevio.accounting.jz.JZApp;
import com.jsoniter.JsonIterator;
import com.jsoniter.output.JsonStream;
import com.jsoniter.spi.Config;
import com.jsoniter.spi.JsoniterSpi;
import com.jsoniter.spi.TypeLiteral;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsoniterConverterFactory extends Converter.Factory {

    /**
     * The only way to get an instance, since the constructor is private.
     */
    public static JsoniterConverterFactory create() {
        return new JsoniterConverterFactory();
    }

    private JsoniterConverterFactory() {}

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit1) {
        // TypeLiteral.create wraps the full reflective type, including generic parameters such as
        // a List of some element type, so the declared return type is decoded and not just its raw
        // class.
        return new JsoniterResponseBodyConverter<>(JZApp.getJsoniterConfig(), TypeLiteral.create(type));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit1) {
        // Type and annotations are ignored here, so the value passed in drives serialization, not
        // the declared parameter type.
        return new JsoniterRequestBodyConverter<>(JZApp.getJsoniterConfig());
    }

    private static final class JsoniterRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private Config config;

        JsoniterRequestBodyConverter(Config config) {
            this.config = config;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            if (config != null) {
                JsoniterSpi.setCurrentConfig(config);
            }
            // The whole JSON is built in the Buffer and turned into a ByteString first, so the
            // body's length is known before it is sent.
            Buffer buffer = new Buffer();
            JsonStream.serialize(value, buffer.outputStream());
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    private static final class JsoniterResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private Config config;

        private TypeLiteral<T> type;


        JsoniterResponseBodyConverter(Config config, TypeLiteral type) {
            this.config = config;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            if (config != null) {
                JsoniterSpi.setCurrentConfig(config);
            }
            // bytes() loads the entire response into memory before parsing.
            return JsonIterator.deserialize(value.bytes(), type);
        }
    }

}
