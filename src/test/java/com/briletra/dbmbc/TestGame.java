package com.briletra.dbmbc;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import standin.StandInServer;

/**
 * Writes a test's game folder and starts the mod on it through the stand-in server.
 */
final class TestGame {

    /** Writes a file of the game folder; single quotes in the JSON stand for double ones. */
    static void write(Path gameDir, String file, String json) throws IOException {
        Path path = gameDir.resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, json.replace('\'', '"'));
    }

    static MinecraftServer start(Path gameDir) throws Exception {
        return StandInServer.start(gameDir, DbmbcMod.class.getName());
    }
}
