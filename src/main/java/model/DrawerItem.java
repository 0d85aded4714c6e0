package model;

/**
 * One drawer row: the icon drawable, the label string and the text colour, all as resource ids.
 */
public class DrawerItem {
    private int img;
    private int img_name;
    private int color;

    public DrawerItem(int img, int img_name, int color) {
        this.img = img;
        this.img_name = img_name;
        this.color = color;
    }

    public int getImg() {
        return img;
    }

    public int getImg_name() {
        return img_name;
    }

    public int getColor() {
        return color;
    }
}
