// Stand-in for PlaDailyBoss's BossScreen: draws one card per boss entry.
package com.pla.pladailyboss.client.screen;

import com.pla.pladailyboss.data.BossEntry;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;

public class BossScreen {
    private final List<BossEntry> entries;

    public BossScreen(List<BossEntry> entries) {
        this.entries = entries;
    }

    public void render(GuiGraphics graphics) {
        for (int i = 0; i < entries.size(); i++) {
            drawEntityCard(graphics, 10, 10 + 40 * i, entries.get(i));
        }
    }

    private void drawEntityCard(GuiGraphics graphics, int x, int y, BossEntry entry) {
        graphics.drawString(entry.name, x, y);
    }
}
