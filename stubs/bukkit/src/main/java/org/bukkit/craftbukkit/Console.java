// Stand-in for the Minecraft server (host): the console lines (see Host). Runs on the main thread.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.Ageable;
import org.bukkit.craftbukkit.block.CraftBlock;
import org.bukkit.craftbukkit.entity.CraftEntity;
import org.bukkit.craftbukkit.entity.CraftExperienceOrb;
import org.bukkit.craftbukkit.entity.CraftItem;
import org.bukkit.craftbukkit.entity.HostPlayer;
import org.bukkit.craftbukkit.v1_18_R2.CraftServer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

class Console {
    private final CraftServer server;

    Console(CraftServer server) { this.server = server; }

    void execute(String line) {
        String[] a = line.split("\\s+");
        a[0] = a[0].toLowerCase(Locale.ROOT);
        try {
            switch (a[0].toLowerCase(Locale.ROOT)) {
                case "as" -> player(a, 1).performCommand(line.split("\\s+", 3)[2]);
                case "join" -> server.join(arg(a, 1), world(a.length > 2 ? a[2] : "world"));
                case "quit" -> server.quit(player(a, 1), null);
                case "op" -> {
                    player(a, 1).setOp(true);
                    server.getLogger().info("Made " + a[1] + " a server operator");
                }
                case "perm" -> player(a, 1).setPermission(arg(a, 2), a.length <= 3 || Boolean.parseBoolean(a[3]));
                case "gamemode" -> player(a, 1).setGameMode(GameMode.valueOf(arg(a, 2).toUpperCase(Locale.ROOT)));
                case "tp" -> player(a, 1).teleport(new Location(world(arg(a, 2)), num(a, 3), num(a, 4), num(a, 5)));
                case "hold" -> hold(player(a, 1), a);
                case "setblock" -> {
                    Block b = world(arg(a, 1)).getBlockAt((int) num(a, 2), (int) num(a, 3), (int) num(a, 4));
                    b.setType(material(arg(a, 5)));
                    if (a.length > 6 && b.getBlockData() instanceof Ageable age) {
                        age.setAge(Integer.parseInt(a[6]));
                        b.setBlockData(age);
                    }
                }
                case "block" -> {
                    Block b = world(arg(a, 1)).getBlockAt((int) num(a, 2), (int) num(a, 3), (int) num(a, 4));
                    server.print("[block] " + b.getType() + (b.getBlockData() instanceof Ageable age ? " age=" + age.getAge() : "") + " at " + where(b.getLocation()));
                }
                case "break" -> breakBlock(player(a, 1), a);
                case "place" -> place(player(a, 1), a);
                case "click" -> click(player(a, 1), a);
                case "fade", "decay", "entitychange" -> change(a);
                case "inv" -> inv(player(a, 1));
                case "drops" -> drops(world(a.length > 1 ? a[1] : "world"));
                default -> server.dispatchCommand(server.getConsoleSender(), line);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
            server.print("[host] " + (ex.getMessage() == null ? ex.toString() : ex.getMessage()) + " in: " + line);
        }
    }

    private static String arg(String[] a, int i) {
        if (i >= a.length) throw new IllegalArgumentException("missing argument " + i);
        return a[i];
    }

    private static double num(String[] a, int i) { return Double.parseDouble(arg(a, i)); }

    private HostPlayer player(String[] a, int i) {
        HostPlayer p = server.player(arg(a, i));
        if (p == null || !p.isOnline()) throw new IllegalArgumentException("no player " + a[i] + " online");
        return p;
    }

    private CraftWorld world(String name) {
        if (!(server.getWorld(name) instanceof CraftWorld w)) throw new IllegalArgumentException("no world " + name);
        return w;
    }

    private static Material material(String name) {
        Material m = Material.matchMaterial(name);
        if (m == null) throw new IllegalArgumentException("unknown material " + name);
        return m;
    }

    private static Block block(HostPlayer p, String[] a, int i) {
        return p.getWorld().getBlockAt((int) num(a, i), (int) num(a, i + 1), (int) num(a, i + 2));
    }

    static String where(Location l) {
        return l.getWorld().getName() + " " + HostPlayer.num(l.getX()) + " " + HostPlayer.num(l.getY()) + " " + HostPlayer.num(l.getZ());
    }

    private boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        return ((Cancellable) event).isCancelled();
    }

    private void hold(HostPlayer p, String[] a) {
        ItemStack item = new ItemStack(material(arg(a, 2)));
        for (int i = 3; i < a.length; i++) {
            String t = a[i];
            if (i == 3 && t.matches("\\d+")) {
                item.setAmount(Integer.parseInt(t));
            } else if (t.startsWith("enchant:") && t.contains("=")) {
                String name = t.substring(8, t.indexOf('='));
                Enchantment e = Enchantment.getByName(name.toUpperCase(Locale.ROOT));
                if (e == null) e = Enchantment.getByKey(NamespacedKey.minecraft(name.toLowerCase(Locale.ROOT)));
                if (e == null) throw new IllegalArgumentException("unknown enchantment " + name);
                item.addUnsafeEnchantment(e, Integer.parseInt(t.substring(t.indexOf('=') + 1)));
            } else if (t.startsWith("damage:")) {
                item.setDurability(Short.parseShort(t.substring(7)));
            } else if (t.contains("=")) {
                item.getTags().put(t.substring(0, t.indexOf('=')), t.substring(t.indexOf('=') + 1));
            } else {
                throw new IllegalArgumentException("unknown item option " + t);
            }
        }
        p.getInventory().setItemInMainHand(item);
    }

    private void breakBlock(HostPlayer p, String[] a) {
        Block b = block(p, a, 2);
        Material type = b.getType();
        String where = type + " at " + where(b.getLocation());
        if (type.isAir()) {
            server.print("[break] " + where + " nothing to break");
            return;
        }
        boolean creative = p.getGameMode() == GameMode.CREATIVE;
        BlockBreakEvent event = new BlockBreakEvent(b, p);
        if (!creative) event.setExpToDrop(CraftBlock.expOf(type));
        if (call(event)) {
            server.print("[break] " + where + " cancelled");
            return;
        }
        if (!b.getType().isAir()) {
            // No BlockDropItemEvent is fired for these drops, unlike the server, which fires one
            // for the dropped items after a player breaks a block.
            Collection<ItemStack> drops = creative || !event.isDropItems() ? List.of() : b.getDrops(p.getInventory().getItemInMainHand());
            b.setType(Material.AIR);
            for (ItemStack drop : drops) b.getWorld().dropItemNaturally(b.getLocation(), drop);
            if (event.getExpToDrop() > 0) b.getWorld().spawn(b.getLocation(), ExperienceOrb.class).setExperience(event.getExpToDrop());
        }
        server.print("[break] " + where + " broken");
    }

    private void place(HostPlayer p, String[] a) {
        Block b = block(p, a, 2);
        Material type = material(arg(a, 5));
        if (!type.isBlock()) throw new IllegalArgumentException(type + " is not a block");
        BlockState replaced = b.getState();
        b.setType(type);
        ItemStack hand = p.getInventory().getItemInMainHand();
        // The block below is always passed as the block placed against; in the server it is the
        // block the player clicked.
        BlockPlaceEvent event = new BlockPlaceEvent(b, replaced, b.getRelative(BlockFace.DOWN), hand.getType() == type ? hand : new ItemStack(type), p, true, EquipmentSlot.HAND);
        if (call(event) || !event.canBuild()) {
            replaced.update(true);
            server.print("[place] " + type + " at " + where(b.getLocation()) + " cancelled");
            return;
        }
        if (hand.getType() == type && p.getGameMode() != GameMode.CREATIVE) {
            hand.setAmount(hand.getAmount() - 1);
            if (hand.getAmount() <= 0) p.getInventory().setItemInMainHand(null);
        }
        server.print("[place] " + type + " at " + where(b.getLocation()) + " placed");
    }

    private void click(HostPlayer p, String[] a) {
        Action action = switch (arg(a, 2).toLowerCase(Locale.ROOT)) {
            case "left" -> Action.LEFT_CLICK_BLOCK;
            case "right" -> Action.RIGHT_CLICK_BLOCK;
            default -> throw new IllegalArgumentException("left or right, not " + a[2]);
        };
        Block b = block(p, a, 3);
        ItemStack hand = p.getInventory().getItemInMainHand();
        // The clicked face is always UP here; in the server it is the face the player actually
        // hit.
        PlayerInteractEvent event = new PlayerInteractEvent(p, action, hand.getType().isAir() ? null : hand, b, BlockFace.UP, EquipmentSlot.HAND);
        server.print("[click] " + action + " " + b.getType() + " at " + where(b.getLocation()) + (call(event) ? " cancelled" : " allowed"));
    }

    private void change(String[] a) {
        Block b = world(arg(a, 1)).getBlockAt((int) num(a, 2), (int) num(a, 3), (int) num(a, 4));
        Material from = b.getType();
        BlockState to = b.getState();
        to.setType(switch (from.name()) {
            case "GRASS_BLOCK", "FARMLAND", "PODZOL" -> a[0].equals("fade") ? Material.DIRT : Material.AIR;
            case "ICE" -> a[0].equals("fade") ? Material.WATER : Material.AIR;
            default -> Material.AIR;
        });
        Event event = switch (a[0]) {
            case "fade" -> new BlockFadeEvent(b, to);
            // LeavesDecayEvent is fired for whatever block is there, which the server does only
            // for leaves.
            case "decay" -> new LeavesDecayEvent(b);
            default -> new EntityChangeBlockEvent(new CraftEntity(EntityType.ENDERMAN, b.getLocation()), b, to.getBlockData());
        };
        boolean cancelled = call(event);
        if (!cancelled) to.update(true);
        server.print("[" + a[0] + "] " + from + " at " + where(b.getLocation()) + (cancelled ? " cancelled" : " -> " + to.getType()));
    }

    static String describe(ItemStack s) {
        StringBuilder sb = new StringBuilder(s.getType() + " x" + s.getAmount());
        ItemMeta m = s.getItemMeta();
        if (s.getDurability() != 0) sb.append(" damage=").append(s.getDurability());
        if (m != null && m.hasDisplayName()) sb.append(" name=\"").append(ChatColor.stripColor(m.getDisplayName())).append('"');
        if (m != null && m.hasLore()) {
            List<String> lore = new ArrayList<>();
            for (String l : m.getLore()) lore.add(ChatColor.stripColor(l));
            sb.append(" lore=").append(lore);
        }
        if (!s.getEnchantments().isEmpty()) {
            StringJoiner j = new StringJoiner(", ", " enchants={", "}");
            s.getEnchantments().forEach((e, level) -> j.add(e.getKey().getKey() + "=" + level));
            sb.append(j);
        }
        if (!s.getTags().isEmpty()) sb.append(" tags=").append(s.getTags());
        return sb.toString();
    }

    private void inv(HostPlayer p) {
        for (int i = 0; i < p.getInventory().getSize(); i++) {
            ItemStack s = p.getInventory().getItem(i);
            if (s != null) server.print("[inv " + p.getName() + "] slot " + i + ": " + describe(s));
        }
        server.print("[inv " + p.getName() + "] level=" + p.getLevel() + " exp=" + p.getTotalExperience());
    }

    private void drops(CraftWorld w) {
        List<CraftEntity> drops = w.getDrops();
        if (drops.isEmpty()) server.print("[drops] none in " + w.getName());
        for (CraftEntity e : drops) {
            if (e instanceof CraftItem i) server.print("[drop] " + describe(i.getItemStack()) + " at " + where(i.getLocation()));
            else if (e instanceof CraftExperienceOrb o) server.print("[orb] " + o.getExperience() + " at " + where(o.getLocation()));
        }
    }
}
