// Plain stand-in of the game's PackOutput for running the aspecti mod; not the real game code.
package net.minecraft.data;

import java.nio.file.Path;

/** The root folder data providers write under. */
public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    public Path getOutputFolder() {
        return outputFolder;
    }
}
