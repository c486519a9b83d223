/*
 * Client-side copy of the auction warehouse state, filled from warehouse updates. The 54 item
 * slots are kept twice, in a list and in a SimpleContainer, and both start as ItemStack.EMPTY.
 */
package com.welrolin.inventory;

import java.util.*;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class AuctionHouseMenu extends AbstractContainerMenu {
    public static final int WAREHOUSE_SLOTS = 54;
    public int activeTab;
    public int unlockedTabs;
    /**
     * Holds 64 nulls until an update names the tabs.
     */
    public final String[] tabNames = new String[64];
    public final Map<Integer, String> clientLockedSlots = new HashMap<>();
    public final List<ItemStack> clientWarehouseItems =
            new ArrayList<>(Collections.nCopies(WAREHOUSE_SLOTS, ItemStack.EMPTY));
    public final SimpleContainer warehouseContainer = new SimpleContainer(WAREHOUSE_SLOTS);
}
