/*
 * Enum of the two run platforms, Android and Win32.
 */
package com.fenravo.game.common.entity.enums;

public enum RunPlatform {
	Android, Win32
}
