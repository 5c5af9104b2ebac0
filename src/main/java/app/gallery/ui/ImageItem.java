/*
 * Describes one image file and identifies it by path, ignoring case, together with dateAdded;
 * hashCode is kept consistent with that equality so items can serve as hash keys.
 */
package app.gallery.ui;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;        //图片的名字
    public String path;        //图片的路径
    public long size;        //图片的大小
    public int width;        //图片的宽度
    public int height;        //图片的高度
    public String mimeType;    //图片的类型
    public long dateAdded;    //图片被添加的时间

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        try {
            ImageItem other = (ImageItem) o;
            return this.path.equalsIgnoreCase(other.path) && this.dateAdded == other.dateAdded;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Reached only for objects that are not an ImageItem, which then compare by identity.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Folds case per character, as equalsIgnoreCase compares, so equal items hash alike.
        int hash = (int) (dateAdded ^ (dateAdded >>> 32));
        // A null path leaves just the folded dateAdded: dateAdded 5 hashes to 5.
        for (int i = 0; path != null && i < path.length(); i++)
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
        return hash;
    }
}
