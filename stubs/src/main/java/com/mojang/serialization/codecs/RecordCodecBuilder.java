// Plain stand-in of DataFixerUpper's RecordCodecBuilder for running the aspecti mod; not the real library code.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

/** One field of a record O: how to read/write the field's value and how to get it from an O. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec;
    }

    private void encodeField(O record, JsonObject into) {
        codec.encode(getter.apply(record), into);
    }

    private F decodeField(JsonObject from) {
        return codec.decode(from);
    }

    @SafeVarargs
    private static <O> RecordCodecBuilder<O, O> record(Function<JsonObject, O> decoder, RecordCodecBuilder<O, ?>... fields) {
        return new RecordCodecBuilder<>(new MapCodec<>() {
            @Override
            public void encode(O value, JsonObject into) {
                for (RecordCodecBuilder<O, ?> field : fields) {
                    field.encodeField(value, into);
                }
            }

            @Override
            public O decode(JsonObject from) {
                return decoder.apply(from);
            }
        }, Function.identity());
    }

    public static final class Instance<O> {
        private Instance() {
        }

        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(t1);
        }
    }

    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    public static final class P1<O, T1> {
        private final RecordCodecBuilder<O, T1> t1;

        private P1(RecordCodecBuilder<O, T1> t1) {
            this.t1 = t1;
        }

        public <T2> P2<O, T1, T2> and(RecordCodecBuilder<O, T2> t2) {
            return new P2<>(t1, t2);
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> function) {
            return record(from -> function.apply(t1.decodeField(from)), t1);
        }
    }

    /**
     * Unlike DataFixerUpper, where group takes many fields at once and every product type has
     * apply, here group takes one field, and is extended by and. Only P1 and P3 have apply, so
     * only records of one or three fields can be built.
     */
    public static final class P2<O, T1, T2> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;

        private P2(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        public <T3> P3<O, T1, T2, T3> and(RecordCodecBuilder<O, T3> t3) {
            return new P3<>(t1, t2, t3);
        }
    }

    public static final class P3<O, T1, T2, T3> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;

        private P3(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<T1, T2, T3, O> function) {
            return record(from -> function.apply(t1.decodeField(from), t2.decodeField(from), t3.decodeField(from)), t1, t2, t3);
        }
    }
}
