/*
 * Moves regions between Regions.json and a map keyed by region name that the caller supplies. load
 * turns each key under Regions into a Region and puts it in the map. unload and reload clear the
 * JSON data and rewrite it from the map, so the map is what the saved data is rebuilt from. Mode
 * text is matched case-insensitively and falls back to DEFAULT.
 */
package net.alnotro.simpleblockregen.file.regions;

import de.leonhard.storage.Json;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.library.utils.SLString;
import net.alnotro.simpleblockregen.module.file.FileManager;
import net.alnotro.simpleblockregen.plugin.region.Region;
import net.alnotro.simpleblockregen.plugin.region.RegionMode;

/**
 * Methods to save and load the territories saved in Regions.json.
 *
 */
public class RegionLoader implements SLLoader {

    private static final Logger log = Logger.getLogger(RegionLoader.class.getName());

    private final Json regionsJson;
    private final Map<String, Region> regionsObject;
    private final FileManager fileManager;

    public RegionLoader(Json regionsJson, Map<String, Region> regionsObject, FileManager fileManager) {
        this.regionsJson = regionsJson;
        this.regionsObject = regionsObject;
        this.fileManager = fileManager;
    }

    @Override
    public void load() {
        // With no keys under Regions nothing is loaded, and the completion line is not logged.
        if(!regionsJson.getFileData().singleLayerKeySet("Regions").isEmpty()) {
            for (String section : regionsJson.getFileData().singleLayerKeySet("Regions")){
                log.fine("RegionLoader -> " + section);
                String min = regionsJson.getString("Regions." + section + ".Min");
                log.fine("RegionLoader -> " + section + " -> Min -> " + regionsJson.getString("Regions." + section + ".Min"));
                String max = regionsJson.getString("Regions." + section + ".Max");
                log.fine("RegionLoader -> " + section + " -> Max -> " + regionsJson.getString("Regions." + section + ".Max"));
                // Upper-casing with Locale.ROOT makes "default" in the file match DEFAULT whatever
                // the server's locale is.
                String stringMode = regionsJson.getString("Regions." + section + ".Mode").toUpperCase(Locale.ROOT);
                RegionMode mode;
                // Checking first avoids valueOf, which throws IllegalArgumentException for a name
                // with no matching constant; any unknown mode text loads as DEFAULT.
                if(!RegionMode.contains(stringMode)){
                    mode = RegionMode.DEFAULT;
                }else{
                    mode = RegionMode.valueOf(stringMode);
                }
                log.fine("RegionLoader -> " + section + " -> Mode -> " + mode);
                List<String> blocks = regionsJson.getStringList("Regions." + section + ".Blocks");
                log.fine("RegionLoader -> " + section + " -> Blocks -> " + regionsJson.getStringList("Regions." + section + ".Blocks"));
                // The map is not cleared first, so a repeated load replaces entries with the same
                // section name and keeps all others. The section name serves as both the map key
                // and the region's name.
                regionsObject.put(section, new Region(
                        section,
                        SLString.stringToLocation(min),
                        SLString.stringToLocation(max),
                        mode,
                        blocks
                ));
                log.fine("RegionLoader -> " + section + " loaded");
            }
            log.fine("RegionLoader -> completed");
        }
    }

    @Override
    public void unload() {
        // Clearing before writing drops regions that are no longer in the map from the saved data.
        regionsJson.clear();
        saveRegions();
    }

    @Override
    public void reload() {
        // Creates the file if needed before the data is cleared and rewritten from the map.
        fileManager.createFileIfNotExists("Regions.json");
        regionsJson.clear();
        saveRegions();
    }

    /**
     * Save the list of regions and all their components in the Regions.json file.
     */
    private void saveRegions() {
        // An empty map writes nothing; unload and reload clear the JSON first.
        if(!regionsObject.isEmpty()) {
            for (Map.Entry<String, Region> region : regionsObject.entrySet()) {
                String nameRegion = region.getValue().getName();
                // Keys are built from the region's own name, not the map key, and load reads that
                // name back as the section.
                regionsJson.set("Regions." + nameRegion + ".Min", SLString.locationToString(region.getValue().getMin()));
                regionsJson.set("Regions." + nameRegion + ".Max", SLString.locationToString(region.getValue().getMax()));
                RegionMode modeCache = region.getValue().getMode();
                // Stores the mode's string form, which load upper-cases and matches against
                // RegionMode.
                regionsJson.set("Regions." + nameRegion + ".Mode", String.valueOf(modeCache));
                List<String> blocksCache = region.getValue().getBlocks();
                regionsJson.set("Regions." + nameRegion + ".Blocks", blocksCache);
            }
        }
    }
}
