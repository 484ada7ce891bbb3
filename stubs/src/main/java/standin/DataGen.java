// Plain stand-in of the loader's data generation run for running the aspecti mod; not the real code.
package standin;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.DataGenerator;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;

/** Loads the mod (no world), posts GatherDataEvent.Client on the mod bus and runs the providers into args[0]. */
public final class DataGen {
    private DataGen() {
    }

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("usage: standin.DataGen <output dir>, e.g. aspecti/src/generated/resources");
            System.exit(2);
        }
        Boot.loadMod();
        DataGenerator generator = new DataGenerator(Paths.get(args[0]));
        Boot.modBus.post(new GatherDataEvent.Client(generator,
                CompletableFuture.<HolderLookup.Provider>completedFuture(RegistryAccess.INSTANCE)));
        generator.run();
    }
}
