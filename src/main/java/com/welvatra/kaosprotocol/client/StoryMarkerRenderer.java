package com.welvatra.kaosprotocol.client;

import com.welvatra.kaosprotocol.arrival.ClientStoryState;
import com.welvatra.kaosprotocol.arrival.StoryBlock;
import com.welvatra.kaosprotocol.arrival.StoryBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Until the local player has heard a story block's kind, a recorder or
 * radio icon floats above the block, facing the camera, gently bobbing
 * and pulsing in size.
 *
 * <p>Rendered as a single full-bright textured quad per block.
 */
public class StoryMarkerRenderer implements BlockEntityRenderer<StoryBlockEntity> {

    private static final ResourceLocation RECORDER =
            new ResourceLocation("fok_kaos_protocol", "textures/misc/story_marker_recorder.png");
    private static final ResourceLocation RADIO =
            new ResourceLocation("fok_kaos_protocol", "textures/misc/story_marker_radio.png");

    private static final float HEIGHT = 1.15F; // world height of the plane's center
    private static final float SIZE = 0.45F;   // edge length of the quad before pulsing

    public StoryMarkerRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(StoryBlockEntity block, float partialTick, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        StoryBlock.Kind kind = block.kind();
        // Nothing is drawn once the kind is heard or while the block has no level, which also
        // supplies the game time below.
        if (ClientStoryState.heard(kind) || block.m_58904_() == null) {
            return;
        }
        // Offset by block position so neighbouring markers don't bob in sync
        float time = block.m_58904_().m_46467_() + partialTick
                + (block.m_58899_().m_121878_() & 63);
        // At 0.08 per tick one bob cycle takes about 78 ticks and moves 0.06 blocks either way;
        // the pulse runs twice as fast and scales between 0.94 and 1.06.
        float bob = Mth.m_14031_(time * 0.08F) * 0.06F;
        float scale = 1F + Mth.m_14031_(time * 0.16F) * 0.06F;

        // The push and matching pop keep this translation and rotation from leaking into other
        // renders.
        pose.m_85836_();
        pose.m_252880_(0.5F, HEIGHT + bob, 0.5F);
        pose.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_()); // always face the camera

        // Half the pulsed edge, at most 0.45 * 1.06 / 2, about 0.24 blocks.
        float half = SIZE * scale / 2F;
        Matrix4f matrix = pose.m_85850_().m_252922_();
        Matrix3f normal = pose.m_85850_().m_252943_();
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(
                kind == StoryBlock.Kind.RADIO ? RADIO : RECORDER));
        // v is 1 at the lower corners and 0 at the upper ones, so the texture stands upright.
        vertex(vc, matrix, normal, -half, -half, 0, 1);
        vertex(vc, matrix, normal, half, -half, 1, 1);
        vertex(vc, matrix, normal, half, half, 1, 0);
        vertex(vc, matrix, normal, -half, half, 0, 0);

        pose.m_85849_();
    }

    // Emits one untinted, full-bright vertex with x mirrored
    private static void vertex(VertexConsumer vc, Matrix4f matrix, Matrix3f normal, float x, float y, float u, float v) {
        // 15728880 packs full block and sky light, so the icon stays bright in dark places.
        vc.m_252986_(matrix, -x, y, 0).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880)
                .m_252939_(normal, 0, 1, 0).m_5752_();
    }

    @Override
    public boolean m_5932_(StoryBlockEntity block) {
        return true; // the marker floats above the block's bounds
    }

    public int m_142163_() {
        return 48;
    }
}
