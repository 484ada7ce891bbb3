// Plain stand-in of DataFixerUpper's Codec for running the aspecti mod; not the real library code.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Turns values into gson JSON and back; encode/decode throw on bad input, encodeStart/parse wrap that in a DataResult. */
public interface Codec<A> {
    Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> primitive(json, "boolean").isBoolean()
            ? json.getAsBoolean() : fail("Not a boolean: " + json));
    Codec<Integer> INT = of(JsonPrimitive::new, json -> number(json).getAsInt());
    Codec<Float> FLOAT = of(JsonPrimitive::new, json -> number(json).getAsFloat());
    Codec<Double> DOUBLE = of(JsonPrimitive::new, json -> number(json).getAsDouble());
    Codec<String> STRING = of(JsonPrimitive::new, json -> primitive(json, "string").isString()
            ? json.getAsString() : fail("Not a string: " + json));

    JsonElement encode(A value);

    A decode(JsonElement json);

    /**
     * The ops argument is ignored, so the output is always a gson element. DataFixerUpper's codecs
     * report failure inside the DataResult; this stub instead lets encode or decode throw, then
     * turns any RuntimeException into an error whose message is the exception's toString. parse
     * below works the same way.
     */
    default DataResult<JsonElement> encodeStart(JsonOps ops, A value) {
        try {
            return DataResult.success(encode(value));
        } catch (RuntimeException e) {
            return DataResult.error(e::toString);
        }
    }

    default DataResult<A> parse(JsonOps ops, JsonElement json) {
        try {
            return DataResult.success(decode(json));
        } catch (RuntimeException e) {
            return DataResult.error(e::toString);
        }
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject into) {
                into.add(name, self.encode(value));
            }

            @Override
            public A decode(JsonObject from) {
                JsonElement json = from.get(name);
                if (json == null) {
                    throw new IllegalArgumentException("No key " + name + " in " + from);
                }
                return self.decode(json);
            }
        };
    }

    /**
     * Decoding stops at the first element that fails and throws out of decode, whereas
     * DataFixerUpper's list codec gathers the element errors and keeps a partial result.
     */
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return of(list -> {
            JsonArray array = new JsonArray();
            for (A value : list) {
                array.add(self.encode(value));
            }
            return array;
        }, json -> {
            if (!json.isJsonArray()) {
                throw new IllegalArgumentException("Not a list: " + json);
            }
            List<A> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                list.add(self.decode(element));
            }
            return list;
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return of(value -> self.encode(from.apply(value)), json -> to.apply(self.decode(json)));
    }

    /** A codec of E written as one object: the key typeKey holds this codec's value for E's type, the rest are the fields of that type's MapCodec. */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return of(value -> {
            A valueType = type.apply(value);
            JsonObject object = new JsonObject();
            object.add(typeKey, self.encode(valueType));
            ((MapCodec<E>) codec.apply(valueType)).encode(value, object);
            return object;
        }, json -> {
            if (!json.isJsonObject() || !json.getAsJsonObject().has(typeKey)) {
                throw new IllegalArgumentException("No key " + typeKey + " in " + json);
            }
            JsonObject object = json.getAsJsonObject();
            return codec.apply(self.decode(object.get(typeKey))).decode(object);
        });
    }

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    private static JsonPrimitive primitive(JsonElement json, String what) {
        if (!json.isJsonPrimitive()) {
            throw new IllegalArgumentException("Not a " + what + ": " + json);
        }
        return json.getAsJsonPrimitive();
    }

    private static JsonPrimitive number(JsonElement json) {
        JsonPrimitive primitive = primitive(json, "number");
        if (!primitive.isNumber()) {
            throw new IllegalArgumentException("Not a number: " + json);
        }
        return primitive;
    }

    private static <T> T fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
