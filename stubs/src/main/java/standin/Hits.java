// Stand-in host (TaCZ's bullets): a bullet of the held gun hitting an entity, with TaCZ's hurt events.
package standin;

import com.tacz.guns.api.GunProperties;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.api.event.common.EntityKillByGunEvent;
import com.tacz.guns.resource.modifier.AttachmentPropertyManager;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.LogicalSide;

public final class Hits {
    private Hits() {
    }

    /**
     * A bullet of the attacker's held gun hits the target at close range, as TaCZ's bullet does on the server: its damage
     * from the gun's property cache, EntityHurtByGunEvent.Pre (cancel stops the hit, listeners may change the amount),
     * Forge's LivingDamageEvent with that amount (cancel = no damage), the target's health lowered by it, then EntityHurtByGunEvent.Post on the server and, told by TaCZ's packet, on the
     * client; a target left dead or dying gets EntityKillByGunEvent on the server instead. Returns the damage dealt, 0
     * when canceled.
     */
    public static float hit(LivingEntity attacker, LivingEntity target) {
        AttachmentPropertyManager.postChangeEvent(attacker, attacker.m_21205_());
        float damage = AttachmentPropertyManager.getCacheProperty(attacker).getCache(GunProperties.DAMAGE).get(0).getDamage();
        EntityHurtByGunEvent.Pre pre = new EntityHurtByGunEvent.Pre(target, attacker, damage, LogicalSide.SERVER);
        if (MinecraftForge.EVENT_BUS.post(pre)) {
            return 0.0F;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(target, pre.getBaseAmount()))) {
            return 0.0F;
        }
        target.m_21153_(target.m_21223_() - pre.getBaseAmount());
        if (target.m_21224_()) {
            MinecraftForge.EVENT_BUS.post(new EntityKillByGunEvent(attacker, LogicalSide.SERVER));
        } else {
            for (LogicalSide side : List.of(LogicalSide.SERVER, LogicalSide.CLIENT)) {
                MinecraftForge.EVENT_BUS.post(new EntityHurtByGunEvent.Post(target, attacker, pre.getBaseAmount(), side));
            }
        }
        return pre.getBaseAmount();
    }
}
