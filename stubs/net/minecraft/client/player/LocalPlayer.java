// Stand-in for the game's client player.
package net.minecraft.client.player;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class LocalPlayer {
    public AbstractContainerMenu containerMenu;
}
