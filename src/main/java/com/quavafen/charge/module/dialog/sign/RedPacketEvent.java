package com.quavafen.charge.module.dialog.sign;

/**
 * Posted when a red packet was claimed; the sign-in dialogs reload their sign-in info.
 */
public class RedPacketEvent {
}
