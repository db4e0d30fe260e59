/*
 * Enum of languages; English is its only constant.
 */
package com.fenravo.game.common.entity.enums;

public enum LocalLanguage {
	English
}
