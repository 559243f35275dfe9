/*
 * Holds one emoji picker entry: display text, a drawable resource id, a path, a name and a code.
 * All are plain fields, set through the setters or the two-argument constructor. A grid cell whose
 * text equals SmileUtils.DELETE_KEY is treated as the delete key by the pager.
 */
package com.valtatia.consult.hx.entity;

/**
 * data structure for emoji icon:text or icon
 * 
 */
public class Emojicon{
    private String name;
    private String emojiText;
    private String iconPath;
    private String identityCode;
    private int icon;

    public Emojicon(){
        
    }
    
    public Emojicon(int icon, String emojiText){
        this.icon = icon;
        this.emojiText = emojiText;
    }
    
    public static String newEmojiText(int codePoint) {
        StringBuilder builder = new StringBuilder();
        // Code points up to 0xFFFF fit in one char. Larger ones, such as 0x10000, need a surrogate
        // pair, which Character.toChars returns as two chars.
        if (Character.charCount(codePoint) == 1) {
            builder.append((char) codePoint);
        } else {
            builder.append(Character.toChars(codePoint));
        }
        return builder.toString();
    }
    
    public String getEmojiText() {
        return emojiText;
    }


    public int getIcon() {
        return icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getName() {
        return name;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText = emojiText;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public void setName(String name) {
        this.name = name;
    }
    
}
