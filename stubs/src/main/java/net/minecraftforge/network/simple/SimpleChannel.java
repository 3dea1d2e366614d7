// Stand-in for Forge 47 (Minecraft 1.20.1): SimpleChannel, packets by index, written and read back through a FriendlyByteBuf.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Unlike Forge, nothing goes over a network: send and sendToServer encode, decode and run the
 * handler at once, in the calling thread, and only for the local player.
 */
public class SimpleChannel {
    private static final Logger LOGGER = LoggerFactory.getLogger("SimpleChannel");
    /** The server player whose client runs in this JVM; packets to any other player go nowhere. */
    public static ServerPlayer localPlayer;

    private record Message<M>(Class<M> type, int index, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final ResourceLocation name;
    private final List<Message<?>> messages = new ArrayList<>();
    /** Every packet delivered on this channel, decoded, in order. */
    public final List<Object> delivered = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index) {
        return new MessageBuilder<>(this, type, index, null);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    /** The registered packet classes, by index. */
    public List<Class<?>> packetTypes() {
        return messages.stream().<Class<?>>map(Message::type).toList();
    }

    public void send(PacketDistributor.PacketTarget target, Object packet) {
        if (target.player() != null && target.player() == localPlayer) {
            deliver(packet, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    public void sendToServer(Object packet) {
        if (localPlayer != null) {
            deliver(packet, NetworkDirection.PLAY_TO_SERVER, localPlayer);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(Object packet, NetworkDirection direction, ServerPlayer sender) {
        Message<M> message = (Message<M>) messages.stream().filter(m -> m.type() == packet.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered packet " + packet.getClass() + " on " + name));
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(message.index());
        message.encoder().accept((M) packet, buf);
        int index = buf.m_130242_();
        Message<M> reader = (Message<M>) messages.stream().filter(m -> m.index() == index).findFirst().orElseThrow();
        // The receiving side drops a packet whose registered direction is not the way it came.
        if (reader.direction() != null && reader.direction() != direction) {
            LOGGER.error("Received invalid message {} on channel {}", reader.type().getName(), name);
            return;
        }
        M decoded = reader.decoder().apply(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Packet " + reader.type().getSimpleName() + " left " + buf.readableBytes() + " bytes unread");
        }
        delivered.add(decoded);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        reader.consumer().accept(decoded, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Stored as given, the same as the network-thread form, where Forge wraps this handler to
         * run it through the context's main-thread queue and mark the packet handled.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (channel.messages.stream().anyMatch(m -> m.index() == index || m.type() == type)) {
                throw new IllegalStateException("Packet index " + index + " or " + type + " registered twice on " + channel.name);
            }
            channel.messages.add(new Message<>(type, index, direction, encoder, decoder, consumer));
        }
    }
}
