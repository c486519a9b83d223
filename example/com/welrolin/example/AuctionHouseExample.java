/*
 * Runs one client round by hand. After client startup it installs a fresh player, auction menu and
 * screen on the game singleton, and sends a browse request and a bid. It then feeds three server
 * payloads back through Platform: a browse sync, a warehouse update and a sale toast. Finally it
 * waits on the game's task thread and prints what the server side received and what reached the
 * screen, menu and toast list.
 */
package com.welrolin.example;

import com.rpgwarehouse.storage.platform.Platform;
import com.welrolin.client.*;
import com.welrolin.inventory.AuctionHouseMenu;
import com.welrolin.network.AHPackets.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

/** Plays the loader, the game, the player and the server. */
public class AuctionHouseExample {
    public static void main(String[] args) {
        new AuctionHouseClient().onInitializeClient();
        Minecraft minecraft = Minecraft.getInstance();
        AuctionHouseMenu menu = new AuctionHouseMenu();
        minecraft.player = new LocalPlayer();
        minecraft.player.containerMenu = menu;
        AuctionHouseScreen screen = new AuctionHouseScreen();
        minecraft.screen = screen;

        AHPacketsClient.requestBrowse("diamond", "ores", "price", true);
        AHPacketsClient.requestPlaceBid("A1", 120);
        ItemStack diamond = new ItemStack("minecraft:diamond", 3);
        Platform.get().receive(new SyncBrowsePayload(List.of(new Listing("L1", 0, 4, 250, "coins", 24, false, true,
                false))));
        Platform.get().receive(new UpdateAHWarehousePayload(1, 2, Collections.nCopies(64, "").toArray(new String[0]),
                Map.of(0, "minecraft:diamond"), List.of(diamond), List.of("ores")));
        Platform.get().receive(new ShowToastPayload("Sold", "250 coins", diamond));
        // The empty task queues behind anything already waiting on the game's one-thread executor,
        // so join returns only after that earlier work has run.
        CompletableFuture.runAsync(() -> {}, minecraft::execute).join();

        System.out.println("server got: " + Platform.get().serverReceived + "\nscreen: " + screen.browseListings
                + " " + screen.categories + "\nmenu: " + menu.tabNames[0] + " " + menu.clientLockedSlots + " "
                + menu.clientWarehouseItems.get(0) + "\ntoasts: " + minecraft.getToastManager().toasts);
    }
}
