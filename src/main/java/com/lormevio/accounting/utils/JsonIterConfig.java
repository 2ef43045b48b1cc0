package com.lormevio.accounting.utils;

import com.jsoniter.JsonIterator;
import com.jsoniter.ValueType;
import com.jsoniter.output.JsonStream;
import com.jsoniter.spi.Config;
import com.jsoniter.spi.Decoder;
import com.jsoniter.spi.Encoder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Jsoniter config that reads and writes java.util.Date as a string in the builder's date format.
 */
public class JsonIterConfig extends Config {
    private final String dateFormat;

    protected JsonIterConfig(String configName, Builder builder) {
        super(configName, builder);
        dateFormat = builder.dateFormat;
    }

    @Override
    public Decoder createDecoder(String cacheKey, Type type) {
        if (type != Date.class || dateFormat == null) {
            return super.createDecoder(cacheKey, type);
        }
        return new Decoder() {
            @Override
            public Object decode(JsonIterator iter) throws IOException {
                if (iter.whatIsNext() == ValueType.NULL) {
                    iter.skip();
                    return null;
                }
                String str = iter.readString();
                try {
                    return new SimpleDateFormat(dateFormat, Locale.CHINA).parse(str);
                } catch (ParseException e) {
                    throw new IOException("bad date: " + str, e);
                }
            }
        };
    }

    @Override
    public Encoder createEncoder(String cacheKey, Type type) {
        if (type != Date.class || dateFormat == null) {
            return super.createEncoder(cacheKey, type);
        }
        return new Encoder() {
            @Override
            public void encode(Object obj, JsonStream stream) throws IOException {
                stream.writeVal(obj == null ? null : new SimpleDateFormat(dateFormat, Locale.CHINA).format((Date) obj));
            }
        };
    }

    public static class Builder extends Config.Builder {
        private String dateFormat;

        public Builder setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
            return this;
        }

        // Jsoniter names a config after its builder's toString() and reuses any config of that
        // name, so the date format must show in it.
        @Override
        public String toString() {
            return super.toString() + "{dateFormat=" + dateFormat + "}";
        }

        @Override
        protected Config doBuild(String configName) {
            return new JsonIterConfig(configName, this);
        }
    }
}
