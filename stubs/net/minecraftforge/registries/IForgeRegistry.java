// Stand-in for Forge's IForgeRegistry: answers whether an ID is registered.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    boolean containsKey(ResourceLocation key);
}
