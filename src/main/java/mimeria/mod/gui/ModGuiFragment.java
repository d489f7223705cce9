package mimeria.mod.gui;

import icyllis.modernui.core.Context;
import icyllis.modernui.fragment.Fragment;
import icyllis.modernui.util.DataSet;
import icyllis.modernui.view.KeyEvent;
import icyllis.modernui.view.LayoutInflater;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.Button;
import icyllis.modernui.widget.CheckBox;
import icyllis.modernui.widget.EditText;
import icyllis.modernui.widget.LinearLayout;
import icyllis.modernui.widget.ScrollView;
import icyllis.modernui.widget.TextView;

import mimeria.mod.ConfigManager;
import mimeria.mod.FeatureManager;
import mimeria.mod.features.ArmorChangerFeature;
import mimeria.mod.features.ChatToggleFeature;
import mimeria.mod.features.ClickSoundFeature;
import mimeria.mod.features.CpsFeature;
import mimeria.mod.features.CrittsUIFeature;
import mimeria.mod.features.DropSettingsFeature;
import mimeria.mod.features.Feature;
import mimeria.mod.features.FpsFeature;
import mimeria.mod.features.HitColorFeature;
import mimeria.mod.features.HitboxesFeature;
import mimeria.mod.features.ItemSwitchFeature;
import mimeria.mod.features.KeystrokesFeature;
import mimeria.mod.features.NickHiderFeature;
import mimeria.mod.features.ParticlesFeature;
import mimeria.mod.features.SkinHiderFeature;
import mimeria.mod.features.SwingSpeedFeature;
import mimeria.mod.features.TotemDisplayFeature;
import mimeria.mod.features.ViewmodelFeature;
import mimeria.mod.util.CustomClickSounds;
import mimeria.mod.util.CustomSkins;
import mimeria.mod.util.PositionManager;

import java.awt.Color;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * The main settings screen: every registered feature under one category tab, with its on/off
 * switch and its settings, laid out as a list or as a grid of tiles that can be pinned first.
 * Fields apply on Enter and then show the stored value, so clamped or refused input is visible.
 */
public class ModGuiFragment extends Fragment {
    /**
     * These two strings are the only layout modes; setGuiLayoutMode turns any other value into the
     * list.
     */
    public static final String LAYOUT_LIST = "list";
    public static final String LAYOUT_GRID = "grid";

    private static final String MISC = "Misc";
    /**
     * Tab order is the map's order; a feature named nowhere (one registered later) goes to Misc.
     */
    private static final Map<String, List<String>> CATEGORIES = new LinkedHashMap<>();

    static {
        // Names must match Feature.getName exactly. A misspelt name silently lands the feature in
        // Misc.
        CATEGORIES.put("Combat", List.of("ClickSound", "Hitboxes", "HitColor", "Particles", "SwingFix",
                "SwingSpeed", "OldAnimations", "StaticItems", "Viewmodel"));
        CATEGORIES.put("HUD", List.of("FPS", "CPS", "Keystrokes", "Scoreboard", "NoAnnounce", "TotemDisplay",
                "NoEffectsIcons", "NoFire"));
        CATEGORIES.put("Visual", List.of("FullBright", "TimeChanger", "HiddenElytra", "SkinHider", "ArmorChanger"));
        CATEGORIES.put("Chat & Names", List.of("ChatToggle", "NameTweaks", "NickHider", "StreamerMode",
                "NameOptimizer"));
        CATEGORIES.put("Items", List.of("ItemSwitch", "Drop settings"));
        // Misc lists nothing itself; categoryOf sends every unlisted feature here, so the tab
        // always exists.
        CATEGORIES.put(MISC, List.of());
    }

    /**
     * Settings not offered as raw values: positions are dragged in position mode, the saved chat
     * opacities belong to ChatToggle, keys have their own screens, JSON maps are edited by the
     * Custom Items screen or the armor mapping rows, and the rest have choosers below.
     */
    private static final Set<String> HIDDEN_KEYS = Set.of("PositionX", "PositionY", "keyCode", "displayKeyCode",
            "savedChatOpacity", "savedTextBackgroundOpacity", "soundId", "soundNumber", "selectedSkinId",
            "clickType", "animationType", "cpsType", "displayType", "activeTab", "customItems",
            "itemTextureOverrides", "itemTextureEnabledStates", "itemTextureModelSources",
            "itemTextureModelModeStates", "bootsColorMappings", "legginsColorMappings", "helmetsColorMappings");

    /**
     * Settings that go through the feature's own setter, keyed "Feature key", so its bounds and
     * side effects hold; any other setting is stored as typed.
     */
    private static final Map<String, BiConsumer<Feature, String>> SETTERS = Map.ofEntries(
            Map.entry("ClickSound volume", (f, t) -> ((ClickSoundFeature) f).setVolume(parseInt(t))),
            Map.entry("Keystrokes eggSpeed", (f, t) -> ((KeystrokesFeature) f).setEggSpeed(parseDouble(t))),
            Map.entry("Keystrokes displayFactor", (f, t) -> ((KeystrokesFeature) f).setDisplayFactor(parseDouble(t))),
            Map.entry("Hitboxes lineWidth", (f, t) -> ((HitboxesFeature) f).setLineWidth(parseDouble(t))),
            Map.entry("TotemDisplay scalePercent", (f, t) -> ((TotemDisplayFeature) f).setScalePercent(parseDouble(t))),
            Map.entry("Particles critParticleMultiplier",
                    (f, t) -> ((ParticlesFeature) f).setCritParticleMultiplier(parseInt(t))),
            Map.entry("Particles totemScaleFactor",
                    (f, t) -> ((ParticlesFeature) f).setTotemScaleFactorPercent(parseDouble(t))),
            Map.entry("Particles critScaleFactor",
                    (f, t) -> ((ParticlesFeature) f).setCritScaleFactorPercent(parseDouble(t))),
            Map.entry("Drop settings scale", (f, t) -> ((DropSettingsFeature) f).setScaleInt(parseInt(t))),
            Map.entry("FPS color", (f, t) -> ((FpsFeature) f).setColor(hexColor(t))),
            Map.entry("FPS outlineColor", (f, t) -> ((FpsFeature) f).setOutlineColor(hexColor(t))),
            Map.entry("FPS outlineOpacity", (f, t) -> ((FpsFeature) f).setOutlineOpacity(parseInt(t))),
            Map.entry("FPS format", (f, t) -> ((FpsFeature) f).setFormat(t)),
            Map.entry("CPS color", (f, t) -> ((CpsFeature) f).setColor(hexColor(t))),
            Map.entry("CPS outlineColor", (f, t) -> ((CpsFeature) f).setOutlineColor(hexColor(t))),
            Map.entry("CPS outlineOpacity", (f, t) -> ((CpsFeature) f).setOutlineOpacity(parseInt(t))),
            Map.entry("CPS format", (f, t) -> ((CpsFeature) f).setFormat(t)),
            // Kept as a string setting, but only a number means anything to the renderer.
            Map.entry("SwingSpeed swingSpeed", (f, t) -> ((SwingSpeedFeature) f).setSwingSpeed(parseDouble(t))),
            Map.entry("NickHider customName", (f, t) -> ((NickHiderFeature) f).setCustomName(t)),
            Map.entry("Viewmodel handX", (f, t) -> ((ViewmodelFeature) f).setHandX((float) parseDouble(t))),
            Map.entry("Viewmodel handY", (f, t) -> ((ViewmodelFeature) f).setHandY((float) parseDouble(t))),
            Map.entry("Viewmodel handZ", (f, t) -> ((ViewmodelFeature) f).setHandZ((float) parseDouble(t))),
            Map.entry("Viewmodel handScaleX", (f, t) -> ((ViewmodelFeature) f).setHandScaleX((float) parseDouble(t))),
            Map.entry("Viewmodel handScaleY", (f, t) -> ((ViewmodelFeature) f).setHandScaleY((float) parseDouble(t))),
            Map.entry("Viewmodel handScaleZ", (f, t) -> ((ViewmodelFeature) f).setHandScaleZ((float) parseDouble(t))));

    /**
     * Four int channels (prefix + Red/Green/Blue/Alpha + suffix) edited as one #RRGGBBAA field and
     * written through the feature's colour setter.
     */
    private record ColorGroup(String feature, String prefix, String suffix, BiConsumer<Feature, Color> setter) {
        String key(String channel) {
            return prefix + channel + suffix;
        }
    }

    /**
     * This order is also the digit order of the field, which is RRGGBBAA.
     */
    private static final String[] CHANNELS = {"Red", "Green", "Blue", "Alpha"};
    private static final List<ColorGroup> COLOR_GROUPS = List.of(
            new ColorGroup("HitColor", "hit", "", (f, c) -> ((HitColorFeature) f).setHitColor(c)),
            new ColorGroup("Hitboxes", "hitbox", "", (f, c) -> ((HitboxesFeature) f).setHitboxColor(c)),
            new ColorGroup("Particles", "totem", "", (f, c) -> ((ParticlesFeature) f)
                    .setTotemColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha())),
            new ColorGroup("Particles", "totem", "2", (f, c) -> ((ParticlesFeature) f)
                    .setTotemSecondaryColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha())),
            new ColorGroup("Particles", "crit", "", (f, c) -> ((ParticlesFeature) f)
                    .setCritColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha())),
            new ColorGroup("Particles", "crit", "2", (f, c) -> ((ParticlesFeature) f)
                    .setCritSecondaryColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha())));

    private static final String HELP_TEXT = "Keys: the GUI key (0 by default) opens and closes this screen, "
            + "Esc closes it, RightCtrl shows or hides this help.";

    /**
     * Static, so the layout and the pins outlive any one fragment and carry over to the next
     * screen.
     */
    private static String guiLayoutMode = LAYOUT_LIST;
    /**
     * The sort in listedFeatures orders pinned features by name, so the order of pinning is never
     * shown.
     */
    private static final Set<String> gridPinnedFeatures = new LinkedHashSet<>();
    private static String nextOpenCategory;
    /**
     * The fragment whose view is shown; MimeriaMod's RightCtrl handling reaches it through the
     * static methods.
     */
    private static ModGuiFragment activeFragment;

    private LinearLayout root;
    private final List<Button> tabs = new ArrayList<>();
    private LinearLayout content;
    private TextView help;
    private String category;

    public static String getGuiLayoutMode() {
        return guiLayoutMode;
    }

    public static void setGuiLayoutMode(String mode) {
        // Anything but "grid" (a hand-edited or older file) reads as the list.
        guiLayoutMode = LAYOUT_GRID.equals(mode) ? LAYOUT_GRID : LAYOUT_LIST;
    }

    public static Set<String> getGridPinnedFeatures() {
        return gridPinnedFeatures;
    }

    /**
     * Replaces the contents rather than the set, because getGridPinnedFeatures hands out this same
     * instance.
     */
    public static void setGridPinnedFeatures(Set<String> pinned) {
        gridPinnedFeatures.clear();
        gridPinnedFeatures.addAll(pinned);
    }

    public static boolean isActive() {
        return activeFragment != null;
    }

    public static void toggleHelpOverlay() {
        if (activeFragment != null) {
            activeFragment.toggleHelp();
        }
    }

    /**
     * Used by the next view created only; later screens open on the first category again.
     */
    public static void setNextOpenCategory(String category) {
        nextOpenCategory = category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, DataSet savedInstanceState) {
        Context ctx = requireContext();
        // The same fragment builds its view again when a sub-screen returns to this screen.
        tabs.clear();
        // Any help view belonged to the previous root and must not be removed from the new one.
        help = null;
        root = vertical(ctx);
        LinearLayout tabRow = row(ctx);
        for (String name : CATEGORIES.keySet()) {
            Button tab = button(ctx, name, v -> showCategory(name));
            tabs.add(tab);
            tabRow.addView(tab);
        }
        root.addView(tabRow);
        LinearLayout tools = row(ctx);
        tools.addView(button(ctx, "List", v -> {
            setGuiLayoutMode(LAYOUT_LIST);
            refresh();
        }));
        tools.addView(button(ctx, "Grid", v -> {
            setGuiLayoutMode(LAYOUT_GRID);
            refresh();
        }));
        tools.addView(button(ctx, "Restore defaults", v -> {
            // The old instances are switched off first, so what they changed in the game (hidden
            // chat, skin, tooltips, item textures) goes back before the new ones replace them.
            FeatureManager fm = FeatureManager.getInstance();
            fm.getAllFeatures().values().forEach(f -> f.setEnabled(false));
            flushItemSwitch();
            // The manager replaces every feature with a new instance, so the view is built again
            // from those.
            fm.restoreDefaultSettings();
            refresh();
        }));
        root.addView(tools);
        ScrollView scroll = new ScrollView(ctx);
        content = vertical(ctx);
        scroll.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // A screen returning from Custom items keeps its tab; a new one opens on the first.
        String first = category != null ? category : CATEGORIES.keySet().iterator().next();
        // A null or unknown requested category fails containsKey and falls back to the default.
        showCategory(CATEGORIES.containsKey(nextOpenCategory) ? nextOpenCategory : first);
        // Cleared after one use, so only the view being built now honours the request.
        nextOpenCategory = null;
        activeFragment = this;
        return root;
    }

    @Override
    public void onDestroyView() {
        // A newer view may already have registered itself; only this view's own registration is
        // cleared.
        if (activeFragment == this) {
            activeFragment = null;
        }
        // However the screen was left (Esc, the GUI key or another screen), changes are kept.
        ConfigManager.saveConfig();
        // Runs after the save, whatever way the screen was closed.
        flushItemSwitch();
        super.onDestroyView();
    }

    /**
     * ItemSwitch only flags a resource reload when its textures change; this applies it.
     */
    private static void flushItemSwitch() {
        if (FeatureManager.getInstance().getFeature("ItemSwitch") instanceof ItemSwitchFeature itemSwitch) {
            itemSwitch.flushPendingResourceReloadIfNeeded();
        }
    }

    private void toggleHelp() {
        if (help != null) {
            root.removeView(help);
            help = null;
        } else {
            help = text(requireContext(), HELP_TEXT);
            // Index 0 puts the help above the tab row.
            root.addView(help, 0);
        }
    }

    private void refresh() {
        showCategory(category);
    }

    private void showCategory(String name) {
        category = name;
        for (Button tab : tabs) {
            // A tab is matched to its category by its text, which is the category name.
            tab.setSelected(tab.getText().toString().equals(name));
        }
        content.removeAllViews();
        Context ctx = requireContext();
        if ("HUD".equals(name)) {
            content.addView(button(ctx, "Edit positions", v -> {
                PositionManager.getInstance().setPositionMode(true);
                // Esc there turns position mode off and reopens this screen on the HUD tab.
                class_310.method_1551().method_1507(new PositionModeScreen());
            }));
        }
        boolean grid = LAYOUT_GRID.equals(guiLayoutMode);
        List<Feature> features = listedFeatures(name, grid);
        LinearLayout gridRow = null;
        for (int i = 0; i < features.size(); i++) {
            LinearLayout block = featureBlock(ctx, features.get(i), grid);
            if (!grid) {
                content.addView(block);
                continue;
            }
            // Even indexes start a new row of two tiles; with an odd count the last row holds one.
            if (i % 2 == 0) {
                gridRow = row(ctx);
                content.addView(gridRow);
            }
            // Zero width with weight 1 splits the row's width between its tiles.
            gridRow.addView(block, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private static List<Feature> listedFeatures(String name, boolean grid) {
        FeatureManager fm = FeatureManager.getInstance();
        // While CrittsUI is on, the modules it keeps enabled are not offered to switch off.
        List<String> kept = fm.isFeatureEnabled("CrittsUI") ? CrittsUIFeature.getForceEnabledFeatures() : List.of();
        return fm.getAllFeatures().values().stream()
                .filter(f -> categoryOf(f.getName()).equals(name) && !kept.contains(f.getName()))
                .sorted(Comparator.comparing((Feature f) -> !(grid && gridPinnedFeatures.contains(f.getName())))
                        .thenComparing(Feature::getName, String.CASE_INSENSITIVE_ORDER))
                .toList();
    }

    /**
     * The first category in tab order that names the feature wins.
     */
    private static String categoryOf(String featureName) {
        for (Map.Entry<String, List<String>> entry : CATEGORIES.entrySet()) {
            if (entry.getValue().contains(featureName)) {
                return entry.getKey();
            }
        }
        return MISC;
    }

    private LinearLayout featureBlock(Context ctx, Feature f, boolean grid) {
        String name = f.getName();
        LinearLayout block = vertical(ctx);
        block.addView(check(ctx, name, f.isEnabled(), on -> {
            f.setEnabled(on);
            // CrittsUI changes which features are listed.
            if (f instanceof CrittsUIFeature) {
                refresh();
            }
        }));
        block.addView(text(ctx, f.getDescription()));
        if (grid) {
            block.addView(check(ctx, "Pin " + name, gridPinnedFeatures.contains(name), on -> {
                if (on) {
                    gridPinnedFeatures.add(name);
                } else {
                    gridPinnedFeatures.remove(name);
                }
                // Rebuilt so the pinned feature moves to the front at once.
                refresh();
            }));
        }
        addControls(ctx, block, f);

        // A TreeSet gives a stable alphabetical order on every rebuild.
        for (String key : new TreeSet<>(f.getBooleanSettings().keySet())) {
            block.addView(check(ctx, name + " " + key, f.getBooleanSetting(key), on -> f.setBooleanSetting(key, on)));
        }
        Set<String> shown = new TreeSet<>(f.getStringSettings().keySet());
        shown.addAll(f.getIntSettings().keySet());
        shown.addAll(f.getDoubleSettings().keySet());
        // A key present in more than one settings map appears once, since the set merges it.
        shown.removeAll(HIDDEN_KEYS);
        for (ColorGroup group : COLOR_GROUPS) {
            if (group.feature().equals(name)) {
                // The four channel keys leave the plain list, so the colour is edited only as one
                // field.
                Arrays.stream(CHANNELS).map(group::key).forEach(shown::remove);
                block.addView(field(ctx, name + " " + group.key("Color"), () -> groupHex(f, group), t -> {
                    int argb = parseArgb(t);
                    // Shift binds tighter than &, so each channel is one byte. >>> keeps alpha at
                    // 0..255: "#ff000080" gives alpha 128, not a negative value.
                    group.setter().accept(f, new Color(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24));
                }));
            }
        }
        for (String key : shown) {
            block.addView(field(ctx, name + " " + key, () -> stored(f, key), t -> apply(f, key, t)));
        }
        return block;
    }

    /**
     * Choosers and buttons for what is not a plain value: enum settings, the skin, the click
     * sound, ArmorChanger's mappings, key bindings and the Custom Items screen.
     */
    private void addControls(Context ctx, LinearLayout block, Feature f) {
        String name = f.getName();
        if (f instanceof ClickSoundFeature cs) {
            chooser(ctx, block, name + " clickType", names(ClickSoundFeature.ClickType.values()), Function.identity(),
                    cs.getClickType().name(), v -> cs.setClickType(ClickSoundFeature.ClickType.valueOf(v)));
            chooser(ctx, block, name + " sound", CustomClickSounds.getAllSoundIds(), CustomClickSounds::getDisplayName,
                    cs.getSoundId(), cs::setSoundId);
            // A custom sound is copied in from the typed path of an .ogg file and chosen at once.
            block.addView(field(ctx, name + " add sound", () -> "", t -> {
                // A null id means the copy failed. The exception is swallowed by field, and the
                // sound setting stays as it was.
                String id = CustomClickSounds.addCustomSound(Path.of(t.trim()));
                if (id == null) {
                    throw new IllegalArgumentException(t);
                }
                cs.setSoundId(id);
                // The game learns mimeria:<id> from the rewritten sounds.json only on a reload.
                CustomSkins.reloadClientResources();
                refresh();
            }));
        } else if (f instanceof KeystrokesFeature k) {
            chooser(ctx, block, name + " animationType", names(KeystrokesFeature.AnimationType.values()),
                    Function.identity(), k.getAnimationType().name(),
                    v -> k.setAnimationType(KeystrokesFeature.AnimationType.valueOf(v)));
            chooser(ctx, block, name + " cpsType", names(KeystrokesFeature.CpsType.values()), Function.identity(),
                    k.getCpsType().name(), v -> k.setCpsType(KeystrokesFeature.CpsType.valueOf(v)));
        } else if (f instanceof CpsFeature cps) {
            chooser(ctx, block, name + " displayType", names(CpsFeature.DisplayType.values()), Function.identity(),
                    cps.getDisplayType().name(), v -> cps.setDisplayType(CpsFeature.DisplayType.valueOf(v)));
        } else if (f instanceof SkinHiderFeature skin) {
            chooser(ctx, block, name + " skin", CustomSkins.getAllSkinIds(), CustomSkins::getDisplayName,
                    skin.getSelectedSkinId(), skin::setSelectedSkinId);
        } else if (f instanceof ArmorChangerFeature armor) {
            String tab = armor.getActiveTab();
            chooser(ctx, block, name + " tab", List.of(ArmorChangerFeature.TAB_BOOTS, ArmorChangerFeature.TAB_LEGGINGS,
                    ArmorChangerFeature.TAB_HELMETS), Function.identity(), tab, armor::setActiveTab);
            // A sorted copy, so the rows list in source-colour order.
            for (Map.Entry<Integer, Integer> e : new TreeMap<>(armor.getColorMappingsForTab(tab)).entrySet()) {
                // For example, 0xa06540 is shown as "#a06540".
                String source = String.format("#%06x", e.getKey());
                LinearLayout row = row(ctx);
                row.addView(text(ctx, source + " -> " + String.format("#%06x", e.getValue())));
                row.addView(button(ctx, "Remove " + source, v -> {
                    armor.removeColorMappingForTab(tab, e.getKey());
                    refresh();
                }));
                block.addView(row);
            }
            // Typed as two hex colours, source then target, e.g. "#a06540>#ff0000".
            block.addView(field(ctx, name + " add mapping", () -> "", t -> {
                // Any run of characters other than hex digits and '#' separates the two colours,
                // so ">", " " and " -> " all work.
                String[] colors = t.trim().split("[^#0-9a-fA-F]+");
                if (colors.length != 2) {
                    throw new IllegalArgumentException(t);
                }
                // Alpha is dropped, so mappings are keyed and stored by RGB only.
                armor.addOrUpdateColorMappingForTab(tab, parseArgb(colors[0]) & 0xFFFFFF,
                        parseArgb(colors[1]) & 0xFFFFFF);
                refresh();
            }));
        } else if (f instanceof ChatToggleFeature chat) {
            keyRow(ctx, block, name + " key: " + chat.getKeyCode(), ChatToggleKeybindScreen::new);
        } else if (f instanceof TotemDisplayFeature totem) {
            int code = totem.getDisplayKeyCode();
            // A key code of -1 means no key is bound.
            keyRow(ctx, block, name + " key: " + (code == -1 ? "none" : code), TotemDisplayKeybindScreen::new);
        } else if (f instanceof ItemSwitchFeature || f instanceof DropSettingsFeature) {
            block.addView(button(ctx, "Custom items", v -> CustomItemsScreenOpener.open()));
        }
    }

    /**
     * One check box per value, the current one checked; choosing rebuilds the view so the marks
     * follow the stored value.
     */
    private void chooser(Context ctx, LinearLayout block, String label, List<String> ids,
                         Function<String, String> display, String current, Consumer<String> choose) {
        LinearLayout row = row(ctx);
        row.addView(text(ctx, label));
        for (String id : ids) {
            // Unchecking also calls choose with this id; the refresh then rechecks it, so exactly
            // one value stays marked.
            row.addView(check(ctx, display.apply(id), id.equals(current), on -> {
                choose.accept(id);
                refresh();
            }));
        }
        block.addView(row);
    }

    private static void keyRow(Context ctx, LinearLayout block, String label, Supplier<class_437> screen) {
        LinearLayout row = row(ctx);
        row.addView(text(ctx, label));
        row.addView(button(ctx, "Set key", v -> class_310.method_1551().method_1507(screen.get())));
        block.addView(row);
    }

    /**
     * A label and an edit field applied on Enter. Input the setter refuses (an
     * IllegalArgumentException, which covers numbers that do not parse) changes nothing, and
     * either way the stored value is shown again.
     */
    private static LinearLayout field(Context ctx, String label, Supplier<String> stored, Consumer<String> apply) {
        LinearLayout row = row(ctx);
        row.addView(text(ctx, label));
        EditText edit = new EditText(ctx);
        edit.setSingleLine();
        edit.setText(stored.get());
        edit.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEY_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            try {
                apply.accept(edit.getText().toString());
            } catch (IllegalArgumentException ignored) {
            }
            edit.setText(stored.get());
            return true;
        });
        row.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    private static void apply(Feature f, String key, String text) {
        // A feature's own setter wins over the type maps, so its bounds and side effects apply.
        BiConsumer<Feature, String> setter = SETTERS.get(f.getName() + " " + key);
        if (setter != null) {
            setter.accept(f, text);
        } else if (f.getIntSettings().containsKey(key)) {
            f.setIntSetting(key, parseInt(text));
        } else if (f.getDoubleSettings().containsKey(key)) {
            f.setDoubleSetting(key, parseDouble(text));
        } else {
            // Keystrokes' colours have no setters; they are still checked like the others.
            f.setStringSetting(key, key.endsWith("Color") ? hexColor(text) : text);
        }
    }

    private static String stored(Feature f, String key) {
        // Checks int, then double, then string, in the same order apply uses after SETTERS.
        if (f.getIntSettings().containsKey(key)) {
            return String.valueOf(f.getIntSetting(key));
        }
        if (f.getDoubleSettings().containsKey(key)) {
            return String.valueOf(f.getDoubleSetting(key));
        }
        return f.getStringSetting(key);
    }

    private static String groupHex(Feature f, ColorGroup group) {
        StringBuilder sb = new StringBuilder("#");
        for (String channel : CHANNELS) {
            // & 0xFF keeps exactly two digits per channel. A stored 300 shows as "2c" instead of
            // "12c".
            sb.append(String.format("%02x", f.getIntSetting(group.key(channel)) & 0xFF));
        }
        return sb.toString();
    }

    private static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }

    private static double parseDouble(String text) {
        double value = Double.parseDouble(text.trim());
        // NaN and infinities would pass every clamp unchanged.
        if (!Double.isFinite(value)) {
            throw new NumberFormatException(text);
        }
        return value;
    }

    /**
     * The renderers read six or eight hex digits (RRGGBB or RRGGBBAA), with or without '#'.
     */
    private static String hexColor(String text) {
        String t = text.trim();
        // The whole trimmed text must match. "ff0000" and "#FF000080" pass, "#fff" does not. The
        // '#' is kept if it was typed.
        if (!t.matches("#?([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")) {
            throw new IllegalArgumentException(text);
        }
        return t;
    }

    /**
     * "#RRGGBB" or "#RRGGBBAA" as ARGB; six digits mean opaque.
     */
    private static int parseArgb(String text) {
        String hex = hexColor(text).replace("#", "");
        // For example, "#a0654080" gives rgb 0xa06540 and alpha 0x80, so the result is 0x80a06540,
        // a negative int.
        int rgb = Integer.parseInt(hex.substring(0, 6), 16);
        int alpha = hex.length() == 8 ? Integer.parseInt(hex.substring(6), 16) : 0xFF;
        return alpha << 24 | rgb;
    }

    private static List<String> names(Enum<?>[] values) {
        // Constant names serve as ids, so Enum.valueOf turns a chosen id back into its constant.
        return Arrays.stream(values).map(Enum::name).toList();
    }

    private static LinearLayout row(Context ctx) {
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private static LinearLayout vertical(Context ctx) {
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    private static TextView text(Context ctx, String s) {
        TextView view = new TextView(ctx);
        view.setText(s);
        return view;
    }

    static Button button(Context ctx, String s, View.OnClickListener listener) {
        Button button = new Button(ctx);
        button.setText(s);
        button.setOnClickListener(listener);
        return button;
    }

    static CheckBox check(Context ctx, String s, boolean checked, Consumer<Boolean> onChange) {
        CheckBox box = new CheckBox(ctx);
        box.setText(s);
        // Checked before the listener is set, so showing the stored state writes nothing back.
        box.setChecked(checked);
        box.setOnCheckedChangeListener((v, isChecked) -> onChange.accept(isChecked));
        return box;
    }
}
