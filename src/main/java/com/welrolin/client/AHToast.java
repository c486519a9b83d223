/*
 * Record holding a toast's title, description and item icon, equal by value.
 */
package com.welrolin.client;

import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.world.item.ItemStack;

public record AHToast(String title, String description, ItemStack icon) implements Toast {
}
