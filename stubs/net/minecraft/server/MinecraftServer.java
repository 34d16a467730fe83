// Stand-in for Minecraft 1.20.1's MinecraftServer: a game folder whose world/ holds datapacks/ and stats/.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path world;

    public MinecraftServer(Path gameDir) {
        this.world = gameDir.resolve("world");
    }

    /**
     * Lists the files datapacks/<pack>/data/<namespace>/<path>... under a path, in name order, keyed by
     * namespace and full path, that pass the filter.
     */
    public ResourceManager m_177941_() {
        Path datapacks = world.resolve("datapacks");
        // This stub reads only unpacked folders under world/datapacks. Minecraft's real resource
        // manager also serves zipped packs, vanilla data and the resources of mods.
        return (path, filter) -> {
            Map<ResourceLocation, Resource> found = new LinkedHashMap<>();
            if (!Files.isDirectory(datapacks)) {
                return found;
            }
            try (Stream<Path> files = Files.walk(datapacks)) {
                files.filter(Files::isRegularFile).sorted().forEach(file -> {
                    String[] parts = datapacks.relativize(file).toString().replace('\\', '/').split("/", 4);
                    if (parts.length == 4 && parts[1].equals("data") && parts[3].startsWith(path + "/")) {
                        ResourceLocation id = new ResourceLocation(parts[2] + ":" + parts[3]);
                        if (filter.test(id)) {
                            found.put(id, new Resource(file));
                        }
                    }
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return found;
        };
    }

    public Path m_129843_(LevelResource resource) {
        return world.resolve(resource.id());
    }
}
