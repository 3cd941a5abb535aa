// Stand-in for the Bukkit API: Permission, a node declared by a plugin.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

public class Permission {
    public static final PermissionDefault DEFAULT_PERMISSION = PermissionDefault.OP;
    private final String name;
    private final Map<String, Boolean> children = new LinkedHashMap<>();
    private PermissionDefault defaultValue;

    public Permission(String name, String description, PermissionDefault defaultValue, Map<String, Boolean> children) {
        // Drops the description, unlike Bukkit, which keeps it for getDescription.
        this.name = name;
        this.defaultValue = defaultValue == null ? DEFAULT_PERMISSION : defaultValue;
        if (children != null) this.children.putAll(children);
    }

    public String getName() { return name; }
    public Map<String, Boolean> getChildren() { return children; }
    public PermissionDefault getDefault() { return defaultValue; }
}
