/*
 * Jsoniter configuration used through its Builder: doBuild creates the config, and jsoniter then
 * asks it for a decoder and an encoder per type. Number types accept values written as strings,
 * and boxed numbers also accept JSON null. Date is read and written through SimpleDateFormat with
 * the builder's pattern. Every other type, or Date when no pattern was set, falls back to the
 * stock behaviour.
 */
package com.lormevio.accounting.utils;

import com.jsoniter.JsonIterator;
import com.jsoniter.ValueType;
import com.jsoniter.fuzzy.MaybeStringDoubleDecoder;
import com.jsoniter.fuzzy.MaybeStringFloatDecoder;
import com.jsoniter.fuzzy.MaybeStringIntDecoder;
import com.jsoniter.fuzzy.MaybeStringLongDecoder;
import com.jsoniter.output.JsonStream;
import com.jsoniter.spi.ClassDescriptor;
import com.jsoniter.spi.Config;
import com.jsoniter.spi.Decoder;
import com.jsoniter.spi.Encoder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Jsoniter config that reads and writes java.util.Date as a string in the builder's date format.
 */
public class JsonIterConfig extends Config {
    /**
     * Null when the builder had no pattern, which leaves Date to jsoniter's own handling.
     */
    private final String dateFormat;

    protected JsonIterConfig(String configName, Builder builder) {
        super(configName, builder);
        dateFormat = builder.dateFormat;
    }

    @Override
    public Decoder createDecoder(String cacheKey, Type type) {
        // Sync files may hold numbers as strings: SyncRecordService.setLastSyncSucTime writes every
        // value of a WebDAV backup back as text before it is merged.
        final Decoder number = type == int.class || type == Integer.class ? new MaybeStringIntDecoder()
                : type == long.class || type == Long.class ? new MaybeStringLongDecoder()
                : type == double.class || type == Double.class ? new MaybeStringDoubleDecoder()
                : type == float.class || type == Float.class ? new MaybeStringFloatDecoder() : null;
        if (number != null) {
            // A primitive cannot hold null, so it gets the fuzzy decoder directly. A boxed type is
            // wrapped so that null reads as null, while "12" and 12 both read as 12.
            return ((Class<?>) type).isPrimitive() ? number : new Decoder() {
                @Override
                public Object decode(JsonIterator iter) throws IOException {
                    // readNull consumes the literal only when it is there; otherwise the value is
                    // left for the number decoder.
                    return iter.readNull() ? null : number.decode(iter);
                }
            };
        }
        if (type != Date.class || dateFormat == null) {
            return super.createDecoder(cacheKey, type);
        }
        return new Decoder() {
            @Override
            public Object decode(JsonIterator iter) throws IOException {
                // Null is skipped over rather than read as a string, and gives a null Date.
                if (iter.whatIsNext() == ValueType.NULL) {
                    iter.skip();
                    return null;
                }
                String str = iter.readString();
                try {
                    // A new formatter is made per value, since SimpleDateFormat is not
                    // thread-safe. Text that does not match the pattern becomes an IOException
                    // naming the text.
                    return new SimpleDateFormat(dateFormat, Locale.CHINA).parse(str);
                } catch (ParseException e) {
                    throw new IOException("bad date: " + str, e);
                }
            }
        };
    }

    @Override
    public void updateClassDescriptor(ClassDescriptor desc) {
        // Looking for @JsonWrapper methods reads the setters, which an encoding descriptor lacks.
        if (desc.setters == null) {
            desc.setters = new ArrayList<>();
        }
        super.updateClassDescriptor(desc);
    }

    @Override
    public Encoder createEncoder(String cacheKey, Type type) {
        if (type != Date.class || dateFormat == null) {
            return super.createEncoder(cacheKey, type);
        }
        return new Encoder() {
            @Override
            public void encode(Object obj, JsonStream stream) throws IOException {
                // Null is written as JSON null, and any other Date as text in the same pattern the
                // decoder parses, so values round-trip only at the pattern's precision.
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
