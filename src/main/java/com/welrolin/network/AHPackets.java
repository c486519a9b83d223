/*
 * Defines the auction house's network payloads and gives all of them one wire form: Gson turns the
 * record into JSON, and that JSON is written as a single UTF-8 string. Each payload record builds
 * its TYPE with typeOf, which also stores the type-to-class pair in CLASSES. It then builds its
 * CODEC with codec, which looks that class up again on every decode. Payload.type() rebuilds a
 * Type equal to TYPE from the runtime class, so maps keyed by Type find the right entry. The plain
 * records such as Listing and Auction appear here only as list elements of the sync payloads.
 */
package com.welrolin.network;

import com.google.gson.Gson;
import io.netty.buffer.ByteBuf;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** The auction house's network payloads; each crosses the wire as its record in JSON. */
public final class AHPackets {
    /**
     * Gson instances may be shared across threads, so one serves every codec.
     */
    private static final Gson GSON = new Gson();
    /**
     * Maps each payload Type to its record class for decoding. It is written at class
     * initialisation and again on every type() call, possibly from different threads, which is why
     * it is a concurrent map. A re-put stores an equal key with the same class, so there is one
     * entry per record that called typeOf.
     */
    private static final Map<Type<?>, Class<?>> CLASSES = new ConcurrentHashMap<>();

    /** Gives each payload its TYPE. */
    public interface Payload extends CustomPacketPayload {
        /**
         * Builds a fresh Type from the runtime class rather than reading the static TYPE. Because
         * Type and ResourceLocation are records, the result equals TYPE: for PlaceBidPayload both
         * hold auctionhouse/placebidpayload.
         */
        default Type<?> type() {
            return typeOf(getClass());
        }
    }

    /**
     * Element of the browse and my-listings syncs. Record equality compares it field by field,
     * which lets the tests compare lists that went through JSON.
     */
    public record Listing(String id, int tab, int slot, long price, String currency, int duration, boolean anonymous,
            boolean isFromInventory, boolean autoRefill) {
    }

    public record BuyOrder(String id, String itemId, int quantity, long price, String currency) {
    }

    /**
     * BuyOrder's fields plus isBuyOrder, matching AdminCreateServerOrderPayload with an id added.
     */
    public record ServerOrder(String id, String itemId, int quantity, long price, String currency,
            boolean isBuyOrder) {
    }

    /**
     * Used for the player's auctions and for their bids in SyncMyListingsPayload, and for
     * SyncAuctionsPayload. Its fields are CreateAuctionPayload's with an id in front.
     */
    public record Auction(String id, int tab, int slot, long startPrice, long buyoutPrice, String currency,
            int duration, boolean anonymous, boolean isFromInventory) {
    }

    /**
     * The int id matches the int messageId of ClaimInboxPayload and RelistInboxPayload, unlike the
     * String ids of the other records.
     */
    public record InboxMessage(int id, String text, ItemStack item, boolean claimed) {
    }

    /**
     * The String orderId has the same id type as both BuyOrder and ServerOrder.
     */
    public record FulfillBuyOrderPayload(String orderId, boolean isServerOrder, int tab, int slot,
            boolean isFromInventory, int qty) implements Payload {
        public static final Type<FulfillBuyOrderPayload> TYPE = typeOf(FulfillBuyOrderPayload.class);
        /**
         * Must stay below TYPE. Static fields initialise top-down and codec captures the type it
         * is handed, so a null TYPE would make every decode look up a null key, which
         * ConcurrentHashMap rejects with a NullPointerException.
         */
        public static final StreamCodec<ByteBuf, FulfillBuyOrderPayload> CODEC = codec(TYPE);
    }

    /**
     * Listing's fields without its id.
     */
    public record CreateListingPayload(int tab, int slot, long price, String currency, int duration, boolean anonymous,
            boolean isFromInventory, boolean autoRefill) implements Payload {
        public static final Type<CreateListingPayload> TYPE = typeOf(CreateListingPayload.class);
        public static final StreamCodec<ByteBuf, CreateListingPayload> CODEC = codec(TYPE);
    }

    /**
     * BuyOrder's fields without its id.
     */
    public record CreateBuyOrderPayload(String itemId, int quantity, long price, String currency) implements Payload {
        public static final Type<CreateBuyOrderPayload> TYPE = typeOf(CreateBuyOrderPayload.class);
        public static final StreamCodec<ByteBuf, CreateBuyOrderPayload> CODEC = codec(TYPE);
    }

    public record CancelListingPayload(String listingId) implements Payload {
        public static final Type<CancelListingPayload> TYPE = typeOf(CancelListingPayload.class);
        public static final StreamCodec<ByteBuf, CancelListingPayload> CODEC = codec(TYPE);
    }

    public record CancelBuyOrderPayload(String orderId) implements Payload {
        public static final Type<CancelBuyOrderPayload> TYPE = typeOf(CancelBuyOrderPayload.class);
        public static final StreamCodec<ByteBuf, CancelBuyOrderPayload> CODEC = codec(TYPE);
    }

    public record ClaimInboxPayload(int messageId) implements Payload {
        public static final Type<ClaimInboxPayload> TYPE = typeOf(ClaimInboxPayload.class);
        public static final StreamCodec<ByteBuf, ClaimInboxPayload> CODEC = codec(TYPE);
    }

    /**
     * Has no components, so it encodes as the JSON {}, and only its Type tells the receiver which
     * request it is.
     */
    public record ClaimAllInboxPayload() implements Payload {
        public static final Type<ClaimAllInboxPayload> TYPE = typeOf(ClaimAllInboxPayload.class);
        public static final StreamCodec<ByteBuf, ClaimAllInboxPayload> CODEC = codec(TYPE);
    }

    public record ClearClaimedInboxPayload() implements Payload {
        public static final Type<ClearClaimedInboxPayload> TYPE = typeOf(ClearClaimedInboxPayload.class);
        public static final StreamCodec<ByteBuf, ClearClaimedInboxPayload> CODEC = codec(TYPE);
    }

    public record RelistInboxPayload(int messageId) implements Payload {
        public static final Type<RelistInboxPayload> TYPE = typeOf(RelistInboxPayload.class);
        public static final StreamCodec<ByteBuf, RelistInboxPayload> CODEC = codec(TYPE);
    }

    public record CreateAuctionPayload(int tab, int slot, long startPrice, long buyoutPrice, String currency,
            int duration, boolean anonymous, boolean isFromInventory) implements Payload {
        public static final Type<CreateAuctionPayload> TYPE = typeOf(CreateAuctionPayload.class);
        public static final StreamCodec<ByteBuf, CreateAuctionPayload> CODEC = codec(TYPE);
    }

    public record PlaceBidPayload(String auctionId, long bidAmount) implements Payload {
        public static final Type<PlaceBidPayload> TYPE = typeOf(PlaceBidPayload.class);
        public static final StreamCodec<ByteBuf, PlaceBidPayload> CODEC = codec(TYPE);
    }

    public record BuyoutAuctionPayload(String auctionId) implements Payload {
        public static final Type<BuyoutAuctionPayload> TYPE = typeOf(BuyoutAuctionPayload.class);
        public static final StreamCodec<ByteBuf, BuyoutAuctionPayload> CODEC = codec(TYPE);
    }

    public record CancelAuctionPayload(String auctionId) implements Payload {
        public static final Type<CancelAuctionPayload> TYPE = typeOf(CancelAuctionPayload.class);
        public static final StreamCodec<ByteBuf, CancelAuctionPayload> CODEC = codec(TYPE);
    }

    /**
     * Has the same four components as RequestAuctionsPayload, so the JSON of the two looks alike.
     * The codec's Type, built from the class name, decides which record decode creates.
     */
    public record RequestBrowsePayload(String search, String category, String sortBy,
            boolean ascending) implements Payload {
        public static final Type<RequestBrowsePayload> TYPE = typeOf(RequestBrowsePayload.class);
        public static final StreamCodec<ByteBuf, RequestBrowsePayload> CODEC = codec(TYPE);
    }

    public record RequestMyListingsPayload() implements Payload {
        public static final Type<RequestMyListingsPayload> TYPE = typeOf(RequestMyListingsPayload.class);
        public static final StreamCodec<ByteBuf, RequestMyListingsPayload> CODEC = codec(TYPE);
    }

    public record RequestInboxPayload() implements Payload {
        public static final Type<RequestInboxPayload> TYPE = typeOf(RequestInboxPayload.class);
        public static final StreamCodec<ByteBuf, RequestInboxPayload> CODEC = codec(TYPE);
    }

    public record RequestAuctionsPayload(String search, String category, String sortBy,
            boolean ascending) implements Payload {
        public static final Type<RequestAuctionsPayload> TYPE = typeOf(RequestAuctionsPayload.class);
        public static final StreamCodec<ByteBuf, RequestAuctionsPayload> CODEC = codec(TYPE);
    }

    /**
     * ServerOrder's fields without its id.
     */
    public record AdminCreateServerOrderPayload(String itemId, int quantity, long price, String currency,
            boolean isBuyOrder) implements Payload {
        public static final Type<AdminCreateServerOrderPayload> TYPE = typeOf(AdminCreateServerOrderPayload.class);
        public static final StreamCodec<ByteBuf, AdminCreateServerOrderPayload> CODEC = codec(TYPE);
    }

    public record AdminRemoveServerOrderPayload(String orderId) implements Payload {
        public static final Type<AdminRemoveServerOrderPayload> TYPE = typeOf(AdminRemoveServerOrderPayload.class);
        public static final StreamCodec<ByteBuf, AdminRemoveServerOrderPayload> CODEC = codec(TYPE);
    }

    public record AdminRequestServerOrdersPayload() implements Payload {
        public static final Type<AdminRequestServerOrdersPayload> TYPE = typeOf(AdminRequestServerOrdersPayload.class);
        public static final StreamCodec<ByteBuf, AdminRequestServerOrdersPayload> CODEC = codec(TYPE);
    }

    /**
     * Decoding rebuilds the list from JSON, and Gson takes the Listing element type from the
     * component's generic type.
     */
    public record SyncBrowsePayload(List<Listing> listings) implements Payload {
        public static final Type<SyncBrowsePayload> TYPE = typeOf(SyncBrowsePayload.class);
        public static final StreamCodec<ByteBuf, SyncBrowsePayload> CODEC = codec(TYPE);
    }

    public record SyncMyListingsPayload(List<Listing> listings, List<BuyOrder> buyOrders, List<Auction> playerAuctions,
            List<Auction> playerBids) implements Payload {
        public static final Type<SyncMyListingsPayload> TYPE = typeOf(SyncMyListingsPayload.class);
        public static final StreamCodec<ByteBuf, SyncMyListingsPayload> CODEC = codec(TYPE);
    }

    public record SyncInboxPayload(List<InboxMessage> messages) implements Payload {
        public static final Type<SyncInboxPayload> TYPE = typeOf(SyncInboxPayload.class);
        public static final StreamCodec<ByteBuf, SyncInboxPayload> CODEC = codec(TYPE);
    }

    public record SyncServerOrdersPayload(List<ServerOrder> orders) implements Payload {
        public static final Type<SyncServerOrdersPayload> TYPE = typeOf(SyncServerOrdersPayload.class);
        public static final StreamCodec<ByteBuf, SyncServerOrdersPayload> CODEC = codec(TYPE);
    }

    /**
     * tabNames is an array, so record equals compares it by reference, and two payloads with equal
     * names are still unequal. The lockedSlots keys cross JSON as strings and are read back as
     * Integer from the declared key type.
     */
    public record UpdateAHWarehousePayload(int activeTab, int unlockedTabs, String[] tabNames,
            Map<Integer, String> lockedSlots, List<ItemStack> items, List<String> categories) implements Payload {
        public static final Type<UpdateAHWarehousePayload> TYPE = typeOf(UpdateAHWarehousePayload.class);
        public static final StreamCodec<ByteBuf, UpdateAHWarehousePayload> CODEC = codec(TYPE);
    }

    /**
     * Carries the same three values as AHToast, and the test expects the shown toast to equal one
     * built from them.
     */
    public record ShowToastPayload(String title, String description, ItemStack icon) implements Payload {
        public static final Type<ShowToastPayload> TYPE = typeOf(ShowToastPayload.class);
        public static final StreamCodec<ByteBuf, ShowToastPayload> CODEC = codec(TYPE);
    }

    public record SyncAuctionsPayload(List<Auction> auctions) implements Payload {
        public static final Type<SyncAuctionsPayload> TYPE = typeOf(SyncAuctionsPayload.class);
        public static final StreamCodec<ByteBuf, SyncAuctionsPayload> CODEC = codec(TYPE);
    }

    /**
     * Builds the id from the fixed namespace and the lowercased simple class name:
     * ClaimInboxPayload gives auctionhouse/claiminboxpayload. Locale.ROOT keeps the lowercasing
     * the same in every user locale. Two classes with one simple name would share an id, and the
     * later put would win in CLASSES.
     */
    private static <T extends CustomPacketPayload> Type<T> typeOf(Class<T> payload) {
        Type<T> type = new Type<>(
                new ResourceLocation("auctionhouse", payload.getSimpleName().toLowerCase(Locale.ROOT)));
        CLASSES.put(type, payload);
        return type;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> StreamCodec<ByteBuf, T> codec(Type<T> type) {
        return new StreamCodec<>() {
            public T decode(ByteBuf buf) {
                // The unchecked cast holds because CLASSES maps type to the class T was registered
                // with.
                return (T) GSON.fromJson(ByteBufCodecs.STRING_UTF8.decode(buf), CLASSES.get(type));
            }

            public void encode(ByteBuf buf, T value) {
                ByteBufCodecs.STRING_UTF8.encode(buf, GSON.toJson(value));
            }
        };
    }
}
