// Stand-in for the game's toast type.
package net.minecraft.client.gui.components.toasts;

public interface Toast {
}
