// Stand-in for the game's item stack: an item id and a count.
package net.minecraft.world.item;

public record ItemStack(String item, int count) {
    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0);
}
