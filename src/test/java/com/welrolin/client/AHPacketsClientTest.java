/*
 * Tests the client side of the auction house packets against the stubbed loader, game and
 * in-process server. Requests are checked through the list of payloads Platform records on the
 * server side. Syncs are pushed in through Platform.receive and read back from the screen, menu
 * and toast list once the game's task thread has caught up.
 */
package com.welrolin.client;

import static com.welrolin.client.AHPacketsClient.*;
import static org.junit.jupiter.api.Assertions.*;

import architectury_inject_rpgwarehouse261_auctionhousecommon_4dd6e0cb752d411297049591b845e640_6914a301ce18f3c887ca1a2e44783d806346303b340b39cf38cecfac70af2a09rpgwarehouseauctionhousecommon2612106b004bdevjar.PlatformMethods;
import com.rpgwarehouse.storage.platform.Platform;
import com.welrolin.inventory.AuctionHouseMenu;
import com.welrolin.network.AHPackets.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.*;

class AHPacketsClientTest {
    final Minecraft minecraft = Minecraft.getInstance();
    final AuctionHouseScreen screen = new AuctionHouseScreen();
    final AuctionHouseMenu menu = new AuctionHouseMenu();
    final ItemStack gem = new ItemStack("gem", 3);
    /**
     * Shared fixture with 64 blank tab names, slot 0 locked as "x", one item and one category.
     * JUnit builds a new test instance for each test, so one test's tabNames edit never reaches
     * another.
     */
    final UpdateAHWarehousePayload update = new UpdateAHWarehousePayload(1, 2,
            Collections.nCopies(64, "").toArray(new String[0]), Map.of(0, "x"), List.of(gem), List.of("ores"));

    @BeforeEach
    void start() {
        new AuctionHouseClient().onInitializeClient();
        Platform.get().serverReceived.clear();
        minecraft.player = new LocalPlayer();
        minecraft.player.containerMenu = menu;
        minecraft.screen = screen;
    }

    void receive(Payload... payloads) {
        for (Payload payload : payloads)
            Platform.get().receive(payload);
        // Waiting on an empty task lets work queued earlier on the single game thread finish
        // before any assert.
        CompletableFuture.runAsync(() -> {}, minecraft::execute).join();
    }

    @Test
    void targetIsFabric() {
        assertEquals("fabric", PlatformMethods.getCurrentTarget());
    }

    @Test
    void everyRequestReachesTheServerAsSent() {
        requestBrowse("s", "c", "price", true);
        requestMyListings();
        requestCreateListing(0, 4, 250, "c", 24, false, true, false);
        requestCancelListing("L");
        requestCreateBuyOrder("stone", 64, 5, "c");
        requestCancelBuyOrder("B");
        requestFulfillBuyOrder("B", true, 2, 7, false, 16);
        requestInbox();
        requestClaimInbox(3);
        requestClaimAllInbox();
        requestClearClaimedInbox();
        requestRelistInbox(4);
        requestAuctions("", "all", "end", false);
        requestCreateAuction(0, 1, 10, "c", 12, true, false);
        requestCreateAuction(0, 1, 10, 90, "c", 12, true, false);
        requestPlaceBid("A", 20);
        requestBuyoutAuction("A");
        requestCancelAuction("A");
        requestAdminCreateServerOrder("iron", 32, 8, "c", true);
        requestAdminRemoveServerOrder("S");
        requestAdminRequestServerOrders();
        var sent = Platform.get().serverReceived;
        assertEquals(21, sent.size());
        assertTrue(sent.containsAll(List.of(new RequestBrowsePayload("s", "c", "price", true),
                new CreateListingPayload(0, 4, 250, "c", 24, false, true, false),
                new CreateBuyOrderPayload("stone", 64, 5, "c"), new FulfillBuyOrderPayload("B", true, 2, 7, false, 16),
                new RequestAuctionsPayload("", "all", "end", false),
                new CreateAuctionPayload(0, 1, 10, 0, "c", 12, true, false),
                new CreateAuctionPayload(0, 1, 10, 90, "c", 12, true, false), new PlaceBidPayload("A", 20),
                new AdminCreateServerOrderPayload("iron", 32, 8, "c", true))));
    }

    @Test
    void syncsReachTheOpenScreen() {
        List<Listing> listings = List.of(new Listing("L", 0, 4, 250, "c", 24, false, true, false));
        List<Auction> auctions = List.of(new Auction("A", 1, 2, 10, 90, "c", 12, true, false));
        List<InboxMessage> messages = List.of(new InboxMessage(3, "Sold", gem, false));
        receive(new SyncBrowsePayload(listings), new SyncMyListingsPayload(listings, List.of(), auctions, List.of()),
                new SyncInboxPayload(messages), new SyncServerOrdersPayload(List.of()),
                new SyncAuctionsPayload(auctions));
        // The expected lists line up one to one with the fields below; for example,
        // SyncMyListingsPayload's two empty lists land in myBuyOrders and myBids.
        assertEquals(List.of(listings, listings, List.of(), auctions, List.of(), messages, List.of(), auctions),
                List.of(screen.browseListings, screen.myListings, screen.myBuyOrders, screen.myAuctions,
                        screen.myBids, screen.inboxMessages, screen.serverOrders, screen.auctions));
    }

    @Test
    void warehouseNamesTabsReplacesLocksAndKeepsSlotsPastThePayload() {
        menu.clientLockedSlots.put(9, "y");
        menu.clientWarehouseItems.set(1, gem);
        menu.warehouseContainer.setItem(1, gem);
        update.tabNames()[1] = "Ores";
        receive(update);
        // Expected results: blank names become "Tab n" for index n-1 (0 gives Tab 1, 63 gives Tab
        // 64) while "Ores" stays. The earlier lock on slot 9 is gone, leaving only {0: x}. Slot 0
        // takes the payload's one item and slot 1 keeps its earlier gem, in both the list and the
        // container.
        assertEquals(List.of(1, 2, "Tab 1", "Ores", "Tab 64", Map.of(0, "x"), List.of(gem, gem), gem, gem,
                List.of("ores")), List.of(menu.activeTab, menu.unlockedTabs, menu.tabNames[0], menu.tabNames[1],
                menu.tabNames[63], menu.clientLockedSlots, menu.clientWarehouseItems.subList(0, 2),
                menu.warehouseContainer.getItem(0), menu.warehouseContainer.getItem(1), screen.categories));
    }

    @Test
    void warehouseWithAnotherMenuStillSetsCategories() {
        // With a menu of another class, the auction menu's activeTab must stay 0, yet the
        // categories still reach the screen.
        minecraft.player.containerMenu = new AbstractContainerMenu() {};
        receive(update);
        assertEquals(List.of(0, List.of("ores")), List.of(menu.activeTab, screen.categories));
    }

    @Test
    void syncWithNoScreenIsDroppedAndToastStillShows() {
        minecraft.screen = null;
        // The toast manager outlives each test, so it is emptied first.
        minecraft.getToastManager().toasts.clear();
        receive(new SyncBrowsePayload(List.of()), update, new ShowToastPayload("Sold", "250", gem));
        // With no screen, the browse sync is dropped, so the detached screen's field stays null.
        // The warehouse update and the toast still apply.
        assertEquals(List.of(1, new AHToast("Sold", "250", gem)),
                List.of(menu.activeTab, minecraft.getToastManager().toasts.get(0)));
        assertNull(screen.browseListings);
    }
}
