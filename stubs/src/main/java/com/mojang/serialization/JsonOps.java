// Plain stand-in of DataFixerUpper's JsonOps for running the aspecti mod; not the real library code.
package com.mojang.serialization;

/** Marks that a codec reads and writes gson JsonElements; the only format of the stand-in. */
public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
