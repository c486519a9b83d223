// Stand-in for the game's container menu base class.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
