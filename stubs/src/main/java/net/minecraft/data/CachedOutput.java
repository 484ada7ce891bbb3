// Plain stand-in of the game's CachedOutput for running the aspecti mod; not the real game code.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Where data providers write their files; NO_CACHE writes each file as it is, making its folders. */
public interface CachedOutput {
    CachedOutput NO_CACHE = (path, data) -> {
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    };

    void writeIfNeeded(Path path, byte[] data) throws IOException;
}
