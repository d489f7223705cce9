package mimeria.mod.gui;

import mimeria.mod.ConfigManager;
import mimeria.mod.FeatureManager;
import mimeria.mod.features.DropSettingsFeature;
import mimeria.mod.features.ItemSwitchFeature;
import mimeria.mod.util.CustomSwordTextures;

import icyllis.modernui.core.Context;
import icyllis.modernui.fragment.Fragment;
import icyllis.modernui.graphics.drawable.Drawable;
import icyllis.modernui.util.DataSet;
import icyllis.modernui.view.KeyEvent;
import icyllis.modernui.view.LayoutInflater;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.EditText;
import icyllis.modernui.widget.ImageView;
import icyllis.modernui.widget.LinearLayout;
import icyllis.modernui.widget.ScrollView;
import icyllis.modernui.widget.TextView;

import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Per-item settings: ItemSwitch textures and models and the dropped-item scale, one row per item.
 * Every control's text contains the item id, so each row can be told apart by its text alone.
 */
public class CustomItemsSettingsFragment extends Fragment {

    private ItemSwitchFeature itemSwitch;
    private DropSettingsFeature dropSettings;
    private TextView status;
    private LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, DataSet savedInstanceState) {
        Context context = requireContext();
        FeatureManager features = FeatureManager.getInstance();
        // Looked up by registered name. Both casts assume these names belong to these feature
        // classes.
        itemSwitch = (ItemSwitchFeature) features.getFeature("ItemSwitch");
        dropSettings = (DropSettingsFeature) features.getFeature("Drop settings");

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(content.dp(12), content.dp(12), content.dp(12), content.dp(12));

        TextView title = new TextView(context);
        title.setText("Custom Items");
        title.setTextSize(18);
        content.addView(title);

        // Refusals and other feedback land here, so a mistyped id does not fail silently.
        status = new TextView(context);
        status.setTextColor(0xFFFF8080);
        content.addView(status);

        // The stored value is always "", so the field empties after each Enter.
        content.addView(field(context, "Add item", () -> "", "diamond_sword", this::addItem));

        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        content.addView(rows);
        rebuildRows();

        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        return scroll;
    }

    @Override
    public void onDestroyView() {
        // Texture changes only flag a reload; the pack is rebuilt once here instead of per click.
        itemSwitch.flushPendingResourceReloadIfNeeded();
        // Saved after the flush, so the config written matches the reloaded pack.
        ConfigManager.saveConfig();
        super.onDestroyView();
    }

    private void addItem(String typed) {
        String id = toItemPath(typed);
        if (id == null) {
            status.setText("Unknown item: " + typed.trim());
            return;
        }
        if (listedItems().contains(id)) {
            // setItemTexture would reset an existing item's texture to Vanilla.
            status.setText(id + " is already listed");
            return;
        }
        // An entry in the ItemSwitch map is what keeps the item listed.
        itemSwitch.setItemTexture(id, ItemSwitchFeature.DEFAULT_TEXTURE_ID);
        status.setText("");
        rebuildRows();
    }

    /**
     * Items with any per-item setting, in name order.
     */
    private Set<String> listedItems() {
        // A TreeSet merges an id found in several maps into one row and keeps rows in name order.
        // An item with only a drop scale is still listed.
        Set<String> ids = new TreeSet<>(itemSwitch.getItemTextureOverrides().keySet());
        ids.addAll(itemSwitch.getItemModelModeStates().keySet());
        ids.addAll(dropSettings.getCustomItems().keySet());
        return ids;
    }

    private void rebuildRows() {
        // Detaching the old rows also unregisters their item icons.
        rows.removeAllViews();
        for (String id : listedItems()) {
            rows.addView(createRow(id));
        }
    }

    private View createRow(String id) {
        Context context = requireContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, row.dp(8), 0, row.dp(8));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        View icon = new View(context);
        header.addView(icon, new LinearLayout.LayoutParams(icon.dp(16), icon.dp(16)));
        // An id the registry no longer knows still gets its row, just without an icon.
        class_1792 item = itemFor(id);
        if (item != null) {
            class_1799 stack = new class_1799(item);
            // Registered on attach, not now: drawAll drops entries whose view is not attached yet.
            icon.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    ItemIconHelper.register(v, stack);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {}
            });
        }
        TextView name = new TextView(context);
        name.setText(id);
        header.addView(name);
        ImageView preview = new ImageView(context);
        header.addView(preview, new LinearLayout.LayoutParams(preview.dp(32), preview.dp(32)));
        row.addView(header);

        // ItemSwitch: texture buttons, then the switches and the model source.
        TextView textureLabel = new TextView(context);
        row.addView(textureLabel);
        // Run after each texture change, so the label and the preview always show the same
        // texture.
        Runnable showTexture = () -> {
            String texture = itemSwitch.getItemTexture(id);
            textureLabel.setText(id + " texture: " + CustomSwordTextures.getDisplayName(texture));
            preview.setImageDrawable(previewOf(id, texture));
        };
        showTexture.run();
        LinearLayout textures = new LinearLayout(context);
        textures.setOrientation(LinearLayout.HORIZONTAL);
        for (String texture : CustomSwordTextures.getAllTextureIds()) {
            textures.addView(ModGuiFragment.button(context, id + ": " + CustomSwordTextures.getDisplayName(texture), v -> {
                itemSwitch.setItemTexture(id, texture);
                showTexture.run();
            }));
        }
        row.addView(textures);

        row.addView(ModGuiFragment.check(context, id + " enabled", itemSwitch.isItemEnabled(id),
                on -> itemSwitch.setItemEnabled(id, on)));
        row.addView(ModGuiFragment.check(context, id + " model mode", itemSwitch.isItemUsingModelMode(id),
                on -> itemSwitch.setItemUsingModelMode(id, on)));
        // The typed source is normalised like an added item. An unknown one is refused and leaves
        // the stored source as it was.
        row.addView(field(context, id + " model source", () -> itemSwitch.getItemModelSource(id), "", typed -> {
            String source = toItemPath(typed);
            if (source == null) {
                status.setText("Unknown item: " + typed.trim());
                return;
            }
            itemSwitch.setItemModelSource(id, source);
            status.setText("");
        }));
        row.addView(ModGuiFragment.button(context, "Remove " + id + " texture", v -> {
            // The row only disappears if the item has no drop scale either; otherwise the rebuild
            // keeps it.
            itemSwitch.removeItem(id);
            rebuildRows();
        }));

        // Drop settings: the item's own scale in tenths, or the global one while it has none.
        IntSupplier scale = () -> dropSettings.getCustomItems().getOrDefault(id, dropSettings.getScaleInt());
        TextView scaleInfo = new TextView(context);
        Runnable showScale = () -> scaleInfo.setText(scale.getAsInt() / 10.0f + "x"
                + (dropSettings.getCustomItems().containsKey(id) ? "" : " (global)"));
        showScale.run();
        // After Enter the field shows whatever the setter stored, which may differ from what was
        // typed.
        row.addView(field(context, id + " scale", () -> String.valueOf(scale.getAsInt()), "10-100", typed -> {
            try {
                dropSettings.setCustomItemScale(id, Integer.parseInt(typed.trim()));
            } catch (NumberFormatException e) {
                status.setText("Scale must be a number from 10 to 100");
                return;
            }
            status.setText("");
            // Rows are not rebuilt here, but showScale drops the "(global)" mark once the item has
            // its own scale.
            showScale.run();
        }));
        row.addView(scaleInfo);
        row.addView(ModGuiFragment.button(context, "Remove " + id + " scale", v -> {
            // After removal the item shows the global scale again, or leaves the list if nothing
            // else keeps it listed.
            dropSettings.removeCustomItem(id);
            rebuildRows();
        }));
        return row;
    }

    /**
     * The chosen variant's image, or the vanilla look while the item uses the default texture.
     */
    private static Drawable previewOf(String id, String texture) {
        if (ItemSwitchFeature.DEFAULT_TEXTURE_ID.equals(texture)) {
            return ItemTextureLoader.loadItemDrawableFromVanillaOnly(id);
        }
        return ItemTextureLoader.loadDrawableFromFile(CustomSwordTextures.getVariantsDir().resolve(texture + ".png"));
    }

    /**
     * Turns a typed id, with or without "minecraft:", into the registry path the settings are
     * keyed by; null when the item registry does not know it.
     */
    private static String toItemPath(String typed) {
        // Locale.ROOT keeps the lowercasing independent of the user's locale.
        // "Minecraft:Diamond_Sword" becomes "diamond_sword".
        String path = typed.trim().toLowerCase(Locale.ROOT);
        if (path.startsWith("minecraft:")) {
            path = path.substring("minecraft:".length());
        }
        // Blank input is refused before any registry lookup.
        return path.isEmpty() || itemFor(path) == null ? null : path;
    }

    private static class_1792 itemFor(String path) {
        // tryParse gives null for characters an id cannot hold, including a second namespace.
        class_2960 id = class_2960.method_12829("minecraft:" + path);
        // The registry's contains check comes first, so only ids that are actually registered
        // yield an item.
        return id != null && class_7923.field_41178.method_10250(id) ? class_7923.field_41178.method_10223(id) : null;
    }

    /**
     * A label and an edit field; the typed text is applied when Enter is pressed, then the field
     * shows what was stored (a clamped scale, or nothing once an item was added).
     */
    private static View field(Context context, String label, Supplier<String> stored, String hint,
                              Consumer<String> apply) {
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        TextView labelView = new TextView(context);
        labelView.setText(label);
        line.addView(labelView);
        EditText edit = new EditText(context);
        edit.setSingleLine();
        edit.setText(stored.get());
        edit.setHint(hint);
        edit.setMinWidth(edit.dp(120));
        edit.setOnKeyListener((v, keyCode, event) -> {
            // Any other key or a key release returns false, so normal typing still reaches the
            // field.
            if (keyCode != KeyEvent.KEY_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            apply.accept(edit.getText().toString());
            // Read back after applying, so a refused or adjusted value is visible at once.
            edit.setText(stored.get());
            return true;
        });
        line.addView(edit);
        return line;
    }
}
