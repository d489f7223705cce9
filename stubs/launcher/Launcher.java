// Stand-in for the game's launcher and input (the host's part, never packaged): starts the client
// entrypoint named in the built fabric.mod.json on the stand-in game, then turns lines on standard
// input into key presses, screen clicks and typing, each followed by one client tick.
package launcher;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import icyllis.modernui.mc.SimpleScreen;
import icyllis.modernui.view.KeyEvent;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.CompoundButton;
import icyllis.modernui.widget.EditText;
import icyllis.modernui.widget.TextView;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;

public final class Launcher {

    private static class_310 client;

    private Launcher() {
    }

    public static void main(String[] args) throws IOException {
        boot(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!run(line)) {
                return;
            }
        }
        run("quit");
    }

    /**
     * Creates the game in runDir, starts every client entrypoint of fabric.mod.json and fires
     * CLIENT_STARTED.
     */
    public static class_310 boot(Path runDir) {
        FabricLoaderImpl.INSTANCE.setGameDir(runDir);
        client = new class_310(runDir);
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("fabric.mod.json is not on the classpath");
            }
            JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Only the client entrypoints of the first fabric.mod.json found are run; the Fabric
            // loader also runs every mod's main entrypoints before them.
            for (var entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                Class<?> type = Class.forName(entry.getAsString());
                ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("could not start the mod", e);
        }
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        System.out.println("[game] client started");
        return client;
    }

    public static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /**
     * Runs one command followed by one client tick; returns false once the game has stopped.
     */
    public static boolean run(String line) {
        String[] parts = line.trim().split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "" -> {
                return true;
            }
            case "press", "release" -> key(Integer.parseInt(arg.trim()), parts[0].equals("press"));
            case "tick" -> {
                for (int i = 1; i < Integer.parseInt(arg.trim()); i++) {
                    tick();
                }
            }
            case "screen" -> printScreen();
            case "click" -> {
                View view = find(arg);
                if (view == null) {
                    System.out.println("no view with text \"" + arg + "\"");
                } else {
                    view.performClick();
                }
            }
            case "type" -> type(arg);
            case "quit" -> {
                ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
                System.out.println("[game] client stopped");
                return false;
            }
            default -> System.out.println("unknown command: " + parts[0]
                    + " (press K, release K, tick N, screen, click TEXT, type LABEL VALUE, quit)");
        }
        // Ticks happen only after commands here, while Minecraft's client ticks on its own twenty
        // times a second.
        tick();
        return true;
    }

    private static void key(int code, boolean down) {
        class_3675.setKeyDown(code, down);
        class_304.setKeyPressed(class_3675.method_15985(code, 0), down);
        class_437 screen = client.field_1755;
        // Only presses reach the screen, with scancode and modifiers of 0; Minecraft's keyboard
        // handler also sends releases and passes the real scancode and modifiers.
        if (down && screen != null) {
            screen.method_25404(code, 0, 0);
        }
    }

    private static void printScreen() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            System.out.println("no screen open");
            return;
        }
        System.out.println(screen.getClass().getName() + " \"" + screen.method_25440().getString() + "\"");
        if (screen instanceof SimpleScreen simple && simple.getContentView() != null) {
            print(simple.getContentView(), 1);
        }
    }

    private static void print(View view, int depth) {
        if (view instanceof TextView text) {
            String s = text.getText().toString();
            if (view instanceof CompoundButton button) {
                s = (button.isChecked() ? "[x] " : "[ ] ") + s;
            } else if (view instanceof EditText) {
                s = "[" + s + "]";
            }
            System.out.println("  ".repeat(depth) + s);
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + (view instanceof TextView ? 1 : 0));
            }
        }
    }

    private static List<View> visibleViews() {
        List<View> out = new ArrayList<>();
        if (client.field_1755 instanceof SimpleScreen simple && simple.getContentView() != null) {
            collect(simple.getContentView(), out);
        }
        return out;
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static View find(String text) {
        for (View view : visibleViews()) {
            if (view instanceof TextView t && t.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /**
     * The label may hold spaces, so the longest leading part that names a view is the label.
     */
    private static void type(String arg) {
        List<View> views = visibleViews();
        String[] words = arg.split(" ");
        for (int n = words.length - 1; n >= 1; n--) {
            String label = String.join(" ", java.util.Arrays.copyOfRange(words, 0, n));
            String value = String.join(" ", java.util.Arrays.copyOfRange(words, n, words.length));
            View labelView = find(label);
            if (labelView == null) {
                continue;
            }
            for (int i = views.indexOf(labelView) + 1; i < views.size(); i++) {
                if (views.get(i) instanceof EditText edit) {
                    edit.setText(value);
                    edit.dispatchKeyEvent(KeyEvent.obtain(0, KeyEvent.ACTION_DOWN, KeyEvent.KEY_ENTER, 0, 0, 0, 0));
                    return;
                }
            }
            System.out.println("no edit field after \"" + label + "\"");
            return;
        }
        System.out.println("no view with text for: " + arg);
    }
}
