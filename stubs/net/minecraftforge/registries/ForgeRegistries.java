// Stand-in for Forge's ForgeRegistries: the entity type registry holds the IDs registered into it.
package net.minecraftforge.registries;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistries {
    private static final Set<ResourceLocation> ENTITY_TYPE_IDS = ConcurrentHashMap.newKeySet();
    public static final IForgeRegistry<Object> ENTITY_TYPES = ENTITY_TYPE_IDS::contains;

    public static void registerEntityType(String id) {
        ENTITY_TYPE_IDS.add(new ResourceLocation(id));
    }
}
