// Stand-in for Minecraft 1.20.1: GrindstoneMenu, two input slots and a result that strips enchantments or joins two worn items.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class GrindstoneMenu extends AbstractContainerMenu {
    public static final MenuType<GrindstoneMenu> TYPE = new MenuType<>(GrindstoneMenu::new, FeatureFlags.f_244332_);
    private final Container resultSlots = new SimpleContainer(1);
    final Container repairSlots = new SimpleContainer(2) {
        @Override
        public void m_6596_() {
            GrindstoneMenu.this.m_6199_(this);
        }
    };

    public GrindstoneMenu(int containerId, Inventory inventory) {
        super(TYPE, containerId);
        m_38897_(new Slot(repairSlots, 0, 49, 19) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41763_() || stack.m_150930_(Items.f_42690_) || !stack.m_41720_().getAllEnchantments(stack).isEmpty();
            }
        });
        m_38897_(new Slot(repairSlots, 1, 49, 40) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41763_() || stack.m_150930_(Items.f_42690_) || !stack.m_41720_().getAllEnchantments(stack).isEmpty();
            }
        });
        m_38897_(new Slot(resultSlots, 0, 129, 34) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            // This only empties both inputs, whereas vanilla also awards experience orbs for the
            // enchantments removed.
            @Override
            public void m_142406_(Player player, ItemStack taken) {
                repairSlots.m_6836_(0, ItemStack.f_41583_);
                repairSlots.m_6836_(1, ItemStack.f_41583_);
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    @Override
    public void m_6199_(Container container) {
        if (container == repairSlots) {
            createResult();
        }
    }

    /** One enchanted item or book: a copy without enchantments. Two worn items of a kind: one item with both durabilities plus 5%. */
    private void createResult() {
        ItemStack a = repairSlots.m_8020_(0);
        ItemStack b = repairSlots.m_8020_(1);
        ItemStack one = a.m_41619_() ? b : a;
        ItemStack result = ItemStack.f_41583_;
        if (!a.m_41619_() && !b.m_41619_()) {
            // Vanilla also carries the curses of both items onto the joined result, but here it is
            // a bare new stack.
            if (a.m_150930_(b.m_41720_()) && a.m_41763_() && a.m_41613_() == 1 && b.m_41613_() == 1) {
                int max = a.m_41776_();
                int remaining = (max - a.m_41773_()) + (max - b.m_41773_()) + max * 5 / 100;
                result = new ItemStack(a.m_41720_());
                result.m_41721_(Math.max(0, max - remaining));
            }
        } else if (one.m_41613_() == 1 && (one.m_150930_(Items.f_42690_) || !one.m_41720_().getAllEnchantments(one).isEmpty())) {
            // Every enchantment is dropped here, curses included, and only Enchantments is read.
            // Vanilla keeps curses, strips an enchanted book's StoredEnchantments and turns a book
            // left with none into a plain book.
            result = one.m_41777_();
            if (result.m_41782_()) {
                result.m_41783_().m_128473_("Enchantments");
                result.m_41783_().m_128473_("RepairCost");
            }
        }
        resultSlots.m_6836_(0, result);
        m_38946_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        boolean moved = index < 3 ? m_38903_(stack, 3, 39, true) : m_38903_(stack, 0, 2, false);
        if (!moved) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        slot.m_142406_(player, stack);
        return original;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        m_150411_(player, repairSlots);
    }

    /**
     * This is always true, whereas vanilla checks that the grindstone block is still there and
     * within reach.
     */
    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
