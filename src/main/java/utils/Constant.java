/*
 * Shared string constants: a donation page address and two preference keys.
 */
package utils;

public class Constant {

    public  static final String WEB_SITE = "http://www.donations.example/donate";
    public  static final String INTRO_SCREEN = "INTRO_SCREEN";
    public  static final String COPIED_TEXT = "COPIED_TEXT";
}
