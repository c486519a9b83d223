/*
 * Wires the client side of the auction house network protocol through the Platform abstraction.
 * registerClient pairs every outgoing payload type with its codec and installs handlers for the
 * incoming sync, warehouse and toast payloads. The static request methods build outgoing payloads
 * and send them to the server. Each incoming handler casts the generic packet to its payload type
 * and defers its work to the client thread with Minecraft.execute. It then pushes the data into
 * the open AuctionHouseScreen or the player's AuctionHouseMenu. Replies that arrive while no
 * auction screen is open are discarded, except toasts and the menu part of warehouse updates.
 */
package com.welrolin.client;

import com.welrolin.inventory.AuctionHouseMenu;
import com.welrolin.network.AHPackets.*;
import com.rpgwarehouse.storage.platform.Platform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public class AHPacketsClient {
    /**
     * Outgoing codecs are registered first, then the incoming receivers. Every payload built by
     * the request methods below has its type registered in lines that follow.
     */
    public static void registerClient() {
        Platform.get().registerC2SPayload(FulfillBuyOrderPayload.TYPE, FulfillBuyOrderPayload.CODEC);
        Platform.get().registerC2SPayload(CreateListingPayload.TYPE, CreateListingPayload.CODEC);
        Platform.get().registerC2SPayload(CreateBuyOrderPayload.TYPE, CreateBuyOrderPayload.CODEC);
        Platform.get().registerC2SPayload(CancelListingPayload.TYPE, CancelListingPayload.CODEC);
        Platform.get().registerC2SPayload(CancelBuyOrderPayload.TYPE, CancelBuyOrderPayload.CODEC);
        Platform.get().registerC2SPayload(ClaimInboxPayload.TYPE, ClaimInboxPayload.CODEC);
        Platform.get().registerC2SPayload(ClaimAllInboxPayload.TYPE, ClaimAllInboxPayload.CODEC);
        Platform.get().registerC2SPayload(ClearClaimedInboxPayload.TYPE, ClearClaimedInboxPayload.CODEC);
        Platform.get().registerC2SPayload(RelistInboxPayload.TYPE, RelistInboxPayload.CODEC);
        Platform.get().registerC2SPayload(CreateAuctionPayload.TYPE, CreateAuctionPayload.CODEC);
        Platform.get().registerC2SPayload(PlaceBidPayload.TYPE, PlaceBidPayload.CODEC);
        Platform.get().registerC2SPayload(BuyoutAuctionPayload.TYPE, BuyoutAuctionPayload.CODEC);
        Platform.get().registerC2SPayload(CancelAuctionPayload.TYPE, CancelAuctionPayload.CODEC);

        Platform.get().registerC2SPayload(RequestBrowsePayload.TYPE, RequestBrowsePayload.CODEC);
        Platform.get().registerC2SPayload(RequestMyListingsPayload.TYPE, RequestMyListingsPayload.CODEC);
        Platform.get().registerC2SPayload(RequestInboxPayload.TYPE, RequestInboxPayload.CODEC);
        Platform.get().registerC2SPayload(RequestAuctionsPayload.TYPE, RequestAuctionsPayload.CODEC);
        Platform.get().registerC2SPayload(AdminCreateServerOrderPayload.TYPE, AdminCreateServerOrderPayload.CODEC);
        Platform.get().registerC2SPayload(AdminRemoveServerOrderPayload.TYPE, AdminRemoveServerOrderPayload.CODEC);
        Platform.get().registerC2SPayload(AdminRequestServerOrdersPayload.TYPE,
                AdminRequestServerOrdersPayload.CODEC);

        // The receiver is handed an untyped packet, so it casts it to the expected payload. The
        // screen work is queued with Minecraft.execute so that UI state is only touched on the
        // client's main thread.
        Platform.get().registerClientReceiver(SyncBrowsePayload.TYPE, SyncBrowsePayload.CODEC, (packet, player) -> {
            SyncBrowsePayload payload = (SyncBrowsePayload) packet;
            Minecraft.getInstance().execute(() -> {
                // If the player closed the auction house before the reply arrived, the listings
                // are simply dropped.
                if (Minecraft.getInstance().screen instanceof AuctionHouseScreen screen) {
                    screen.receiveBrowseListings(payload.listings());
                }
            });
        });

        // This reply carries four collections, and the screen receives the listings, buy orders,
        // the player's auctions and the player's bids together in a single call.
        Platform.get().registerClientReceiver(SyncMyListingsPayload.TYPE, SyncMyListingsPayload.CODEC,
                (packet, player) -> {
                    SyncMyListingsPayload payload = (SyncMyListingsPayload) packet;
                    Minecraft.getInstance().execute(() -> {
                        if (Minecraft.getInstance().screen instanceof AuctionHouseScreen screen) {
                            screen.receiveMyListings(payload.listings(), payload.buyOrders(), payload.playerAuctions(),
                                    payload.playerBids());
                        }
                    });
                });

        Platform.get().registerClientReceiver(SyncInboxPayload.TYPE, SyncInboxPayload.CODEC,
                (packet, player) -> {
                    SyncInboxPayload payload = (SyncInboxPayload) packet;
                    Minecraft.getInstance().execute(() -> {
                        if (Minecraft.getInstance().screen instanceof AuctionHouseScreen screen) {
                            screen.receiveInboxMessages(payload.messages());
                        }
                    });
                });

        // Admin server orders follow the same pattern and only land in an open AuctionHouseScreen.
        Platform.get().registerClientReceiver(SyncServerOrdersPayload.TYPE, SyncServerOrdersPayload.CODEC,
                (packet, player) -> {
                    SyncServerOrdersPayload payload = (SyncServerOrdersPayload) packet;
                    Minecraft.getInstance().execute(() -> {
                        if (Minecraft.getInstance().screen instanceof AuctionHouseScreen screen) {
                            screen.receiveServerOrders(payload.orders());
                        }
                    });
                });

        // Warehouse updates touch two targets: the open container menu and the screen's category
        // list. The category update at the end runs even when the menu check fails.
        Platform.get().registerClientReceiver(UpdateAHWarehousePayload.TYPE, UpdateAHWarehousePayload.CODEC,
                (packet, player) -> {
                    UpdateAHWarehousePayload payload = (UpdateAHWarehousePayload) packet;
                    Minecraft.getInstance().execute(() -> {
                        LocalPlayer localPlayer = Minecraft.getInstance().player;
                        // player is null outside a world, and the menu update is then skipped.
                        if (localPlayer != null) {
                            if (localPlayer.containerMenu instanceof AuctionHouseMenu menu) {
                                // Tab state replaces the menu's previous values outright. The loop
                                // below reads exactly 64 tab names, so both payload.tabNames() and
                                // menu.tabNames must hold at least 64 entries. For example, an
                                // empty name at index 2 is shown as "Tab 3".
                                menu.activeTab = payload.activeTab();
                                menu.unlockedTabs = payload.unlockedTabs();
                                // Empty tab names fall back to a numbered default
                                for (int i = 0; i < 64; i++)
                                    menu.tabNames[i] = payload.tabNames()[i].isEmpty() ? "Tab " + (i + 1)
                                            : payload.tabNames()[i];
                                // Clearing before putAll removes locks the server no longer
                                // reports; putAll alone would leave stale entries behind.
                                menu.clientLockedSlots.clear();
                                menu.clientLockedSlots.putAll(payload.lockedSlots());

                                // Each item is written both to the client mirror list and to the
                                // container at the same index. The payload's size bounds the loop,
                                // so slots past its length keep whatever they held before.
                                for (int i = 0; i < payload.items().size(); i++) {
                                    menu.clientWarehouseItems.set(i, payload.items().get(i));
                                    menu.warehouseContainer.setItem(i, payload.items().get(i));
                                }
                            }
                        }

                        // Categories are pushed to the screen independently of the menu branch
                        // above.
                        if (Minecraft.getInstance().screen instanceof AuctionHouseScreen screen) {
                            screen.updateCategories(payload.categories());
                        }
                    });
                });

        // Toasts go straight to the client toast manager, whichever screen is open.
        Platform.get().registerClientReceiver(ShowToastPayload.TYPE, ShowToastPayload.CODEC, (packet, player) -> {
            ShowToastPayload payload = (ShowToastPayload) packet;
            Minecraft.getInstance().execute(() -> {
                Minecraft.getInstance().getToastManager().addToast(
                        new AHToast(payload.title(), payload.description(), payload.icon()));
            });
        });

        Platform.get().registerClientReceiver(SyncAuctionsPayload.TYPE, SyncAuctionsPayload.CODEC,
                (packet, player) -> {
                    SyncAuctionsPayload payload = (SyncAuctionsPayload) packet;
                    Minecraft.getInstance().execute(() -> {
                        if (Minecraft.getInstance().screen instanceof AuctionHouseScreen screen) {
                            screen.receiveAuctions(payload.auctions());
                        }
                    });
                });
    }

    /**
     * Parameters are forwarded unchanged and in order into the payload, and nothing is validated
     * on this side.
     */
    public static void requestFulfillBuyOrder(String orderId, boolean isServerOrder, int tab, int slot,
            boolean isFromInventory, int qty) {
        Platform.get().sendToServer(
                new FulfillBuyOrderPayload(orderId, isServerOrder, tab, slot, isFromInventory, qty));
    }

    public static void requestCreateListing(int tab, int slot, long price, String currency, int duration,
            boolean anonymous, boolean isFromInventory, boolean autoRefill) {
        Platform.get().sendToServer(
                new CreateListingPayload(tab, slot, price, currency, duration, anonymous, isFromInventory, autoRefill));
    }

    public static void requestCreateBuyOrder(String itemId, int quantity, long price, String currency) {
        Platform.get().sendToServer(new CreateBuyOrderPayload(itemId, quantity, price, currency));
    }

    public static void requestCancelListing(String listingId) {
        Platform.get().sendToServer(new CancelListingPayload(listingId));
    }

    public static void requestCancelBuyOrder(String orderId) {
        Platform.get().sendToServer(new CancelBuyOrderPayload(orderId));
    }

    public static void requestClaimInbox(int messageId) {
        Platform.get().sendToServer(new ClaimInboxPayload(messageId));
    }

    public static void requestClaimAllInbox() {
        Platform.get().sendToServer(new ClaimAllInboxPayload());
    }

    public static void requestClearClaimedInbox() {
        Platform.get().sendToServer(new ClearClaimedInboxPayload());
    }

    public static void requestRelistInbox(int messageId) {
        Platform.get().sendToServer(new RelistInboxPayload(messageId));
    }

    /**
     * This overload passes 0 as buyoutPrice to the full version below. For example,
     * requestCreateAuction(0, 5, 100, c, d, false, true) sends startPrice 100 and buyoutPrice 0.
     */
    public static void requestCreateAuction(int tab, int slot, long startPrice, String currency, int duration,
            boolean anonymous, boolean isFromInventory) {
        requestCreateAuction(tab, slot, startPrice, 0, currency, duration, anonymous, isFromInventory);
    }

    public static void requestCreateAuction(int tab, int slot, long startPrice, long buyoutPrice, String currency,
            int duration,
            boolean anonymous, boolean isFromInventory) {
        Platform.get().sendToServer(new CreateAuctionPayload(tab, slot, startPrice, buyoutPrice, currency, duration,
                anonymous, isFromInventory));
    }

    public static void requestPlaceBid(String auctionId, long bidAmount) {
        Platform.get().sendToServer(new PlaceBidPayload(auctionId, bidAmount));
    }

    public static void requestBuyoutAuction(String auctionId) {
        Platform.get().sendToServer(new BuyoutAuctionPayload(auctionId));
    }

    public static void requestCancelAuction(String auctionId) {
        Platform.get().sendToServer(new CancelAuctionPayload(auctionId));
    }

    /**
     * requestAuctions takes the same four filter fields; the two methods differ only in the
     * payload type they send.
     */
    public static void requestBrowse(String search, String category, String sortBy, boolean ascending) {
        Platform.get().sendToServer(new RequestBrowsePayload(search, category, sortBy, ascending));
    }

    /**
     * Parameterless requests send an empty payload, so the payload type alone tells the server
     * what is being asked for.
     */
    public static void requestMyListings() {
        Platform.get().sendToServer(new RequestMyListingsPayload());
    }

    public static void requestInbox() {
        Platform.get().sendToServer(new RequestInboxPayload());
    }

    public static void requestAuctions(String search, String category, String sortBy, boolean ascending) {
        Platform.get().sendToServer(new RequestAuctionsPayload(search, category, sortBy, ascending));
    }

    /**
     * A single payload type carries both values of isBuyOrder for admin-created server orders.
     */
    public static void requestAdminCreateServerOrder(String itemId, int quantity, long price, String currency,
            boolean isBuyOrder) {
        Platform.get().sendToServer(
                new AdminCreateServerOrderPayload(itemId, quantity, price, currency, isBuyOrder));
    }

    public static void requestAdminRemoveServerOrder(String orderId) {
        Platform.get().sendToServer(new AdminRemoveServerOrderPayload(orderId));
    }

    public static void requestAdminRequestServerOrders() {
        Platform.get().sendToServer(new AdminRequestServerOrdersPayload());
    }
}
