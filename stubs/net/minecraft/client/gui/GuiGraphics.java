// Stand-in for Minecraft 1.20.1's GuiGraphics: keeps the text drawn on it, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void drawString(String text, int x, int y) {
        drawn.add(text);
    }
}
