// Stand-in for Forge's and Minecraft's part of a server start: constructs the mod as Forge would, loads
// the data packs' bosses into PlaDailyBoss, posts the server-started event, and, from the command line,
// has a player ask for its boss list as the client does and prints what it receives.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pla.pladailyboss.data.BossEntry;
import com.pla.pladailyboss.data.DailyBossLoader;
import com.pla.pladailyboss.network.AskForDataMessage;
import com.pla.pladailyboss.network.BossListMessage;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkEvent;

public class StandInServer {
    /** Arguments: the game folder, the mod's @Mod class, the player's dimension and biome. */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(Path.of(args[0]), args[1]);
        ServerPlayer player = new ServerPlayer(server, new ServerLevel(args[2], args[3]));
        AskForDataMessage.handle(new AskForDataMessage(), () -> new NetworkEvent.Context(player));
        System.out.println("Boss list received by the player in " + args[2] + " / " + args[3] + ":");
        for (Object message : player.received) {
            for (BossEntry entry : ((BossListMessage) message).entries()) {
                System.out.println("  " + entry.name + " " + entry.state);
            }
        }
    }

    public static MinecraftServer start(Path gameDir, String modClass) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        Class.forName(modClass).getDeclaredConstructor().newInstance();
        MinecraftServer server = new MinecraftServer(gameDir);
        reloadBosses(server);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** As a data pack (re)load does: hands DailyBossLoader.apply the boss JSON under data/<namespace>/dailyboss/. */
    public static void reloadBosses(MinecraftServer server) throws IOException {
        Map<ResourceLocation, JsonElement> bosses = new LinkedHashMap<>();
        var resources = server.m_177941_().m_214159_("dailyboss", id -> id.m_135815_().endsWith(".json"));
        for (var resource : resources.entrySet()) {
            try (Reader reader = new InputStreamReader(resource.getValue().m_215507_(), StandardCharsets.UTF_8)) {
                bosses.put(resource.getKey(), JsonParser.parseReader(reader));
            }
        }
        new DailyBossLoader().apply(bosses, server.m_177941_(), new ProfilerFiller() {
        });
    }
}
