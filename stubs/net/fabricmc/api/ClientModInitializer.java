// Stand-in for the Fabric loader's ClientModInitializer.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {

    void onInitializeClient();
}
