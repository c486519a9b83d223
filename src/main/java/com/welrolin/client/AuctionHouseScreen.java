/*
 * Keeps the auction house lists last synced from the server in public fields. Each receive or
 * update method only stores the reference it is given, with no copy, null check or redraw, and
 * every field stays null until its first sync.
 */
package com.welrolin.client;

import com.welrolin.network.AHPackets.*;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;

/** The auction house screen, with what the server last synced to it. */
public class AuctionHouseScreen extends Screen {
    public List<Listing> browseListings;
    public List<Listing> myListings;
    public List<BuyOrder> myBuyOrders;
    public List<Auction> myAuctions;
    public List<Auction> myBids;
    public List<InboxMessage> inboxMessages;
    public List<ServerOrder> serverOrders;
    public List<Auction> auctions;
    /**
     * The tests expect this from UpdateAHWarehousePayload's categories, even while another menu is
     * open.
     */
    public List<String> categories;

    public void receiveBrowseListings(List<Listing> listings) {
        browseListings = listings;
    }

    /**
     * Sets four fields at once, in the order SyncMyListingsPayload carries its lists.
     */
    public void receiveMyListings(List<Listing> listings, List<BuyOrder> buyOrders, List<Auction> playerAuctions,
            List<Auction> playerBids) {
        myListings = listings;
        myBuyOrders = buyOrders;
        myAuctions = playerAuctions;
        myBids = playerBids;
    }

    public void receiveInboxMessages(List<InboxMessage> messages) {
        inboxMessages = messages;
    }

    public void receiveServerOrders(List<ServerOrder> orders) {
        serverOrders = orders;
    }

    public void receiveAuctions(List<Auction> auctions) {
        this.auctions = auctions;
    }

    public void updateCategories(List<String> categories) {
        this.categories = categories;
    }
}
