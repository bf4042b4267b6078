/*
 * Stand-in for Bukkit's ChatColor: the colour and format codes the plug-in uses, each printing as
 * the section sign and its code, and the translation and stripping of such codes in any text.
 */
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), GOLD('6'), BOLD('l'), RESET('r');

	private static final String CODES = "0123456789abcdefklmnor";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = '§';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("(?i)§[0-9a-fk-or]", "");
	}
}
