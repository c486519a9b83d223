// Stand-in for the storage module's platform layer: the loader networking, with the server played in process.
package com.rpgwarehouse.storage.platform;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type;

public class Platform {
    private static final Platform INSTANCE = new Platform();
    private final Map<Type<?>, StreamCodec<ByteBuf, ?>> serverCodecs = new HashMap<>();
    private final Map<Type<?>, Consumer<CustomPacketPayload>> clientReceivers = new HashMap<>();
    public final List<CustomPacketPayload> serverReceived = new ArrayList<>();

    public static Platform get() {
        return INSTANCE;
    }

    public <T extends CustomPacketPayload> void registerC2SPayload(Type<T> type, StreamCodec<ByteBuf, T> codec) {
        serverCodecs.put(type, codec);
    }

    public <T extends CustomPacketPayload> void registerClientReceiver(Type<T> type, StreamCodec<ByteBuf, T> codec,
            BiConsumer<CustomPacketPayload, LocalPlayer> receiver) {
        clientReceivers.put(type, payload -> receiver.accept(cross(codec, payload), Minecraft.getInstance().player));
    }

    public void sendToServer(CustomPacketPayload payload) {
        serverReceived.add(cross(serverCodecs.get(payload.type()), payload));
    }

    /** The server sends a payload to this client. */
    public void receive(CustomPacketPayload payload) {
        clientReceivers.get(payload.type()).accept(payload);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static CustomPacketPayload cross(StreamCodec codec, CustomPacketPayload payload) {
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, payload);
        return (CustomPacketPayload) codec.decode(buf);
    }
}
